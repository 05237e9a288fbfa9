/*
 * Provider for the OkHttp builder. It gathers the logger, both mock interceptors, the config and
 * the stored preferences from their providers and passes them to HttpModule, which decides which
 * interceptors to attach. Every get yields a new builder, since HttpModule creates one per call.
 */
package app.login.module;

import app.mock.MockInterceptor;
import app.mock.MockResponseResolver;
import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ProvideHttpBuilderFactory implements Provider<OkHttpClient.Builder> {
  private final HttpModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<MockInterceptor> mockInterceptorProvider;

  private final Provider<MockResponseResolver> offlineInterceptorProvider;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * Passed through to HttpModule, which hands it to a new AuthInterceptor that reads the stored
   * user.
   */
  private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;

  public ProvideHttpBuilderFactory(HttpModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<MockInterceptor> mockInterceptorProvider,
      Provider<MockResponseResolver> offlineInterceptorProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SharedPrefUtils> sharedPrefUtilsProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.mockInterceptorProvider = mockInterceptorProvider;
    this.offlineInterceptorProvider = offlineInterceptorProvider;
    this.configManagerProvider = configManagerProvider;
    this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // All five providers are asked, in this order, on each call. This happens even when logging or
    // mock mode is off, because the module decides afterwards which instances to attach.
    return proxyProvideHttpBuilder(module, httpLoggingInterceptorProvider.get(), mockInterceptorProvider.get(), offlineInterceptorProvider.get(), configManagerProvider.get(), sharedPrefUtilsProvider.get());
  }

  public static ProvideHttpBuilderFactory create(HttpModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<MockInterceptor> mockInterceptorProvider,
      Provider<MockResponseResolver> offlineInterceptorProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<SharedPrefUtils> sharedPrefUtilsProvider) {
    // Does the same as the constructor; a static form for callers that only hold the providers.
    return new ProvideHttpBuilderFactory(module, httpLoggingInterceptorProvider, mockInterceptorProvider, offlineInterceptorProvider, configManagerProvider, sharedPrefUtilsProvider);
  }

  public static OkHttpClient.Builder proxyProvideHttpBuilder(HttpModule instance, HttpLoggingInterceptor httpLoggingInterceptor,
      MockInterceptor mockInterceptor, MockResponseResolver offlineHttpInterceptor,
      ConfigManager configManager, SharedPrefUtils sharedPrefUtils) {
    OkHttpClient.Builder httpBuilder = instance.provideHttpBuilder(httpLoggingInterceptor, mockInterceptor, offlineHttpInterceptor, configManager, sharedPrefUtils);
    // Throws NullPointerException if the module returns null, so consumers never receive a null
    // builder.
    Preconditions.checkNotNullFromProvides(httpBuilder);
    return httpBuilder;
  }
}

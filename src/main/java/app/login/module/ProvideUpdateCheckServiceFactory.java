/*
 * Provider for VersionService that resolves a ConfigManager and an OkHttp builder and hands them
 * to UpdateCheckModule. That module sets a connect timeout on the builder before building the
 * client. A new service and client come out of each get.
 */
package app.login.module;

import app.network.VersionService;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideUpdateCheckServiceFactory implements Provider<VersionService> {
  private final UpdateCheckModule module;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * UpdateCheckModule sets a 4000 ms connect timeout on the builder this returns, so any other
   * holder of the same builder instance sees that setting too.
   */
  private final Provider<OkHttpClient.Builder> httpBuilderProvider;

  public ProvideUpdateCheckServiceFactory(UpdateCheckModule module,
      Provider<ConfigManager> configManagerProvider, Provider<OkHttpClient.Builder> httpBuilderProvider) {
    this.module = module;
    this.configManagerProvider = configManagerProvider;
    this.httpBuilderProvider = httpBuilderProvider;
  }

  @Override
  public VersionService get() {
    // Both providers are asked on every call; nothing is kept between calls.
    return proxyProvideUpdateCheckService(module, configManagerProvider.get(), httpBuilderProvider.get());
  }

  public static ProvideUpdateCheckServiceFactory create(UpdateCheckModule module,
      Provider<ConfigManager> configManagerProvider, Provider<OkHttpClient.Builder> httpBuilderProvider) {
    return new ProvideUpdateCheckServiceFactory(module, configManagerProvider, httpBuilderProvider);
  }

  /**
   * Static form needing no factory instance; the result goes through
   * Preconditions.checkNotNullFromProvides first.
   */
  public static VersionService proxyProvideUpdateCheckService(UpdateCheckModule instance,
      ConfigManager configManager, OkHttpClient.Builder httpBuilder) {
    VersionService versionService = instance.provideUpdateCheckService(configManager, httpBuilder);
    Preconditions.checkNotNullFromProvides(versionService);
    return versionService;
  }
}

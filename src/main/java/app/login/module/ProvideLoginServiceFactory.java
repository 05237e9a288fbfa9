/*
 * Provider for LoginService that takes a ConfigManager and an OkHttp builder from its providers
 * and lets LoginModule build a Retrofit service from them. The module builds a client from the
 * builder on each call, so every get yields a separate client and service object.
 */
package app.login.module;

import app.network.LoginService;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideLoginServiceFactory implements Provider<LoginService> {
  private final LoginModule module;

  private final Provider<ConfigManager> configManagerProvider;

  /**
   * LoginModule builds each builder this returns into a client, so any settings on the builder at
   * that time carry into the service.
   */
  private final Provider<OkHttpClient.Builder> httpBuilderProvider;

  public ProvideLoginServiceFactory(LoginModule module,
      Provider<ConfigManager> configManagerProvider, Provider<OkHttpClient.Builder> httpBuilderProvider) {
    this.module = module;
    this.configManagerProvider = configManagerProvider;
    this.httpBuilderProvider = httpBuilderProvider;
  }

  @Override
  public LoginService get() {
    // The config is resolved before the builder, following the argument order.
    return proxyProvideLoginService(module, configManagerProvider.get(), httpBuilderProvider.get());
  }

  public static ProvideLoginServiceFactory create(LoginModule module,
      Provider<ConfigManager> configManagerProvider, Provider<OkHttpClient.Builder> httpBuilderProvider) {
    return new ProvideLoginServiceFactory(module, configManagerProvider, httpBuilderProvider);
  }

  /**
   * Static form that needs no factory instance; the module's result goes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static LoginService proxyProvideLoginService(LoginModule instance,
      ConfigManager configManager, OkHttpClient.Builder httpBuilder) {
    LoginService loginService = instance.provideLoginService(configManager, httpBuilder);
    Preconditions.checkNotNullFromProvides(loginService);
    return loginService;
  }
}

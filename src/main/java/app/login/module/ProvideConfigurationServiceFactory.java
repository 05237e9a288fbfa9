/*
 * Provider for RegistrationService that resolves a ConfigManager and an OkHttp builder from its
 * providers and hands them to ConfigurationModule. get and the static proxy share one path.
 * Because of the null check, a null module result fails here with a NullPointerException instead
 * of reaching the consumer.
 */
package app.login.module;

import app.network.RegistrationService;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideConfigurationServiceFactory implements Provider<RegistrationService> {
  /**
   * Kept so that get can call the module's instance method through the static proxy.
   */
  private final ConfigurationModule module;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<OkHttpClient.Builder> httpBuilderProvider;

  public ProvideConfigurationServiceFactory(ConfigurationModule module,
      Provider<ConfigManager> configManagerProvider, Provider<OkHttpClient.Builder> httpBuilderProvider) {
    this.module = module;
    this.configManagerProvider = configManagerProvider;
    this.httpBuilderProvider = httpBuilderProvider;
  }

  @Override
  public RegistrationService get() {
    // Both providers are queried on every call, and the module builds a new client and service
    // each time, so nothing is cached here.
    return proxyProvideConfigurationService(module, configManagerProvider.get(), httpBuilderProvider.get());
  }

  public static ProvideConfigurationServiceFactory create(ConfigurationModule module,
      Provider<ConfigManager> configManagerProvider, Provider<OkHttpClient.Builder> httpBuilderProvider) {
    return new ProvideConfigurationServiceFactory(module, configManagerProvider, httpBuilderProvider);
  }

  /**
   * Static form needing no factory instance; the result goes through
   * Preconditions.checkNotNullFromProvides first.
   */
  public static RegistrationService proxyProvideConfigurationService(ConfigurationModule instance,
      ConfigManager configManager, OkHttpClient.Builder httpBuilder) {
    RegistrationService registrationService = instance.provideConfigurationService(configManager, httpBuilder);
    Preconditions.checkNotNullFromProvides(registrationService);
    return registrationService;
  }
}

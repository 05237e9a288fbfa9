/*
 * Produces a ConfigManager by first taking a SharedPrefUtils from the injected provider and then
 * passing it to AppModule.provideConfigManager. The static proxy works without an instance and
 * fails if the module returns null. No caching happens here; the component wraps this provider in
 * DoubleCheck, so only one manager is built and then shared.
 */
package com.ibm.healthpass.common.di;

import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigManagerProvider implements Provider {
  private final AppModule module;

  private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;

  public ConfigManagerProvider(AppModule module,
      Provider<SharedPrefUtils> sharedPrefUtilsProvider) {
    this.module = module;
    this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
  }

  @Override
  public ConfigManager get() {
    return proxyProvideConfigManager(module, sharedPrefUtilsProvider.get());
  }

  public static ConfigManagerProvider create(AppModule module,
      Provider<SharedPrefUtils> sharedPrefUtilsProvider) {
    return new ConfigManagerProvider(module, sharedPrefUtilsProvider);
  }

  public static ConfigManager proxyProvideConfigManager(AppModule instance,
      SharedPrefUtils sharedPrefUtils) {
    ConfigManager manager = instance.provideConfigManager(sharedPrefUtils);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}

package com.ibm.healthpass.common.di;

import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigManagerProvider implements g.a.a {
  private final AppModule module;

  private final g.a.a<SharedPrefUtils> sharedPrefUtilsProvider;

  public ConfigManagerProvider(AppModule module,
      g.a.a<SharedPrefUtils> sharedPrefUtilsProvider) {
    this.module = module;
    this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
  }

  @Override
  public ConfigManager get() {
    // SharedPrefUtils is fetched again on every call, so successive managers need not share one.
    return proxyProvideConfigManager(module, sharedPrefUtilsProvider.get());
  }

  public static ConfigManagerProvider create(AppModule module,
      g.a.a<SharedPrefUtils> sharedPrefUtilsProvider) {
    return new ConfigManagerProvider(module, sharedPrefUtilsProvider);
  }

  public static ConfigManager proxyProvideConfigManager(AppModule instance,
      SharedPrefUtils sharedPrefUtils) {
    ConfigManager manager = instance.provideConfigManager(sharedPrefUtils);
    e.b.e_2.d(manager);
    return manager;
  }
}

package com.ibm.healthpass.common.di;

import app.credential.storage.SharedPrefUtils;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharedPrefUtilsProvider implements g.a.a {
  private final AppModule module;

  public SharedPrefUtilsProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPrefUtils get() {
    return proxyProvideSharedPrefUtils(module);
  }

  public static SharedPrefUtilsProvider create(AppModule module) {
    return new SharedPrefUtilsProvider(module);
  }

  public static SharedPrefUtils proxyProvideSharedPrefUtils(AppModule instance) {
    SharedPrefUtils sharedPrefUtils = instance.provideSharedPrefUtils();
    e.b.e_2.d(sharedPrefUtils);
    return sharedPrefUtils;
  }
}

/*
 * Builds a SharedPrefUtils from AppModule on every get, checking that the result is not null. The
 * component does not cache it, so the config manager, view model factories and HTTP builder each
 * get a newly constructed helper whenever they ask.
 */
package com.ibm.healthpass.common.di;

import app.credential.storage.SharedPrefUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharedPrefUtilsProvider implements Provider {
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
    Preconditions.checkNotNullFromProvides(sharedPrefUtils);
    return sharedPrefUtils;
  }
}

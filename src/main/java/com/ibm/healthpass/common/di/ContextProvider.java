/*
 * Hands out the application context held by AppModule through the static proxy, which rejects a
 * null result; the component wraps it in DoubleCheck, so dependants such as the interceptor
 * factories share one instance.
 */
package com.ibm.healthpass.common.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContextProvider implements Provider {
  private final AppModule module;

  public ContextProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return proxyProvideContext(module);
  }

  public static ContextProvider create(AppModule module) {
    return new ContextProvider(module);
  }

  public static Context proxyProvideContext(AppModule instance) {
    Context context = instance.provideContext();
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }
}

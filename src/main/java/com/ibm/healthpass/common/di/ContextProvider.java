package com.ibm.healthpass.common.di;

import android.content.Context;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContextProvider implements g.a.a {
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
    e.b.e_2.d(context);
    return context;
  }
}

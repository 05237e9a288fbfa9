package com.ibm.healthpass.common.di;

import com.ibm.healthpass.ui.login.GoogleSignInManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginManagerProvider implements g.a.a {
  private final AppModule module;

  public LoginManagerProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public GoogleSignInManager get() {
    return proxyProvideLoginManager(module);
  }

  public static LoginManagerProvider create(AppModule module) {
    return new LoginManagerProvider(module);
  }

  public static GoogleSignInManager proxyProvideLoginManager(AppModule instance) {
    GoogleSignInManager manager = instance.provideLoginManager();
    // The result goes through e.b.e_2.d before it is returned, as in the other providers here.
    e.b.e_2.d(manager);
    return manager;
  }
}

/*
 * Creates a GoogleSignInManager through AppModule each time get or the static proxy runs; since
 * the module constructs a new manager per call and the component does not wrap this in
 * DoubleCheck, each injection into an activity or fragment gets its own manager.
 */
package com.ibm.healthpass.common.di;

import com.ibm.healthpass.ui.login.GoogleSignInManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginManagerProvider implements Provider {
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
    // The result goes through Preconditions.checkNotNullFromProvides before it is returned, as in
    // the other providers here.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}

/*
 * Supplies LoginWebService instances by taking a LoginService from the injected provider and
 * wrapping it. The static create and wrap methods build the factory and the wrapper directly.
 */
package app.login.factory;

import app.network.LoginService;

import javax.inject.Provider;

public final class LoginServiceFactory implements Provider<LoginWebService> {
  private final Provider<LoginService> loginServiceProvider;

  public LoginServiceFactory(Provider<LoginService> loginServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public LoginWebService get() {
    // A fresh wrapper is made on every call, around whatever the provider returns at that moment.
    return wrap(loginServiceProvider.get());
  }

  public static LoginServiceFactory create(Provider<LoginService> loginServiceProvider) {
    return new LoginServiceFactory(loginServiceProvider);
  }

  public static LoginWebService wrap(LoginService loginService) {
    return new LoginWebService(loginService);
  }
}

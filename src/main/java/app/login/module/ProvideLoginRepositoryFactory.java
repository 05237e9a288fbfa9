/*
 * Provider for UserRepository that resolves the web service, the stored preferences and the
 * sign-in manager from their providers and passes them to LoginModule. No instance is kept between
 * calls: each get yields a new repository built over whatever the three providers return at that
 * moment.
 */
package app.login.module;

import app.login.factory.LoginWebService;
import app.network.repository.UserRepository;
import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.ui.login.GoogleSignInManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLoginRepositoryFactory implements Provider<UserRepository> {
  private final LoginModule module;

  /**
   * Supplies the wrapped login service; LoginServiceFactory is one Provider of this type.
   */
  private final Provider<LoginWebService> loginWebServiceProvider;

  private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;

  private final Provider<GoogleSignInManager> googleHandlerProvider;

  public ProvideLoginRepositoryFactory(LoginModule module,
      Provider<LoginWebService> loginWebServiceProvider,
      Provider<SharedPrefUtils> sharedPrefUtilsProvider,
      Provider<GoogleSignInManager> googleHandlerProvider) {
    this.module = module;
    this.loginWebServiceProvider = loginWebServiceProvider;
    this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
    this.googleHandlerProvider = googleHandlerProvider;
  }

  @Override
  public UserRepository get() {
    // The providers are asked in argument order, so any work they do to build their values happens
    // before the module constructs the repository.
    return proxyProvideLoginRepository(module, loginWebServiceProvider.get(), sharedPrefUtilsProvider.get(), googleHandlerProvider.get());
  }

  public static ProvideLoginRepositoryFactory create(LoginModule module,
      Provider<LoginWebService> loginWebServiceProvider,
      Provider<SharedPrefUtils> sharedPrefUtilsProvider,
      Provider<GoogleSignInManager> googleHandlerProvider) {
    // Mirrors the constructor, so callers holding only providers can build the factory.
    return new ProvideLoginRepositoryFactory(module, loginWebServiceProvider, sharedPrefUtilsProvider, googleHandlerProvider);
  }

  /**
   * Static form usable without a factory instance; the result goes through
   * Preconditions.checkNotNullFromProvides before being returned.
   */
  public static UserRepository proxyProvideLoginRepository(LoginModule instance,
      LoginWebService loginWebService, SharedPrefUtils sharedPrefUtils,
      GoogleSignInManager googleHandler) {
    UserRepository userRepository = instance.provideLoginRepository(loginWebService, sharedPrefUtils, googleHandler);
    Preconditions.checkNotNullFromProvides(userRepository);
    return userRepository;
  }
}

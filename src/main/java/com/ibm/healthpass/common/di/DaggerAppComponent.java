package com.ibm.healthpass.common.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.credential.storage.SharedPrefUtils;
import app.login.factory.LoginServiceFactory;
import app.login.factory.LoginServiceFactory_Factory;
import app.login.module.ConfigurationModule;
import app.login.module.HttpModule;
import app.login.module.LoginModule;
import app.login.module.ProvideConfigurationServiceFactory;
import app.login.module.ProvideHttpBuilderFactory;
import app.login.module.ProvideHttpLoggingInterceptorFactory;
import app.login.module.ProvideLoginRepositoryFactory;
import app.login.module.ProvideLoginServiceFactory;
import app.login.module.ProvideMockInterceptorFactory;
import app.login.module.ProvideOfflineInterceptorFactory;
import app.login.module.ProvideSchemaRepositoryFactory;
import app.login.module.ProvideSchemaServiceFactory;
import app.login.module.ProvideUpdateCheckServiceFactory;
import app.login.module.SchemaModule;
import app.login.module.UpdateCheckModule;
import app.mock.MockInterceptor;
import app.mock.MockResponseResolver;
import app.network.LoginService;
import app.network.RegistrationService;
import app.network.SchemaService;
import app.network.VersionService;
import app.network.repository.SchemaRepository;
import app.network.repository.UserRepository;

import com.ibm.healthpass.ui.base.BaseActivity;
import com.ibm.healthpass.ui.base.BaseFragment;
import com.ibm.healthpass.ui.base.LoginActivityInjector;
import com.ibm.healthpass.ui.base.LoginFragmentInjector;
import com.ibm.healthpass.ui.credentialDetails.CredentialDetailsViewModel;
import com.ibm.healthpass.ui.credentialDetails.CredentialDetailsViewModelFactory;
import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;
import com.ibm.healthpass.ui.debug.debugFragment.DebugFragment;
import com.ibm.healthpass.ui.debug.debugFragment.DebugFragment_MembersInjector;
import com.ibm.healthpass.ui.debug.debugFragment.DebugVM;
import com.ibm.healthpass.ui.debug.debugFragment.DebugVM_Factory;
import com.ibm.healthpass.ui.login.GoogleSignInManager;
import com.ibm.healthpass.ui.login.LoginViewModel;
import com.ibm.healthpass.ui.login.LoginViewModel_Factory;
import com.ibm.healthpass.ui.profile.ProfileViewModel;
import com.ibm.healthpass.ui.profile.ProfileViewModelFactory;
import com.ibm.healthpass.ui.registeration.details.RegistrationDetailsViewModel;
import com.ibm.healthpass.ui.registeration.details.RegistrationDetailsViewModelFactory;
import com.ibm.healthpass.ui.registeration.organization.OrganizationViewModel;
import com.ibm.healthpass.ui.registeration.organization.OrganizationViewModelFactory;
import com.ibm.healthpass.ui.registeration.registerCode.RegistrationCodeViewModel;
import com.ibm.healthpass.ui.registeration.registerCode.RegistrationCodeViewModelFactory;
import com.ibm.healthpass.ui.registeration.userAgreement.UserAgreementViewModel;
import com.ibm.healthpass.ui.registeration.userAgreement.UserAgreementViewModelFactory;
import com.ibm.healthpass.ui.registeration.verification.VerificationViewModel;
import com.ibm.healthpass.ui.registeration.verification.VerificationViewModelFactory;
import com.ibm.healthpass.ui.scan.scanComplete.ScanCompleteViewModel;
import com.ibm.healthpass.ui.scan.scanComplete.ScanCompleteViewModel_Factory;
import com.ibm.healthpass.ui.scan.verify.ScanVerifyViewModel;
import com.ibm.healthpass.ui.scan.verify.ScanVerifyViewModel_Factory;
import com.ibm.healthpass.ui.settings.SettingsFragment;
import com.ibm.healthpass.ui.settings.SettingsFragmentMembersInjector;
import com.ibm.healthpass.ui.splash.SplashViewModel;
import com.ibm.healthpass.ui.splash.SplashViewModel_Factory;
import com.ibm.healthpass.ui.terms.TermsViewModel;
import com.ibm.healthpass.ui.terms.TermsViewModelFactory;
import com.ibm.healthpass.ui.wallet.WalletViewModel;
import com.ibm.healthpass.ui.wallet.WalletViewModelFactory;

import java.util.Map;

import k.c0;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Kept for the direct proxyProvideLoginManager calls in the inject methods.
  private final AppModule appModule;

  private g.a.a<ConfigManager> provideConfigManagerProvider;

  private g.a.a<SharedPrefUtils> provideSharedPrefUtilsProvider;

  private g.a.a<k.l0.a> httpLoggingInterceptorProvider;

  private g.a.a<Context> provideContextProvider;

  private g.a.a<MockInterceptor> mockInterceptorProvider;

  private g.a.a<MockResponseResolver> offlineInterceptorProvider;

  private g.a.a<c0.a> httpBuilderProvider;

  private g.a.a<LoginService> loginServiceProvider;

  private g.a.a<LoginServiceFactory> loginServiceFactoryProvider;

  private g.a.a<GoogleSignInManager> provideLoginManagerProvider;

  private g.a.a<UserRepository> provideLoginRepositoryProvider;

  private g.a.a<VersionService> provideUpdateCheckServiceProvider;

  private g.a.a<SplashViewModel> splashViewModelProvider;

  private g.a.a<LoginViewModel> loginViewModelProvider;

  private g.a.a<SchemaService> provideSchemaServiceProvider;

  private g.a.a<SchemaRepository> provideSchemaRepositoryProvider;

  private g.a.a<ScanVerifyViewModel> scanVerifyViewModelProvider;

  private g.a.a<DebugVM> debugVMProvider;

  private g.a.a<ProfileViewModel> profileViewModelProvider;

  private g.a.a<WalletViewModel> walletViewModelProvider;

  private g.a.a<TermsViewModel> termsViewModelProvider;

  private g.a.a<ScanCompleteViewModel> scanCompleteViewModelProvider;

  private g.a.a<CredentialDetailsViewModel> credentialDetailsViewModelProvider;

  private g.a.a<RegistrationService> provideConfigurationServiceProvider;

  private g.a.a<OrganizationViewModel> organizationViewModelProvider;

  private g.a.a<RegistrationCodeViewModel> registrationCodeViewModelProvider;

  private g.a.a<VerificationViewModel> verificationViewModelProvider;

  private g.a.a<UserAgreementViewModel> userAgreementViewModelProvider;

  private g.a.a<RegistrationDetailsViewModel> registrationDetailsViewModelProvider;

  private g.a.a<Map<Class<? extends ViewModel>, g.a.a<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private g.a.a<ViewModelFactory> viewModelMapProvider;

  // The five modules other than appModule are never null here, because build() fills in any that
  // were not supplied.
  private DaggerAppComponent(AppModule appModuleParam, HttpModule httpModuleParam,
      LoginModule loginModuleParam, SchemaModule schemaModuleParam,
      ConfigurationModule configurationModuleParam, UpdateCheckModule updateCheckModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam, httpModuleParam, loginModuleParam, schemaModuleParam, configurationModuleParam, updateCheckModuleParam);
  }

  // The only way to create a component, since the constructor is private.
  public static Builder builder() {
    return new Builder();
  }

  // Order matters: each create call receives the fields assigned above it, so moving a line ahead
  // of a provider it uses passes null.
  private void initialize(final AppModule appModuleParam, final HttpModule httpModuleParam,
      final LoginModule loginModuleParam, final SchemaModule schemaModuleParam,
      final ConfigurationModule configurationModuleParam,
      final UpdateCheckModule updateCheckModuleParam) {
    // Not wrapped, so every consumer that pulls from this provider gets a new SharedPrefUtils.
    this.provideSharedPrefUtilsProvider = SharedPrefUtilsProvider.create(appModuleParam);
    // Only the ConfigManager, Context and ViewModelFactory providers go through e.b.c_2.a; the
    // others are used as created.
    this.provideConfigManagerProvider = e.b.c_2.a(ConfigManagerProvider.create(appModuleParam, provideSharedPrefUtilsProvider));
    this.httpLoggingInterceptorProvider = ProvideHttpLoggingInterceptorFactory.create(httpModuleParam);
    this.provideContextProvider = e.b.c_2.a(ContextProvider.create(appModuleParam));
    // The mock and offline interceptors both take the context provider, which always yields the
    // App.
    this.mockInterceptorProvider = ProvideMockInterceptorFactory.create(httpModuleParam, provideContextProvider);
    this.offlineInterceptorProvider = ProvideOfflineInterceptorFactory.create(httpModuleParam, provideContextProvider);
    // The HTTP builder depends on all three interceptors plus the config and preference providers,
    // so those must be assigned first.
    this.httpBuilderProvider = ProvideHttpBuilderFactory.create(httpModuleParam, httpLoggingInterceptorProvider, mockInterceptorProvider, offlineInterceptorProvider, provideConfigManagerProvider, provideSharedPrefUtilsProvider);
    this.loginServiceProvider = ProvideLoginServiceFactory.create(loginModuleParam, provideConfigManagerProvider, httpBuilderProvider);
    this.loginServiceFactoryProvider = LoginServiceFactory_Factory.create(loginServiceProvider);
    // Not wrapped, so each get() creates a separate GoogleSignInManager.
    this.provideLoginManagerProvider = LoginManagerProvider.create(appModuleParam);
    this.provideLoginRepositoryProvider = ProvideLoginRepositoryFactory.create(loginModuleParam, loginServiceFactoryProvider, provideSharedPrefUtilsProvider, provideLoginManagerProvider);
    // The version, schema and registration services all reuse httpBuilderProvider and
    // provideConfigManagerProvider.
    this.provideUpdateCheckServiceProvider = ProvideUpdateCheckServiceFactory.create(updateCheckModuleParam, provideConfigManagerProvider, httpBuilderProvider);
    this.splashViewModelProvider = SplashViewModel_Factory.create(provideLoginRepositoryProvider, provideSharedPrefUtilsProvider, provideConfigManagerProvider, provideUpdateCheckServiceProvider);
    this.loginViewModelProvider = LoginViewModel_Factory.create(provideLoginRepositoryProvider);
    this.provideSchemaServiceProvider = ProvideSchemaServiceFactory.create(schemaModuleParam, provideConfigManagerProvider, httpBuilderProvider);
    this.provideSchemaRepositoryProvider = ProvideSchemaRepositoryFactory.create(schemaModuleParam, provideSchemaServiceProvider);
    this.scanVerifyViewModelProvider = ScanVerifyViewModel_Factory.create(provideSchemaRepositoryProvider);
    this.debugVMProvider = DebugVM_Factory.create(provideConfigManagerProvider, provideSharedPrefUtilsProvider, provideLoginRepositoryProvider);
    this.profileViewModelProvider = ProfileViewModelFactory.create(provideLoginRepositoryProvider, provideSharedPrefUtilsProvider);
    this.walletViewModelProvider = WalletViewModelFactory.create(provideSharedPrefUtilsProvider, provideConfigManagerProvider);
    this.termsViewModelProvider = TermsViewModelFactory.create(provideLoginRepositoryProvider);
    this.scanCompleteViewModelProvider = ScanCompleteViewModel_Factory.create(provideSharedPrefUtilsProvider, provideSchemaRepositoryProvider);
    this.credentialDetailsViewModelProvider = CredentialDetailsViewModelFactory.create(provideSharedPrefUtilsProvider);
    // Used by the organization, registration code, verification and user agreement view models
    // below.
    this.provideConfigurationServiceProvider = ProvideConfigurationServiceFactory.create(configurationModuleParam, provideConfigManagerProvider, httpBuilderProvider);
    this.organizationViewModelProvider = OrganizationViewModelFactory.create(provideSharedPrefUtilsProvider, provideConfigurationServiceProvider);
    this.registrationCodeViewModelProvider = RegistrationCodeViewModelFactory.create(provideSharedPrefUtilsProvider, provideConfigurationServiceProvider);
    this.verificationViewModelProvider = VerificationViewModelFactory.create(provideSharedPrefUtilsProvider, provideConfigurationServiceProvider);
    this.userAgreementViewModelProvider = UserAgreementViewModelFactory.create(provideSharedPrefUtilsProvider, provideConfigurationServiceProvider);
    this.registrationDetailsViewModelProvider = RegistrationDetailsViewModelFactory.create(provideSharedPrefUtilsProvider);
    // 14 equals the number of c(...) calls that follow.
    e.b.d_2.b_2 builder = e.b.d_2.b(14);
    builder.c(SplashViewModel.class, splashViewModelProvider);
    builder.c(LoginViewModel.class, loginViewModelProvider);
    builder.c(ScanVerifyViewModel.class, scanVerifyViewModelProvider);
    builder.c(DebugVM.class, debugVMProvider);
    builder.c(ProfileViewModel.class, profileViewModelProvider);
    builder.c(WalletViewModel.class, walletViewModelProvider);
    builder.c(TermsViewModel.class, termsViewModelProvider);
    builder.c(ScanCompleteViewModel.class, scanCompleteViewModelProvider);
    builder.c(CredentialDetailsViewModel.class, credentialDetailsViewModelProvider);
    builder.c(OrganizationViewModel.class, organizationViewModelProvider);
    builder.c(RegistrationCodeViewModel.class, registrationCodeViewModelProvider);
    builder.c(VerificationViewModel.class, verificationViewModelProvider);
    builder.c(UserAgreementViewModel.class, userAgreementViewModelProvider);
    builder.c(RegistrationDetailsViewModel.class, registrationDetailsViewModelProvider);
    // Built only after all fourteen view model providers exist, because each one is passed in by
    // value above.
    this.mapOfClassOfAndProviderOfViewModelProvider = builder.b();
    // Must come last, since it depends on the finished map provider.
    this.viewModelMapProvider = e.b.c_2.a(ViewModelMapFactory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Activities receive the view model factory and a newly built GoogleSignInManager, not one from
  // provideLoginManagerProvider.
  private BaseActivity injectBaseActivityMembers(BaseActivity instance) {
    LoginActivityInjector.injectViewModelFactory(instance, viewModelMapProvider.get());
    LoginActivityInjector.injectLogin(instance, LoginManagerProvider.proxyProvideLoginManager(appModule));
    return instance;
  }

  // Same as for activities: the factory plus a new GoogleSignInManager for each fragment.
  private BaseFragment injectBaseFragmentMembers(BaseFragment instance) {
    LoginFragmentInjector.injectViewModelFactory(instance, viewModelMapProvider.get());
    LoginFragmentInjector.injectLogin(instance, LoginManagerProvider.proxyProvideLoginManager(appModule));
    return instance;
  }

  // Debug and settings fragments receive only the view model factory.
  private DebugFragment injectDebugFragmentMembers(DebugFragment instance) {
    DebugFragment_MembersInjector.injectViewModelFactory(instance, viewModelMapProvider.get());
    return instance;
  }

  private SettingsFragment injectSettingsFragmentMembers(SettingsFragment instance) {
    SettingsFragmentMembersInjector.injectViewModelFactory(instance, viewModelMapProvider.get());
    return instance;
  }

  @Override
  public void injectSettingsFragment(SettingsFragment settingsFragment) {
    injectSettingsFragmentMembers(settingsFragment);
  }

  @Override
  public void injectDebugFragment(DebugFragment debugFragment) {
    injectDebugFragmentMembers(debugFragment);
  }

  @Override
  public void injectBaseActivity(BaseActivity baseActivity) {
    injectBaseActivityMembers(baseActivity);
  }

  @Override
  public void injectBaseFragment(BaseFragment baseFragment) {
    injectBaseFragmentMembers(baseFragment);
  }

  // Only appModule, httpModule and loginModule can be set; the other three modules are always
  // built with their no-argument constructors.
  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private LoginModule loginModule;

    private SchemaModule schemaModule;

    private ConfigurationModule configurationModule;

    private UpdateCheckModule updateCheckModule;

    private Builder() {
    }

    /**
     * The argument is passed to e.b.e_2.b before it is stored, as in the other setters.
     */
    public Builder appModule(AppModule appModule) {
      e.b.e_2.b(appModule);
      this.appModule = appModule;
      return this;
    }

    public AppComponent build() {
      // appModule has no default and goes to e.b.e_2.a with its class before anything else
      // happens.
      e.b.e_2.a(appModule, AppModule.class);
      // Defaults are written back into the builder, so a second build() reuses these same module
      // objects.
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      if (schemaModule == null) {
        this.schemaModule = new SchemaModule();
      }
      if (configurationModule == null) {
        this.configurationModule = new ConfigurationModule();
      }
      if (updateCheckModule == null) {
        this.updateCheckModule = new UpdateCheckModule();
      }
      return new DaggerAppComponent(appModule, httpModule, loginModule, schemaModule, configurationModule, updateCheckModule);
    }

    public Builder httpModule(HttpModule httpModule) {
      e.b.e_2.b(httpModule);
      this.httpModule = httpModule;
      return this;
    }

    public Builder loginModule(LoginModule loginModule) {
      e.b.e_2.b(loginModule);
      this.loginModule = loginModule;
      return this;
    }
  }
}

/*
 * Wires the whole object graph behind AppComponent: preferences, configuration, context, HTTP
 * interceptors and builder, network services, repositories, and fourteen view model providers
 * gathered into one map that feeds a shared ViewModelFactory. The Builder collects modules,
 * requires only AppModule and fills the rest with defaults; the private constructor then runs
 * initialize once, creating each provider after the providers it depends on. The inject methods
 * afterwards just read those fields, handing UI classes the factory and, for base activities and
 * fragments, a new sign-in manager.
 */
package com.ibm.healthpass.common.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.credential.storage.SharedPrefUtils;
import app.login.factory.LoginServiceFactory;
import app.login.factory.LoginWebService;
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

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Kept past initialize only because the base activity and fragment injectors ask it directly for
  // a new GoogleSignInManager.
  private final AppModule appModule;

  // Wrapped in DoubleCheck, so every get returns the same ConfigManager to the HTTP builder, the
  // services and several view models.
  private Provider<ConfigManager> provideConfigManagerProvider;

  // Not cached: every get constructs a fresh SharedPrefUtils through AppModule.
  private Provider<SharedPrefUtils> provideSharedPrefUtilsProvider;

  // Passed only to the HTTP builder provider.
  private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  // The mock and offline interceptor factories read the application context from this one
  // provider.
  private Provider<Context> provideContextProvider;

  private Provider<MockInterceptor> mockInterceptorProvider;

  private Provider<MockResponseResolver> offlineInterceptorProvider;

  // One provider shared by the login, update-check, schema and configuration service factories.
  private Provider<OkHttpClient.Builder> httpBuilderProvider;

  // Reaches the login repository only through the loginServiceFactoryProvider wrapper.
  private Provider<LoginService> loginServiceProvider;

  private Provider<LoginWebService> loginServiceFactoryProvider;

  private Provider<GoogleSignInManager> provideLoginManagerProvider;

  // Used by the splash, login, debug, profile and terms view model providers.
  private Provider<UserRepository> provideLoginRepositoryProvider;

  // Consumed only by the splash view model provider.
  private Provider<VersionService> provideUpdateCheckServiceProvider;

  private Provider<SplashViewModel> splashViewModelProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<SchemaService> provideSchemaServiceProvider;

  private Provider<SchemaRepository> provideSchemaRepositoryProvider;

  private Provider<ScanVerifyViewModel> scanVerifyViewModelProvider;

  private Provider<DebugVM> debugVMProvider;

  private Provider<ProfileViewModel> profileViewModelProvider;

  private Provider<WalletViewModel> walletViewModelProvider;

  private Provider<TermsViewModel> termsViewModelProvider;

  private Provider<ScanCompleteViewModel> scanCompleteViewModelProvider;

  private Provider<CredentialDetailsViewModel> credentialDetailsViewModelProvider;

  // Built from the configuration module and used by the organization, registration code,
  // verification and user agreement view models.
  private Provider<RegistrationService> provideConfigurationServiceProvider;

  private Provider<OrganizationViewModel> organizationViewModelProvider;

  private Provider<RegistrationCodeViewModel> registrationCodeViewModelProvider;

  private Provider<VerificationViewModel> verificationViewModelProvider;

  private Provider<UserAgreementViewModel> userAgreementViewModelProvider;

  private Provider<RegistrationDetailsViewModel> registrationDetailsViewModelProvider;

  // Assigned near the end of initialize and read only by the ViewModelMapFactory wrapped in
  // viewModelMapProvider.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Cached, so every injected activity and fragment receives the same ViewModelFactory instance.
  private Provider<ViewModelFactory> viewModelMapProvider;

  // Private; reached only from Builder.build, after appModule was checked and default modules were
  // filled in.
  private DaggerAppComponent(AppModule appModuleParam, HttpModule httpModuleParam,
      LoginModule loginModuleParam, SchemaModule schemaModuleParam,
      ConfigurationModule configurationModuleParam, UpdateCheckModule updateCheckModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam, httpModuleParam, loginModuleParam, schemaModuleParam, configurationModuleParam, updateCheckModuleParam);
  }

  // App.onCreate starts here and sets appModule, httpModule and loginModule before build.
  public static Builder builder() {
    return new Builder();
  }

  // Assigns every provider field. Order matters: each create call reads the provider fields passed
  // to it at that moment, so a field must be set before a later line passes it; moving
  // httpBuilderProvider below loginServiceProvider, for example, would hand
  // ProvideLoginServiceFactory a null provider.
  private void initialize(final AppModule appModuleParam, final HttpModule httpModuleParam,
      final LoginModule loginModuleParam, final SchemaModule schemaModuleParam,
      final ConfigurationModule configurationModuleParam,
      final UpdateCheckModule updateCheckModuleParam) {
    // Set first because the config manager, the HTTP builder and most view models take it.
    this.provideSharedPrefUtilsProvider = SharedPrefUtilsProvider.create(appModuleParam);
    // Only the ConfigManager, Context and ViewModelFactory providers go through
    // DoubleCheck.provider; the others are used as created.
    this.provideConfigManagerProvider = DoubleCheck.provider(ConfigManagerProvider.create(appModuleParam, provideSharedPrefUtilsProvider));
    this.httpLoggingInterceptorProvider = ProvideHttpLoggingInterceptorFactory.create(httpModuleParam);
    this.provideContextProvider = DoubleCheck.provider(ContextProvider.create(appModuleParam));
    // Both interceptor providers need the cached context provider, so they follow it.
    this.mockInterceptorProvider = ProvideMockInterceptorFactory.create(httpModuleParam, provideContextProvider);
    this.offlineInterceptorProvider = ProvideOfflineInterceptorFactory.create(httpModuleParam, provideContextProvider);
    // Takes the logging, mock and offline interceptor providers plus config and preferences; all
    // four service factories below receive the result.
    this.httpBuilderProvider = ProvideHttpBuilderFactory.create(httpModuleParam, httpLoggingInterceptorProvider, mockInterceptorProvider, offlineInterceptorProvider, provideConfigManagerProvider, provideSharedPrefUtilsProvider);
    this.loginServiceProvider = ProvideLoginServiceFactory.create(loginModuleParam, provideConfigManagerProvider, httpBuilderProvider);
    // Wraps the raw login service provider; the repository takes this wrapper.
    this.loginServiceFactoryProvider = LoginServiceFactory.create(loginServiceProvider);
    // Not cached, so each get yields a new sign-in manager from AppModule.
    this.provideLoginManagerProvider = LoginManagerProvider.create(appModuleParam);
    // Combines the wrapped login service, preferences and sign-in manager providers; it must
    // precede the five view model providers that take it.
    this.provideLoginRepositoryProvider = ProvideLoginRepositoryFactory.create(loginModuleParam, loginServiceFactoryProvider, provideSharedPrefUtilsProvider, provideLoginManagerProvider);
    this.provideUpdateCheckServiceProvider = ProvideUpdateCheckServiceFactory.create(updateCheckModuleParam, provideConfigManagerProvider, httpBuilderProvider);
    // Splash takes the repository, preferences, config manager and update-check service, so all
    // four must already be set.
    this.splashViewModelProvider = SplashViewModel_Factory.create(provideLoginRepositoryProvider, provideSharedPrefUtilsProvider, provideConfigManagerProvider, provideUpdateCheckServiceProvider);
    this.loginViewModelProvider = LoginViewModel_Factory.create(provideLoginRepositoryProvider);
    // The schema service comes before the schema repository on the next line, which the scan
    // verify and scan complete view models then take.
    this.provideSchemaServiceProvider = ProvideSchemaServiceFactory.create(schemaModuleParam, provideConfigManagerProvider, httpBuilderProvider);
    this.provideSchemaRepositoryProvider = ProvideSchemaRepositoryFactory.create(schemaModuleParam, provideSchemaServiceProvider);
    this.scanVerifyViewModelProvider = ScanVerifyViewModel_Factory.create(provideSchemaRepositoryProvider);
    this.debugVMProvider = DebugVM_Factory.create(provideConfigManagerProvider, provideSharedPrefUtilsProvider, provideLoginRepositoryProvider);
    this.profileViewModelProvider = ProfileViewModelFactory.create(provideLoginRepositoryProvider, provideSharedPrefUtilsProvider);
    this.walletViewModelProvider = WalletViewModelFactory.create(provideSharedPrefUtilsProvider, provideConfigManagerProvider);
    this.termsViewModelProvider = TermsViewModelFactory.create(provideLoginRepositoryProvider);
    this.scanCompleteViewModelProvider = ScanCompleteViewModel_Factory.create(provideSharedPrefUtilsProvider, provideSchemaRepositoryProvider);
    // Credential details and registration details depend on preferences alone.
    this.credentialDetailsViewModelProvider = CredentialDetailsViewModelFactory.create(provideSharedPrefUtilsProvider);
    this.provideConfigurationServiceProvider = ProvideConfigurationServiceFactory.create(configurationModuleParam, provideConfigManagerProvider, httpBuilderProvider);
    // The four registration steps share one configuration service provider and the preferences
    // provider.
    this.organizationViewModelProvider = OrganizationViewModelFactory.create(provideSharedPrefUtilsProvider, provideConfigurationServiceProvider);
    this.registrationCodeViewModelProvider = RegistrationCodeViewModelFactory.create(provideSharedPrefUtilsProvider, provideConfigurationServiceProvider);
    this.verificationViewModelProvider = VerificationViewModelFactory.create(provideSharedPrefUtilsProvider, provideConfigurationServiceProvider);
    this.userAgreementViewModelProvider = UserAgreementViewModelFactory.create(provideSharedPrefUtilsProvider, provideConfigurationServiceProvider);
    this.registrationDetailsViewModelProvider = RegistrationDetailsViewModelFactory.create(provideSharedPrefUtilsProvider);
    // 14 equals the number of put(...) calls that follow.
    MapProviderFactory.Builder builder = MapProviderFactory.builder(14);
    // Keys are concrete view model classes; a class with no entry here has no provider in the map
    // the factory is built from.
    builder.put(SplashViewModel.class, splashViewModelProvider);
    builder.put(LoginViewModel.class, loginViewModelProvider);
    builder.put(ScanVerifyViewModel.class, scanVerifyViewModelProvider);
    builder.put(DebugVM.class, debugVMProvider);
    builder.put(ProfileViewModel.class, profileViewModelProvider);
    builder.put(WalletViewModel.class, walletViewModelProvider);
    builder.put(TermsViewModel.class, termsViewModelProvider);
    builder.put(ScanCompleteViewModel.class, scanCompleteViewModelProvider);
    builder.put(CredentialDetailsViewModel.class, credentialDetailsViewModelProvider);
    builder.put(OrganizationViewModel.class, organizationViewModelProvider);
    builder.put(RegistrationCodeViewModel.class, registrationCodeViewModelProvider);
    builder.put(VerificationViewModel.class, verificationViewModelProvider);
    builder.put(UserAgreementViewModel.class, userAgreementViewModelProvider);
    builder.put(RegistrationDetailsViewModel.class, registrationDetailsViewModelProvider);
    // The built map provider holds the fourteen entry providers, not view models.
    this.mapOfClassOfAndProviderOfViewModelProvider = builder.build();
    // Must come last: it needs the finished map provider, and DoubleCheck makes the factory a
    // single shared instance.
    this.viewModelMapProvider = DoubleCheck.provider(ViewModelMapFactory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Gives a base activity the shared ViewModelFactory and a newly built GoogleSignInManager,
  // calling AppModule directly instead of going through provideLoginManagerProvider.
  private BaseActivity injectBaseActivityMembers(BaseActivity instance) {
    // get on the DoubleCheck provider builds the factory on the first call only; later injections
    // reuse it.
    LoginActivityInjector.injectViewModelFactory(instance, viewModelMapProvider.get());
    LoginActivityInjector.injectLogin(instance, LoginManagerProvider.proxyProvideLoginManager(appModule));
    return instance;
  }

  // Same two injections as for activities, through the fragment injector.
  private BaseFragment injectBaseFragmentMembers(BaseFragment instance) {
    LoginFragmentInjector.injectViewModelFactory(instance, viewModelMapProvider.get());
    LoginFragmentInjector.injectLogin(instance, LoginManagerProvider.proxyProvideLoginManager(appModule));
    return instance;
  }

  // Debug and settings fragments receive only the view model factory, no sign-in manager.
  private DebugFragment injectDebugFragmentMembers(DebugFragment instance) {
    DebugFragment_MembersInjector.injectViewModelFactory(instance, viewModelMapProvider.get());
    return instance;
  }

  private SettingsFragment injectSettingsFragmentMembers(SettingsFragment instance) {
    SettingsFragmentMembersInjector.injectViewModelFactory(instance, viewModelMapProvider.get());
    return instance;
  }

  // Each public inject method delegates to its private helper and discards the returned instance,
  // since the caller already holds it.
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

  // Only appModule, httpModule and loginModule have setters, so schema, configuration and
  // update-check modules always come from the defaults in build.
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
     * The argument is passed to Preconditions.checkNotNull before it is stored, as in the other
     * setters.
     */
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    public AppComponent build() {
      // appModule has no default and goes to Preconditions.checkBuilderRequirement with its class
      // before anything else happens.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Defaults are stored on the builder itself, so calling build again reuses these same module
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
      // The constructor runs initialize, so the returned component is fully wired before any
      // inject call.
      return new DaggerAppComponent(appModule, httpModule, loginModule, schemaModule, configurationModule, updateCheckModule);
    }

    /**
     * Rejects null; a module set here replaces the default that build would otherwise create.
     */
    public Builder httpModule(HttpModule httpModule) {
      Preconditions.checkNotNull(httpModule);
      this.httpModule = httpModule;
      return this;
    }

    public Builder loginModule(LoginModule loginModule) {
      Preconditions.checkNotNull(loginModule);
      this.loginModule = loginModule;
      return this;
    }
  }
}

/*
 * Dagger provider that builds a new SplashViewModel on each get call, pulling the repository,
 * preferences, config manager and version service from their own providers at that moment. create
 * and the constructor only store the four providers, and newInstance is the plain constructor call
 * that get uses.
 */
package com.ibm.healthpass.ui.splash;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import app.credential.storage.SharedPrefUtils;
import app.network.repository.UserRepository;
import app.network.VersionService;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Provider {
    private final Provider<ConfigManager> configManagerProvider;
    private final Provider<SharedPrefUtils> sharedPrefProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<VersionService> versionCheckServiceProvider;

    public SplashViewModel_Factory(Provider<UserRepository> userRepository, Provider<SharedPrefUtils> sharedPref, Provider<ConfigManager> configManager, Provider<VersionService> versionCheckService) {
        this.userRepositoryProvider = userRepository;
        this.sharedPrefProvider = sharedPref;
        this.configManagerProvider = configManager;
        this.versionCheckServiceProvider = versionCheckService;
    }

    public static SplashViewModel_Factory create(Provider<UserRepository> userRepository, Provider<SharedPrefUtils> sharedPref, Provider<ConfigManager> configManager, Provider<VersionService> versionCheckService) {
        return new SplashViewModel_Factory(userRepository, sharedPref, configManager, versionCheckService);
    }

    /**
     * Argument order must match the SplashViewModel constructor: repository, preferences, config
     * manager, then version service.
     */
    public static SplashViewModel newInstance(UserRepository userRepository, SharedPrefUtils sharedPrefUtils, ConfigManager configManager, VersionService versionService) {
        return new SplashViewModel(userRepository, sharedPrefUtils, configManager, versionService);
    }

    @Override
    public SplashViewModel get() {
        // Each provider is asked anew per call, so whether instances are shared depends on how
        // those providers are scoped.
        return newInstance(this.userRepositoryProvider.get(), this.sharedPrefProvider.get(), this.configManagerProvider.get(), this.versionCheckServiceProvider.get());
    }
}

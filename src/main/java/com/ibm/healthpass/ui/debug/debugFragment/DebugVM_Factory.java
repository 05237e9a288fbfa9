/*
 * Holds one provider per DebugVM dependency and turns them into view models on demand; create is a
 * static shorthand for the constructor. Whether two view models share a ConfigManager, store or
 * repository depends on how the providers are scoped, not on this class.
 */
package com.ibm.healthpass.ui.debug.debugFragment;

import app.credential.storage.SharedPrefUtils;
import app.network.repository.UserRepository;

import javax.inject.Provider;

/**
 * Builds a new DebugVM on every get(), taking each dependency from its provider at that moment.
 */
public final class DebugVM_Factory implements Provider<DebugVM> {
    private final Provider<ConfigManager> configManagerProvider;
    private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public DebugVM_Factory(Provider<ConfigManager> configManagerProvider, Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<UserRepository> userRepositoryProvider) {
        this.configManagerProvider = configManagerProvider;
        this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static DebugVM_Factory create(Provider<ConfigManager> configManagerProvider, Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<UserRepository> userRepositoryProvider) {
        return new DebugVM_Factory(configManagerProvider, sharedPrefUtilsProvider, userRepositoryProvider);
    }

    @Override
    public DebugVM get() {
        // Arguments go in the constructor's order (settings, store, then user repository), and
        // each provider is asked anew per call.
        return new DebugVM(configManagerProvider.get(), sharedPrefUtilsProvider.get(), userRepositoryProvider.get());
    }
}

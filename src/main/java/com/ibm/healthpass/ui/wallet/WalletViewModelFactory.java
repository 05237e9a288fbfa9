/*
 * Puts WalletViewModel in the injection graph through one provider for the preference store and
 * one for ConfigManager. It caches nothing, so each view model gets whatever instances those
 * providers return at that moment, shared or not.
 */
package com.ibm.healthpass.ui.wallet;

import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import javax.inject.Provider;

/**
 * Builds a new WalletViewModel on every get(), taking each dependency from its provider at that
 * moment.
 */
public final class WalletViewModelFactory implements Provider<WalletViewModel> {
    private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;
    private final Provider<ConfigManager> configManagerProvider;

    public WalletViewModelFactory(Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<ConfigManager> configManagerProvider) {
        this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
        this.configManagerProvider = configManagerProvider;
    }

    /**
     * Forwards to the constructor without checking. A null provider fails with
     * NullPointerException only in get().
     */
    public static WalletViewModelFactory create(Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<ConfigManager> configManagerProvider) {
        return new WalletViewModelFactory(sharedPrefUtilsProvider, configManagerProvider);
    }

    @Override
    public WalletViewModel get() {
        return new WalletViewModel(sharedPrefUtilsProvider.get(), configManagerProvider.get());
    }
}

/*
 * Connects RegistrationCodeViewModel to the injection graph through two javax.inject providers
 * that it stores and never replaces. Nothing is cached here, so the providers alone decide whether
 * view models share a store or a service.
 */
package com.ibm.healthpass.ui.registeration.registerCode;

import app.credential.storage.SharedPrefUtils;
import app.network.RegistrationService;

import javax.inject.Provider;

/**
 * Builds a new RegistrationCodeViewModel on every get(),
 * taking each dependency from its provider at that moment.
 */
public final class RegistrationCodeViewModelFactory implements Provider<RegistrationCodeViewModel> {
    private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;
    private final Provider<RegistrationService> registrationServiceProvider;

    public RegistrationCodeViewModelFactory(Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<RegistrationService> registrationServiceProvider) {
        this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
        this.registrationServiceProvider = registrationServiceProvider;
    }

    /**
     * Static twin of the constructor. It validates nothing, so a null provider first fails with
     * NullPointerException inside get().
     */
    public static RegistrationCodeViewModelFactory create(Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<RegistrationService> registrationServiceProvider) {
        return new RegistrationCodeViewModelFactory(sharedPrefUtilsProvider, registrationServiceProvider);
    }

    @Override
    public RegistrationCodeViewModel get() {
        return new RegistrationCodeViewModel(sharedPrefUtilsProvider.get(), registrationServiceProvider.get());
    }
}

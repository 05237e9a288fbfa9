/*
 * Plugs VerificationViewModel into the injection graph by keeping one provider per dependency
 * instead of the dependencies. No view model is cached, and the providers alone decide whether
 * instances end up sharing a store or a service.
 */
package com.ibm.healthpass.ui.registeration.verification;

import app.credential.storage.SharedPrefUtils;
import app.network.RegistrationService;

import javax.inject.Provider;

/**
 * Builds a new VerificationViewModel on every get(),
 * taking each dependency from its provider at that moment.
 */
public final class VerificationViewModelFactory implements Provider<VerificationViewModel> {
    private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;
    private final Provider<RegistrationService> registrationServiceProvider;

    public VerificationViewModelFactory(Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<RegistrationService> registrationServiceProvider) {
        this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
        this.registrationServiceProvider = registrationServiceProvider;
    }

    /**
     * Identical in effect to the constructor and equally unchecked. A null provider surfaces as
     * NullPointerException only inside get().
     */
    public static VerificationViewModelFactory create(Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<RegistrationService> registrationServiceProvider) {
        return new VerificationViewModelFactory(sharedPrefUtilsProvider, registrationServiceProvider);
    }

    @Override
    public VerificationViewModel get() {
        return new VerificationViewModel(sharedPrefUtilsProvider.get(), registrationServiceProvider.get());
    }
}

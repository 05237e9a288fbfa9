/*
 * Hooks UserAgreementViewModel into the injection graph with a provider for the store and one for
 * the service, both kept unchanged. No built view model is remembered, so sharing between
 * instances depends entirely on what the two providers return.
 */
package com.ibm.healthpass.ui.registeration.userAgreement;

import app.credential.storage.SharedPrefUtils;
import app.network.RegistrationService;

import javax.inject.Provider;

/**
 * Builds a new UserAgreementViewModel on every get(),
 * taking each dependency from its provider at that moment.
 */
public final class UserAgreementViewModelFactory implements Provider<UserAgreementViewModel> {
    private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;
    private final Provider<RegistrationService> registrationServiceProvider;

    public UserAgreementViewModelFactory(Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<RegistrationService> registrationServiceProvider) {
        this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
        this.registrationServiceProvider = registrationServiceProvider;
    }

    /**
     * Forwards to the constructor without any check. A null provider only shows up as a
     * NullPointerException once get() runs.
     */
    public static UserAgreementViewModelFactory create(Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<RegistrationService> registrationServiceProvider) {
        return new UserAgreementViewModelFactory(sharedPrefUtilsProvider, registrationServiceProvider);
    }

    @Override
    public UserAgreementViewModel get() {
        return new UserAgreementViewModel(sharedPrefUtilsProvider.get(), registrationServiceProvider.get());
    }
}

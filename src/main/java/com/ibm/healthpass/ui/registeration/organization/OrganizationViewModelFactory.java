/*
 * Puts OrganizationViewModel into the injection graph by holding two javax.inject providers rather
 * than the objects themselves. No view model is cached. Whether two instances share one store or
 * one service is decided only by the providers handed in.
 */
package com.ibm.healthpass.ui.registeration.organization;

import app.credential.storage.SharedPrefUtils;
import app.network.RegistrationService;

import javax.inject.Provider;

/**
 * Builds a new OrganizationViewModel on every get(),
 * taking each dependency from its provider at that moment.
 */
public final class OrganizationViewModelFactory implements Provider<OrganizationViewModel> {
    private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;
    private final Provider<RegistrationService> registrationServiceProvider;

    public OrganizationViewModelFactory(Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<RegistrationService> registrationServiceProvider) {
        this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
        this.registrationServiceProvider = registrationServiceProvider;
    }

    /**
     * Same as the constructor and checks nothing. A null provider is noticed only when get() calls
     * it and throws NullPointerException.
     */
    public static OrganizationViewModelFactory create(Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<RegistrationService> registrationServiceProvider) {
        return new OrganizationViewModelFactory(sharedPrefUtilsProvider, registrationServiceProvider);
    }

    @Override
    public OrganizationViewModel get() {
        return new OrganizationViewModel(sharedPrefUtilsProvider.get(), registrationServiceProvider.get());
    }
}

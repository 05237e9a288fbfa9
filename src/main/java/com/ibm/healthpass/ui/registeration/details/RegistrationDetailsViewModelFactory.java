/*
 * Holds the store's provider and turns it into RegistrationDetailsViewModel instances on demand;
 * create is a static shorthand for the constructor.
 */
package com.ibm.healthpass.ui.registeration.details;

import app.credential.storage.SharedPrefUtils;

import javax.inject.Provider;

/**
 * Builds a new RegistrationDetailsViewModel on every get() with the store its provider gives
 * at that moment.
 */
public final class RegistrationDetailsViewModelFactory implements Provider<RegistrationDetailsViewModel> {
    private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;

    public RegistrationDetailsViewModelFactory(Provider<SharedPrefUtils> sharedPrefUtilsProvider) {
        this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
    }

    public static RegistrationDetailsViewModelFactory create(Provider<SharedPrefUtils> sharedPrefUtilsProvider) {
        return new RegistrationDetailsViewModelFactory(sharedPrefUtilsProvider);
    }

    @Override
    public RegistrationDetailsViewModel get() {
        // The provider is asked on each call, so whether view models share one store depends on
        // how that provider is scoped.
        return new RegistrationDetailsViewModel(sharedPrefUtilsProvider.get());
    }
}

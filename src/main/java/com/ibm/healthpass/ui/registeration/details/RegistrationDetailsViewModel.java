/*
 * Keeps the store passed at construction in a final field; it has no other state and no methods of
 * its own.
 */
package com.ibm.healthpass.ui.registeration.details;

import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.common.di.DaggerViewModel;

/**
 * View model of the registration step
 * that shows the registration details.
 * It holds the store.
 */
public final class RegistrationDetailsViewModel extends DaggerViewModel {
    private final SharedPrefUtils sharedPrefUtils;

    public RegistrationDetailsViewModel(SharedPrefUtils sharedPrefUtils) {
        this.sharedPrefUtils = sharedPrefUtils;
    }
}

/*
 * Receives one SharedPrefUtils and one RegistrationService per instance from
 * OrganizationViewModelFactory. Both go into final fields that only the constructor assigns, so a
 * view model keeps the same store and service for its whole life.
 */
package com.ibm.healthpass.ui.registeration.organization;

import app.credential.storage.SharedPrefUtils;
import app.network.RegistrationService;

import com.ibm.healthpass.common.di.DaggerViewModel;

/**
 * View model of the registration step
 * that reads an organization's registration settings.
 * It holds the store and the registration service.
 */
public final class OrganizationViewModel extends DaggerViewModel {
    private final SharedPrefUtils sharedPrefUtils;
    private final RegistrationService registrationService;

    public OrganizationViewModel(SharedPrefUtils sharedPrefUtils, RegistrationService registrationService) {
        this.sharedPrefUtils = sharedPrefUtils;
        this.registrationService = registrationService;
    }
}

/*
 * RegistrationCodeViewModelFactory builds it with the preference store and the registration
 * service. Both land in final fields that the constructor assigns and nothing reassigns, so each
 * instance is tied to one pair for good.
 */
package com.ibm.healthpass.ui.registeration.registerCode;

import app.credential.storage.SharedPrefUtils;
import app.network.RegistrationService;

import com.ibm.healthpass.common.di.DaggerViewModel;

/**
 * View model of the registration step
 * that checks a registration code.
 * It holds the store and the registration service.
 */
public final class RegistrationCodeViewModel extends DaggerViewModel {
    private final SharedPrefUtils sharedPrefUtils;
    private final RegistrationService registrationService;

    public RegistrationCodeViewModel(SharedPrefUtils sharedPrefUtils, RegistrationService registrationService) {
        this.sharedPrefUtils = sharedPrefUtils;
        this.registrationService = registrationService;
    }
}

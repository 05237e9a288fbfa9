/*
 * Gets its preference store and registration service from UserAgreementViewModelFactory, one pair
 * per instance. The constructor is the only place either final field is set, so the pair never
 * changes after construction.
 */
package com.ibm.healthpass.ui.registeration.userAgreement;

import app.credential.storage.SharedPrefUtils;
import app.network.RegistrationService;

import com.ibm.healthpass.common.di.DaggerViewModel;

/**
 * View model of the registration step
 * that submits the registration once the user agrees.
 * It holds the store and the registration service.
 */
public final class UserAgreementViewModel extends DaggerViewModel {
    private final SharedPrefUtils sharedPrefUtils;
    private final RegistrationService registrationService;

    public UserAgreementViewModel(SharedPrefUtils sharedPrefUtils, RegistrationService registrationService) {
        this.sharedPrefUtils = sharedPrefUtils;
        this.registrationService = registrationService;
    }
}

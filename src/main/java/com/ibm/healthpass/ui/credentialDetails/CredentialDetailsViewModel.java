package com.ibm.healthpass.ui.credentialDetails;

import com.ibm.healthpass.common.di.DaggerViewModel;
import com.ibm.healthpass.data.sharedPref.CredentialPackage;

import app.credential.storage.SharedPrefUtils;

import io.reactivex.rxjava3.core.Completable;

/**
 * Gives the fragment access to credential storage through the injected SharedPrefUtils.
 */
public final class CredentialDetailsViewModel extends DaggerViewModel {
    private final SharedPrefUtils sharedPrefUtils;

    /**
     * Returns the Completable from removeCredentialPackage for this package. The fragment navigates away
     * only on its completion.
     */
    public final Completable deleteCredential(CredentialPackage credentialPackage) {
        return this.sharedPrefUtils.removeCredentialPackage(credentialPackage);
    }

    public CredentialDetailsViewModel(SharedPrefUtils sharedPrefUtils) {
        super();
        this.sharedPrefUtils = sharedPrefUtils;
    }
}

/*
 * Builds CredentialDetailsViewModel instances as a javax.inject Provider. Each get() asks the
 * wrapped provider for a SharedPrefUtils and passes it to newInstance, which constructs a new view
 * model every time. create and the constructor only wrap the provider.
 */
package com.ibm.healthpass.ui.credentialDetails;

import app.credential.storage.SharedPrefUtils;

import javax.inject.Provider;

public final class CredentialDetailsViewModelFactory implements Provider {
	public CredentialDetailsViewModelFactory(Provider<SharedPrefUtils> sharedPrefUtilsProvider) {
		this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
	}

	public static CredentialDetailsViewModel newInstance(SharedPrefUtils sharedPrefUtils) {
		return new CredentialDetailsViewModel(sharedPrefUtils);
	}

	@Override
	public CredentialDetailsViewModel get() {
		return newInstance(this.sharedPrefUtilsProvider.get());
	}

	public static CredentialDetailsViewModelFactory create(Provider<SharedPrefUtils> sharedPrefUtilsProvider) {
		return new CredentialDetailsViewModelFactory(sharedPrefUtilsProvider);
	}

	private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;
}

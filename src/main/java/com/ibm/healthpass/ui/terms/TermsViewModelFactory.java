/*
 * Puts TermsViewModel in the injection graph with a single provider for the user repository.
 * create() only forwards to the constructor, and no view model is cached, so instances share a
 * repository only if that provider returns the same one.
 */
package com.ibm.healthpass.ui.terms;

import app.network.repository.UserRepository;

import javax.inject.Provider;

/**
 * A provider for TermsViewModel. Each get() builds a new view model with the repository taken
 * from the provider at that moment.
 */
public final class TermsViewModelFactory implements Provider<TermsViewModel> {
	private final Provider<UserRepository> userRepositoryProvider;

	public TermsViewModelFactory(Provider<UserRepository> userRepositoryProvider) {
		this.userRepositoryProvider = userRepositoryProvider;
	}

	public static TermsViewModelFactory create(Provider<UserRepository> userRepositoryProvider) {
		return new TermsViewModelFactory(userRepositoryProvider);
	}

	@Override
	public TermsViewModel get() {
		return new TermsViewModel(this.userRepositoryProvider.get());
	}
}

/*
 * Holds providers for the user repository and the store, and turns them into ProfileViewModel
 * instances on demand; create is a static shorthand for the constructor.
 */
package com.ibm.healthpass.ui.profile;

import app.credential.storage.SharedPrefUtils;
import app.network.repository.UserRepository;

import javax.inject.Provider;

/**
 * Builds a new ProfileViewModel on every get(), taking each dependency from its provider at that
 * moment.
 */
public final class ProfileViewModelFactory implements Provider<ProfileViewModel> {
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;

    public ProfileViewModelFactory(Provider<UserRepository> userRepositoryProvider, Provider<SharedPrefUtils> sharedPrefUtilsProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
    }

    public static ProfileViewModelFactory create(Provider<UserRepository> userRepositoryProvider, Provider<SharedPrefUtils> sharedPrefUtilsProvider) {
        return new ProfileViewModelFactory(userRepositoryProvider, sharedPrefUtilsProvider);
    }

    @Override
    public ProfileViewModel get() {
        // Dependencies go in the constructor's order, repository first. Each provider is asked
        // again per call, so any sharing depends on how they are scoped.
        return new ProfileViewModel(userRepositoryProvider.get(), sharedPrefUtilsProvider.get());
    }
}

/*
 * Holds the repository provider and turns it into LoginViewModel instances on demand; create is a
 * static shorthand for the constructor. Whether instances share a repository depends on how the
 * provider is scoped.
 */
package com.ibm.healthpass.ui.login;

import app.network.repository.UserRepository;

import javax.inject.Provider;

/**
 * Builds a new LoginViewModel on every get() with the repository its provider gives at that moment.
 */
public final class LoginViewModel_Factory implements Provider<LoginViewModel> {
    private final Provider<UserRepository> userRepositoryProvider;

    public LoginViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static LoginViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
        return new LoginViewModel_Factory(userRepositoryProvider);
    }

    @Override
    public LoginViewModel get() {
        return new LoginViewModel(userRepositoryProvider.get());
    }
}

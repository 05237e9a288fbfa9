/*
 * Serves ViewModelProvider requests by looking the class up in the provider map given at
 * construction and returning what that provider gives.
 */
package com.ibm.healthpass.common.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * Builds each view model from the provider registered for its class; a class without one is an
 * error.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        this.viewModels = viewModels;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The lookup needs the exact class as its key; a subclass does not match its parent's
        // entry.
        Provider<ViewModel> provider = viewModels.get(modelClass);
        if (provider == null) {
            throw new IllegalArgumentException("unknown view model class " + modelClass.getName());
        }
        // The unchecked cast relies on each map key being paired with a provider of that same
        // class.
        return (T) provider.get();
    }
}

/*
 * Connects ScanCompleteViewModel to the injection graph through a provider for the preference
 * store and one for the schema repository. The factory keeps only the providers and caches no view
 * model, so those providers decide whether instances share a store or a repository.
 */
package com.ibm.healthpass.ui.scan.scanComplete;

import app.credential.storage.SharedPrefUtils;
import app.network.repository.SchemaRepository;

import javax.inject.Provider;

/**
 * Builds a new ScanCompleteViewModel on every get(), taking each dependency from its provider at
 * that moment.
 */
public final class ScanCompleteViewModel_Factory implements Provider<ScanCompleteViewModel> {
    private final Provider<SharedPrefUtils> sharedPrefUtilsProvider;
    private final Provider<SchemaRepository> schemaRepositoryProvider;

    public ScanCompleteViewModel_Factory(Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<SchemaRepository> schemaRepositoryProvider) {
        this.sharedPrefUtilsProvider = sharedPrefUtilsProvider;
        this.schemaRepositoryProvider = schemaRepositoryProvider;
    }

    /**
     * Equivalent to the constructor. Neither checks its arguments, so a null provider fails only
     * once get() runs.
     */
    public static ScanCompleteViewModel_Factory create(Provider<SharedPrefUtils> sharedPrefUtilsProvider, Provider<SchemaRepository> schemaRepositoryProvider) {
        return new ScanCompleteViewModel_Factory(sharedPrefUtilsProvider, schemaRepositoryProvider);
    }

    @Override
    public ScanCompleteViewModel get() {
        return new ScanCompleteViewModel(sharedPrefUtilsProvider.get(), schemaRepositoryProvider.get());
    }
}

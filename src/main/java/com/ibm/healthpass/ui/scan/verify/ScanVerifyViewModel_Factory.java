/*
 * Hooks ScanVerifyViewModel into the injection graph with its single repository dependency.
 * create() only forwards to the constructor, and nothing is cached, so every get() builds a fresh
 * view model around whatever the provider returns.
 */
package com.ibm.healthpass.ui.scan.verify;

import app.network.repository.SchemaRepository;

import javax.inject.Provider;

/**
 * A provider for ScanVerifyViewModel. Each get() builds a new view model with the repository taken
 * from the provider at that moment.
 */
public final class ScanVerifyViewModel_Factory implements Provider<ScanVerifyViewModel> {
	private final Provider<SchemaRepository> schemaRepositoryProvider;

	public ScanVerifyViewModel_Factory(Provider<SchemaRepository> schemaRepositoryProvider) {
		this.schemaRepositoryProvider = schemaRepositoryProvider;
	}

	public static ScanVerifyViewModel_Factory create(Provider<SchemaRepository> schemaRepositoryProvider) {
		return new ScanVerifyViewModel_Factory(schemaRepositoryProvider);
	}

	@Override
	public ScanVerifyViewModel get() {
		return new ScanVerifyViewModel(this.schemaRepositoryProvider.get());
	}
}

/*
 * Refreshes every package in credentialPackages with its schema and metadata from
 * SchemaRepository, then saves the result through SharedPrefUtils. The caller sets
 * credentialPackages and wasUpdated before calling refreshCredentials, which passes wasUpdated and
 * forceRefresh on to savePackages.
 */
package com.ibm.healthpass.ui.scan.scanComplete

import app.credential.storage.SharedPrefUtils
import app.network.repository.SchemaRepository
import com.ibm.healthpass.common.di.DaggerViewModel
import com.ibm.healthpass.data.sharedPref.CredentialPackage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Date

class ScanCompleteViewModel(
        private val sharedPrefUtils: SharedPrefUtils,
        private val schemaRepo: SchemaRepository

) : DaggerViewModel() {

    var wasUpdated = false
    var credentialPackages: List<CredentialPackage> = emptyList()

    fun refreshCredentials(forceRefresh: Boolean): Single<Boolean> {

        // flatMap runs the fetches concurrently, so the saved order may differ from the input, and
        // one failed fetch fails the whole Single. Each copy takes the payloads, null for a
        // missing body, and the current time in milliseconds.
        return Observable.fromIterable(credentialPackages)
            .flatMap {
                val id = it.credential.credentialSchema?.id ?: ""
                // Each fetched schema stays paired with the package it was fetched for
                schemaRepo.fetchSchemaAndMeta(id).toObservable().map { pair -> it to pair }
            }
            .map { (existingPackage, pair) ->
                existingPackage.copy(
                    schema = pair.first.body()?.payload,
                    metaDataPayLoad = pair.second.body()?.payload,
                    imported = Date().time,
                )
            }
            .toList()
            .flatMap { list ->
                sharedPrefUtils.savePackages(list, forceRefresh, wasUpdated)
            }
    }

}

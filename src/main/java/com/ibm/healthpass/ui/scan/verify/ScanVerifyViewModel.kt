/*
 * Turns text into a CredentialPackage in two steps: Gson parsing into Credential, then
 * CredentialUtils validation. Only a credential that passes both is packaged, stamped with the
 * current time in milliseconds.
 */
package com.ibm.healthpass.ui.scan.verify

import app.credential.CredentialUtils
import app.network.GsonHolder
import app.network.repository.SchemaRepository
import com.google.gson.JsonParseException
import com.ibm.healthpass.common.di.DaggerViewModel
import com.ibm.healthpass.data.models.Credential
import com.ibm.healthpass.data.sharedPref.CredentialPackage
import java.util.Date

/**
 * Reads a scanned or imported text as a credential. Saving it with its schema is
 * ScanCompleteViewModel's part.
 */
class ScanVerifyViewModel(private val schemaRepository: SchemaRepository) : DaggerViewModel() {

    /**
     * The credential in the text as a package imported now, or null when the text is no credential
     * that CredentialUtils accepts.
     */
    fun readPackage(text: String?): CredentialPackage? {
        val credential: Credential? = try {
            // Gson returns null for null or empty input rather than throwing, and the null check
            // below covers that case.
            GsonHolder.INSTANCE.gson.fromJson(text, Credential::class.java)
        } catch (e: JsonParseException) {
            null
        }
        return if (credential != null && CredentialUtils().isValid(credential)) {
            CredentialPackage(credential, null, null, Date().time)
        } else {
            null
        }
    }
}

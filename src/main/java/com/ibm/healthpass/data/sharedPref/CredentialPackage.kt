/*
 * Bundles one credential with its optional schema, metadata and import value as a single stored
 * item.
 */
package com.ibm.healthpass.data.sharedPref

import android.os.Parcelable

import com.ibm.healthpass.data.api.MetaDataPayLoad
import com.ibm.healthpass.data.models.Credential
import com.ibm.healthpass.data.models.Schema

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so a package can travel in a Bundle.
 */
@Parcelize
data class CredentialPackage(
    val credential: Credential,
    val schema: Schema?,
    val metaDataPayLoad: MetaDataPayLoad?,
    val imported: Long?
): Parcelable

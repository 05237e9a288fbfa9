/*
 * Wraps credential packages with a version, stored under the JSON key credentialAndSchemaList, and
 * gives empty defaults plus a dated archive name.
 */
package com.ibm.healthpass.data.sharedPref

import android.os.Parcelable

import app.credential.CredentialUtils

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import java.util.ArrayList
import java.util.Date

@Parcelize
data class PackageListPref(
    @SerializedName("version")
    val version: Int,
    @SerializedName("credentialAndSchemaList")
    val dataList: ArrayList<CredentialPackage>
) : Parcelable {
    companion object {
        private const val VERSION = 0
        private const val CredentialAndSchemaList = "credentialAndSchemaList"
        /**
         * This is the JSON form of EMPTY, so it must match VERSION and the list key.
         */
        const val EMPTY_JSON = "{\"version\":$VERSION,\"$CredentialAndSchemaList\":[]}"

        val EMPTY = PackageListPref(VERSION, ArrayList<CredentialPackage>())
        /**
         * Computed once when the companion loads, so the date stays fixed for the process.
         */
        val ARCHIVE_NAME = "Holder_Archive_" + "$VERSION" + "_" +
                CredentialUtils.`formatDate$default`(CredentialUtils(), Date(), null, 2, null)
    }
}

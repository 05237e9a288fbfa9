/*
 * Holds a versioned list of credential packages under Gson field names; EMPTY has version zero and
 * no entries.
 */
package com.ibm.healthpass.data.sharedPref

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ContactPref(
    @SerializedName("version") val version: Int,
    @SerializedName("dataList") val dataList: ArrayList<CredentialPackage>
) {
    companion object {
        private const val VERSION = 0
        val EMPTY = ContactPref(VERSION, arrayListOf())
    }
}

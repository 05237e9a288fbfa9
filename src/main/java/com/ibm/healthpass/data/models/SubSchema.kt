/*
 * Describes a JSON schema fragment that Gson can read and Android can parcel, keeping its
 * properties as a raw JsonObject.
 */
package com.ibm.healthpass.data.models

import android.os.Parcelable

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ibm.healthpass.data.models.parcel.JsonObjectParceler

import kotlinx.android.parcel.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
data class SubSchema(
    @SerializedName("\$schema")
    var schema: String,
    var additionalProperties: Boolean?,
    var description: String?,
    @TypeParceler<JsonObject?, JsonObjectParceler>
    var properties: JsonObject?,
    var required: List<String>?,
    var type: String?
) : Parcelable

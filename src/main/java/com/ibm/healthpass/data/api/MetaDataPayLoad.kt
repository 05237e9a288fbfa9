package com.ibm.healthpass.data.api

import android.os.Parcelable
import com.google.gson.JsonObject
import com.ibm.healthpass.data.models.parcel.JsonObjectParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * The metadata an issuer publishes for a schema (id), kept with the credential package as it came.
 */
@Parcelize
data class MetaDataPayLoad(
    var id: String?,
    @TypeParceler<JsonObject?, JsonObjectParceler>
    var metadata: JsonObject?
) : Parcelable

/*
 * Parcelable API response pairing a type string with an optional Schema payload.
 */
package com.ibm.healthpass.data.models

import android.os.Parcelable

import com.ibm.healthpass.data.api.BaseResponse

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SchemaResponse(
    var type: String?,
    var payload: Schema?
) : BaseResponse(), Parcelable

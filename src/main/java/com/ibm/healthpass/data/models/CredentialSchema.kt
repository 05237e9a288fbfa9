/*
 * Holds a credential schema's optional id and type as a Parcelable. The parcel stores id and then
 * type, and createFromParcel reads them back in that same order. equals, hashCode and toString all
 * use both fields, and a null field hashes as 0.
 */
package com.ibm.healthpass.data.models

import android.os.Parcel
import android.os.Parcelable

data class CredentialSchema(
    var id: String?,
    var type: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CredentialSchema> {
            override fun createFromParcel(parcel: Parcel) =
                CredentialSchema(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<CredentialSchema?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is CredentialSchema) {
            if (this.id == other.id && this.type == other.type) {
                return true
            }
        }

        return false
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CredentialSchema(id=$id, type=$type)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
    }
}

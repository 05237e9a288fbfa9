/*
 * Holds a credential proof made of five optional strings (created, creator, nonce, signatureValue,
 * type) as a Parcelable. writeToParcel writes the strings in declaration order, and
 * createFromParcel reads them back by position. Reordering either side without the other would
 * silently swap values between fields. equals and hashCode cover all five fields, so two proofs
 * are equal exactly when every field matches.
 */
package com.ibm.healthpass.data.models

import android.os.Parcel
import android.os.Parcelable

data class Proof(
    var created: String?,
    var creator: String?,
    var nonce: String?,
    var signatureValue: String?,
    var type: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Proof> {
            // Argument order here must match the write order in writeToParcel, because the parcel
            // has no field names.
            override fun createFromParcel(parcel: Parcel) =
                Proof(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<Proof?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Returns false as soon as any one of the five fields differs; two nulls in the same field
     * count as matching.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is Proof) {
            if (
                this.created != other.created
                || this.creator != other.creator
                || this.nonce != other.nonce
                || this.signatureValue != other.signatureValue
                || this.type != other.type
            ) return false
            return true
        }

        return false
    }

    /**
     * Starts from created's hash, or 0 for null, then for each later field multiplies by 31 and
     * adds that field's hash, or 0. With only type set, the result equals type's hash.
     */
    override fun hashCode(): Int {
        var result = created?.hashCode() ?: 0
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + (nonce?.hashCode() ?: 0)
        result = 31 * result + (signatureValue?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Proof(created=$created, creator=$creator, nonce=$nonce, signatureValue=$signatureValue, type=$type)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(created)
        parcel.writeString(creator)
        parcel.writeString(nonce)
        parcel.writeString(signatureValue)
        parcel.writeString(type)
    }
}

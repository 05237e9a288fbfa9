/*
 * Holds a credential record with a JSON context array, required id and type list, optional issuer
 * and dates, schema, JSON subject and proof, and lets Android pass it between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must walk the fields in the same order,
 * with a 1/0 marker before the optional schema and proof. There are two notions of sameness: a
 * loose equals(Credential) over type, subject and expiry, and a strict equals(Any?) over all nine
 * constructor fields. hexColor is left out of equality, hashing, toString and the parcel.
 */
package com.ibm.healthpass.data.models

import android.os.Parcel
import android.os.Parcelable
import app.credential.util.HexColorProcessor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ibm.healthpass.data.models.parcel.JsonArrayParceler
import com.ibm.healthpass.data.models.parcel.JsonObjectParceler

data class Credential(
    @SerializedName("@context")
    val context: JsonArray?,
    val id: String,
    val type: List<String>,
    val issuer: String?,
    val issuanceDate: String?,
    val expirationDate: String?,
    val credentialSchema: CredentialSchema?,
    val credentialSubject: JsonObject?,
    val proof: Proof?
) : Parcelable {

    /***
     * Not serialized and not written to the parcel.
     */
    @Transient
    var hexColor: String? = null


    companion object {
        // top-level property (i.e. not in the subject object)
        const val ID = "id"
        const val CREDENTIAL_SCHEMA = "credentialSchema"

        /**
         * Reads fields positionally in the exact order writeToParcel writes them; a nonzero int
         * means a nested schema or proof follows, zero means null. The !! on id and type holds
         * because writeToParcel writes them from non-null properties.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Credential> {
            override fun createFromParcel(parcel: Parcel) =
                Credential(
                    JsonArrayParceler.INSTANCE.create(parcel),
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) CredentialSchema.CREATOR.createFromParcel(parcel) else null,
                    JsonObjectParceler.INSTANCE.create(parcel),
                    if (parcel.readInt() != 0) Proof.CREATOR.createFromParcel(parcel) else null
                )

            override fun newArray(size: Int): Array<Credential?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * An explicit a.equals(b) with a Credential-typed argument resolves to this overload, while ==
     * and collections use equals(Any?). id, issuer, dates, schema, context and proof are ignored
     * here.
     */
    fun equals(other: Credential): Boolean {
        // if the types are different, the credentials are not the same.
        if (this.type != other.type) {
            return false
        }

        // if the subjects are different, the credentials are not the same.
        // a missing 'credentialSubject' counts as empty.
        if (!(this.credentialSubject?.toString() ?: "").equals(other.credentialSubject?.toString() ?: "", ignoreCase = true)) {
            return false
        }

        // if the expiration dates are different, the credentials are not the same.
        if (this.expirationDate != other.expirationDate) {
            return false
        }

        return true
    }

    /**
     * Checks every constructor field, but not hexColor, so two credentials that differ only in
     * hexColor are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is Credential) {
            if (this.context == other.context
                && this.id == other.id
                && this.type == other.type
                && this.issuer == other.issuer
                && this.issuanceDate == other.issuanceDate
                && this.expirationDate == other.expirationDate
                && this.credentialSchema == other.credentialSchema
                && this.credentialSubject == other.credentialSubject
                && this.proof == other.proof
            ) {
                return true
            }
        }

        return false
    }

    /**
     * Uses the same nine fields in the same order as equals(Any?), so equal objects hash the same;
     * each null field adds 0 after the running total is multiplied by 31.
     */
    override fun hashCode(): Int {
        var result = context?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (issuer?.hashCode() ?: 0)
        result = 31 * result + (issuanceDate?.hashCode() ?: 0)
        result = 31 * result + (expirationDate?.hashCode() ?: 0)
        result = 31 * result + (credentialSchema?.hashCode() ?: 0)
        result = 31 * result + (credentialSubject?.hashCode() ?: 0)
        result = 31 * result + (proof?.hashCode() ?: 0)
        return result
    }

    /**
     * With a null schema, nothing happens; otherwise a new HexColorProcessor receives this
     * credential and the schema.
     */
    fun processHexColor(schema: Schema?) {
        schema?.let {
            HexColorProcessor().process(this, it)
        }
    }

    override fun toString(): String {
        return "Credential(context=$context, id=$id, type=$type, issuer=$issuer, issuanceDate=$issuanceDate, expirationDate=$expirationDate, credentialSchema=$credentialSchema, credentialSubject=$credentialSubject, proof=$proof)"
    }

    /**
     * Any change to this order must also be made in createFromParcel. Nested objects are written
     * with flags 0, not the caller's flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(JsonArrayParceler.INSTANCE) { context.write(parcel, flags) }
        parcel.writeString(id)
        parcel.writeStringList(type)
        parcel.writeString(issuer)
        parcel.writeString(issuanceDate)
        parcel.writeString(expirationDate)
        credentialSchema?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        with(JsonObjectParceler.INSTANCE) { credentialSubject.write(parcel, flags) }
        proof?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }
}

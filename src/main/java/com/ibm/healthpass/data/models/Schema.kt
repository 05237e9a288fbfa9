package com.ibm.healthpass.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A credential schema as the schema service gives it: its id (the credentials' credentialSchema
 * id) and the JSON schema of the credential subject.
 */
@Parcelize
data class Schema(
    var id: String?,
    var schema: SubSchema?
) : Parcelable

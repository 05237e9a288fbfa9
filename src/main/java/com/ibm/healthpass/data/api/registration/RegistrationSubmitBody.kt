package com.ibm.healthpass.data.api.registration

/**
 * A registration submission: the organization and the two codes checked before it.
 */
data class RegistrationSubmitBody(
    val organization: String?,
    val registrationCode: String?,
    val verificationCode: String?
)

package com.ibm.healthpass.data.api.registration

/**
 * The body of a registration or verification code check: the organization the code belongs to.
 */
data class RegistrationBody(
    val organization: String?
)

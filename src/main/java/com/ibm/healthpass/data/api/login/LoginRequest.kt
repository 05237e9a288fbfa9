package com.ibm.healthpass.data.api.login

/**
 * The log-in call's body (email and password) and its reply (the tokens).
 */
data class LoginRequest(
    val email: String?,
    val password: String?,
    val idToken: String?,
    val accessToken: String?,
    val refreshToken: String?,
    val tokenType: String?,
    val expiresIn: Long?
)

package com.ibm.healthpass.ui.login

/**
 * Outcome of a log-in: the user on success, else the string resource of the error.
 */
data class LoginResult(
    val success: LoggedInUserView? = null,
    val error: Int? = null
)

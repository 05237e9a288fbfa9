package com.ibm.healthpass.ui.login

/**
 * The logged-in user as the screens show it.
 */
data class LoggedInUserView(
    val displayName: String,
    val userEmail: String
)

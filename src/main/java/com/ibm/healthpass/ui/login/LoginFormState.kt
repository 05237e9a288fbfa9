package com.ibm.healthpass.ui.login

/**
 * State of the log-in form. The form is one button with built-in credentials, so it has nothing
 * to check.
 */
class LoginFormState

/*
 * Wraps the Google Sign-In API for one Context. Reading the last signed-in account goes straight
 * to GoogleSignIn, while signing out goes through a client set up for the default sign-in plus the
 * user's e-mail.
 */
package com.ibm.healthpass.ui.login

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * The app's Google sign-in: the account last signed in on this device, and signing it out.
 */
class GoogleSignInManager(private val context: Context) {

    // built on first sign-out only, so making a manager stays cheap
    private val client: GoogleSignInClient by lazy {
        // The lazy delegate builds this once, in Kotlin's default synchronized mode, and every
        // later sign-out reuses it.
        GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        )
    }

    /**
     * Null when no Google account has signed in to this app.
     */
    fun getLastSignedInAccount(): GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(context)

    /**
     * Signs the account out; the callback runs once sign-out has completed, whether it succeeded
     * or not (it fails where the Play services app is missing).
     */
    fun signOut(callback: () -> Unit) {
        client.signOut().addOnCompleteListener { callback() }
    }
}

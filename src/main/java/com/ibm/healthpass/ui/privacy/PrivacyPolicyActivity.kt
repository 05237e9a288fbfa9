/*
 * Overrides only the layout and the name of the acceptance flag, so every step of the flow runs as
 * TermsActivity defines it.
 */
package com.ibm.healthpass.ui.privacy

import com.ibm.healthpass.ui.terms.TermsActivity
import gov.ny.its.healthpassport.wallet.R

/**
 * Shows the privacy policy. As TermsActivity does for the terms: at start-up, accepting stores
 * `privacyAccepted` and starts SplashActivity again; from settings it only offers to close.
 */
class PrivacyPolicyActivity : TermsActivity() {
    override val layout = R.layout.activity_privacy_policy
    override val acceptedFlag = "privacyAccepted"
}

/*
 * onCreate reads the navigate_back extra once and shows exactly one of the two buttons based on
 * it; a missing extra counts as false, the start-up case. Subclasses reuse the whole flow with
 * another screen and another stored flag by overriding the two open properties.
 */
package com.ibm.healthpass.ui.terms

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.core.view.isVisible
import app.credential.storage.SharedPrefUtils
import com.ibm.healthpass.ui.base.BaseActivity
import com.ibm.healthpass.ui.splash.SplashActivity
import gov.ny.its.healthpassport.wallet.R

/**
 * Shows the terms of use. At start-up, accepting stores `termsAccepted` and starts SplashActivity
 * again, which routes on. Opened from settings (extra `navigate_back`), it only offers to close.
 */
open class TermsActivity : BaseActivity() {
    /** The screen's layout and the start-up flag that accepting stores. */
    protected open val layout = R.layout.activity_terms
    protected open val acceptedFlag = "termsAccepted"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        val fromSettings = intent.getBooleanExtra("navigate_back", false)
        findViewById<Button>(R.id.accept_button).run {
            isVisible = !fromSettings
            setOnClickListener {
                // Writes the flag first, then starts SplashActivity, then finishes, so Back from
                // the splash does not lead to the terms screen again.
                SharedPrefUtils(this@TermsActivity).putFlag(acceptedFlag, true)
                startActivity(Intent(this@TermsActivity, SplashActivity::class.java))
                finish()
            }
        }
        findViewById<Button>(R.id.close_button).run {
            isVisible = fromSettings
            setOnClickListener { finish() }
        }
    }
}

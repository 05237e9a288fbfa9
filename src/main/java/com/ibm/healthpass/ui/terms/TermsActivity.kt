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
class TermsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)
        val fromSettings = intent.getBooleanExtra("navigate_back", false)
        findViewById<Button>(R.id.accept_button).run {
            isVisible = !fromSettings
            setOnClickListener {
                SharedPrefUtils(this@TermsActivity).putFlag("termsAccepted", true)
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

package com.ibm.healthpass.ui.privacy

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.core.view.isVisible
import app.credential.storage.SharedPrefUtils
import com.ibm.healthpass.ui.base.BaseActivity
import com.ibm.healthpass.ui.splash.SplashActivity
import gov.ny.its.healthpassport.wallet.R

/**
 * Shows the privacy policy. At start-up, accepting stores `privacyAccepted` and starts
 * SplashActivity again, which routes on. Opened from settings (extra `navigate_back`), it only
 * offers to close.
 */
class PrivacyPolicyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        val fromSettings = intent.getBooleanExtra("navigate_back", false)
        findViewById<Button>(R.id.accept_button).run {
            isVisible = !fromSettings
            setOnClickListener {
                SharedPrefUtils(this@PrivacyPolicyActivity).putFlag("privacyAccepted", true)
                startActivity(Intent(this@PrivacyPolicyActivity, SplashActivity::class.java))
                finish()
            }
        }
        findViewById<Button>(R.id.close_button).run {
            isVisible = fromSettings
            setOnClickListener { finish() }
        }
    }
}

/*
 * Builds its view model through the injected factory, then reacts to each loginResult it emits.
 */
package com.ibm.healthpass.ui.login

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import app.extensions.toastShort
import com.ibm.healthpass.data.models.User
import com.ibm.healthpass.ui.MainActivity
import com.ibm.healthpass.ui.base.BaseActivity
import gov.ny.its.healthpassport.wallet.R

/**
 * Log-in screen: its button logs in by e-mail; success opens MainActivity, failure shows the
 * error message.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val viewModel = ViewModelProvider(this, viewModelFactory).get(LoginViewModel::class.java)
        viewModel.loginResult.observe(this) { result ->
            if (result.success != null) {
                startActivity(Intent(this, MainActivity::class.java))
                // Finishing this activity means back from MainActivity does not return to the
                // log-in screen.
                finish()
            } else {
                result.error?.let { toastShort(it) }
            }
        }
        findViewById<Button>(R.id.login_button).setOnClickListener {
            // Every tap asks for an e-mail log-in, and the outcome arrives later through
            // loginResult.
            viewModel.login(User.TYPE_EMAIL)
        }
    }
}

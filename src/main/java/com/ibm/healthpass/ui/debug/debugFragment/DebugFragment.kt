/*
 * Shows the debug preference screen. The app-wide component first injects the factory that builds
 * DebugVM, then the preferences are inflated from XML, and only then do the two handlers run.
 */
package com.ibm.healthpass.ui.debug.debugFragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import com.ibm.healthpass.common.App
import gov.ny.its.healthpassport.wallet.R

class DebugFragment : PreferenceFragmentCompat() {
    /**
     * Assigned by injectDebugFragment in onCreatePreferences; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: DebugVM

    companion object {
        fun newInstance() = DebugFragment()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        (requireActivity().applicationContext as App)
            .appComponent.injectDebugFragment(this)

        // Must follow injection, because it reads the lateinit factory.
        viewModel = ViewModelProvider(this, viewModelFactory)[DebugVM::class.java]

        setPreferencesFromResource(R.xml.debug_preference, rootKey)

        // Runs after setPreferencesFromResource, so the screen's preferences already exist.
        this.handleApiEnvironmentSelect()
        this.handleMock()
    }

    private fun handleApiEnvironmentSelect() {
    }

    private fun handleMock() {
    }
}

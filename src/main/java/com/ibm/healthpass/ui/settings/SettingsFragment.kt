/*
 * Shows the preference screen built from R.xml.preferences and fills the app version into the
 * summary of the "ver" preference. Clicks on "priv" and "tos" navigate to the privacy and terms
 * destinations with navigate_back set to true. Injection runs in onCreatePreferences, before the
 * preferences are inflated, and the toolbar arrow calls navigateUp.
 */
package com.ibm.healthpass.ui.settings

import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.ibm.healthpass.common.App
import gov.ny.its.healthpassport.wallet.R
import javax.inject.Inject

class SettingsFragment : PreferenceFragmentCompat() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private fun navigateToPrivacy() {
        val action = R.id.action_navigation_settings_to_privacy
        val bundle = bundleOf("navigate_back" to true)
        findNavController().navigate(action, bundle)
    }

    private fun navigateToTerms() {
        val action = R.id.action_navigation_settings_to_tos
        val bundle = bundleOf("navigate_back" to true)
        findNavController().navigate(action, bundle)
    }

    /**
     * Reads this app's own package info with no extra flags and formats its versionName and
     * versionCode into the summary; a null preference gets no summary.
     */
    private fun showAppVersion(preference: Preference?) {
        try {
            val pInfo: PackageInfo = (requireContext().packageManager
                .getPackageInfo(
                requireContext().packageName,
                0
            ))
            preference?.setSummary(resources.getString(
                R.string.version_display_settings,
                pInfo.versionName,
                pInfo.versionCode))
        } catch (e: Exception) {
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        (requireActivity().applicationContext as App).appComponent.injectSettingsFragment(this)
        setPreferencesFromResource(R.xml.preferences, rootKey)
        showAppVersion(findPreference("ver"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Navigation happens before the default handler runs, and that handler's result is returned
     * for every key.
     */
    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        when (preference?.key) {
            "priv" -> navigateToPrivacy()
            "tos" -> navigateToTerms()
        }

        return super.onPreferenceTreeClick(preference)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! makes a layout without this toolbar fail at once with a NullPointerException.
        view.findViewById<Toolbar>(R.id.toolbar)!!.apply {
            setNavigationIcon(R.drawable.ic_icon_arrow)
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }
    }
}

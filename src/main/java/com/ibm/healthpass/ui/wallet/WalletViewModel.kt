/*
 * Both titles start empty, so a list mapped before setActiveTitle has run is titled with an empty
 * string. The store and the config manager come from WalletViewModelFactory and stay fixed for the
 * view model's life.
 */
package com.ibm.healthpass.ui.wallet

import app.credential.storage.SharedPrefUtils
import com.ibm.healthpass.common.di.DaggerViewModel
import com.ibm.healthpass.data.sharedPref.CredentialPackage
import com.ibm.healthpass.ui.credential.SectionGroup
import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager
import io.reactivex.rxjava3.core.Single

/**
 * Gives the wallet its stored credential packages as one section under the active title.
 */
class WalletViewModel(
    private val sharedPrefUtils: SharedPrefUtils,
    private val configManager: ConfigManager
) : DaggerViewModel() {

    private var activeTitle = ""
    private var expiredTitle = ""

    /**
     * A plain assignment with no notification. A section that was already emitted keeps the title
     * it was built with.
     */
    fun setActiveTitle(title: String) {
        activeTitle = title
    }

    fun setExpiredTitle(title: String) {
        expiredTitle = title
    }

    /**
     * Loads the stored list on each call; the title is the one set when the list arrives.
     */
    fun packages(): Single<SectionGroup<String, CredentialPackage>> =
        sharedPrefUtils.getPackageListPrefs().map { SectionGroup(activeTitle, it.dataList) }

    // the site where a user gets credentials
    fun websiteUrl(): String = WEBSITE_URL

    companion object {
        private const val WEBSITE_URL = "https://portal.example"
    }
}

/*
 * Answers configuration questions from SharedPrefUtils, so a stored change applies on the next
 * call without rebuilding this object. The API base URL follows from the stored environment name
 * through a fixed table, and the issuer id is a constant.
 */
package com.ibm.healthpass.ui.debug.debugFragment

import app.credential.storage.SharedPrefUtils
import com.ibm.healthpass.common.App

/**
 * The app's settings, kept in SharedPrefUtils: the selected environment (and with it the API base
 * URL) and the offline-only, mock and log flags. Every getter reads the stored value anew.
 */
class ConfigManager(private val app: App, private val sharedPrefUtils: SharedPrefUtils) {

    /**
     * With no environment stored, the release environment applies.
     */
    fun getCurrentEnvironment(): String = sharedPrefUtils.getText(SELECTED_ENV) ?: RELEASE

    /**
     * Ends in "/" and holds two path segments, so the services' paths start at segment 3 (the
     * offline resolver routes on it). An unknown environment gets the release URL.
     */
    fun getApiBaseUrl(): String = API_BASE_URLS[getCurrentEnvironment()] ?: API_BASE_URLS.getValue(RELEASE)

    fun isOfflineOnly(): Boolean = sharedPrefUtils.getFlag(OFFLINE_ONLY)

    fun isMockMode(): Boolean = sharedPrefUtils.getFlag(MOCK_MODE)

    fun isLogEnabled(): Boolean = sharedPrefUtils.getFlag(LOG_ENABLED)

    fun getIssureId(): String = ISSUER_ID

    companion object {
        private const val SELECTED_ENV = "selected_env"
        private const val OFFLINE_ONLY = "offline_only"
        private const val MOCK_MODE = "mock_mode"
        private const val LOG_ENABLED = "log_enabled"
        /**
         * Serves both as the value for a missing environment and as the table's fallback key. For
         * example, a stored "dev" picks the dev entry, while a stored "qa" falls back to this one.
         */
        private const val RELEASE = "release"
        private const val ISSUER_ID = "hpass.issuer1"

        // placeholder hosts: the offline resolver answers every call to them
        private val API_BASE_URLS = mapOf(
            RELEASE to "https://release.example/api/v1/",
            "dev" to "https://dev.example/api/v1/"
        )
    }
}

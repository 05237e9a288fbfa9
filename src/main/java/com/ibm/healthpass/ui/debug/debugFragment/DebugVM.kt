package com.ibm.healthpass.ui.debug.debugFragment

import app.credential.storage.SharedPrefUtils
import app.network.repository.UserRepository
import com.ibm.healthpass.common.di.DaggerViewModel

/**
 * The debug screen's view model; it holds the settings, the store and the user repository the
 * screen works on.
 */
class DebugVM(
    private val configManager: ConfigManager,
    private val sharedPrefUtils: SharedPrefUtils,
    private val userRepository: UserRepository
) : DaggerViewModel()

package com.ibm.healthpass.ui.terms

import app.network.repository.UserRepository
import com.ibm.healthpass.common.di.DaggerViewModel

/**
 * View model of the terms screen, built by the app component with the user repository.
 */
class TermsViewModel(private val userRepository: UserRepository) : DaggerViewModel()

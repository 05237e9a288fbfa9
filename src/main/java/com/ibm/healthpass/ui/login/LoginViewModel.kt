/*
 * Runs a login through UserRepository on viewModelScope and publishes the outcome as LiveData for
 * the view to observe. login takes a username and password from testCredentials and passes them
 * with the caller's type to the repository. handleResult then turns the Result into a LoginResult
 * that carries either the user's display name and email or a string resource id.
 */
package com.ibm.healthpass.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.extensions.ObjectUtils
import app.network.repository.UserRepository
import com.ibm.healthpass.common.di.DaggerViewModel
import com.ibm.healthpass.data.api.Result
import com.ibm.healthpass.data.models.User
import gov.ny.its.healthpassport.wallet.R
import kotlinx.coroutines.launch

    class LoginViewModel(private val userRepository: UserRepository) : DaggerViewModel() {
        private val _loginState = MutableLiveData<LoginFormState>()
        val loginState: LiveData<LoginFormState> = _loginState

        private val _loginResult = MutableLiveData<LoginResult>()
        val loginResult: LiveData<LoginResult> = _loginResult

        /**
         * The getter calls pickRandom again on every read, spreading the array as varargs.
         */
        private val testCredentials: Pair<String, String>
            get() = ObjectUtils.pickRandom(
                *arrayOf(
                    Pair("tester@test.example", "PASSWORD_PLACEHOLDER")
                )
            )

        private fun handleResult(result: Result<User>) {
            // Every result that is not Success maps to the same login_failed message, and the
            // failure's details are dropped.
            if (result is Result.Success) {
                // postValue delivers on the main thread whichever thread this runs on, and
                // observers may see only the latest of several quick posts.
                _loginResult.postValue(
                    LoginResult(
                        success = LoggedInUserView(
                            displayName = result.response.displayName,
                            userEmail = result.response.email
                        )
                    )
                )
            } else {
                _loginResult.postValue(LoginResult(error = R.string.login_failed))
            }
        }

        // Logs in with the built-in test credentials
        fun login(type: Int) {
            // launch returns at once, so login does not wait for the repository call. The
            // coroutine is cancelled when the ViewModel is cleared.
            viewModelScope.launch {
                val (username, password) = testCredentials
                val result = userRepository.login(username, password, type)

                handleResult(result)
            }
        }
}

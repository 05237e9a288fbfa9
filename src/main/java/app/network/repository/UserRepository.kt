package app.network.repository

import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.credential.storage.SharedPrefUtils
import app.extensions.ObjectUtils
import app.login.factory.LoginWebService
import app.network.GsonHolder
import com.ibm.healthpass.data.api.Result
import com.ibm.healthpass.data.models.User
import com.ibm.healthpass.ui.login.GoogleSignInManager

class UserRepository(
    private val dataSource: LoginWebService,
    private val sharedPrefs: SharedPrefUtils,
    private val googleHandler: GoogleSignInManager
    ){

    /**
     * The stored user is exposed as LiveData. Its value is null until something is loaded.
     */
    private val userLiveData = sharedPrefs.loadUser().asLiveData()

    init {
       // A no-op observer keeps the LiveData active so its value stays current
       userLiveData.observeForever(UserObserver.instance)
    }

    private fun signOut(onSignOutCallback: () -> Unit){
        googleHandler.signOut(onSignOutCallback)
    }

    private fun mergeGoogleAccount(user: User, postType: Int): User {
        // Only when postType is User.TYPE_GOOGLE do the last signed-in Google account's email and
        // name replace the token values. Missing values become empty strings.
        val googleAccount = if(postType == User.TYPE_GOOGLE) googleHandler.getLastSignedInAccount() else null
        return googleAccount?.let {
            user.copy(email = googleAccount.email ?: "", displayName = googleAccount.displayName ?: "")
        } ?: user
    }

    private fun saveUser(user: User, postType: Int) {
        val finalUser = mergeGoogleAccount(user, postType)
        // The merged user is saved as JSON under the key "user".
        sharedPrefs.putText("user", ObjectUtils.stringfy(finalUser, GsonHolder.INSTANCE.gson))
    }

    fun getUser() = userLiveData

    suspend fun login(email: String, password: String, postType: Int): Result<User> {
        val result = dataSource.login(email, password, postType)
        // Only a successful login is persisted. Errors are returned unchanged.
        if (result is Result.Success<*>) {
            val user = result.response as User
            saveUser(user, postType)
        }
        return result
    }

    /**
     * Closes the data source, signs out of Google and clears the stored user.
     */
    fun logout() {
        // Order: close the data source, sign out of Google without waiting for completion, then
        // clear the stored user.
        dataSource.close()

        //Logout user
        signOut(NoOpAction.instance)

        //Clear user
        if(userLiveData.value != null) {
            // Reached only when a user is loaded. The forever observer keeps userLiveData.value
            // current.
            sharedPrefs.clearUser()
        }
    }

    private class UserObserver: Observer<User> {
        companion object {
            val instance = UserObserver()
        }
        override fun onChanged(value: User?) {
        }
    }

    private class NoOpAction: (() -> Unit) {
        companion object {
            val instance = NoOpAction()
        }
        override fun invoke() {
        }
    }
}

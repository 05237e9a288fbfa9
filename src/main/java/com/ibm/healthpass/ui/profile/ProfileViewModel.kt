/*
 * Exposes the stored user as LiveData and the selected environment, which falls back to "release"
 * when no text is stored, and hands credential storage work to SharedPrefUtils. Logout runs in
 * viewModelScope, so it is cancelled if the ViewModel is cleared.
 */
package com.ibm.healthpass.ui.profile

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.credential.storage.SharedPrefUtils
import app.extensions.ObjectUtils
import app.network.repository.UserRepository
import com.ibm.healthpass.data.models.User
import com.ibm.healthpass.data.sharedPref.CredentialPackage
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.launch

class ProfileViewModel(
        private val userRepository: UserRepository,
        private val sharedPrefUtils: SharedPrefUtils
) : ViewModel() {

    val userLiveData: LiveData<User> = userRepository.getUser()
    val env = ObjectUtils.orDefault(sharedPrefUtils.getText("selected_env"), "release")

    /**
     * Contacts are deleted only after the packages deletion completes, and an error there skips
     * the contacts step.
     */
    fun clearCredentials() = sharedPrefUtils.deleteAllPackages().andThen(sharedPrefUtils.deleteAllContacts())

    /**
     * Emits once both reads succeed, with packages first and then contacts: 2 packages and 1
     * contact give 3 entries, the contact last.
     */
    fun fetchCredentialPackages(): Single<List<CredentialPackage>> = Single.zip(
        sharedPrefUtils.getPackageListPrefs(),
        sharedPrefUtils.getContactPrefs()
    ) { vaxList, contacts ->
        mutableListOf<CredentialPackage>()
            .apply {
                addAll(vaxList.dataList)
                addAll(contacts.dataList)
            }
    }

    fun logout() {
        viewModelScope.launch {
            userRepository.logout()
        }
    }

    fun importRestoredPackages(context: Context) = sharedPrefUtils.importRestoredPackages(context)

}

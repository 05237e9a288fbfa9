/*
 * Keeps app data in an encrypted SharedPreferences file whose keys and values are encrypted under
 * an Android keystore master key. Flags, text and the user, stored as JSON under "user", are read
 * and written directly. Credential package and contact lists are handled by a
 * CredentialPackageStore or ContactPrefStore, created fresh on each call with this instance passed
 * in, and the results come back as RxJava Single or Completable. The user can be read once or
 * collected as a Flow that emits again whenever the "user" entry changes.
 */
package app.credential.storage

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.extensions.StringUtils
import app.network.GsonHolder
import com.google.gson.reflect.TypeToken
import com.ibm.healthpass.data.models.User
import com.ibm.healthpass.data.sharedPref.ContactPref
import com.ibm.healthpass.data.sharedPref.CredentialPackage
import com.ibm.healthpass.data.sharedPref.PackageListPref
import gov.ny.its.healthpassport.wallet.R
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class SharedPrefUtils(context: Context) {
    private val keySpec: KeyGenParameterSpec =
        MasterKeys.AES256_GCM_SPEC
    /**
     * getOrCreate returns the alias of a keystore key built from AES256_GCM_SPEC and creates the
     * key on first use, so later launches reuse the same key for the file.
     */
    private val masterKey: String = MasterKeys.getOrCreate(keySpec)
    private val prefsFileName: String = context.getString(R.string.pass_file_key)
    /**
     * Properties initialize in order, so masterKey and prefsFileName are already set when create
     * runs.
     */
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        prefsFileName,
        masterKey,
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    // Receives false when the stored user is cleared; undelivered values are dropped
    private val userFlow = Channel<Boolean>(onUndeliveredElement = {})

    //region -- Wallet Data Utilities --------------------------------------------------------
    private fun saveCredentialPackages(list: List<CredentialPackage>, clear: Boolean): Single<Boolean> =
        CredentialPackageStore(this).saveCredentialPackages(list, clear)

    private fun saveContacts(list: List<CredentialPackage>, clear: Boolean): Single<Boolean> =
        ContactPrefStore(this).saveContacts(list, clear)

    fun deleteAllContacts(): Completable =
        ContactPrefStore(this).clearAll()

    fun deleteAllPackages(): Completable =
        CredentialPackageStore(this).clearAll()

    fun removeCredentialPackage(credential: CredentialPackage): Completable =
        CredentialPackageStore(this).removeCredentialPackage(credential)
    //endregion


    //region -- SharedPreferences Utilities --------------------------------------------------

    fun getFlag(key: String): Boolean =
        prefs.getBoolean(key, false)

    /**
     * Returns null for a key that was never set, unlike getFlag, which reports it as false.
     */
    fun getFlagOrNull(key: String): Boolean? =
        if (prefs.contains(key)) prefs.getBoolean(key, false) else null

    fun getText(key: String): String? =
        prefs.getString(key, null)


    fun getUser(): User? {
        val array = getText("user")
        // A null or empty entry means no user is stored, so the method returns null before Gson
        // parses anything.
        if (!StringUtils.isNotEmpty(array)) return null
        val user: User = GsonHolder.INSTANCE.gson.fromJson(array!!, object : TypeToken<User>() {}.type)
        return user
    }

    /**
     * Only checks that the "user" entry is non-empty and never parses it.
     */
    fun isLoggedIn(): Boolean {
        val str = getText("user")
        return StringUtils.isNotEmpty(str)
    }

    fun getContactPrefs(): Single<ContactPref> =
        ContactPrefStore(this).getContactPrefs()

    fun getPackageListPrefs(): Single<PackageListPref> =
        CredentialPackageStore(this).loadPackageList()

    // Emits the stored user now and again whenever the "user" entry changes
    fun loadUser(): Flow<User> = callbackFlow {
        getText("user")?.let {
            val user: User = GsonHolder.INSTANCE.gson.fromJson(it, object : TypeToken<User>() {}.type)
            channel.offer(user)
        }

        // The listener fires for every key change, so the key check keeps unrelated writes from
        // re-emitting. When "user" is removed, getText returns null and nothing is emitted.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "user") {
                getText("user")?.let {
                    val user: User = GsonHolder.INSTANCE.gson.fromJson(it, object : TypeToken<User>() {}.type)
                    channel.offer(user)
                }
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // awaitClose keeps the flow open until the collector cancels, then unregisters the
        // listener.
        awaitClose {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    fun importRestoredPackages(context: Context): Completable =
        CredentialPackageStore(this).importRestoredPackages(context)

    fun putFlag(key: String, bool: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(key, bool)
        editor.apply()
    }

    fun putText(key: String, data: String) {
        val editor = prefs.edit()
        editor.putString(key, data)
        editor.apply()
    }

    fun clearUser(notify: Boolean = false) {
        val editor = prefs.edit()
        editor.remove("user")
        // commit writes the removal synchronously before the channel is signalled, while apply
        // writes in the background.
        if (notify) editor.commit()
        else editor.apply()
        // offer never suspends, so a false sent when no receiver is waiting is not delivered.
        userFlow.offer(false)
    }

    /**
     * isLocalData sends the list to contact storage; otherwise the list goes to credential package
     * storage.
     */
    fun savePackages(list: List<CredentialPackage>, clear: Boolean, isLocalData: Boolean): Single<Boolean> {
        return if (isLocalData) saveContacts(list, clear) else saveCredentialPackages(list, clear)
    }
    //endregion
}

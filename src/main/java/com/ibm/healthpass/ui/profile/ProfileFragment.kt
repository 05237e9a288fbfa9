/*
 * Builds its view model when the view is created, binds the user fields to userLiveData, and wires
 * each button to a view model call whose Rx result ends in a toast or handleError. Export asks for
 * a password first, then loads every package, writes them as JSON into an encrypted zip in the
 * cache directory, and opens the share sheet on the file. All subscriptions go into one
 * CompositeDisposable tied to the view's life.
 */
package com.ibm.healthpass.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.credential.CredentialZipWriter
import app.extensions.DialogUtils
import app.extensions.showSharesheet
import app.extensions.toastShort
import app.network.GsonHolder
import com.ibm.healthpass.data.sharedPref.PackageListPref
import com.ibm.healthpass.ui.base.BaseFragment
import gov.ny.its.healthpassport.wallet.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.ByteArrayInputStream
import java.io.File

/**
 * Shows the user and the environment, and offers log out, delete all, restore and export (an
 * encrypted archive of every package, shared through the share sheet).
 */
class ProfileFragment : BaseFragment() {

    private lateinit var viewModel: ProfileViewModel
    /**
     * Cleared rather than disposed in onDestroyView, so it can take new subscriptions when the
     * view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ProfileViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even while
        // the fragment itself lives on.
        viewModel.userLiveData.observe(viewLifecycleOwner) { user ->
            view.findViewById<TextView>(R.id.profile_name_textview).text = user.displayName
            view.findViewById<TextView>(R.id.profile_email_textview).text = user.email
        }
        // The environment is read once per view creation; a later change shows only when the view
        // is rebuilt.
        view.findViewById<TextView>(R.id.profile_env_textview).text =
            getString(R.string.profile_environment, viewModel.env)
        view.findViewById<Button>(R.id.profile_logout_button).setOnClickListener { logout() }
        view.findViewById<Button>(R.id.profile_delete_button).setOnClickListener {
            disposables.add(viewModel.clearCredentials()
                .subscribe({ showMessage(R.string.profile_deleted) }, { handleError(it) }))
        }
        view.findViewById<Button>(R.id.profile_restore_button).setOnClickListener {
            disposables.add(viewModel.importRestoredPackages(requireContext())
                .subscribe({ showMessage(R.string.profile_restored) }, { handleError(it) }))
        }
        view.findViewById<Button>(R.id.profile_export_button).setOnClickListener { askExportPassword() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    private fun logout() {
        // The view model logs out before the log-in activity opens, and finishing the host
        // activity afterwards keeps back from returning here.
        viewModel.logout()
        findNavController().navigate(R.id.global_action_login_activity)
        activity?.finish()
    }

    private fun askExportPassword() {
        DialogUtils.showPasswordDialog(
            requireActivity(),
            getString(R.string.profile_export_title),
            getString(R.string.profile_export_password),
            getString(R.string.ok),
            { _, password -> export(password) },
            getString(R.string.cancel),
            { }
        )
    }

    // Writes every package as JSON into <cacheDir>/<ARCHIVE_NAME>.zip, encrypted with the password.
    private fun export(password: String) {
        val archive = File(requireContext().cacheDir, PackageListPref.ARCHIVE_NAME + ".zip")
        disposables.add(viewModel.fetchCredentialPackages()
            .map { packages ->
                archive.delete()
                val json = GsonHolder.INSTANCE.gson.toJson(packages)
                // The JSON is turned into UTF-8 bytes and streamed to the writer together with the
                // password from the dialog.
                CredentialZipWriter().writeEncryptedArchive(archive.path, ByteArrayInputStream(json.toByteArray()), password)
                archive.path
            }
            .subscribe({ path ->
                showMessage(R.string.profile_exported)
                // The share sheet opens only after the archive is written; EXPORT_REQUEST_CODE
                // tags the request.
                showSharesheet(path, EXPORT_REQUEST_CODE)
            }, { handleError(it) }))
    }

    private fun showMessage(message: Int) {
        // With the fragment detached, context is null and the message is dropped.
        context?.toastShort(message)
    }

    companion object {
        private const val EXPORT_REQUEST_CODE = 1002
    }
}

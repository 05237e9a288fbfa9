/*
 * Two view models from the same viewModelFactory split the work. ScanVerifyViewModel parses the
 * argument in onViewCreated, and ScanCompleteViewModel, fetched only when the save button is
 * tapped, stores the package. The save subscription is kept in a CompositeDisposable that
 * onDestroyView clears, so a result arriving after the view is gone is dropped instead of
 * navigating.
 */
package com.ibm.healthpass.ui.scan.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.ibm.healthpass.data.sharedPref.CredentialPackage
import com.ibm.healthpass.ui.base.BaseFragment
import com.ibm.healthpass.ui.base.views.CredentialViewBinder
import com.ibm.healthpass.ui.scan.scanComplete.ScanCompleteViewModel
import gov.ny.its.healthpassport.wallet.R
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Shows the credential read from the "qr_credential_json" argument and saves it to the wallet.
 * Text that is no valid credential shows the invalid-syntax alert and goes back.
 */
class ScanVerifyFragment : BaseFragment() {

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_scan_verify, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so a view recreated within the same fragment gets the same view
        // model back.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(ScanVerifyViewModel::class.java)
        val credentialPackage = viewModel.readPackage(arguments?.getString("qr_credential_json"))
        if (credentialPackage == null) {
            displayErrorAlert(R.string.qr_syntax_invalid, R.string.qr_syntax_invalid_title)
            findNavController().navigateUp()
            // Returning here keeps the binder and the save listener from ever running without a
            // package.
            return
        }
        CredentialViewBinder.INSTANCE.bind(view, credentialPackage, false)
        view.findViewById<Button>(R.id.scan_verify_save_button).setOnClickListener {
            save(credentialPackage)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    // The package is saved with its schema and metadata; one already in the wallet is not saved.
    private fun save(credentialPackage: CredentialPackage) {
        val saver = ViewModelProvider(this, viewModelFactory).get(ScanCompleteViewModel::class.java)
        // Set immediately before refreshCredentials so the save covers exactly this package,
        // replacing any list the view model held before.
        saver.credentialPackages = listOf(credentialPackage)
        // true shows the success alert and moves to the wallet. false stays on this screen with an
        // error. A failed Single goes to handleError.
        disposables.add(saver.refreshCredentials(false).subscribe({ saved ->
            if (saved) {
                showSuccessAlert(R.string.credential_saved, null)
                findNavController().navigate(R.id.global_action_wallet)
            } else {
                displayErrorAlert(R.string.credential_already_saved)
            }
        }, { handleError(it) }))
    }
}

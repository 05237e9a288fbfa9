/*
 * Shows the user's credential packages in two lists, active and expired, each with its own adapter
 * and header count. On each resume it subscribes to the view model's package stream. It splits
 * every emitted section with CredentialUtils.isExpired and sorts each part with its comparator. It
 * then updates both adapters and switches between the empty-state layout and the scroll view. Row
 * clicks open credential details. The toolbar menu and the empty-state button open a chooser that
 * leads to scanning, photo import or the website. Subscriptions are held in two composites that
 * are handed to RxHelper when the view is destroyed.
 */
package com.ibm.healthpass.ui.wallet

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.healthpass.data.sharedPref.CredentialPackage
import com.ibm.healthpass.ui.base.BaseFragment
import com.ibm.healthpass.ui.credential.SectionGroup
import com.ibm.healthpass.ui.scan.chooser.ScanChooserFragment
import com.ibm.healthpass.ui.scan.chooser.ScanSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import gov.ny.its.healthpassport.wallet.R
import app.ViewIds
import app.credential.CredentialUtils
import shared.core.app.credential.ImportHelper
import app.credential.RxHelper
import app.extensions.ObjectUtils
import java.io.FileNotFoundException
import java.util.ArrayList

class WalletFragment : BaseFragment() {

    private val activeAdapter = WalletAdapter()
    private val expiredAdapter = WalletAdapter()
    /**
     * Holds the wallet stream subscriptions and the active list's click subscription.
     * expiredDisposables holds only the expired list's clicks.
     */
    private val activeDisposables = CompositeDisposable()
    private val expiredDisposables = CompositeDisposable()
    private lateinit var recyclerView: RecyclerView
    private lateinit var expiredRecyclerView: RecyclerView
    private lateinit var viewModel: WalletViewModel
    /**
     * Lazy, so the helper is built on first use rather than when the fragment is constructed.
     */
    private val importHelper by lazy { ImportHelper(this) }

    /**
     * Runs on every onResume, so each return to this screen subscribes to the package stream
     * again. The subscription is disposed with the view.
     */
    private fun observeWallet() {
        viewModel.setActiveTitle(getString(R.string.my_network))
        viewModel.setExpiredTitle(getString(R.string.credentials))
        activeDisposables.add(viewModel.packages()
                .subscribe({
                    // groups[0] is the active list and groups[1] the expired list. Both adapters
                    // receive the same section key.
                    val groups = partitionPackages(it)
                    activeAdapter.updateSection(SectionGroup(it.section, groups[0]))
                    expiredAdapter.updateSection(SectionGroup(it.section, groups[1]))
                    // This calls requireView(); the subscription ends with the view, so one exists.
                    updateVisibility(groups[0], groups[1])
                }, ObjectUtils.rxErrorConsumer(this, "failed to get wallet adapter data")))
    }

    private fun observeImportResults() {
        // The destination reads the imported QR code's text under the key "qr_credential_json".
        importHelper.onSuccess { qrText ->
            findNavController().navigate(
                    R.id.action_wallet_to_scanVerify,
                    bundleOf(Pair("qr_credential_json", qrText)))
        }
        // Only InvalidImageException gets its own message and title. FileNotFoundException and any
        // other error show the same generic message.
        importHelper.onError { exception ->
            when (exception) {
                is ImportHelper.InvalidImageException -> displayErrorAlert(R.string.qr_image_invalid, R.string.qr_image_invalid_title)
                is FileNotFoundException -> displayErrorAlert(R.string.qr_invalid_file_failed)
                else -> displayErrorAlert(R.string.qr_invalid_file_failed)
            }
        }
    }

    private fun navigateToScan() {
        findNavController().navigate(R.id.action_navigation_wallet_to_scanFragment)
    }

    private fun navigateToSettings() {
        findNavController().navigate(R.id.action_navigation_wallet_to_setting)
    }

    private fun startImport() {
        // The callbacks are registered before the import starts, so they are in place when the
        // result comes back through onActivityResult.
        observeImportResults()
        importHelper.startImport()
    }

    private fun openWebsite() {
        val intent = Intent(Intent.ACTION_VIEW)
        // This fixed address is used by the chooser's website choice. The empty-state button
        // instead asks the view model for its URL.
        intent.data = Uri.parse("https://portal.example")
        startActivity(intent)
    }

    private fun setupButtons() {
        // view can be null here, and then no listener is set. This is only called when the
        // empty-state layout has just been shown.
        view?.findViewById<Button>(ViewIds.WEBSITE_BUTTON)?.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(viewModel.websiteUrl())
            startActivity(intent)
        }
        view?.findViewById<Button>(ViewIds.ADD_CREDENTIAL_BUTTON)?.setOnClickListener {
            showAddCredentialChooser()
        }
    }

    private fun showAddCredentialChooser() {
        val scanChooserFragment = ScanChooserFragment()
        scanChooserFragment.setSourceCallback { scanSource: ScanSource ->
            when (scanSource) {
                ScanSource.QR_CODE -> navigateToScan()
                ScanSource.PHOTOS -> startImport()
                ScanSource.WEBSITE -> openWebsite()
                else -> Log.w("WalletFragment", "Unknown menu choice made! ${scanSource.name}")
            }
        }
        // The tag names the bottom sheet in the parent fragment manager.
        scanChooserFragment.show(parentFragmentManager, "scan_chooser_bottom_dialog_fragment")
    }

    // return active, expired
    private fun partitionPackages(group: SectionGroup<String, CredentialPackage>): Array<ArrayList<CredentialPackage>> {
        // Each package lands in exactly one list. For example, three packages with one expired
        // give two active packages ordered by import value and one expired package.
        val activePackages = ArrayList<CredentialPackage>()
        val expiredPackages = ArrayList<CredentialPackage>()
        for (situation in group.modelList) {
            // A new CredentialUtils is created for each package.
            if (CredentialUtils().isExpired(situation.credential)) {
                expiredPackages.add(situation)
            } else {
                activePackages.add(situation)
            }
        }
        activePackages.sortWith(ImportedComparator)
        expiredPackages.sortWith(ExpirationComparator)
        return arrayOf(activePackages, expiredPackages)
    }

    private fun updateVisibility(active: ArrayList<CredentialPackage>, expired: ArrayList<CredentialPackage>) {
        // True only when both lists are empty.
        val isNoPasses = active.isEmpty() && expired.isEmpty()
        requireView().findViewById<ConstraintLayout>(ViewIds.LAYOUT_WALLET).isVisible = isNoPasses
        requireView().findViewById<NestedScrollView>(ViewIds.PASSES_SCROLLVIEW).isVisible = !isNoPasses
        // This reads back the visibility just set, so it matches isNoPasses. The button listeners
        // are set again on every empty emission.
        if (requireView().findViewById<ConstraintLayout>(ViewIds.LAYOUT_WALLET).isVisible) {
            setupButtons()
        }
        // Example: with 0 active and 2 expired, the scroll view and the expired list show, and the
        // active list is hidden.
        expiredRecyclerView.isVisible = expired.size > 0
        // When both lists are empty, the active list stays visible, but it sits inside the hidden
        // scroll view.
        recyclerView.isVisible = isNoPasses || active.size > 0
        showLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result so the helper can pick out its own request.
        importHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.wallet_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_wallet, container, false)
        recyclerView = root.findViewById(R.id.recyclerView)
        expiredRecyclerView = root.findViewById(R.id.expired_recyclerView)
        viewModel = ViewModelProvider(this, viewModelFactory).get(WalletViewModel::class.java)
        // Titles must be set before data arrives, because the header count is only written on a
        // bind or an update.
        activeAdapter.setHeaderTitle(R.string.title_wallet_active)
        expiredAdapter.setHeaderTitle(R.string.title_wallet_expired)
        setHasOptionsMenu(true)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxHelper.instance.disposeAll(activeDisposables, expiredDisposables)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_credential -> showAddCredentialChooser()
            R.id.settings -> navigateToSettings()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        observeWallet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click subscriptions are made once per view, unlike the wallet stream, which is
        // subscribed again on each resume.
        setupRecycler(recyclerView, activeAdapter, activeDisposables)
        setupRecycler(expiredRecyclerView, expiredAdapter, expiredDisposables)
        val toolbar = requireView().findViewById<Toolbar>(ViewIds.TOOLBAR)
        toolbar.inflateMenu(R.menu.wallet_menu)
        // Toolbar clicks go through onOptionsItemSelected, so the toolbar and the options menu
        // share the same handling.
        toolbar.setOnMenuItemClickListener { item: MenuItem -> onOptionsItemSelected(item) }
    }

    private fun setupRecycler(recycler: RecyclerView, walletAdapter: WalletAdapter, disposables: CompositeDisposable) {
        recycler.run {
            layoutManager = LinearLayoutManager(activity as Context)
            adapter = walletAdapter
        }
        // Each click event is a pair, and its second element is passed on as the package argument.
        disposables.add(walletAdapter.clickedEvents.subscribe({ model ->
            val controller = findNavController()
            val current = controller.currentDestination
            // Navigates only while the wallet is still the current destination. A second tap after
            // leaving the wallet does nothing.
            if (current != null && current.id == R.id.navigation_wallet) {
                controller.navigate(R.id.action_credential_details,
                        bundleOf(Pair("credentials_package", model.second)))
            }
        }, ObjectUtils.rxErrorConsumer(this, "failed to listen to clicks")))
    }
}

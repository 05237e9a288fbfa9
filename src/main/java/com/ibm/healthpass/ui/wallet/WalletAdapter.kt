/*
 * Adapter for one wallet list that binds each credential package as a row through
 * CredentialRowBinder. It also shows a count in the section header. The header title resource is
 * set once with setHeaderTitle. The holder of the last bound header is kept, so the count text is
 * rewritten each time a section is bound or updated.
 */
package com.ibm.healthpass.ui.wallet

import android.widget.TextView
import com.ibm.healthpass.data.sharedPref.CredentialPackage
import com.ibm.healthpass.ui.common.credential.CredentialRowBinder
import com.ibm.healthpass.ui.credential.ModelViewHolder
import com.ibm.healthpass.ui.credential.SectionGroup
import com.ibm.healthpass.ui.credential.SectionedListAdapter
import gov.ny.its.healthpassport.wallet.R
import app.ViewIds

class WalletAdapter : SectionedListAdapter<String, CredentialPackage>(false, false) {

    private var headerHolder: ModelViewHolder? = null
    private var headerTitleRes: Int = 0

    /**
     * Formats the title resource with itemCount minus one as its argument. An adapter reporting 4
     * items shows 3.
     */
    private fun updateHeaderCount() {
        // A resource id of 0 means no title was set, so no count is written.
        if (headerTitleRes > 0) {
            // Does nothing until a header has been bound and its holder stored.
            headerHolder?.itemView?.findViewById<TextView>(ViewIds.HEADER_COUNT)?.run {
                text = headerHolder?.itemView?.context?.getString(headerTitleRes, itemCount - 1)
            }
        }
    }

    override fun getItemLayout(): Int {
        return R.layout.wallet_item_row
    }

    override fun getSectionLayout(): Int {
        return R.layout.simple_recycler_header
    }

    override fun updateSection(section: SectionGroup<String, CredentialPackage>) {
        super.updateSection(section)
        updateHeaderCount()
    }

    /**
     * The selected flag and the index are ignored, and every row is bound with false.
     */
    override fun bindItem(holder: ModelViewHolder, key: String, model: CredentialPackage, selected: Boolean, index: Int) {
        CredentialRowBinder.bindRow(holder.itemView, model, false)
    }

    override fun bindSectionHeader(holder: ModelViewHolder, key: String, position: Int, selected: Boolean, index: Int) {
        CredentialRowBinder.bindHeader(holder, key, false)
        // The holder is kept so later updateSection calls can update the count without rebinding.
        headerHolder = holder
        updateHeaderCount()
    }

    fun setHeaderTitle(titleRes: Int) {
        // Set this before data arrives. The count is only written on updateSection or a header bind.
        headerTitleRes = titleRes
    }

}

/*
 * Gives list adapters one place to bind a row. Card rows go through CredentialViewBinder, while
 * section rows get their title and selection set on the holder's item view.
 */
package com.ibm.healthpass.ui.common.credential

import android.view.View
import android.widget.TextView
import com.ibm.healthpass.data.sharedPref.CredentialPackage
import com.ibm.healthpass.ui.base.views.CredentialViewBinder
import com.ibm.healthpass.ui.credential.ModelViewHolder
import gov.ny.its.healthpassport.wallet.R

/**
 * Binds the wallet list's rows: a credential card, or a section row's title. `selected` marks the
 * row's view selected.
 */
object CredentialRowBinder {

    fun bindRow(view: View, credentialPackage: CredentialPackage, selected: Boolean) =
        CredentialViewBinder.INSTANCE.bind(view, credentialPackage, selected)

    fun bindHeader(holder: ModelViewHolder, title: String, selected: Boolean) {
        // An item view without a header_title view fails here, since the lookup returns null.
        holder.itemView.findViewById<TextView>(R.id.header_title).text = title
        holder.itemView.isSelected = selected
    }
}

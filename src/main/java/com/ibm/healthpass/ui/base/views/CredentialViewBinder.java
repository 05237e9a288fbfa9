/*
 * Gathers the card's views from under a root view into a CredentialCardViews and marks the root's
 * selection. It then hands the views and the package to the binder that
 * CredentialCardBinderFactory picks for that package. INSTANCE holds no state, so it serves every
 * caller.
 */
package com.ibm.healthpass.ui.base.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ibm.healthpass.data.sharedPref.CredentialPackage;
import com.ibm.healthpass.ui.credential.CredentialCardBinderFactory;
import com.ibm.healthpass.ui.credential.CredentialCardViews;

import gov.ny.its.healthpassport.wallet.R;

/**
 * Fills the credential card (layout credential_card) found under a view through the package's
 * card binder.
 */
public final class CredentialViewBinder {
	public static final CredentialViewBinder INSTANCE = new CredentialViewBinder();

	private CredentialViewBinder() {
	}

	/**
	 * selected marks root selected. Card slots the layout does not have are passed as null.
	 */
	public final void bind(View root, CredentialPackage credentialPackage, boolean selected) {
		// findViewById also returns null for ids missing under root, so those slots reach the
		// binder as null too; a view of another type under one of these ids fails the cast.
		CredentialCardViews views = new CredentialCardViews(
			(CardView) root.findViewById(R.id.cred_details_cardview),
			(TextView) root.findViewById(R.id.card_name_textview),
			(TextView) root.findViewById(R.id.card_subject_name_textview),
			(TextView) root.findViewById(R.id.card_issuer_textview),
			(ImageView) root.findViewById(R.id.card_image),
			(TextView) root.findViewById(R.id.card_issued_date_textview),
			null, null, null,
			(TextView) root.findViewById(R.id.card_expiration_label),
			(TextView) root.findViewById(R.id.card_status_textview),
			null,
			(TextView) root.findViewById(R.id.card_dob_textview));
		root.setSelected(selected);
		// A new factory is made on every call, and the binder it returns depends on the package
		// passed.
		new CredentialCardBinderFactory().createBinder(credentialPackage).bindCard(views, credentialPackage);
	}

	// Default-argument variant: bit 0x4 of mask makes selected false.
	public static void bind$default(CredentialViewBinder binder, View root, CredentialPackage credentialPackage,
		boolean selected, int mask, Object marker) {
		// A mask of 4 binds the card unselected whatever selected holds; a mask of 0 uses the
		// caller's value.
		binder.bind(root, credentialPackage, (mask & 4) != 0 ? false : selected);
	}
}

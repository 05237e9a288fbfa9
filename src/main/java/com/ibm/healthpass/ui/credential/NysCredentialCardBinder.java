/*
 * Fills a CredentialCardViews set from one credential package. The card colour comes from the
 * credential's pass type, the title and image are fixed resources, and the subject's given and
 * family names form the name line. The birth-date, expiration-label and status views are touched
 * only when they are non-null, and an expired credential dims the whole card.
 */
package com.ibm.healthpass.ui.credential;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.credential.CredentialUtils;

import com.ibm.healthpass.data.models.NYSCredentialSubject;
import com.ibm.healthpass.data.sharedPref.CredentialPackage;

import gov.ny.its.healthpassport.wallet.R;

public final class NysCredentialCardBinder implements CredentialCardBinder {
  @Override
  public void bindCard(CredentialCardViews credView, CredentialPackage credPackage) {
    Context context = credView.getCardView().getContext();


    // getPassTypeId gives a colour resource id resolved through the card's context; the status
    // text copies this colour later, so this step must come first.
    credView.getCardView().setCardBackgroundColor(
        context.getColor(new CredentialUtils().getPassTypeId(credPackage.getCredential())));

    credView.getNameText().setText(context.getString(R.string.wallet_nys_pass_name));
    credView.getCredentialImage().setImageResource(R.drawable.nys_statue_lg);
    // Issuer and issued date are hidden rather than filled on this card.
    credView.getIssuerText().setVisibility(View.GONE);
    credView.getIssuedDateText().setVisibility(View.GONE);

    NYSCredentialSubject nysCredentialSubject =
        new NYSCredentialSubject(credPackage.getCredential().getCredentialSubject());

    credView.getSubjectNameText().setText(context.getResources().getString(
        R.string.credential_name_display,
        nysCredentialSubject.getGivenName(),
        nysCredentialSubject.getFamilyName()));

    TextView birthDateText = credView.getBirthDateText();
    if (birthDateText != null) {
      // A null birth date becomes an empty string; mask 6 tells the Kotlin default-argument helper
      // to use defaults for the two null parameters.
      birthDateText.setText(CredentialUtils.formatExpirationDate$default(new CredentialUtils(),
          nysCredentialSubject.getBirthDate() != null ? nysCredentialSubject.getBirthDate() : "", null, null, 6, null));
    }

    View expirationLabel = credView.getExpirationLabel();
    if (expirationLabel != null) {
      expirationLabel.setVisibility(View.GONE);
    }

    TextView statusText = credView.getStatusText();
    if (statusText != null) {
      statusText.setText(new CredentialUtils().getPassTypeName(credPackage.getCredential(),context));
      statusText.setTextColor(credView.getCardView().getCardBackgroundColor());
    }

    boolean expired = new CredentialUtils().isExpired(credPackage.getCredential());
    // Expired cards are drawn at 0.7 alpha, all others fully opaque.
    credView.getCardView().setAlpha((float) (expired ? 0.7 : 1));
  }
}

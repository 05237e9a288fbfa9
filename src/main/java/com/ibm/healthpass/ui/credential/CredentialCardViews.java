/*
 * Holds the card views that a CredentialCardBinder fills in, so a binder works against any layout
 * that can supply them. The constructor stores each view reference once, and every getter returns
 * that same instance. Nothing here changes the views themselves.
 */
package com.ibm.healthpass.ui.credential;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CredentialCardViews {
  private final CardView cardView;

  private final TextView nameText;

  private final TextView subjectNameText;

  private final TextView issuerText;

  private final ImageView credentialImage;

  private final TextView issuedDateText;

  /**
   * Set from the constructor's expirationLabel argument, the one after txtScanType, not from
   * txtExpirationDateLabel.
   */
  private final TextView expirationLabel;

  private final TextView statusText;

  /**
   * Set from the final birthDateText argument, not from txtDob.
   */
  private final TextView birthDateText;

  public CredentialCardViews(CardView cardView, TextView txtName, TextView txtSubjectName,
      TextView txtIssuer, ImageView imgCredential, TextView txtIssuedDate,
      TextView txtExpirationDateLabel, TextView txtExpirationDate, TextView txtScanType,
      TextView expirationLabel, TextView statusText, TextView txtDob, TextView birthDateText) {
    this.cardView = cardView;
    this.nameText = txtName;
    this.subjectNameText = txtSubjectName;
    this.issuerText = txtIssuer;
    this.credentialImage = imgCredential;
    this.issuedDateText = txtIssuedDate;
    this.expirationLabel = expirationLabel;
    this.statusText = statusText;
    this.birthDateText = birthDateText;
  }

  /**
   * Binders read their Context from this view and reuse its background colour for the status text.
   */
  public final CardView getCardView() {
    return this.cardView;
  }

  public final ImageView getCredentialImage() {
    return this.credentialImage;
  }

  public final TextView getBirthDateText() {
    return this.birthDateText;
  }

  public final TextView getIssuedDateText() {
    return this.issuedDateText;
  }

  public final TextView getIssuerText() {
    return this.issuerText;
  }

  public final TextView getNameText() {
    return this.nameText;
  }

  public final TextView getStatusText() {
    return this.statusText;
  }

  public final TextView getExpirationLabel() {
    return this.expirationLabel;
  }

  public final TextView getSubjectNameText() {
    return this.subjectNameText;
  }
}

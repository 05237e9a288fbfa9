/*
 * Contract for filling one card's views from a single credential package.
 */
package com.ibm.healthpass.ui.credential;

import com.ibm.healthpass.data.sharedPref.CredentialPackage;

public interface CredentialCardBinder {
  void bindCard(CredentialCardViews credentialCardViews, CredentialPackage credentialPackage);
}

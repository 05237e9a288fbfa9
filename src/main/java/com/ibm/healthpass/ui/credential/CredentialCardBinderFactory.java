/*
 * Returns a new NysCredentialCardBinder for any credential package; the argument is never
 * inspected.
 */
package com.ibm.healthpass.ui.credential;

import com.ibm.healthpass.data.sharedPref.CredentialPackage;

public final class CredentialCardBinderFactory {
  public final CredentialCardBinder createBinder(CredentialPackage cred) {
    return new NysCredentialCardBinder();
  }
}

package app.credential.storage;

import com.ibm.healthpass.data.sharedPref.CredentialPackage;

import d.b.c.a0.a;

import java.util.List;

/**
 * A concrete subclass keeps the List<? extends CredentialPackage> type argument available at
 * runtime.
 */
public final class CredentialPackageListTypeToken extends a<List<? extends CredentialPackage>> {
}

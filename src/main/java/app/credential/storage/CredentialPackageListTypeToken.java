/*
 * Gson type token for a list of credential packages, which `RestoredPackagesLoader` uses to parse
 * the restored file.
 */
package app.credential.storage;

import com.ibm.healthpass.data.sharedPref.CredentialPackage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CredentialPackageListTypeToken extends TypeToken<List<? extends CredentialPackage>> {
}

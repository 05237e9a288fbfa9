/*
 * Gson type token for `PackageListPref`, which `loadPackageList` uses to parse the stored JSON.
 */
package app.credential.storage;

import com.ibm.healthpass.data.sharedPref.PackageListPref;

import com.google.gson.reflect.TypeToken;

public final class PackageListPrefTypeToken extends TypeToken<PackageListPref> {
}

package app.credential.storage;

import com.ibm.healthpass.data.sharedPref.PackageListPref;

import d.b.c.a0.a;

/**
 * A concrete subclass keeps the PackageListPref type argument available at runtime.
 */
public final class PackageListPrefTypeToken extends a<PackageListPref> {
}

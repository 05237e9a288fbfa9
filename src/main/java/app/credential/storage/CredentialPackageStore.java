package app.credential.storage;

import android.content.Context;

import com.ibm.healthpass.data.sharedPref.CredentialPackage;
import com.ibm.healthpass.data.sharedPref.PackageListPref;

import app.credential.RxHelper;

import f.a.a.b.b_2;
import f.a.a.b.l_2;
import f.a.a.e.d_2;

import app.extensions.ObjectUtils;
import app.network.GsonHolder;

import h.b0.c.h_2;
import h.v;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Keeps the whole package list as one JSON string under a single preference key. Every change
 * loads the full list, mutates it and rewrites it whole.
 */
public final class CredentialPackageStore {
    public CredentialPackageStore(SharedPrefUtils sharedPrefUtils) {
        h_2.e(sharedPrefUtils, "sharedPrefUtils");
        this.sharedPrefUtils = sharedPrefUtils;
    }

    /**
     * Writes the empty default list instead of removing the key, so the next load still finds
     * valid JSON.
     */
    public b_2 clearAll() {
        b_2 completable = b_2.e(
                new f.a.a.e.a() {
                    @Override
                    public final void run() {
                        sharedPrefUtils.putText(CREDENTIALS_SCHEMAS_TEXT,
                                DEFAULT_CREDENTIALS_SCHEMAS_VALUE);
                    }
                }
        ).d(RxHelper.instance.completableTransformer());
        h_2.d(completable, "Completable.fromAction {\u2026r.asyncToUiCompletable())");
        return completable;
    }

    /**
     * Removes every stored package whose credential id equals the given one. An empty stored list
     * is neither changed nor rewritten.
     */
    public b_2 removeCredentialPackage(CredentialPackage credentialPackage) {
        h_2.e(credentialPackage, "credential");
        b_2 completable = loadPackageList().k(
                new d_2() {
                    public final void removeMatching(PackageListPref pref) {
                        if (!pref.getDataList().isEmpty()) {
                            pref.getDataList().removeIf(
                                    new Predicate<CredentialPackage>() {
                                        @Override
                                        public final boolean test(CredentialPackage it) {
                                            h_2.e(it, "it");
                                            return h_2.a(it.getCredential().getId(),
                                                    credentialPackage.getCredential().getId());
                                        }
                                    });

                            SharedPrefUtils prefUtils = sharedPrefUtils;
                            h_2.d(pref, "packageList");
                            // The list is rewritten even when no entry matched.
                            prefUtils.putText(CREDENTIALS_SCHEMAS_TEXT,
                                    ObjectUtils.toJsonStringDefault$app_release(pref, null, 1, null));
                        }

                    }

                    @Override
                    public Object apply(Object value) {
                        removeMatching((PackageListPref) value);
                        return v.a;
                    }
                }).i().d(RxHelper.instance.completableTransformer());
        h_2.d(completable, "loadAll()\n            .m\u2026r.asyncToUiCompletable())");
        return completable;
    }

    /**
     * Emits false without writing when any stored credential equals one being saved and replace is
     * false. Otherwise it removes the given packages, appends them all, writes the list and emits
     * true.
     */
    public l_2<Boolean> saveCredentialPackages(
            final List<CredentialPackage> credentialPackageList, final boolean replace) {
        h_2.e(credentialPackageList, "credentialPackageList");
        l_2 saveSingle = loadPackageList()
                .k(new d_2<PackageListPref, Boolean>() {
                    @Override
                    public final Boolean apply(PackageListPref pref) {
                        boolean isFound = false;
                        Iterator<CredentialPackage> storedIterator = pref.getDataList().iterator();

                        // Scanning stops at the first stored item whose credential equals any new
                        // one. isFound is never reset.
                        while (true) {
                            CredentialPackage item;
                            do {
                                if (!storedIterator.hasNext()) {
                                    boolean saved;
                                    if (isFound && !replace) {
                                        saved = false;
                                    } else {
                                        // Delete before reinsert
                                        Iterator removeIterator = credentialPackageList.iterator();

                                        CredentialPackage cp;
                                        while (removeIterator.hasNext()) {
                                            cp = (CredentialPackage) removeIterator.next();
                                            // List.remove drops only the first stored element
                                            // equal to each new package.
                                            pref.getDataList().remove(cp);
                                        }
                                        // New packages go to the end, so a replaced package
                                        // changes position.
                                        pref.getDataList().addAll(credentialPackageList);

                                        SharedPrefUtils prefUtils = sharedPrefUtils;
                                        h_2.d(pref, "loadedValue");
                                        prefUtils.putText(CREDENTIALS_SCHEMAS_TEXT,
                                                ObjectUtils.toJsonStringDefault$app_release(pref, null, 1, null));
                                        saved = true;
                                    }
                                    return saved;
                                }

                                item = storedIterator.next();
                                Iterator newIterator = credentialPackageList.iterator();

                                while (newIterator.hasNext()) {
                                    CredentialPackage cp = (CredentialPackage) newIterator.next();
                                    if (item.getCredential().equals(cp.getCredential())) {
                                        isFound = true;
                                        break;
                                    }
                                }
                            } while (!isFound);

                        }
                    }
                })
                .c(RxHelper.instance.singleTransformer());
        h_2.d(saveSingle, "loadAll()\n            .m\u2026Helper.asyncToUiSingle())");
        return saveSingle;
    }

    /**
     * A missing value falls back to the default empty-list JSON. Any failure while parsing
     * overwrites storage with that default and yields the empty list, so unreadable data is
     * discarded for good.
     */
    public l_2<PackageListPref> loadPackageList() {
        l_2 loadSingle = l_2.h(new Callable<PackageListPref>() {
            @Override
            public final PackageListPref call() {
                PackageListPref value;
                try {
                    String json = ObjectUtils.orDefault(sharedPrefUtils.getText(CREDENTIALS_SCHEMAS_TEXT), DEFAULT_CREDENTIALS_SCHEMAS_VALUE);
                    Object fromJson = GsonHolder.getGson().k(json, (new PackageListPrefTypeToken()).e());
                    h_2.d(fromJson, "gson.fromJson(json, type)");
                    value = (PackageListPref) fromJson;
                } catch (Exception e) {
                    // something got wrong with json
                    ObjectUtils.logError(CredentialPackageStore.this,
                            "failed to parse the loaded list, so will delete all", e);
                    sharedPrefUtils.putText(CREDENTIALS_SCHEMAS_TEXT,
                            DEFAULT_CREDENTIALS_SCHEMAS_VALUE);
                    value = PackageListPref.Companion.getEMPTY();
                }
                return value;
            }
        }).c(RxHelper.instance.singleTransformer());
        h_2.d(loadSingle, "Single.fromCallable {\n  \u2026Helper.asyncToUiSingle())");
        return loadSingle;
    }

    /**
     * Saves the restored packages with replace set, so they win over stored packages with equal
     * credentials.
     */
    public b_2 importRestoredPackages(Context context) {
        h_2.e(context, "context");
        b_2 completable = l_2.h(new RestoredPackagesLoader(context)).g(new d_2() {
            @Override
            public Object apply(Object value) {
                return this.apply((List) value);
            }

            public final f.a.a.b.d_2 apply(List it) {
                CredentialPackageStore store = CredentialPackageStore.this;
                h_2.d(it, "it");
                return store.saveCredentialPackages(it, true).i();
            }
        });
        h_2.d(completable, "Single.fromCallable {\n  …, true).ignoreElement() }");
        return completable;
    }

    private final SharedPrefUtils sharedPrefUtils;
    private static final String DEFAULT_CREDENTIALS_SCHEMAS_VALUE = "{\"version\":0,\"credentialAndSchemaList\":[]}";
    private static final String CREDENTIALS_SCHEMAS_TEXT = "credentials_schemas";
}

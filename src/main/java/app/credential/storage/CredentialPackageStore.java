/*
 * Keeps the list of stored credential packages as one JSON string in `SharedPrefUtils` under a
 * single key. `loadPackageList` parses that string into a `PackageListPref`. Removal, saving and
 * restore import each load it, change its data list, and write the whole list back as JSON. Each
 * operation is an Rx `Completable` or `Single` composed with an `RxHelper` transformer, so nothing
 * is read or written until it is subscribed. Operations are not serialized against each other: two
 * saves started together can each load the same old list, and the later write keeps only its own
 * changes.
 */
package app.credential.storage;

import android.content.Context;

import com.ibm.healthpass.data.sharedPref.CredentialPackage;
import com.ibm.healthpass.data.sharedPref.PackageListPref;

import app.credential.RxHelper;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

import app.extensions.ObjectUtils;
import app.network.GsonHolder;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

public final class CredentialPackageStore {
    /**
     * Throws `NullPointerException` right away if `sharedPrefUtils` is null, rather than on the
     * first storage call.
     */
    public CredentialPackageStore(SharedPrefUtils sharedPrefUtils) {
        Intrinsics.checkNotNullParameter(sharedPrefUtils, "sharedPrefUtils");
        this.sharedPrefUtils = sharedPrefUtils;
    }

    /**
     * Clears every package by overwriting the stored text with the empty-list JSON of version 0,
     * without loading or parsing the old value.
     */
    public Completable clearAll() {
        Completable completable = Completable.fromAction(
                new Action() {
                    @Override
                    public final void run() {
                        sharedPrefUtils.putText(CREDENTIALS_SCHEMAS_TEXT,
                                DEFAULT_CREDENTIALS_SCHEMAS_VALUE);
                    }
                }
        ).compose(RxHelper.instance.completableTransformer());
        Intrinsics.checkNotNullExpressionValue(completable, "Completable.fromAction {\u2026r.asyncToUiCompletable())");
        return completable;
    }

    /**
     * Deletes every stored package whose credential id equals the id of the given package's
     * credential, using null-safe equality. The list is written back only when it was non-empty
     * before removal, so an empty store is never rewritten.
     */
    public Completable removeCredentialPackage(CredentialPackage credentialPackage) {
        Intrinsics.checkNotNullParameter(credentialPackage, "credential");
        Completable completable = loadPackageList().map(
                new Function() {
                    public final void removeMatching(PackageListPref pref) {
                        if (!pref.getDataList().isEmpty()) {
                            pref.getDataList().removeIf(
                                    new Predicate<CredentialPackage>() {
                                        @Override
                                        public final boolean test(CredentialPackage it) {
                                            Intrinsics.checkNotNullParameter(it, "it");
                                            return Intrinsics.areEqual(it.getCredential().getId(),
                                                    credentialPackage.getCredential().getId());
                                        }
                                    });

                            SharedPrefUtils prefUtils = sharedPrefUtils;
                            Intrinsics.checkNotNullExpressionValue(pref, "packageList");
                            prefUtils.putText(CREDENTIALS_SCHEMAS_TEXT,
                                    ObjectUtils.stringfy$default(pref, null, 1, null));
                        }

                    }

                    @Override
                    public Object apply(Object value) {
                        removeMatching((PackageListPref) value);
                        // The map must return a value, so `Unit` is returned and `ignoreElement`
                        // then turns the `Single` into a `Completable`.
                        return Unit.INSTANCE;
                    }
                }).ignoreElement().compose(RxHelper.instance.completableTransformer());
        Intrinsics.checkNotNullExpressionValue(completable, "loadAll()\n            .m\u2026r.asyncToUiCompletable())");
        return completable;
    }

    /**
     * Returns false without writing when any stored package has a credential equal to an incoming
     * one and `replace` is false. Otherwise it removes, then re-adds, the incoming packages and
     * returns true. With stored [A], incoming [A2] whose credential equals A's, and `replace`
     * false, the result is false; with `replace` true it is true.
     */
    public Single<Boolean> saveCredentialPackages(
            final List<CredentialPackage> credentialPackageList, final boolean replace) {
        Intrinsics.checkNotNullParameter(credentialPackageList, "credentialPackageList");
        Single saveSingle = loadPackageList()
                .map(new Function<PackageListPref, Boolean>() {
                    @Override
                    public final Boolean apply(PackageListPref pref) {
                        boolean isFound = false;
                        Iterator<CredentialPackage> storedIterator = pref.getDataList().iterator();

                        // The loops go through every stored item, comparing credentials against
                        // the incoming list with `equals`, until the iterator runs out. Once
                        // `isFound` is set it stays true, and the do-while then steps one stored
                        // item per pass until the end.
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
                                            // `List.remove` drops only the first element equal to
                                            // the whole `CredentialPackage`. Whether a stored
                                            // duplicate found above by credential is removed here
                                            // therefore depends on `CredentialPackage.equals`, not
                                            // on credential equality.
                                            pref.getDataList().remove(cp);
                                        }
                                        // New packages are appended at the end, so a replaced
                                        // package moves to the end of the list.
                                        pref.getDataList().addAll(credentialPackageList);

                                        SharedPrefUtils prefUtils = sharedPrefUtils;
                                        Intrinsics.checkNotNullExpressionValue(pref, "loadedValue");
                                        prefUtils.putText(CREDENTIALS_SCHEMAS_TEXT,
                                                ObjectUtils.stringfy$default(pref, null, 1, null));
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
                .compose(RxHelper.instance.singleTransformer());
        Intrinsics.checkNotNullExpressionValue(saveSingle, "loadAll()\n            .m\u2026Helper.asyncToUiSingle())");
        return saveSingle;
    }

    /**
     * Loads and parses the stored list. When parsing fails for any reason, it logs the error,
     * resets the stored text to the empty-list JSON, and emits an empty list instead of an error,
     * so callers never see a parse failure.
     */
    public Single<PackageListPref> loadPackageList() {
        Single loadSingle = Single.fromCallable(new Callable<PackageListPref>() {
            @Override
            public final PackageListPref call() {
                PackageListPref value;
                try {
                    // The stored text and the empty-list JSON are both handed to
                    // `ObjectUtils.orDefault`; that result is what Gson parses.
                    String json = ObjectUtils.orDefault(sharedPrefUtils.getText(CREDENTIALS_SCHEMAS_TEXT), DEFAULT_CREDENTIALS_SCHEMAS_VALUE);
                    Object fromJson = GsonHolder.INSTANCE.getGson().fromJson(json, (new PackageListPrefTypeToken()).getType());
                    // Gson returns null for empty input; this check turns that into an exception,
                    // which the catch below handles like any other parse failure.
                    Intrinsics.checkNotNullExpressionValue(fromJson, "gson.fromJson(json, type)");
                    value = (PackageListPref) fromJson;
                } catch (Exception e) {
                    // something got wrong with json
                    ObjectUtils.logError(CredentialPackageStore.this,
                            "failed to parse the loaded list, so will delete all", e);
                    sharedPrefUtils.putText(CREDENTIALS_SCHEMAS_TEXT,
                            DEFAULT_CREDENTIALS_SCHEMAS_VALUE);
                    value = new PackageListPref(0, new ArrayList<>()); // a fresh list: the shared EMPTY would keep what a later save adds to it
                }
                return value;
            }
        }).compose(RxHelper.instance.singleTransformer());
        Intrinsics.checkNotNullExpressionValue(loadSingle, "Single.fromCallable {\n  \u2026Helper.asyncToUiSingle())");
        return loadSingle;
    }

    /**
     * Reads the restored backup through `RestoredPackagesLoader` and saves its packages with
     * `replace` true. That save always writes and returns true, and the Boolean is dropped by
     * `ignoreElement`. A loader failure ends the `Completable` with that error.
     */
    public Completable importRestoredPackages(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Completable completable = Single.fromCallable(new RestoredPackagesLoader(context)).flatMapCompletable(new Function() {
            @Override
            public Object apply(Object value) {
                return this.apply((List) value);
            }

            public final CompletableSource apply(List it) {
                CredentialPackageStore store = CredentialPackageStore.this;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                return store.saveCredentialPackages(it, true).ignoreElement();
            }
        });
        Intrinsics.checkNotNullExpressionValue(completable, "Single.fromCallable {\n  …, true).ignoreElement() }");
        return completable;
    }

    /**
     * The only instance state; every stored read and write in this class goes through it.
     */
    private final SharedPrefUtils sharedPrefUtils;
    /**
     * Empty-list JSON with version 0, used both as the cleared value and as the reset after a
     * parse failure.
     */
    private static final String DEFAULT_CREDENTIALS_SCHEMAS_VALUE = "{\"version\":0,\"credentialAndSchemaList\":[]}";
    /**
     * The single preference key under which the whole package list is stored.
     */
    private static final String CREDENTIALS_SCHEMAS_TEXT = "credentials_schemas";
}

/*
 * Stores contact packages as one Gson-serialized ContactPref under a single preference key. Reads
 * and writes are wrapped in RxJava values that do their work only when subscribed. saveContacts
 * and getContactPrefs both start from loadContacts, so a bad stored value is repaired before any
 * edit. A save edits the loaded list in memory and writes it back whole.
 */
package app.credential.storage;

import com.ibm.healthpass.data.sharedPref.ContactPref;
import com.ibm.healthpass.data.sharedPref.CredentialPackage;

import app.credential.RxHelper;
import app.extensions.ObjectUtils;
import app.network.GsonHolder;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the contact list as one JSON string under its own preference key, like
 * CredentialPackageStore does for the package list: every change loads the whole list, changes it
 * and rewrites it whole.
 */
public final class ContactPrefStore {
    private static final String CONTACTS_TEXT = "contacts";
    /**
     * Version 0 with an empty dataList, matching the ContactPref that loadContacts returns when it
     * falls back.
     */
    private static final String DEFAULT_CONTACTS_VALUE = "{\"version\":0,\"dataList\":[]}";

    private final SharedPrefUtils sharedPrefUtils;

    public ContactPrefStore(SharedPrefUtils sharedPrefUtils) {
        this.sharedPrefUtils = sharedPrefUtils;
    }

    /**
     * Writes the empty list instead of removing the key, so the next load still finds valid JSON.
     */
    public Completable clearAll() {
        return Completable.fromAction(() -> sharedPrefUtils.putText(CONTACTS_TEXT, DEFAULT_CONTACTS_VALUE))
                .compose(RxHelper.instance.completableTransformer());
    }

    /**
     * Emits false without writing when a stored contact's credential equals one being saved and
     * replace is false. Otherwise it removes the given packages, appends them, writes the list and
     * emits true.
     */
    public Single<Boolean> saveContacts(List<CredentialPackage> contacts, boolean replace) {
        return loadContacts().map(pref -> {
            if (!replace) {
                for (CredentialPackage stored : pref.getDataList()) {
                    for (CredentialPackage contact : contacts) {
                        // Only credentials are compared, so a single match anywhere stops the
                        // whole batch; an empty contacts list never matches.
                        if (stored.getCredential().equals(contact.getCredential())) {
                            return false;
                        }
                    }
                }
            }
            // removeAll goes by package equality, so an equal stored package is dropped and
            // re-added at the end rather than stored twice.
            pref.getDataList().removeAll(contacts);
            pref.getDataList().addAll(contacts);
            sharedPrefUtils.putText(CONTACTS_TEXT, ObjectUtils.stringfy(pref, GsonHolder.INSTANCE.getGson()));
            return true;
        }).compose(RxHelper.instance.singleTransformer());
    }

    public Single<ContactPref> getContactPrefs() {
        return loadContacts().compose(RxHelper.instance.singleTransformer());
    }

    /**
     * Unreadable data is replaced by the empty list, in storage too.
     */
    private Single<ContactPref> loadContacts() {
        return Single.fromCallable(() -> {
            try {
                String json = ObjectUtils.orDefault(sharedPrefUtils.getText(CONTACTS_TEXT), DEFAULT_CONTACTS_VALUE);
                ContactPref pref = GsonHolder.INSTANCE.getGson().fromJson(json, ContactPref.class);
                if (pref.getDataList() == null) {
                    throw new IllegalStateException("no contact list");
                }
                return pref;
            } catch (Exception e) {
                ObjectUtils.logError(this, "failed to parse the stored contacts, so will delete all", e);
                // Writing the default back means the next load parses cleanly instead of failing
                // the same way again.
                sharedPrefUtils.putText(CONTACTS_TEXT, DEFAULT_CONTACTS_VALUE);
                return new ContactPref(0, new ArrayList<>());
            }
        });
    }
}

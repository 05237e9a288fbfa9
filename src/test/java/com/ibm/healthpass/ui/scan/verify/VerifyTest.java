/*
 * Tests the scan verify destination. One test saves the sample, then saves it again and expects a
 * duplicate alert. Another saves three packages through ScanCompleteViewModel and checks that each
 * is stored with the schema its own id resolves to, or none. A third passes text that is valid
 * JSON but no credential. Saved state is always read back through CredentialPackageStore, after a
 * settle.
 */
package com.ibm.healthpass.ui.scan.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.credential.storage.CredentialPackageStore;
import app.credential.storage.SharedPrefUtils;
import app.network.GsonHolder;

import com.ibm.healthpass.data.models.Credential;
import com.ibm.healthpass.data.models.NYSCredentialSubject;

import com.ibm.healthpass.data.sharedPref.CredentialPackage;
import com.ibm.healthpass.data.sharedPref.PackageListPref;
import com.ibm.healthpass.ui.MainActivity;
import com.ibm.healthpass.ui.scan.scanComplete.ScanCompleteViewModel;

import gov.ny.its.healthpassport.wallet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Fixtures;

/** The scan verify destination saves a credential with its schema and metadata. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    /** Goes from the wallet to verify with the text, as the scanner and the import do. */
    private static NavController verify(MainActivity activity, String text) {
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        Bundle args = new Bundle();
        args.putString("qr_credential_json", text);
        // The action starts from the wallet, so the tests expect a successful save or an error to
        // return there. The argument key must match what verify reads.
        nav.navigate(R.id.action_wallet_to_scanVerify, args);
        Fixtures.settle();
        return nav;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static List<CredentialPackage> stored() {
        // The AtomicReference carries the emitted list out of the lambda. If nothing is emitted
        // before settle ends, get() is null and getDataList throws.
        AtomicReference<PackageListPref> list = new AtomicReference<>();
        new CredentialPackageStore(new SharedPrefUtils(RuntimeEnvironment.getApplication())).loadPackageList().subscribe(list::set);
        Fixtures.settle();
        return list.get().getDataList();
    }

    @Test
    public void sampleIsSavedOnceWithSchemaAndShowsInWallet() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixtures.settle();
        NavController nav = verify(activity, Fixtures.sampleJson());
        assertEquals("Ann Example", text(activity, R.id.card_subject_name_textview));
        activity.findViewById(R.id.scan_verify_save_button).performClick();
        Fixtures.settle();

        // A successful save shows this alert and returns to the wallet, where the new card shows
        // the sample subject's name.
        assertEquals(activity.getString(R.string.credential_saved), alertMessage());
        assertEquals(R.id.navigation_wallet, nav.getCurrentDestination().getId());
        assertEquals("Ann Example", text(activity, R.id.card_subject_name_textview));
        List<CredentialPackage> packages = stored();
        assertEquals(1, packages.size());
        assertEquals("did:hpass:112c8a420a734696b67f396670ade473", packages.get(0).getSchema().getId());
        // Saving attaches both the schema resolved from the credential's schema id and a metadata
        // payload.
        assertNotNull(packages.get(0).getMetaDataPayLoad());

        verify(activity, Fixtures.sampleJson());
        activity.findViewById(R.id.scan_verify_save_button).performClick();
        Fixtures.settle();
        // Saving the same JSON a second time is detected as a duplicate. The alert changes, and
        // the stored count stays at 1.
        assertEquals(activity.getString(R.string.credential_already_saved), alertMessage());
        assertEquals(1, stored().size());
    }

    private static CredentialPackage pkg(String given, String schemaId) {
        // replace changes every occurrence of "Ann" and of the schema id in the sample. For
        // pkg("Bob", known), the id is replaced by itself and stays unchanged.
        String json = Fixtures.sampleJson().replace("Ann", given).replace("did:hpass:112c8a420a734696b67f396670ade473", schemaId);
        return new CredentialPackage(GsonHolder.INSTANCE.getGson().fromJson(json, Credential.class), null, null, 0L);
    }

    @Test
    public void eachCredentialIsSavedWithItsOwnSchema() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's own factory builds the ViewModel, so it saves through the same
        // dependencies the screens use.
        ScanCompleteViewModel saver = new ViewModelProvider(activity, activity.getViewModelFactory()).get(ScanCompleteViewModel.class);
        // two of one schema, and one whose schema the server does not know
        String known = "did:hpass:112c8a420a734696b67f396670ade473";
        saver.setCredentialPackages(Arrays.asList(pkg("Amy", known), pkg("Bob", known), pkg("Cy", "did:hpass:0000000000000000ffffffffffffffff")));
        saver.refreshCredentials(false).subscribe();
        Fixtures.settle();

        List<String> saved = new ArrayList<>();
        for (CredentialPackage p : stored()) {
            saved.add(new NYSCredentialSubject(p.getCredential().getCredentialSubject()).getGivenName()
                    + " " + (p.getSchema() == null ? null : p.getSchema().getId()));
        }
        // sort(null) uses natural String order. The order in which items are saved is therefore
        // not part of the assertion.
        saved.sort(null);
        // The credential whose schema is unknown is still saved, just with no schema, rather than
        // dropped.
        assertEquals(Arrays.asList("Amy " + known, "Bob " + known, "Cy null"), saved);
    }

    @Test
    public void textThatIsNoCredentialShowsSyntaxError() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixtures.settle();
        NavController nav = verify(activity, "{\"id\":\"not a credential\"}");
        // JSON that parses but is not a credential gives the syntax alert and returns to the
        // wallet without saving.
        assertEquals(activity.getString(R.string.qr_syntax_invalid), alertMessage());
        assertEquals(R.id.navigation_wallet, nav.getCurrentDestination().getId());
    }
}

/*
 * Fills the stored credential list, opens the wallet and checks how it splits, orders and counts
 * credentials, what it shows when empty, and that a list read late is dropped quietly. Packages
 * are built from the shared sample JSON, saved through the store and settled before MainActivity
 * starts, so the wallet reads them on its first load. Row names come from the laid-out
 * RecyclerView children, child 0 being each list's header.
 */
package com.ibm.healthpass.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.credential.storage.CredentialPackageStore;
import app.credential.storage.SharedPrefUtils;
import app.network.GsonHolder;

import com.ibm.healthpass.data.models.Credential;
import com.ibm.healthpass.data.sharedPref.CredentialPackage;
import com.ibm.healthpass.ui.MainActivity;

import gov.ny.its.healthpassport.wallet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Fixtures;

/** The wallet's active and expired lists, their counts, the empty state and a row tap. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    private static CredentialPackage pkg(String given, String expiration, Long imported) {
        // String.replace changes every occurrence, so the sample's name and expiration are swapped
        // wherever they appear in it.
        String json = Fixtures.sampleJson().replace("Ann", given).replace("2099-12-31T23:59:59Z", expiration);
        // The two nulls leave the package's other parts empty; a null import time stays null and
        // sorts last in the active list.
        return new CredentialPackage(GsonHolder.INSTANCE.getGson().fromJson(json, Credential.class), null, null, imported);
    }

    /** The subject names the rows under a list's header show, top to bottom. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the header at child 0; only laid-out rows are children, so a long
        // list would be cut short.
        for (int i = 1; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.card_subject_name_textview));
        }
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void storedPackagesAreListedSortedAndOpenDetails() {
        // Three packages expire in the future and two in the past, giving the active and expired
        // lists checked below; subscribe runs the save.
        new CredentialPackageStore(new SharedPrefUtils(RuntimeEnvironment.getApplication())).saveCredentialPackages(Arrays.asList(
                pkg("Amy", "2099-12-31T23:59:59Z", 1000L), pkg("Bob", "2098-01-01T00:00:00Z", 3000L),
                pkg("Cy", "2097-01-01T00:00:00Z", null), pkg("Dan", "2001-01-01T00:00:00Z", 5000L),
                pkg("Eve", "2020-06-01T00:00:00Z", 4000L)), false).subscribe();
        Fixtures.settle();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixtures.settle();

        RecyclerView active = activity.findViewById(R.id.recyclerView);
        RecyclerView expired = activity.findViewById(R.id.expired_recyclerView);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_wallet).getVisibility());
        // active: newest import first, none last; expired: latest expiration first
        assertEquals(Arrays.asList("Bob Example", "Amy Example", "Cy Example"), names(active));
        assertEquals(Arrays.asList("Eve Example", "Dan Example"), names(expired));
        assertEquals("Active: 3", text(active.getChildAt(0), R.id.header_count));
        assertEquals("Expired: 2", text(expired.getChildAt(0), R.id.header_count));

        // Child 2 is the second active row, the package imported at 1000, so its details must
        // open.
        active.getChildAt(2).performClick();
        Fixtures.settle();
        assertEquals(R.id.navigation_credential_details,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals("Amy Example", text(activity.getWindow().getDecorView(), R.id.cred_details_name_textview));
    }

    @Test
    public void listArrivingAfterTheWalletIsClosedIsDropped() {
        List<Runnable> held = new ArrayList<>();
        List<Throwable> errors = new ArrayList<>();
        // Every IO-scheduler task is parked in held instead of running, so the stored list is read
        // only when the test chooses.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held::add));
        // Errors RxJava cannot deliver, such as those reaching a disposed subscriber, are
        // collected here instead of being thrown.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            // the stored list is read only now, after the wallet's view is gone
            held.forEach(Runnable::run);
            Fixtures.settle();
        } finally {
            // Resetting in finally restores the default schedulers and error handler even if the
            // activity fails, so later tests are not affected.
            RxJavaPlugins.reset();
        }
        // An empty list means the late result touched no destroyed view and raised nothing.
        assertEquals(new ArrayList<Throwable>(), errors);
    }

    @Test
    public void emptyWalletOffersWebsiteAndAdd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixtures.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_wallet).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.passes_scrollview).getVisibility());

        activity.findViewById(R.id.website_button).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://portal.example", web.getDataString());

        activity.findViewById(R.id.add_credential_button).performClick();
        Fixtures.settle();
        // The add button opens a dialog of import options; its QR row shows the scan text.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.scan_option_qr_code),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.scanOptionQrCode));
    }
}

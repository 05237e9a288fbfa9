/*
 * A single scenario runs through the profile screen. It seeds a user, one package and one contact,
 * opens MainActivity, and uses the home item to reach the profile. The steps run in a fixed order,
 * export, delete all, restore, then log out, and each step depends on the state the previous one
 * left. The stored helper reads both stores after each step. Consumed start intents keep the share
 * intent apart from the logout intent.
 */
package com.ibm.healthpass.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;

import app.credential.storage.SharedPrefUtils;
import app.network.GsonHolder;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonParser;
import com.ibm.healthpass.data.models.User;
import com.ibm.healthpass.data.sharedPref.CredentialPackage;
import com.ibm.healthpass.data.sharedPref.PackageListPref;
import com.ibm.healthpass.ui.MainActivity;
import com.ibm.healthpass.ui.login.LoginActivity;

import gov.ny.its.healthpassport.wallet.R;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.ZipFile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Fixtures;

/** The profile, opened by the home item on the wallet. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    /** What both stores hold: packages and contacts. */
    private static List<CredentialPackage> stored(SharedPrefUtils prefs) {
        // Packages are added before contacts. The list is complete only after the settle below
        // lets both subscriptions deliver.
        List<CredentialPackage> list = new ArrayList<>();
        prefs.getPackageListPrefs().subscribe(p -> list.addAll(p.getDataList()));
        prefs.getContactPrefs().subscribe(p -> list.addAll(p.getDataList()));
        Fixtures.settle();
        return list;
    }

    @Test
    public void profileShowsUserExportsDeletesRestoresAndLogsOut() throws Exception {
        SharedPrefUtils prefs = new SharedPrefUtils(RuntimeEnvironment.getApplication());
        // The user goes into the "user" key as Gson JSON, which is where getUser reads it from;
        // after logout, getUser must return null.
        prefs.putText("user", GsonHolder.INSTANCE.getGson().toJson(
                new User("ann@example.org", "Ann Example", System.currentTimeMillis(), "token", User.TYPE_EMAIL)));
        CredentialPackage pkg = Fixtures.samplePackage();
        CredentialPackage contact = new CredentialPackage(Fixtures.credential("2030-01-01T00:00:00Z"), null, null, 1L);
        prefs.savePackages(Collections.singletonList(pkg), false, false).subscribe();
        // This second save sets the third flag, so the contact goes to the contact store, which is
        // kept apart from the package list.
        prefs.savePackages(Collections.singletonList(contact), false, true).subscribe();
        Fixtures.settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixtures.settle();
        // Passing android.R.id.home to onOptionsItemSelected stands in for tapping the toolbar
        // home button.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Fixtures.settle();
        assertEquals(R.id.navigation_profile, NavHostFragment.findNavController(
                main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getCurrentDestination().getId());
        assertEquals("Ann Example", ((TextView) main.findViewById(R.id.profile_name_textview)).getText().toString());
        assertEquals("ann@example.org", ((TextView) main.findViewById(R.id.profile_email_textview)).getText().toString());

        // export: an archive encrypted with the typed password, shared as a content Uri
        main.findViewById(R.id.profile_export_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) ask.findViewById(R.id.til)).getEditText().setText("s3cret");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.settle();
        // getNextStartedActivity removes the share intent, so the later call at logout sees only
        // the LoginActivity intent.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/zip", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.codepath.fileprovider.healthpass", uri.getAuthority());
        // The archive is written to the cache directory under ARCHIVE_NAME plus ".zip". Opening it
        // with the typed password lets the entry be read; reading it with the wrong password would
        // fail.
        ZipFile zip = new ZipFile(new File(main.getCacheDir(), PackageListPref.Companion.getARCHIVE_NAME() + ".zip"), "s3cret".toCharArray());
        assertTrue(zip.isEncrypted());
        // try-with-resources closes the entry stream, even when the assertion inside fails.
        try (InputStreamReader in = new InputStreamReader(zip.getInputStream(zip.getFileHeader("credentials-schemas.json")), StandardCharsets.UTF_8)) {
            // A JSON array is compared in order, so the export must hold the packages first and
            // then the contacts.
            assertEquals(JsonParser.parseString(GsonHolder.INSTANCE.getGson().toJson(Arrays.asList(pkg, contact))), JsonParser.parseReader(in));
        }

        // delete all, then restore from files/restored
        main.findViewById(R.id.profile_delete_button).performClick();
        Fixtures.settle();
        assertEquals(main.getString(R.string.profile_deleted), ShadowToast.getTextOfLatestToast());
        // Delete all empties both the package store and the contact store.
        assertTrue(stored(prefs).isEmpty());
        File restored = new File(main.getFilesDir(), "restored");
        // mkdirs returns false if the directory already exists, so this also checks that the
        // directory was absent after delete.
        assertTrue(restored.mkdirs());
        // Only the package is written. After restore, the stores hold exactly that one item and no
        // contact.
        Files.write(new File(restored, "packages.json").toPath(),
                GsonHolder.INSTANCE.getGson().toJson(Collections.singletonList(pkg)).getBytes(StandardCharsets.UTF_8));
        main.findViewById(R.id.profile_restore_button).performClick();
        Fixtures.settle();
        assertEquals(main.getString(R.string.profile_restored), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(pkg), stored(prefs));
        // Restore removes the restored directory once it has been read.
        assertFalse(restored.exists());

        // log out
        main.findViewById(R.id.profile_logout_button).performClick();
        Fixtures.settle();
        assertNull(prefs.getUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the user, starts LoginActivity and finishes MainActivity.
        assertTrue(main.isFinishing());
    }
}

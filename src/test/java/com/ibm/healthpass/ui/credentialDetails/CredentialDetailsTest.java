/*
 * Robolectric tests for the credential details screen, driven through the real MainActivity. Each
 * test stores packages through SharedPrefUtils, builds the activity on the wallet, and reaches
 * details either by tapping a wallet row or by navigating with the same argument the row uses.
 * Every action is followed by Fixtures.settle() so that queued main-thread and Rx work finishes
 * before views or stores are read. QR images are checked by decoding the rendered bitmap with
 * ZXing and comparing JSON trees with the sample. PrintTest calls the static helpers wallet,
 * openDetails, assertSampleJson and decodeQr, so changing their signatures breaks it too.
 */
package com.ibm.healthpass.ui.credentialDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.credential.storage.SharedPrefUtils;

import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ibm.healthpass.data.sharedPref.CredentialPackage;
import com.ibm.healthpass.ui.MainActivity;

import gov.ny.its.healthpassport.wallet.R;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testing.Fixtures;

/** Credential details from a wallet row; its full-screen QR and source screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CredentialDetailsTest {
    /**
     * Runs once before any test in this class, so every activity built here starts after
     * Fixtures.installHost.
     */
    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    /** Stores the packages, then opens Main on the wallet. */
    static MainActivity wallet(SharedPrefUtils prefs, CredentialPackage... packages) {
        // Both flags are false here, so the list goes to the package store, not the contact store
        // that ProfileTest fills with the third flag true. The bare subscribe() only starts the
        // save; the settle after it lets the save finish before the activity reads the list. With
        // no packages, an empty list is saved.
        prefs.savePackages(Arrays.asList(packages), false, false).subscribe();
        Fixtures.settle();
        // setup() takes the activity through create, start and resume; the second settle lets the
        // wallet finish loading the stored list before the caller looks at its rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixtures.settle();
        return main;
    }

    static NavController nav(MainActivity main) {
        // The controller is looked up from the nav_host_fragment itself, so it is the one that
        // owns the wallet, details, QR and source destinations.
        return NavHostFragment.findNavController(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment));
    }

    /** Opens details as the wallet does on a row tap. */
    static void openDetails(MainActivity main, CredentialPackage pkg) {
        Bundle args = new Bundle();
        // The key must match the one the details destination reads. putParcelable needs
        // CredentialPackage to be Parcelable.
        args.putParcelable("credentials_package", pkg);
        nav(main).navigate(R.id.action_credential_details, args);
        Fixtures.settle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void assertSampleJson(String json) {
        // Both sides are parsed to JsonElement trees, so whitespace and the order of object keys
        // do not affect equality; array order still does.
        assertEquals(JsonParser.parseString(Fixtures.sampleJson()), JsonParser.parseString(json));
    }

    /** Reads a QR image back to its text. */
    static String decodeQr(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // getPixels fills a row-major ARGB array with stride w. A 300 by 300 bitmap gives 90000
        // ints.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // RGBLuminanceSource turns the ARGB values into luminance, and HybridBinarizer thresholds
        // them to black and white. QRCodeReader throws if it finds no code, so an unreadable image
        // fails the test with an exception rather than an assertion.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static String decodeQr(View image) throws Exception {
        // The casts require the view to be an ImageView whose drawable is a BitmapDrawable; any
        // other drawable throws ClassCastException.
        return decodeQr(((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap());
    }

    @Test
    public void walletRowShowsDetailsDeletesAndRemembersDeny() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user has not let the app change system settings
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SharedPrefUtils prefs = new SharedPrefUtils(app);
        // The wallet starts with one stored package, the sample.
        MainActivity main = wallet(prefs, Fixtures.samplePackage());
        ((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Fixtures.settle();
        assertEquals(R.id.navigation_credential_details, nav(main).getCurrentDestination().getId());

        // With write-settings refused, opening details shows this brightness prompt. Pressing its
        // negative button is the denial that the last part of the test expects to be remembered.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.brightness_prompt), text(prompt.findViewById(android.R.id.message)));
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Fixtures.settle();

        assertEquals("Health Pass", text(main.findViewById(R.id.card_name_textview)));
        assertEquals("Ann Example", text(main.findViewById(R.id.card_subject_name_textview)));
        assertEquals("Ann Example", text(main.findViewById(R.id.cred_details_name_textview)));
        assertEquals("01/31/1980", text(main.findViewById(R.id.cred_details_dob_textview)));
        assertEquals("Expires", text(main.findViewById(R.id.cred_details_expiry_textview)));
        // The sample has not expired, so the expired label is GONE, not just invisible.
        assertEquals(View.GONE, main.findViewById(R.id.cred_details_expired_textview).getVisibility());
        assertSampleJson(decodeQr(main.findViewById(R.id.cred_details_barcode_imageview)));

        main.findViewById(R.id.cred_details_delete_textview).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.delete_credentials_message), text(confirm.findViewById(android.R.id.message)));
        // Confirming deletes the package and pops back to the wallet, which the next two
        // assertions check.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Fixtures.settle();
        assertEquals(R.id.navigation_wallet, nav(main).getCurrentDestination().getId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_wallet).getVisibility());
        // A one-element array lets the lambda write the count, because captured locals must be
        // effectively final. It starts at -1, so a subscriber that never ran fails as -1, not as
        // 0.
        int[] stored = {-1};
        prefs.getPackageListPrefs().subscribe(list -> stored[0] = list.getDataList().size());
        Fixtures.settle();
        assertEquals(0, stored[0]);

        // The denial is remembered: an expired credential opens without a new prompt.
        Dialog last = ShadowDialog.getLatestDialog();
        // The credential's expiry is 2020-01-01, which is in the past, so details shows the
        // expired state.
        openDetails(main, new CredentialPackage(Fixtures.credential("2020-01-01T00:00:00Z"), null, null, 0L));
        // assertSame holds only if no dialog was created since the one captured above, so no
        // brightness prompt appeared.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals("Expired", text(main.findViewById(R.id.cred_details_expiry_textview)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cred_details_expired_textview).getVisibility());
    }

    @Test
    public void detailsOpenFullScreenQrAndSource() throws Exception {
        // No packages are passed, so the wallet opens empty and details is reached only through
        // openDetails.
        MainActivity main = wallet(new SharedPrefUtils(RuntimeEnvironment.getApplication()));
        openDetails(main, Fixtures.samplePackage());
        main.findViewById(R.id.cred_details_fullscreen_qr).performClick();
        Fixtures.settle();
        assertEquals(R.id.navigation_fullscreen_qr, nav(main).getCurrentDestination().getId());
        assertSampleJson(decodeQr(main.findViewById(R.id.fullscreen_qr_imgView)));

        // navigateUp returns to details, where the source button is.
        nav(main).navigateUp();
        Fixtures.settle();
        main.findViewById(R.id.cred_details_source).performClick();
        Fixtures.settle();
        assertEquals(R.id.navigation_credential_source, nav(main).getCurrentDestination().getId());
        // The source screen shows the credential JSON as text, and it is compared by structure,
        // not character by character.
        assertSampleJson(text(main.findViewById(R.id.source_json_textview)));
    }
}

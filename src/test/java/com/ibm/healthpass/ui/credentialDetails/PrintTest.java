/*
 * Tests the print action on details. The click loads a filled HTML template into an off-screen
 * WebView held by the details fragment, and a print job is submitted only after that page has
 * finished loading. The test reads the WebView through the private fields "printer" and "webView"
 * by reflection, so renaming either field breaks it. It checks the name, birth date, credential
 * type, expiry and the embedded PNG QR in the loaded HTML, then checks that ShadowPrintManager
 * records exactly one job after settling.
 */
package com.ibm.healthpass.ui.credentialDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.ui.MainActivity;

import gov.ny.its.healthpassport.wallet.R;

import host.ShadowPrintManager;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import testing.Fixtures;

/** Details → print fills the template and asks the print service once the page has loaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintTest {
    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    /**
     * getDeclaredField searches only the runtime class of owner, not its superclasses, and throws
     * NoSuchFieldException if the name is absent.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void printFillsTemplateThenPrintsOnPageFinished() throws Exception {
        // JOB_NAMES is static and outlives a single test, so it is cleared first to keep earlier
        // jobs out of the final comparison.
        ShadowPrintManager.JOB_NAMES.clear();
        MainActivity main = CredentialDetailsTest.wallet(new SharedPrefUtils(RuntimeEnvironment.getApplication()));
        CredentialDetailsTest.openDetails(main, Fixtures.samplePackage());
        main.findViewById(R.id.cred_details_print).performClick();

        // The details fragment is the primary navigation fragment of the nav host's child manager.
        Fragment details = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // the page is an off-screen WebView that only the printer holds until it has loaded
        WebView view = (WebView) field(field(details, "printer"), "webView");
        ShadowWebView page = shadowOf(view);
        // The shadow records the last loadDataWithBaseURL call. If the printer never loaded
        // anything, this is null and the test fails here.
        String html = page.getLastLoadDataWithBaseURL().data;
        // The template shows expiry in the device zone, so the expected text uses
        // ZoneId.systemDefault(). In UTC the pattern gives 12/31/2099 11:59 PM.
        ZonedDateTime expiry = Instant.parse("2099-12-31T23:59:59Z").atZone(ZoneId.systemDefault());
        assertTrue(html, html.contains("<p class=\"value\">Ann Example</p>"));
        assertTrue(html, html.contains("<p class=\"value\">01/31/1980</p>"));
        assertTrue(html, html.contains("<p class=\"value\">COVID-19 Vaccination</p>"));
        // Only the opening tag and the date are matched, so whatever follows the date in that
        // paragraph does not matter.
        assertTrue(html, html.contains("<p class=\"value\">" + DateTimeFormatter.ofPattern("MM/dd/yyyy h:mm a", Locale.US).format(expiry)));
        // The group captures the base64 text up to the closing quote of the src attribute.
        Matcher png = Pattern.compile("src=\"data:image/png;base64,([^\"]+)\"").matcher(html);
        assertTrue(png.find());
        byte[] bytes = Base64.getDecoder().decode(png.group(1));
        // The embedded image is decoded back to a bitmap and then to text, which must be the same
        // JSON as the sample.
        CredentialDetailsTest.assertSampleJson(CredentialDetailsTest.decodeQr(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));

        // The job list is still empty before settling, so the click alone does not print.
        assertTrue(ShadowPrintManager.JOB_NAMES.isEmpty());
        Fixtures.settle();
        // Settling lets the page finish loading, and that triggers exactly one job with this name.
        assertEquals(Collections.singletonList("Health Pass Wallet Document"), ShadowPrintManager.JOB_NAMES);
    }
}

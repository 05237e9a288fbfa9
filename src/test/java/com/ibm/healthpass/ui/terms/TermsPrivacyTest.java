/*
 * Checks both ways the terms and privacy screens are used: at start-up, where accepting stores a
 * flag and starts the splash again, and from settings, where they only close. The start-up test
 * chains the helpers: route lets the splash pick the next screen, open starts that screen with the
 * very intent the app sent, and accept clicks through it and returns the splash intent it starts,
 * which route then runs again.
 */
package com.ibm.healthpass.ui.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.ui.privacy.PrivacyPolicyActivity;
import com.ibm.healthpass.ui.splash.SplashActivity;

import gov.ny.its.healthpassport.wallet.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Fixtures;

/** The terms and privacy screens, accepted at start-up, only closed from settings. */
@RunWith(RobolectricTestRunner.class)
public class TermsPrivacyTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    /** Starts the activity the intent names, as the app's last step asked. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass fails with ClassCastException if the intent names a class that is not an
        // activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the intent hands the activity its extras, such as navigate_back.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the splash and lets it route (its version check fails here and it waits its two seconds). */
    private Intent route(Intent splash) throws ClassNotFoundException {
        open(splash);
        Fixtures.settle();
        // Five seconds of looper time cover the splash's wait before it routes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent accept(Activity screen) {
        // In start-up mode the close button is hidden, so accepting is the only way on.
        assertEquals(View.GONE, screen.findViewById(R.id.close_button).getVisibility());
        screen.findViewById(R.id.accept_button).performClick();
        assertTrue(screen.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void acceptingAtStartUpStoresTheFlagAndStartUpGoesOn() throws Exception {
        SharedPrefUtils prefs = new SharedPrefUtils(app);
        Intent terms = route(new Intent(app, SplashActivity.class));
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        Intent splash = accept(open(terms));
        // Accepting terms writes only the terms flag; privacy still reads false until its own
        // screen is accepted.
        assertTrue(prefs.getFlag("termsAccepted"));
        assertFalse(prefs.getFlag("privacyAccepted"));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        // With terms accepted, the second routing skips terms and opens privacy.
        Intent privacy = route(splash);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        splash = accept(open(privacy));
        assertTrue(prefs.getFlag("privacyAccepted"));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
    }

    @Test
    public void openedFromSettingsTheScreensOnlyClose() throws Exception {
        SharedPrefUtils prefs = new SharedPrefUtils(app);
        for (Class<? extends Activity> type : Arrays.asList(TermsActivity.class, PrivacyPolicyActivity.class)) {
            Activity screen = Robolectric.buildActivity(type, new Intent(app, type).putExtra("navigate_back", true)).setup().get();
            assertEquals(View.GONE, screen.findViewById(R.id.accept_button).getVisibility());
            screen.findViewById(R.id.close_button).performClick();
            assertTrue(screen.isFinishing());
            // Closing starts nothing, not even the splash, unlike accepting.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        // getFlagOrNull tells an unset flag from a false one, so these show neither screen wrote
        // anything.
        assertNull(prefs.getFlagOrNull("termsAccepted"));
        assertNull(prefs.getFlagOrNull("privacyAccepted"));
    }
}

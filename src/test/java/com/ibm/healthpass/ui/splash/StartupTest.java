/*
 * Checks where the splash screen sends the user on launch, judged from the two acceptance flags, a
 * stored user and the Play services check. Each test writes the preferences it needs, then
 * routeFromSplash starts the splash, settles it, advances the main looper five seconds so delayed
 * routing fires, and returns the next started intent. The order it proves is terms, then privacy,
 * then login or main, with nothing started when Play services are unusable.
 */
package com.ibm.healthpass.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.credential.storage.SharedPrefUtils;
import app.network.GsonHolder;

import com.google.android.gms.common.ConnectionResult;
import com.ibm.healthpass.data.models.User;
import com.ibm.healthpass.ui.MainActivity;
import com.ibm.healthpass.ui.login.LoginActivity;
import com.ibm.healthpass.ui.privacy.PrivacyPolicyActivity;
import com.ibm.healthpass.ui.terms.TermsActivity;

import gov.ny.its.healthpassport.wallet.R;

import host.ShadowGoogleApiAvailability;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Fixtures;

/** Start-up routing from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Kept by routeFromSplash so a test can inspect the splash after routing, as the Play services
     * test does.
     */
    private SplashActivity splash;

    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    private Intent routeFromSplash() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Fixtures.settle();
        // Moves the paused main looper's clock forward, so anything the splash posted with a delay
        // of up to five seconds runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Null when nothing was started; each call consumes one intent, so a second routing in the
        // same test reads only its own result.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static SharedPrefUtils prefs() {
        return new SharedPrefUtils(RuntimeEnvironment.getApplication());
    }

    private static void acceptBoth() {
        prefs().putFlag("termsAccepted", true);
        prefs().putFlag("privacyAccepted", true);
    }

    @Test
    public void firstRunOpensTerms() {
        assertEquals(TermsActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void acceptedTermsOpenPrivacy() {
        prefs().putFlag("termsAccepted", true);
        assertEquals(PrivacyPolicyActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void bothAcceptedWithoutUserOpensLogin() {
        acceptBoth();
        assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void storedUserOpensMainUntilItsLoginIs720HoursOld() {
        acceptBoth();
        // The login time is now, well inside the limit, so this stored user is routed to main.
        User user = new User("ann@test.example", "Ann", System.currentTimeMillis(), "token", User.TYPE_EMAIL);
        prefs().putText("user", GsonHolder.INSTANCE.getGson().toJson(user));
        assertEquals(MainActivity.class.getName(), routeFromSplash().getComponent().getClassName());

        // One hour past the 720-hour limit, so the same user must log in again; this overwrites
        // the first user under the same key.
        User old = new User("ann@test.example", "Ann", System.currentTimeMillis() - Duration.ofHours(721).toMillis(), "token", User.TYPE_EMAIL);
        prefs().putText("user", GsonHolder.INSTANCE.getGson().toJson(old));
        assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void withoutPlayServicesNothingOpensAndSplashShowsBuild() {
        acceptBoth();
        // not user-resolvable, so no error dialog either
        ShadowGoogleApiAvailability.setResultCode(ConnectionResult.SERVICE_MISSING_PERMISSION);
        assertNull(routeFromSplash());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(splash.isFinishing());
        assertEquals("release v1.0.1 (41)", ((TextView) splash.findViewById(R.id.splash_build_textview)).getText().toString());
    }
}

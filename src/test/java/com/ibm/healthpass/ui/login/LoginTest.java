/*
 * Tests logging in through LoginActivity against the host that Fixtures installs, and tests the
 * JwtDecoder that reads the token. The logIn helper clicks the button and then alternates between
 * running main-looper tasks and sleeping, so that background replies can arrive. It stops when the
 * given condition holds. One test checks that a good reply stores the user and starts
 * MainActivity. Another switches on mock_mode and expects the login-failed toast and no user. A
 * plain unit test feeds the decoder tokens that differ in padding and signature.
 */
package com.ibm.healthpass.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.credential.JwtDecoder;
import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.data.models.User;
import com.ibm.healthpass.ui.MainActivity;

import gov.ny.its.healthpassport.wallet.R;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.Fixtures;

/** Logging in through the app's offline resolver, and the JwtDecoder it reads the token with. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit makes a new instance for each test, so this field always holds the application of the
     * running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    /** Taps the log-in button and runs the app until the condition holds (at most ten seconds). */
    private LoginActivity logIn(BooleanSupplier done) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_button).performClick();
        // The loop runs at most 500 rounds of 20 ms, about ten seconds. It does not fail on
        // timeout; the assertions after it do.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // idle() runs the tasks posted to the main looper, and the sleep gives worker threads
            // time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void loginStoresTheTokensUserAndOpensMain() throws Exception {
        // peekNextStartedActivity does not remove the intent, so getNextStartedActivity on the
        // next line still returns it.
        LoginActivity activity = logIn(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        User user = new SharedPrefUtils(app).getUser();
        assertEquals("tester@test.example", user.getEmail());
        assertEquals("Test Tester", user.getDisplayName());
        assertEquals(User.TYPE_EMAIL, user.getLoginType());
    }

    @Test
    public void unansweredLoginInMockModeShowsLoginFailed() throws Exception {
        // mock mode (the debug setting) answers only registration calls, so the log-in reply has no token
        new SharedPrefUtils(app).putFlag("mock_mode", true);
        // This test waits for a toast, because in mock mode no activity is ever started.
        LoginActivity activity = logIn(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The failed login stores no user, so getUser returns null.
        assertNull(new SharedPrefUtils(app).getUser());
    }

    @Test
    public void jwtPayloadIsDecodedFromBase64Url() {
        // The non-ASCII letters are written as Java escapes, so the expected text does not depend
        // on the source file's encoding.
        String payload = "{\"email\":\"zoe@test.example\",\"name\":\"Zo\u00eb \u00dcnal?>\"}";
        String header = "eyJhbGciOiJub25lIn0";
        // url-safe alphabet ('-', '_'), non-ASCII text, padding dropped or kept, empty signature
        String body = "eyJlbWFpbCI6InpvZUB0ZXN0LmV4YW1wbGUiLCJuYW1lIjoiWm_DqyDDnG5hbD8-In0";
        // The trailing dot gives an empty signature segment.
        assertEquals(payload, JwtDecoder.Companion.decodePayload(header + "." + body + "."));
        // The body keeps a padding character and has a non-empty signature, and it must decode to
        // the same payload.
        assertEquals(payload, JwtDecoder.Companion.decodePayload(header + "." + body + "=.signature"));
        // A token with only two segments and no signature still yields its payload.
        assertEquals("{\"sub\":\"1\"}", JwtDecoder.Companion.decodePayload(header + ".eyJzdWIiOiIxIn0"));
    }
}

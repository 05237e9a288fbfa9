package com.ibm.healthpass.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ibm.healthpass.ui.terms.TermsActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Fixtures;

/** Job 1: start-up routing from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    private Intent routeFromSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Fixtures.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTerms() {
        assertEquals(TermsActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }
}

/*
 * Drives the settings screens inside a real MainActivity under Robolectric and checks what they
 * show and which activities their rows start. The row helper finds a preference by its title among
 * the list's laid-out children, and tap clicks that row, lets queued work run and pops the
 * activity the application was last asked to start. The main test reaches settings through the
 * toolbar menu and reads the fragment off the navigation host, while the debug test attaches its
 * fragment straight to the content view.
 */
package com.ibm.healthpass.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.ibm.healthpass.ui.MainActivity;
import com.ibm.healthpass.ui.debug.debugFragment.DebugFragment;
import com.ibm.healthpass.ui.privacy.PrivacyPolicyActivity;
import com.ibm.healthpass.ui.terms.TermsActivity;

import gov.ny.its.healthpassport.wallet.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Fixtures;

/** Settings from the wallet menu; the debug settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * tap reads the started intents from this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    /** The preference row the list shows with this title. */
    private static View row(PreferenceFragmentCompat screen, String title) {
        // Only rows the list view has laid out are its children, so a title scrolled off screen is
        // not found and the lookup fails as for a missing row.
        for (int i = 0; i < screen.getListView().getChildCount(); i++) {
            View row = screen.getListView().getChildAt(i);
            if (title.equals(((TextView) row.findViewById(android.R.id.title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private Intent tap(PreferenceFragmentCompat screen, String title) {
        row(screen, title).performClick();
        Fixtures.settle();
        // Returns null if the click started nothing, so a caller's getComponent would then fail
        // with a NullPointerException.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void settingsShowTheVersionAndOpenPrivacyAndTermsToGoBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixtures.settle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.settings, 0);
        Fixtures.settle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Once the menu action has navigated, settings is the primary navigation fragment of the
        // host's child manager.
        SettingsFragment settings = (SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        assertEquals("Version 1.0.1 (41)", ((TextView) row(settings, "Version").findViewById(android.R.id.summary)).getText().toString());
        Intent privacy = tap(settings, "Privacy policy");
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        // Both screens are started with navigate_back set, the mode in which they only close
        // instead of asking for acceptance.
        assertTrue(privacy.getBooleanExtra("navigate_back", false));
        Intent terms = tap(settings, "Terms of use");
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getBooleanExtra("navigate_back", false));
    }

    @Test
    public void debugSettingsShowTheirPreferences() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DebugFragment debug = DebugFragment.Companion.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists before settle and the
        // row lookups.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, debug).commitNow();
        Fixtures.settle();
        assertTrue(row(debug, "API environment").isShown());
        assertTrue(row(debug, "Mock mode").isShown());
        assertEquals("Settings", ((Toolbar) debug.requireView().findViewById(R.id.toolbar)).getTitle().toString());
    }
}

/*
 * Fixes the availability answer instead of checking an installed Play services package.
 */
package host;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Stands in for the Play services app, which is not installed under Robolectric: its availability
 * answers SUCCESS (0) unless a test sets another result code, until the test ends. Registered for
 * every run in robolectric.properties.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    private static int resultCode = 0;

    /** Sets the code the next availability checks answer (a ConnectionResult code). */
    public static void setResultCode(int code) {
        resultCode = code;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // No package or version lookup is made here.
        return resultCode;
    }

    @Resetter
    public static void reset() {
        resultCode = 0;
    }

    /**
     * Robolectric calls resetters after each test only through a ShadowProvider; this one (listed in
     * META-INF/services) calls ours and shadows nothing itself.
     */
    public static final class Reset implements ShadowProvider {
        @Override
        public void reset(ClassTracker tracker) {
            ShadowGoogleApiAvailability.reset();
        }

        @Override
        public String[] getProvidedPackageNames() {
            return new String[0];
        }

        @Override
        public Collection<Map.Entry<String, String>> getShadows() {
            return Collections.emptyList();
        }
    }
}

/*
 * Gives the Robolectric tests their shared setup. installHost() puts the in-memory keystore
 * provider in place before the app's encrypted preferences need it. The sample credential is read
 * from disk and, if asked, given another expiration before Gson parses it. chooseAddOption()
 * drives the wallet through its add-credential chooser, calling settle() after every UI step so
 * that callers see the results of background work.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import app.network.GsonHolder;

import com.ibm.healthpass.data.models.Credential;
import com.ibm.healthpass.data.sharedPref.CredentialPackage;
import com.ibm.healthpass.ui.MainActivity;

import gov.ny.its.healthpassport.wallet.R;

import host.AndroidKeyStoreProvider;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: the host stand-ins, the shipped sample credential, waiting for the app. */
public final class Fixtures {
    private Fixtures() {
    }

    /** Registers the keystore stand-in; call it from @BeforeClass, before the app builds SharedPrefUtils. */
    public static void installHost() {
        AndroidKeyStoreProvider.install();
    }

    /** The text of samples/sample-credential.json, as its QR code holds it. */
    public static String sampleJson() {
        try {
            // The path is resolved against the working directory the tests run in, and trim()
            // drops any trailing newline left in the file.
            return new String(Files.readAllBytes(Paths.get("samples/sample-credential.json")), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sample credential with the given expiration (null keeps the sample's own). */
    public static Credential credential(String expirationDate) {
        String json = sampleJson();
        if (expirationDate != null) {
            // This only changes anything if the sample holds exactly this timestamp; otherwise the
            // JSON is parsed with its own expiration.
            json = json.replace("2099-12-31T23:59:59Z", expirationDate);
        }
        return GsonHolder.INSTANCE.getGson().fromJson(json, Credential.class);
    }

    public static CredentialPackage samplePackage() {
        return new CredentialPackage(credential(null), null, null, System.currentTimeMillis());
    }

    /** Opens the wallet, chooses "add credential" on its toolbar and taps the chooser's option. */
    public static MainActivity chooseAddOption(int optionId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add_credential, 0);
        settle();
        // getLatestDialog() is null if the menu action showed no dialog, so a missing chooser
        // fails here with a NullPointerException.
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
        settle();
        return activity;
    }

    /** Runs the main looper until the app's background Rx, OkHttp and coroutine work has come back to it. */
    public static void settle() {
        int quiet = 0;
        // The loop stops after 10 quiet rounds in a row, which with the 20 ms sleep is at least
        // 200 ms, or after 250 rounds, at least 5 s of sleeping, even if work never settles.
        for (int i = 0; i < 250 && quiet < 10; i++) {
            boolean ran = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            // Only RUNNABLE threads with these name prefixes count as busy, so a pool thread
            // blocked waiting for work does not hold settle() open.
            boolean busy = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getState() == Thread.State.RUNNABLE
                    && (t.getName().startsWith("Rx") || t.getName().startsWith("OkHttp") || t.getName().startsWith("DefaultDispatcher")));
            quiet = ran || busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

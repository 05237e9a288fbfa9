/*
 * Imports a credential from a picked image: the wallet's photos option asks the system picker for
 * an image, the test answers with a file URI, and the app reads a QR code from the file. A
 * readable QR code leads to the verify screen with the decoded JSON as an argument, while a
 * picture without a code or a file that cannot be read shows an alert and leaves the wallet in
 * place.
 */
package shared.core.app.credential;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigation;

import com.ibm.healthpass.ui.MainActivity;

import gov.ny.its.healthpassport.wallet.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import testing.Fixtures;

/** Chooser, photos, the device picker answers with a file; ImportHelper reads its QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportTest {
    /**
     * A fresh folder per test, deleted afterwards, holds the picked files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    /** Opens the wallet, chooses photos and answers the picker's GET_CONTENT request with the file. */
    private static MainActivity pick(File picked) {
        MainActivity activity = Fixtures.chooseAddOption(R.id.scanOptionPhotos);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // The result carries only the file's URI as its data, as a picker reply would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Decoding follows the arrival of the result, so settling is needed before the screen or
        // alert is checked.
        Fixtures.settle();
        return activity;
    }

    private static String alertMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pickedQrImageOpensVerify() throws Exception {
        File photo = new File(folder.getRoot(), "photo.png");
        // The sample is copied so the app reads it from the temporary folder rather than the
        // source tree.
        Files.copy(Paths.get("samples/sample-credential.png"), photo.toPath());
        MainActivity activity = pick(photo);

        NavBackStackEntry entry = Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentBackStackEntry();
        assertEquals(R.id.navigation_scan_verify, entry.getDestination().getId());
        assertEquals(Fixtures.sampleJson(), entry.getArguments().getString("qr_credential_json"));
    }

    @Test
    public void pictureWithoutQrAndUnreadableFileAreReported() throws Exception {
        // An app drawable is a real image that holds no QR code.
        MainActivity activity = pick(new File("src/main/res/drawable/ic_added.png"));
        assertEquals(activity.getString(R.string.qr_image_invalid), alertMessage());

        // gone.png is never created, so reading it fails.
        activity = pick(new File(folder.getRoot(), "gone.png"));
        assertEquals(activity.getString(R.string.qr_invalid_file_failed), alertMessage());
        assertEquals(R.id.navigation_wallet,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }
}

/*
 * Tests the scan screen, reached from the wallet's add menu through Fixtures.chooseAddOption. One
 * test refuses the camera permission and expects an explanation text, the authorize button and an
 * alert. The other grants the permission and registers a shadow camera. It then raises the fake
 * surface by calling its callbacks, and reaches the barcode processor by reflection, first through
 * ScanFragment's BarcodeDetector field and then through Detector's Processor field. A detection is
 * posted from a worker thread, and the test checks that navigation goes to verify with the scanned
 * JSON as its argument.
 */
package com.ibm.healthpass.ui.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.Navigation;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.ibm.healthpass.ui.MainActivity;

import gov.ny.its.healthpassport.wallet.R;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import testing.Fixtures;

/** Wallet menu, chooser, camera screen; the Play services detector is fed by the test. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    private static MainActivity openScan() {
        return Fixtures.chooseAddOption(R.id.scanOptionQrCode);
    }

    /** What an object keeps in its one field of the given type. */
    private static Object held(Object owner, Class<?> owning, Class<?> type) throws Exception {
        for (Field field : owning.getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                return field.get(owner);
            }
        }
        throw new NoSuchFieldException(type.getName());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void refusedCameraExplainsAndAlerts() {
        MainActivity activity = openScan();
        activity.findViewById(R.id.button_authorize_camera).performClick();
        // Clicking authorize records a permission request on the shadow activity. That request's
        // code is used to answer it.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
        // The denial is fed straight to the activity, as the system would deliver it, and the
        // activity passes it on to its fragments.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        Fixtures.settle();

        assertEquals(activity.getString(R.string.app_is_not_authorized_to_access_the_device_camera),
                text(activity, R.id.text_scan_message));
        // After a refusal the authorize button stays visible, so the user can ask again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_authorize_camera).getVisibility());
        assertEquals(activity.getString(R.string.permission_denied),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void grantedCameraStartsAndDetectedQrOpensVerify() throws Exception {
        // The permission is granted before the screen opens, so it goes straight to the camera
        // view and never shows the authorize button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Camera id 0 gets a CameraInfo, so the shadow reports a camera the camera source can
        // open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MainActivity activity = openScan();
        assertEquals(View.GONE, activity.findViewById(R.id.button_authorize_camera).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.surfaceView_camera).getVisibility());
        assertEquals(activity.getString(R.string.qr_alignment), text(activity, R.id.text_scan_message));

        // the surface comes up: the CameraSource starts on the shadow camera with no camera_error alert
        SurfaceView surface = activity.findViewById(R.id.surfaceView_camera);
        Set<SurfaceHolder.Callback> callbacks = shadowOf(surface).getFakeSurfaceHolder().getCallbacks();
        // The fake holder does not create a surface on its own, so surfaceCreated is invoked by
        // hand on every registered callback.
        callbacks.forEach(callback -> callback.surfaceCreated(surface.getHolder()));
        Fixtures.settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // the processor the fragment set on its BarcodeDetector, found where the detector holds it
        Fragment scan = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        Detector.Processor<Barcode> processor = (Detector.Processor<Barcode>)
                held(held(scan, ScanFragment.class, BarcodeDetector.class), Detector.class, Detector.Processor.class);
        Barcode qr = new Barcode();
        qr.format = Barcode.QR_CODE;
        // The processor reads rawValue. It is the sample JSON, so verify receives that exact text.
        qr.rawValue = Fixtures.sampleJson();
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, qr);
        // delivered from a worker thread, as the camera's frame processor does
        Thread frames = new Thread(() -> processor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true)));
        frames.start();
        // join makes sure the detection has been delivered before settle runs the main-thread work
        // it posted, such as the navigation.
        frames.join();
        Fixtures.settle();

        NavBackStackEntry entry = Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentBackStackEntry();
        assertEquals(R.id.navigation_scan_verify, entry.getDestination().getId());
        assertEquals(Fixtures.sampleJson(), entry.getArguments().getString("qr_credential_json"));
        assertEquals("Ann Example", text(activity, R.id.card_subject_name_textview));
        // Signalling that the surface went away is the counterpart of the surfaceCreated calls
        // above.
        callbacks.forEach(callback -> callback.surfaceDestroyed(surface.getHolder()));
    }
}

/*
 * Drives the custom controls and two wallet screens on Robolectric's main looper. The control
 * tests build views directly on a themed context. The screen tests start MainActivity, then either
 * show the scan chooser or swap in a registration fragment, and call Fixtures.settle after each
 * step so pending UI work runs before the assertions. ButtonWithTimer's countdown is advanced with
 * idleFor instead of real waiting.
 */
package com.ibm.healthpass.ui.common.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.ibm.healthpass.ui.MainActivity;
import com.ibm.healthpass.ui.registration.BackConfirmFragment;
import com.ibm.healthpass.ui.scan.chooser.ScanChooserFragment;
import com.ibm.healthpass.ui.scan.chooser.ScanSource;
import com.ibm.healthpass.ui.wallet.WalletFragment;

import gov.ny.its.healthpassport.wallet.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testing.Fixtures;

/** The custom controls, the scan chooser and the back confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /** A registration screen: a BackConfirmFragment with a view of its own. */
    public static class Registration extends BackConfirmFragment {
        /**
         * A bare FrameLayout stands in for a layout, because only BackConfirmFragment's back
         * handling is under test.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }

    /**
     * The application is wrapped in AppTheme so that views built directly here resolve the app's
     * theme attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    private static MainActivity wallet() {
        // setup() takes the activity through create, start and resume. Fixtures.settle then runs
        // the work the launch leaves pending.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixtures.settle();
        return activity;
    }

    @Test
    public void buttonWithTimerCountsDownAndRestartsOnClick() {
        ButtonWithTimer timer = new ButtonWithTimer(context, Robolectric.buildAttributeSet().build());
        Button button = timer.getTimerButton();
        // The countdown starts on construction, and one idle shows its first state: button
        // disabled, 30 s left.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("Resend in 30 s", button.getText().toString());
        // Ten seconds later the label reads 20 s. After 21 more (31 in all) the countdown has
        // passed zero, so the button is enabled and shows the resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Resend in 20 s", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(button.isEnabled());
        assertEquals(context.getString(R.string.resend), button.getText().toString());

        List<View> clicked = new ArrayList<>();
        timer.setOnClickListener(clicked::add);
        // The listener receives the inner button as the clicked view, and the click restarts the
        // countdown at 30 s.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(button), clicked);
        assertFalse(button.isEnabled());
        assertEquals("Resend in 30 s", button.getText().toString());
    }

    @Test
    public void qrCodeMethodRowPassesClicksOnToItsImageButton() {
        QrCodeMethod row = new QrCodeMethod(context, Robolectric.buildAttributeSet().build());
        assertEquals(context.getString(R.string.qr_code), row.getTxtRight().getText().toString());
        assertEquals(View.VISIBLE, row.getDivider().getVisibility());
        List<View> clicked = new ArrayList<>();
        row.setOnClickListener(clicked::add);
        // Clicks on the image button and on the row both reach the single listener, in order, each
        // with its own view.
        row.getImgBtn().performClick();
        row.performClick();
        assertEquals(Arrays.asList(row.getImgBtn(), row), clicked);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void punchLayoutPaintsOrClearsTheViewfinder() {
        View scan = LayoutInflater.from(context).inflate(R.layout.fragment_scan, null);
        // Native graphics mode lets draw paint real pixels. Measuring and laying out at 400 x 600
        // gives the overlay a size before drawing.
        scan.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        scan.layout(0, 0, 400, 600);
        BackgroundPunchLayout overlay = scan.findViewById(R.id.overlay);
        Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);

        overlay.setPunchColor(Color.BLACK);
        overlay.draw(new Canvas(bitmap));
        // The centre pixel lies inside the viewfinder and takes the punch colour. A corner pixel
        // gets the scrim colour 0x99000000.
        assertEquals(Color.BLACK, bitmap.getPixel(200, 300));
        assertEquals(0x99000000, bitmap.getPixel(5, 5));

        // The bitmap is erased first, so black left from the previous draw cannot pass for a
        // painted punch.
        bitmap.eraseColor(Color.TRANSPARENT);
        overlay.setPunchColor(null);
        overlay.draw(new Canvas(bitmap));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(200, 300));
        assertEquals(0x99000000, bitmap.getPixel(5, 5));
    }

    @Test
    public void chooserReportsEachChoiceAndCloses() {
        MainActivity activity = wallet();
        List<ScanSource> chosen = new ArrayList<>();
        // A new chooser is shown for each option, because choosing one closes the chooser.
        for (int option : new int[] {R.id.scanOptionQrCode, R.id.scanOptionPhotos, R.id.scanOptionWebsite}) {
            ScanChooserFragment chooser = new ScanChooserFragment();
            // The callback returns Unit.INSTANCE because it is a Kotlin function type called from
            // Java.
            chooser.setSourceCallback(source -> {
                chosen.add(source);
                return Unit.INSTANCE;
            });
            chooser.show(activity.getSupportFragmentManager(), "chooser");
            Fixtures.settle();
            chooser.requireView().findViewById(option).performClick();
            Fixtures.settle();
            // After settling, the chooser is no longer added, so one choice both reports its
            // ScanSource and dismisses the sheet.
            assertFalse(chooser.isAdded());
        }
        assertEquals(Arrays.asList(ScanSource.QR_CODE, ScanSource.PHOTOS, ScanSource.WEBSITE), chosen);
    }

    @Test
    public void backOnRegistrationAsksThenGoesToWallet() {
        MainActivity activity = wallet();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // Going to the scan screen first puts an entry above the wallet. The Registration fragment
        // then replaces the nav host's child directly, outside the NavController.
        nav.navigate(R.id.action_navigation_wallet_to_scanFragment);
        Fixtures.settle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // commitNow puts the fragment in place before back is pressed, instead of leaving the
        // commit pending.
        host.getChildFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new Registration()).commitNow();

        // Back on a BackConfirmFragment shows a confirmation dialog rather than going back
        // straight away.
        activity.onBackPressed();
        Fixtures.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_back_registration_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming returns to the wallet destination, and the nav host's child becomes a
        // WalletFragment again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.settle();
        assertEquals(R.id.navigation_wallet, nav.getCurrentDestination().getId());
        assertTrue(host.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof WalletFragment);
    }
}

/*
 * start() launches the app and then loops over the taps, running route() after each one. route()
 * alternates settle() with following started intents until nothing moves. Activities live in a
 * deque of Robolectric controllers that open() and dropFinished() keep in lifecycle order: the
 * front is paused before a new activity comes up and stopped after it. All output goes through
 * show(), which prints and screenshots only when the front screen differs from the last one. The
 * device's roles of picker, permission prompt and camera surface are played inside route(), by
 * follow() and surfaces().
 */
package com.ibm.healthpass.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import host.AndroidKeyStoreProvider;
import host.ShadowPrintManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host, Robolectric, as Android would: the manifest's application and
 * launcher activity, with the host stand-ins of stubs/. For each screen reached it prints the
 * visible text and saves a screenshot to target/screens/NN-screen.png. The texts of -Dtaps="A,B"
 * are tapped in order ("Label=text" types the text into the field showing Label, "\," is a comma
 * inside a text, "(restart)" closes and reopens the app). It plays the device's parts: each image
 * the app asks for is answered with the next file of -Dpick; each permission request is allowed, or
 * refused with -Dpermission=deny; the camera sees the picture of -Dscan; -Drestore is put in the
 * app's files/restored/ before it starts; each print job is printed as a line.
 * Run: mvn -q test -Dtest=AppStart -Dtaps="..." [-Dpick=a.png,b.png] [-Dscan=qr.png] [-Dpermission=deny] [-Drestore=list.json]
 * (not named like a test, so a plain mvn test leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * The single Application Robolectric builds from the manifest. Intents, permissions and files
     * all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The app's activities, the one in front last. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File screens = new File("target/screens");
    /**
     * Name plus text of the last printed screen. show() prints nothing when the new screen equals
     * it, and failure messages quote it.
     */
    private String lastScreen = "";
    /**
     * Counts saved screenshots and numbers the files, so the first is 01.
     */
    private int shots;
    /**
     * Toasts already reported. A toast is printed only when the shown count exceeds this number.
     */
    private int toasts;
    /**
     * The resolved launcher intent, kept so restart() can open the same activity again.
     */
    private Intent launch;
    /**
     * Index into -Dpick of the next file to hand out.
     */
    private int picks;
    /**
     * Print jobs already echoed, so each job name is printed once.
     */
    private int printed;
    /** The SurfaceViews whose surface is up. */
    private final Set<SurfaceView> surfaces = new HashSet<>();

    /**
     * Runs once, before start() builds any activity, so the provider is in place from the app's
     * first line.
     */
    @BeforeClass
    public static void installStubs() {
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void start() throws Exception {
        // Old screenshots are removed so that the numbered files of one run never mix with those
        // of a longer earlier run.
        screens.mkdirs();
        for (File old : screens.listFiles()) {
            old.delete();
        }
        // The launcher activity is resolved through the package manager, as a home screen would
        // do, instead of being named directly.
        launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        Assert.assertNotNull("the manifest names no launcher activity", launcher);
        // NEW_TASK matches how a launcher starts an app. open() reads only the CLEAR_TASK flag.
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The device has a camera, and a backup restore fills files/restored/ before the app runs.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // An empty property skips the copy. The copied file keeps its own name inside
        // files/restored/.
        String restore = System.getProperty("restore", "");
        if (!restore.isEmpty()) {
            File restored = new File(app.getFilesDir(), "restored");
            restored.mkdirs();
            Files.copy(new File(restore).toPath(), new File(restored, new File(restore).getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        open(launch);
        // Follows whatever activities the launcher activity starts by itself before the first tap.
        route();
        // Splits on commas with no backslash just before them, so the taps A\, B,Next give the
        // entries A\, B and Next. The replace below then turns \, into a comma.
        for (String tap : System.getProperty("taps", "").split("(?<!\\\\),")) {
            String text = tap.trim().replace("\\,", ",");
            // Empty entries, from a trailing comma or from no -Dtaps at all, are skipped.
            if (text.isEmpty()) {
                continue;
            }
            System.out.println("> tap \"" + text + "\"");
            if (text.equals("(restart)")) {
                restart();
            } else {
                tap(text);
            }
            // Every tap, a restart included, is followed by route() so that the next tap sees the
            // screen the app settled on.
            route();
        }
    }

    /** Ends every activity and starts the launcher activity again; the app's stored data stays. */
    private void restart() throws Exception {
        // finish() only marks the activities. dropFinished() then destroys them, so open() starts
        // on an empty stack.
        stack.forEach(controller -> controller.get().finish());
        dropFinished();
        open(launch);
    }

    private Activity top() {
        Assert.assertFalse("the app has no screen left", stack.isEmpty());
        // The deque's last controller is the front activity, because open() always appends.
        return stack.getLast().get();
    }

    private void open(Intent intent) throws Exception {
        // The component must already be set; follow() fills it from the package manager before
        // calling here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            // Pause before the new activity is set up and stop after it, the order Android uses
            // when one activity covers another.
            stack.getLast().pause();
        }
        // With CLEAR_TASK the older activities are only marked finishing here. The dropFinished()
        // in route() destroys them on its next pass.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            stack.forEach(c -> c.get().finish());
        }
        ActivityController<? extends Activity> before = stack.peekLast();
        // setup() runs create, start, post-create, resume and visible, so the new activity is in
        // front by the time stop() reaches the previous one.
        stack.addLast(Robolectric.buildActivity(type, intent).setup());
        if (before != null) {
            before.stop();
        }
        // Runs the tasks the new activity posted to the main thread before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        show();
    }

    /** Lets the app run until it rests, following each activity it starts and each it finishes. */
    private void route() throws Exception {
        while (true) {
            settle();
            // Started intents are taken one at a time, so several starts from one tap are followed
            // in order.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                follow(started);
            } else if (!dropFinished() && (stack.isEmpty() || !surfaces())) {
                show();
                // Print jobs are echoed only once the app is at rest, after its screen.
                while (printed < ShadowPrintManager.JOB_NAMES.size()) {
                    System.out.println("(printed \"" + ShadowPrintManager.JOB_NAMES.get(printed++) + "\")");
                }
                return;
            }
        }
    }

    private void follow(Intent intent) throws Exception {
        // A chooser wraps the real request in EXTRA_INTENT. The inner action decides how the
        // request is handled, but the chooser intent itself is what gets answered.
        Intent inner = Intent.ACTION_CHOOSER.equals(intent.getAction())
                ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent;
        String action = inner == null ? null : inner.getAction();
        if (Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)
                || Intent.ACTION_OPEN_DOCUMENT.equals(action)) {
            pick(intent);
            return;
        } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(action)) {
            answerPermissions();
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An implicit intent is resolved through the package manager. One with no match, or
            // matching another package, is only reported.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null ? null
                    : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("(started outside the app: " + intent + ")");
            return;
        }
        // The copy carries the resolved component, which open() needs to load the class.
        open(new Intent(intent).setComponent(component));
    }

    /** Answers an image request as the device's picker would, with a copy of the next file of -Dpick. */
    private void pick(Intent request) throws Exception {
        // The property is re-read on each pick, and picks counts across calls. Running out of
        // files is reported instead of failing, and the app then gets no result.
        String[] paths = System.getProperty("pick", "").split(",");
        if (picks >= paths.length || paths[picks].trim().isEmpty()) {
            System.out.println("(the app asks for an image; -Dpick names no more)");
            return;
        }
        String path = paths[picks++].trim();
        File source = new File(path);
        Assert.assertTrue("no file " + source.getAbsolutePath(), source.isFile());
        // Copied into the app's cache, so the returned file Uri points inside app storage whatever
        // the source path.
        File copy = new File(app.getCacheDir(), source.getName());
        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.out.println("(picked " + path + ")");
        // receiveResult finds the request code the app used for this intent and delivers the
        // result to the front activity with it.
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copy)));
    }

    /** Answers the front activity's permission request as the user would on the device's prompt. */
    private void answerPermissions() {
        PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        // Any value other than deny allows, including no -Dpermission at all.
        boolean allow = !"deny".equals(System.getProperty("permission", ""));
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Granting on the application makes later permission checks agree with the answer. A
            // refusal grants nothing.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        System.out.println("(" + String.join(", ", request.requestedPermissions) + (allow ? " allowed)" : " refused)"));
        // Called directly, with one result per requested permission, because no real prompt exists
        // to deliver it.
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Brings up the surface of each SurfaceView that shows, and takes down those that no longer
     * show, through their SurfaceHolder callbacks, as the device does. Tells whether any changed.
     */
    private boolean surfaces() throws Exception {
        List<SurfaceView> shown = new ArrayList<>();
        // Only views that are shown count, so a SurfaceView in a hidden part of the screen loses
        // its surface.
        surfaceViews(top().getWindow().getDecorView(), shown);
        boolean changed = false;
        for (Iterator<SurfaceView> it = surfaces.iterator(); it.hasNext(); ) {
            SurfaceView view = it.next();
            if (!shown.contains(view)) {
                it.remove();
                changed = true;
                // Views that left are taken down before new ones come up, as when one camera
                // screen replaces another.
                shadowOf(view).getFakeSurfaceHolder().getCallbacks().forEach(callback -> callback.surfaceDestroyed(view.getHolder()));
            }
        }
        for (SurfaceView view : shown) {
            if (surfaces.add(view)) {
                changed = true;
                shadowOf(view).getFakeSurfaceHolder().getCallbacks().forEach(callback -> callback.surfaceCreated(view.getHolder()));
                // Each new surface also gets the -Dscan picture once, right after its
                // surfaceCreated callbacks.
                scan();
            }
        }
        return changed;
    }

    private static void surfaceViews(View view, List<SurfaceView> out) {
        // isShown checks the view and all its ancestors, so a hidden parent hides its whole
        // branch.
        if (view instanceof SurfaceView && view.isShown()) {
            out.add((SurfaceView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaceViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Shows the camera the picture of -Dscan: its QR code goes, as one detection from a worker
     * thread, to the processor of the visible screen's detector, as the Play services detector does.
     */
    private void scan() throws Exception {
        Detector.Processor<Barcode> processor = processor();
        String path = System.getProperty("scan", "");
        // Without a detector on the visible fragment the camera step is skipped silently. Without
        // -Dscan it is only reported.
        if (processor == null) {
            return;
        } else if (path.isEmpty()) {
            System.out.println("(the camera is on; no -Dscan given)");
            return;
        }
        Bitmap picture;
        try (InputStream in = new FileInputStream(path)) {
            picture = BitmapFactory.decodeStream(in);
        }
        // decodeStream gives null for a file that is no image, and that fails the run here.
        Assert.assertNotNull("no image " + new File(path).getAbsolutePath(), picture);
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // Only format and rawValue are filled. The other Barcode fields keep their defaults.
        Barcode qr = new Barcode();
        qr.format = Barcode.QR_CODE;
        try {
            qr.rawValue = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            System.out.println("(the camera sees no QR code in " + path + ")");
            return;
        }
        System.out.println("(the camera sees the QR code of " + path + ")");
        SparseArray<Barcode> items = new SparseArray<>();
        // Holds one detection, keyed 0, in the SparseArray that receiveDetections reads.
        items.put(0, qr);
        // Runs on its own thread and is joined, so the processor is called off the main thread,
        // yet the scan is finished before route() goes on.
        Thread frames = new Thread(() -> processor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true)));
        frames.start();
        frames.join();
    }

    /** The processor set on the detector that the visible fragment holds, if any. */
    @SuppressWarnings("unchecked")
    private Detector.Processor<Barcode> processor() throws Exception {
        // Uses the same fragment search as show(), so the detector belongs to the screen being
        // printed.
        Fragment fragment = top() instanceof FragmentActivity
                ? visibleFragment(((FragmentActivity) top()).getSupportFragmentManager()) : null;
        Object detector = null;
        // Only the fragment's own class is searched, not its superclasses. If several Detector
        // fields exist, the last one in getDeclaredFields order wins.
        for (Field field : fragment == null ? new Field[0] : fragment.getClass().getDeclaredFields()) {
            if (Detector.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                detector = field.get(fragment);
            }
        }
        // The processor is read from a field of the Detector class, found by its type rather than
        // its name.
        for (Field held : detector == null ? new Field[0] : Detector.class.getDeclaredFields()) {
            if (held.getType() == Detector.Processor.class) {
                held.setAccessible(true);
                return (Detector.Processor<Barcode>) held.get(detector);
            }
        }
        return null;
    }

    /** Ends the finished activities; the one then in front comes back. Tells whether any ended. */
    private boolean dropFinished() {
        // Taken before the loop, because the front controller may be removed inside it.
        boolean front = !stack.isEmpty() && stack.getLast().get().isFinishing();
        boolean any = false;
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                if (controller == stack.getLast()) {
                    // Only the front activity is still resumed, so only it needs pause and stop
                    // before destroy; open() already stopped those behind it.
                    controller.pause().stop();
                }
                controller.destroy();
                it.remove();
                any = true;
            }
        }
        // Closing the last activity reports false, so route() treats the app as at rest instead of
        // looping.
        if (stack.isEmpty() && any) {
            System.out.println("(the app closed)");
            return false;
        }
        if (front) {
            // The activity now in front goes through restart and resume, as when Back uncovers it.
            // When front is false, nothing behind was uncovered.
            stack.getLast().restart().resume();
        }
        return any;
    }

    /**
     * Runs the main looper, waits for background work (Rx, OkHttp, coroutines) and lets up to five
     * seconds pass for the app's delayed tasks, as on a device left alone.
     */
    private void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // horizon is in the looper's clock, which idleFor advances. deadline is real time and caps
        // the wait at a minute when background work never settles.
        long horizon = SystemClock.uptimeMillis() + 5000;
        long deadline = System.currentTimeMillis() + 60000;
        // Three quiet checks in a row, 10 ms apart, count as rest, so a worker that picks up a
        // task between checks is still noticed.
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            main.idle();
            Thread.sleep(10);
            if (backgroundBusy() || !main.isIdle()) {
                quiet = 0;
                continue;
            }
            // A value of 0 counts as nothing scheduled.
            long next = main.getNextScheduledTaskTime().toMillis();
            // Tasks due more than five seconds after this settle began are left unrun.
            if (next > 0 && next <= horizon) {
                // Steps the clock toward the next task in slices of 1 to 100 ms. A task due in 250
                // ms is reached after three passes, with the workers re-checked between them.
                main.idleFor(Duration.ofMillis(Math.min(100, Math.max(1, next - SystemClock.uptimeMillis()))));
                quiet = 0;
            } else {
                quiet++;
            }
        }
    }

    /** Whether a worker thread of Rx, OkHttp, coroutines or an executor is running a task. */
    private static boolean backgroundBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            String name = thread.getKey().getName();
            // Threads are recognised by the name prefixes that those libraries and the JDK's
            // default thread factory use.
            if (!(name.startsWith("Rx") || name.startsWith("OkHttp") || name.startsWith("DefaultDispatcher")
                    || name.startsWith("pool-"))) {
                continue;
            }
            boolean waiting = false;
            for (StackTraceElement frame : thread.getValue()) {
                String method = frame.getMethodName();
                // A thread parked in one of these methods is idle in its pool. Any other stack
                // means it is working.
                waiting |= method.equals("getTask") || method.equals("awaitTaskToRun")
                        || (method.equals("park") && frame.getClassName().contains("CoroutineScheduler"));
            }
            // A thread that ended after the snapshot does not count as busy.
            if (!waiting && thread.getKey().isAlive()) {
                return true;
            }
        }
        return false;
    }

    /** The dialog showing over the front activity, if any. */
    private Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searched newest first, so of two dialogs over the same activity the later one is chosen.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            // A dialog belongs to the front activity when its unwrapped context is that activity.
            // Dialogs of covered activities are ignored.
            if (dialog.isShowing() && activityOf(dialog.getContext()) == top()) {
                return dialog;
            }
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        // Unwraps themed and other wrapper contexts until it reaches an Activity or a context that
        // is no wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Prints the front screen's visible text and saves its screenshot, when it changed. */
    private void show() throws Exception {
        if (stack.isEmpty()) {
            return;
        }
        Activity activity = top();
        Dialog dialog = dialog();
        // The name joins the activity with its innermost visible fragment, plus -dialog when a
        // dialog shows, so screens of one activity get distinct files.
        String name = activity.getClass().getSimpleName();
        if (activity instanceof FragmentActivity) {
            Fragment fragment = visibleFragment(((FragmentActivity) activity).getSupportFragmentManager());
            name += fragment == null ? "" : "-" + fragment.getClass().getSimpleName();
        }
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        if (dialog != null) {
            name += "-dialog";
            text.append("  [dialog]\n");
            collect(dialog.getWindow().getDecorView(), text);
        }
        // A toast is printed once, with the screen it appears over, and it makes an otherwise
        // unchanged screen print again.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            text.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        String screen = name + "\n" + text;
        // A screen equal to the last one is neither printed nor saved, so a settle that changed
        // nothing adds no file.
        if (screen.equals(lastScreen)) {
            return;
        }
        lastScreen = screen;
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        System.out.println("== " + name + "  (" + file.getPath() + ")");
        System.out.print(text);
        screenshot(activity, dialog, file);
    }

    private static Fragment visibleFragment(FragmentManager manager) {
        Fragment shown = null;
        for (Fragment fragment : manager.getFragments()) {
            // At each level the last visible fragment wins, and a visible child replaces its
            // parent, so the deepest shown fragment is returned.
            if (fragment.isVisible()) {
                Fragment child = visibleFragment(fragment.getChildFragmentManager());
                shown = child != null ? child : fragment;
            }
        }
        return shown;
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // A text view with text prints that text. An empty one prints its hint in brackets,
            // which marks an input field.
            if (textView.getText().length() > 0) {
                out.append("  ").append(textView.getText()).append('\n');
            } else if (textView.getHint() != null && textView.getHint().length() > 0) {
                out.append("  [").append(textView.getHint()).append("]\n");
            }
        } else if (view.isClickable() && view.getContentDescription() != null) {
            // Clickable views that are not text views but have a content description, such as icon
            // buttons, print it in brackets, the same text tap() matches.
            out.append("  [").append(view.getContentDescription()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void screenshot(Activity activity, Dialog dialog, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Sizes of 0 before layout are raised to 1, because createBitmap rejects empty sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            int gravity = dialog.getWindow().getAttributes().gravity;
            Rect place = new Rect();
            // The dialog window is placed by its gravity within the activity's bitmap, centred
            // when no gravity is set.
            Gravity.apply(gravity == 0 ? Gravity.CENTER : gravity, window.getWidth(), window.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), place);
            // A translucent black layer dims the screen under the dialog, as the device's dimming
            // does.
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            canvas.translate(place.left, place.top);
            window.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value, so 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the visible view showing the text (the dialog's, else the screen's), or a menu item of that title. */
    private void tap(String text) {
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        // An = at index 0 is no label, so a text starting with = is tapped as written.
        int typed = text.indexOf('=');
        if (typed > 0) {
            // "Label=text" types the text into the field showing that label, as a keyboard would.
            View field = find(root, text.substring(0, typed));
            Assert.assertTrue("no field shows \"" + text.substring(0, typed) + "\" on " + lastScreen, field instanceof EditText);
            ((EditText) field).setText(text.substring(typed + 1));
            return;
        }
        View target = find(root, text);
        if (target != null) {
            click(target, text);
        } else if (dialog != null || !clickMenuItem(root, text)) {
            Assert.fail("nothing to tap shows \"" + text + "\" on " + lastScreen);
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // A view matches on exact text, exact hint or exact content description. The first match
        // in depth-first order wins, parents before children.
        if ((view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || (((TextView) view).getHint() != null && text.equals(((TextView) view).getHint().toString()))))
                || (view.getContentDescription() != null && text.equals(view.getContentDescription().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view or its nearest clickable ancestor. */
    private static void click(View target, String text) {
        // Walks up from the matched view, because a label inside a clickable row or card need not
        // be clickable itself.
        for (View view = target; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.isClickable()) {
                // A disabled target is reported and left untapped instead of failing the run.
                if (view.isEnabled()) {
                    view.performClick();
                } else {
                    System.out.println("(\"" + text + "\" is not enabled)");
                }
                return;
            }
        }
        // Reached only when no view from the target up to the root is clickable.
        Assert.fail("\"" + text + "\" shows on nothing that takes a tap");
    }

    /** Chooses the menu item of that title on a toolbar or the action bar (its overflow too). */
    private static boolean clickMenuItem(View view, String text) {
        Menu menu = view instanceof Toolbar ? ((Toolbar) view).getMenu() : null;
        // Toolbar.getMenu includes overflow items, so they are found without opening the overflow.
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Hidden or disabled items are passed over, so an item with that title elsewhere can
            // still match.
            if (item.isVisible() && item.isEnabled() && item.getTitle() != null && text.equals(item.getTitle().toString())) {
                // Chosen once, whatever the handlers answer: the same item may stand on two bars.
                menu.performIdentifierAction(item.getItemId(), 0);
                return true;
            }
        }
        // Children of hidden groups are not searched, so a toolbar in a hidden part of the screen
        // is never used.
        if (view.isShown() && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickMenuItem(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

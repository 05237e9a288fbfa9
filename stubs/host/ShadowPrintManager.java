/*
 * Keeps only the job name; the adapter is never asked to lay out or write.
 */
package host;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's print service, which Robolectric has no shadow of: PrintManager's
 * print(...) records the name of the job it is asked to print and answers no PrintJob (null), as
 * the platform does where printing is unavailable. Registered for every run in robolectric.properties.
 */
@Implements(PrintManager.class)
public class ShadowPrintManager {
    /** The names of the jobs asked for in this sandbox, oldest first. */
    public static final List<String> JOB_NAMES = new ArrayList<>();

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        JOB_NAMES.add(printJobName);
        return null;
    }
}

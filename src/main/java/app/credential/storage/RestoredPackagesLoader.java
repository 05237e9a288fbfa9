/*
 * Reads a JSON list of credential packages from a file in the `restored` folder under the app
 * files directory and parses it with Gson. It then deletes that folder recursively.
 * `importRestoredPackages` runs it through `Single.fromCallable`, so the blocking file work
 * happens wherever that `Single` is subscribed, and saves the result with `replace` true.
 */
package app.credential.storage;

import android.content.Context;

import com.ibm.healthpass.data.sharedPref.CredentialPackage;

import app.network.GsonHolder;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.Callable;

final class RestoredPackagesLoader<V> implements Callable<List<? extends CredentialPackage>> {
    @Override
    public final List<CredentialPackage> call() throws Exception {
        File filesDir = this.context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "context.filesDir");
        File path = filesDir.getAbsoluteFile();
        // The path is required to be non-null and throws `IllegalArgumentException` otherwise. The
        // same check appears again before deletion.
        if (path == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            path = new File(path.getAbsolutePath() + "/restored");
            // Only the first entry that `listFiles` reports is read; any other files are removed
            // with the folder afterwards.
            File restoredFile = (path.listFiles())[0];
            Intrinsics.checkNotNullExpressionValue(restoredFile, "restoredDir.listFiles()[0]");
            String restoredFileName = restoredFile.getName();
            // Rebuilds the same file from the folder path and the entry's name.
            restoredFile = new File(path.getAbsolutePath(), restoredFileName);
            Charset charset = Charsets.UTF_8;
            FileInputStream stream = new FileInputStream(restoredFile);
            // converting file to string
            InputStreamReader streamReader = new InputStreamReader(
                    stream, charset);
            Reader reader;
            // An `InputStreamReader` is never a `BufferedReader`, so this always wraps it in an
            // 8192-character buffer.
            if ((Object) streamReader instanceof BufferedReader) {
                reader = streamReader;
            } else {
                reader = new BufferedReader(streamReader, 8192);
            }

            String json;
            try {
                BufferedReader bufferedReader = (BufferedReader) reader;
                json = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // On a read error the reader is closed with the error attached and the error
                    // is rethrown. The deletion block further down does not run in that case, so
                    // the folder stays on disk.
                    CloseableKt.closeFinally(reader, error);
                }
            }

            // Closes the reader after a successful read, before parsing starts.
            CloseableKt.closeFinally(reader, null);
            CollectionsKt.emptyList();
            List packages;
            try {
                Object parsed;
                try {
                    parsed = GsonHolder.INSTANCE.getGson().fromJson(json, (new CredentialPackageListTypeToken()).getType());
                    // Gson yields null for an empty file; this throws `NullPointerException`,
                    // which still goes through the finally block that deletes the folder.
                    Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(json, type)");
                    packages = (List<CredentialPackage>) parsed;
                } catch (Exception e) {
                    throw e;
                }
            } finally {
                // This finally block runs whether or not parsing throws, so the restored path is
                // always rebuilt and handed to FilesKt.deleteRecursively.
                filesDir = this.context.getFilesDir();
                Intrinsics.checkNotNullExpressionValue(filesDir, "context.filesDir");
                path = filesDir.getAbsoluteFile();
                if (path == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }

                path = new File(path.getAbsolutePath() + "/restored");
                // The folder is deleted whether or not parsing succeeded, so a bad file is not
                // retried on a later import. The Boolean that `deleteRecursively` returns is
                // ignored.
                FilesKt.deleteRecursively(path);
            }

            return packages;
        }
    }

    /**
     * Provides the files directory used both for reading and for deletion.
     */
    final Context context;

    RestoredPackagesLoader(Context context) {
        this.context = context;
    }
}

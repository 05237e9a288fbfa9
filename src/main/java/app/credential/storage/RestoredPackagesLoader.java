package app.credential.storage;

import android.content.Context;

import com.ibm.healthpass.data.sharedPref.CredentialPackage;

import app.network.GsonHolder;

import h.a0.c_2;
import h.a0.k_2;
import h.a0.s;
import h.b0.c.h_2;
import h.g0.d_2;
import h.w.l_2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the first file under filesDir/restored as a JSON list of packages.
 */
final class RestoredPackagesLoader<V> implements Callable<List<? extends CredentialPackage>> {
    @Override
    public final List<CredentialPackage> call() throws Exception {
        File filesDir = this.context.getFilesDir();
        h_2.d(filesDir, "context.filesDir");
        File path = filesDir.getAbsoluteFile();
        if (path == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        } else {
            path = new File(path.getAbsolutePath() + "/restored");
            // Expects at least one file. listFiles has no guaranteed order, returns null when the
            // directory is absent, and an empty directory throws here.
            File restoredFile = (path.listFiles())[0];
            h_2.d(restoredFile, "restoredDir.listFiles()[0]");
            String restoredFileName = restoredFile.getName();
            // This is rebuilt from the directory and the name, so it names the same file.
            restoredFile = new File(path.getAbsolutePath(), restoredFileName);
            Charset charset = d_2.a;
            FileInputStream stream = new FileInputStream(restoredFile);
            // converting file to string
            InputStreamReader streamReader = new InputStreamReader(
                    (InputStream) stream, charset);
            Reader reader;
            if ((Object) streamReader instanceof BufferedReader) {
                reader = (Reader) streamReader;
            } else {
                // The buffer holds 8192 chars.
                reader = (Reader) (new BufferedReader((Reader) streamReader, 8192));
            }

            String json;
            try {
                BufferedReader bufferedReader = (BufferedReader) reader;
                json = s.c(bufferedReader);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    c_2.a((Closeable) reader, error);
                }
            }

            c_2.a((Closeable) reader, null);
            l_2.f();
            List packages;
            try {
                Object parsed;
                try {
                    parsed = (Object) GsonHolder.getGson().k(json, (new CredentialPackageListTypeToken()).e());
                    h_2.d(parsed, "gson.fromJson(json, type)");
                    packages = (List<CredentialPackage>) parsed;
                } catch (Exception e) {
                    throw e;
                }
            } finally {
                // This finally block runs whether or not parsing throws, so the restored path is
                // always rebuilt and handed to k_2.j.
                filesDir = this.context.getFilesDir();
                h_2.d(filesDir, "context.filesDir");
                path = filesDir.getAbsoluteFile();
                if (path == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }

                path = new File(path.getAbsolutePath() + "/restored");
                k_2.j(path);
            }

            return packages;
        }
    }

    final Context context;

    RestoredPackagesLoader(Context context) {
        this.context = context;
    }
}

package app.credential;

import j.a.a.f.o;

import java.io.ByteArrayInputStream;

/**
 * Exports all information to the disk as an encrypted zip file.
 */
public final class CredentialZipWriter {
    public CredentialZipWriter() {
    }

    /**
     * Encrypts information to file
     *
     * @param filePath    path where information to write
     * @param inputStream information as stream to write
     * @param password    password key
     */
    public final void writeEncryptedArchive(
            String filePath,
            ByteArrayInputStream inputStream,
            String password) throws j.a.a.c.a {
        // These parameters are all set before the write below, which receives them together with
        // the password.
        o zipParameters = new o();
        zipParameters.q("credentials-schemas.json");
        zipParameters.n(true);
        zipParameters.o(j.a.a.f.p.e_2.AES);

        // A null password throws at toCharArray before the archive is opened.
        new j.a.a.a(filePath, password.toCharArray()).a(inputStream, zipParameters);
    }
}

package app.credential;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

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
            String password) throws ZipException {
        // These parameters are all set before the write below, which receives them together with
        // the password.
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setFileNameInZip("credentials-schemas.json");
        zipParameters.setEncryptFiles(true);
        zipParameters.setEncryptionMethod(EncryptionMethod.AES);

        // A null password throws at toCharArray before the archive is opened.
        new ZipFile(filePath, password.toCharArray()).addStream(inputStream, zipParameters);
    }
}

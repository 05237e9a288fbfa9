/*
 * Sets the credential's colour to the value CredentialColor.instance gives at call time, so every
 * credential processed gets that same colour.
 */
package app.credential.util;

import com.ibm.healthpass.common.CredentialColor;
import com.ibm.healthpass.data.models.Credential;
import com.ibm.healthpass.data.models.Schema;

/**
 * Gives a credential that has a schema the app's credential colour.
 */
public final class HexColorProcessor {
    public final void process(Credential credential, Schema schema) {
        credential.setHexColor(CredentialColor.instance.getColor());
    }
}

/*
 * Checks that a Credential written to a Parcel and read back through CREATOR equals the original,
 * nulls included. It also pins down the overloaded equals(Credential), which is looser than
 * equals(Object). Fixtures.credential supplies the base sample, and sample() copies it with a
 * chosen id, type, subject and proof.
 */
package com.ibm.healthpass.data.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Fixtures;

/** The Credential parcel round trip and its loose equals(Credential). */
@RunWith(RobolectricTestRunner.class)
public class CredentialTest {
    private static Credential throughParcel(Credential credential) {
        Parcel parcel = Parcel.obtain();
        try {
            credential.writeToParcel(parcel, 0);
            // The parcel is rewound before reading, and dataAvail must be 0 afterwards. Writer and
            // reader must therefore consume the same fields in the same order, with nothing left
            // over.
            parcel.setDataPosition(0);
            Credential back = Credential.CREATOR.createFromParcel(parcel);
            assertEquals(0, parcel.dataAvail());
            return back;
        } finally {
            // recycle runs in finally, so the parcel goes back to the pool even when an assertion
            // fails.
            parcel.recycle();
        }
    }

    /** The sample with another id, type, subject and proof. */
    private static Credential sample(String id, List<String> type, JsonObject subject, Proof proof) {
        Credential a = Fixtures.credential(null);
        return a.copy(a.getContext(), id, type, a.getIssuer(), a.getIssuanceDate(), a.getExpirationDate(),
                a.getCredentialSchema(), subject, proof);
    }

    @Test
    public void parcelRoundTripKeepsEveryFieldIncludingNulls() {
        Credential a = Fixtures.credential(null);
        Credential proved = sample(a.getId(), a.getType(), a.getCredentialSubject(),
                new Proof("2021-06-01T12:00:00Z", "did:hpass:1#key-1", "n0", "c2ln", "EcdsaSecp256r1Signature2019"));
        // Everything but id and type is null, so the parcel code must carry null fields and a null
        // proof.
        Credential bare = new Credential(null, "vc-2", Collections.singletonList("VerifiableCredential"),
                null, null, null, null, null, null);
        for (Credential credential : Arrays.asList(a, proved, bare)) {
            assertEquals(credential, throughParcel(credential));
        }
    }

    @Test
    public void looseEqualsComparesTypeSubjectIgnoringCaseAndExpiration() {
        Credential a = Fixtures.credential(null);
        // Upper-casing the whole subject text changes its keys and values, yet equals(Credential)
        // still holds. The subject is compared ignoring case, and id and proof do not take part.
        JsonObject upper = JsonParser.parseString(a.getCredentialSubject().toString().toUpperCase()).getAsJsonObject();
        Credential loose = sample("other-id", a.getType(), upper, new Proof(null, null, null, "sig", null));
        assertTrue(a.equals(loose));
        // The cast to Object selects equals(Object), which does see the differing id and proof, so
        // the two overloads disagree on purpose here.
        assertNotEquals(a, (Object) loose);

        JsonObject otherSubject = a.getCredentialSubject().deepCopy();
        otherSubject.addProperty("passType", "COVID-19 PCR Test");
        // Each of these makes equals(Credential) false: an extra type entry, passType set on a
        // copy of the subject, a null subject, and a sample built with a different date argument.
        assertFalse(a.equals(sample(a.getId(), Arrays.asList("VerifiableCredential", "HealthPass"), a.getCredentialSubject(), null)));
        assertFalse(a.equals(sample(a.getId(), a.getType(), otherSubject, null)));
        assertFalse(a.equals(sample(a.getId(), a.getType(), null, null)));
        assertFalse(a.equals(Fixtures.credential("2030-01-01T00:00:00Z")));
    }
}

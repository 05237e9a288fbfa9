/*
 * Checks which JSON level NYSCredentialSubject reads each field from: given name, family name and
 * birth date from the nested "subject" object, pass type and display from the top level. A key at
 * the other level is ignored, and a null object leaves every getter returning null.
 */
package com.ibm.healthpass.data.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParser;

import org.junit.Test;

/** NYSCredentialSubject reads names and birth date from "subject", pass type and display from the top. */
public class NYSCredentialSubjectTest {
    private static NYSCredentialSubject subject(String json) {
        return new NYSCredentialSubject(JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    public void readsEachKeyFromItsLevelAndLeavesMissingOnesNull() {
        // The inner passType is there to show that the top-level one is returned.
        NYSCredentialSubject full = subject("{\"passType\":\"COVID-19 PCR Test\",\"display\":\"#00796B\",\"subject\":"
                + "{\"name\":{\"given\":\"Ann\",\"family\":\"Example\"},\"birthDate\":\"1980-01-31\",\"passType\":\"inner\"}}");
        assertEquals("Ann", full.getGivenName());
        assertEquals("Example", full.getFamilyName());
        assertEquals("1980-01-31", full.getBirthDate());
        assertEquals("COVID-19 PCR Test", full.getPassType());
        assertEquals("#00796B", full.getDisplay());

        // Only the nested name.given sits where it is looked for. The top-level names and birth
        // date, and the display inside "subject", are all ignored.
        NYSCredentialSubject wrongLevels = subject("{\"name\":{\"given\":\"Ann\",\"family\":\"Example\"},\"birthDate\":\"1980-01-31\","
                + "\"subject\":{\"name\":{\"given\":\"Bo\"},\"display\":\"inner\"}}");
        assertEquals("Bo", wrongLevels.getGivenName());
        assertNull(wrongLevels.getFamilyName());
        assertNull(wrongLevels.getBirthDate());
        assertNull(wrongLevels.getPassType());
        assertNull(wrongLevels.getDisplay());

        // The constructor accepts a null JsonObject without throwing.
        NYSCredentialSubject none = new NYSCredentialSubject(null);
        assertNull(none.getGivenName());
        assertNull(none.getBirthDate());
        assertNull(none.getPassType());
    }
}

/*
 * Exercises CredentialUtils under Robolectric with a US English locale, on credentials built from
 * the Fixtures sample JSON, either as is or through edit, which changes one leaf and deserialises
 * with the shared Gson. The validity test removes each required field in turn and then feeds badly
 * formed values. The expiry and date tests compare past, default and missing dates. Expected date
 * strings come from local, so they follow the machine's default time zone rather than a fixed
 * offset.
 */
package app.credential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.network.GsonHolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ibm.healthpass.data.models.Credential;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.Fixtures;

/** CredentialUtils validity, expiry, pass type name and colour, date formats. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class CredentialUtilsTest {
    /**
     * JUnit 4 makes a fresh test instance per method, so no state in this field carries between
     * tests.
     */
    private final CredentialUtils utils = new CredentialUtils();

    /** The sample with the key at path set to value, or removed when value is null. */
    private static Credential edit(String value, String... path) {
        // The sample is parsed again on every call, so one edit never leaks into another
        // credential or into Fixtures.
        JsonObject json = JsonParser.parseString(Fixtures.sampleJson()).getAsJsonObject();
        JsonObject parent = json;
        // Every path element but the last must name an existing nested object, or the walk fails
        // on a null parent.
        for (int i = 0; i < path.length - 1; i++) {
            parent = parent.getAsJsonObject(path[i]);
        }
        // With a one-element path such as {"expirationDate"} the loop does nothing and the root
        // itself is edited.
        String key = path[path.length - 1];
        if (value == null) {
            parent.remove(key);
        } else {
            // addProperty writes a JSON string over whatever was there before.
            parent.addProperty(key, value);
        }
        return GsonHolder.INSTANCE.getGson().fromJson(json, Credential.class);
    }

    /**
     * The US locale keeps AM/PM markers in line with the en-rUS qualifier, so expectations match
     * what the utilities print.
     */
    private static String local(String isoInstant, String pattern) {
        ZonedDateTime time = Instant.parse(isoInstant).atZone(ZoneId.systemDefault());
        return DateTimeFormatter.ofPattern(pattern, Locale.US).format(time);
    }

    @Test
    public void validityNeedsEveryRequiredFieldInItsFormat() {
        // The unedited sample must pass, so each failure below comes only from the one field
        // edited.
        assertTrue(utils.isValid(Fixtures.credential(null)));
        // Removing a parent such as credentialSubject also removes everything under it.
        String[][] required = {{"expirationDate"}, {"credentialSubject"}, {"credentialSubject", "subject"},
                {"credentialSubject", "passType"}, {"credentialSubject", "subject", "birthDate"},
                {"credentialSubject", "subject", "name"}, {"credentialSubject", "subject", "name", "family"},
                {"credentialSubject", "subject", "name", "given"}};
        for (String[] path : required) {
            // The dotted path is the failure message, naming which field broke validity.
            assertFalse(String.join(".", path), utils.isValid(edit(null, path)));
        }
        // Empty strings count as missing, and a day-month-name birth date or a non-date expiry
        // fails the format checks.
        assertFalse(utils.isValid(edit("", "credentialSubject", "passType")));
        assertFalse(utils.isValid(edit("", "credentialSubject", "subject", "name", "given")));
        assertFalse(utils.isValid(edit("31 Jan 1980", "credentialSubject", "subject", "birthDate")));
        assertFalse(utils.isValid(edit("next year", "expirationDate")));
    }

    @Test
    public void expiryIsPastExpirationOnly() {
        // A 2020 expiry is past, while the sample's default 2099 expiry is not.
        assertTrue(utils.isExpired(Fixtures.credential("2020-01-01T00:00:00Z")));
        assertFalse(utils.isExpired(Fixtures.credential(null)));
        // A missing expiry reads as not expired.
        assertFalse(utils.isExpired(edit(null, "expirationDate")));
    }

    @Test
    public void passTypeNameAndColour() {
        // The application context resolves the pass type string resources for en-rUS.
        Context context = RuntimeEnvironment.getApplication();
        Credential known = edit("health_passport", "credentialSubject", "passType");
        Credential unknown = edit("Flu shot", "credentialSubject", "passType");
        Credential missing = edit(null, "credentialSubject", "passType");
        assertEquals("Health Pass", utils.getPassTypeName(known, context));
        assertEquals("Flu shot", utils.getPassTypeName(unknown, context));
        // A known type maps to its resource name, unknown text comes back unchanged, and a missing
        // type gives an empty string.
        assertEquals("", utils.getPassTypeName(missing, context));
        assertEquals(PassType.HEALTH_PASSPORT.getColorResId(), utils.getPassTypeId(known));
        assertEquals(PassType.UNKNOWN_PASS_TYPE.getColorResId(), utils.getPassTypeId(unknown));
        // Unknown and missing types both fall back to the UNKNOWN_PASS_TYPE colour.
        assertEquals(PassType.UNKNOWN_PASS_TYPE.getColorResId(), utils.getPassTypeId(missing));
    }

    @Test
    public void dateFormats() {
        // The static $default entry point takes a mask of omitted arguments; 6 is binary 110, so
        // the second and third (both patterns) take their defaults, which turn 1980-01-31 into
        // 01/31/1980.
        assertEquals("01/31/1980", CredentialUtils.reformatDate$default(utils, "1980-01-31", null, null, 6, null));
        // Input that does not match the given pattern yields null rather than an exception.
        assertNull(utils.reformatDate("31 Jan 1980", "yyyy-MM-dd", "MM/dd/yyyy"));

        String expiry = "2099-12-31T23:59:59Z";
        List<String> parts = utils.getExpirationParts(Fixtures.credential(null));
        assertEquals(local(expiry, "MM/dd/yyyy"), parts.get(0));
        // Only the start of the time part is checked; it must be followed by a space and further
        // text.
        assertTrue(parts.get(1), parts.get(1).startsWith(local(expiry, "h:mm a") + " "));
        assertEquals(local(expiry, "MM/dd/yyyy • h:mm a"), utils.getExpirationDisplay(Fixtures.credential(null)));
        // A missing and an unparsable expiry both give two empty strings, not null.
        assertEquals(Arrays.asList("", ""), utils.getExpirationParts(edit(null, "expirationDate")));
        assertEquals(Arrays.asList("", ""), utils.getExpirationParts(edit("soon", "expirationDate")));

        String issued = "2021-06-01T12:00:00Z";
        assertEquals(local(issued, "MM/dd/yyyy"), utils.getIssuanceDisplay(Fixtures.credential(null)));
        // A date-only string lacks the time and offset the pattern needs, so the result is null.
        assertNull(utils.formatExpirationDate("2021-06-01", "yyyy-MM-dd'T'HH:mm:ssX", "MM/dd/yyyy"));
    }
}

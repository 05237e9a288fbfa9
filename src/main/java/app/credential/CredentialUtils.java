/*
 * Formats and checks credential data for display. It reads `passType` from the credential subject
 * to pick a title string or a color resource. It parses expiration and issuance dates and
 * reformats them with locale-fitted patterns, decides expiry, and checks that the required subject
 * fields exist. It also pairs camera preview sizes with picture sizes of the same aspect ratio.
 * The static `$default` methods fill in default formats chosen by a bit mask, then call the
 * instance methods. Besides constant pattern strings there is no shared state, and each call
 * builds its own `SimpleDateFormat`.
 */
package app.credential;

import android.content.Context;
import android.hardware.Camera;
import android.icu.text.SimpleDateFormat;
import android.text.format.DateFormat;
import android.util.Log;

import com.ibm.healthpass.data.models.Credential;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class CredentialUtils {
    /**
     * Pattern for parsing expiration and issuance dates; `X` takes an ISO zone, so
     * "2021-03-04T15:30:00Z" parses.
     */
    private static final String ISO_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssX";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String US_DATE_FORMAT = "MM/dd/yyyy";

    /**
     * These two strings act only as markers: `formatExpirationDate` matches them with `equals` and
     * builds its own output, so their pattern text is never used for formatting.
     */
    private static final String DATE_TIME_BULLET_FORMAT = "MM/dd/yyyy' • 'h:mm a";
    private static final String DATE_TIME_BULLET_ZONE_FORMAT = "MM/dd/yyyy' • 'h:mm a z";

    /**
     * Passed as a skeleton to `getBestDateTimePattern`, so the day, month and year order follows
     * the locale rather than this literal order.
     */
    private static final String DATE_SKELETON = "MM/dd/yyyy";
    private static final String TIME_FORMAT = "h:mm a";
    private static final String TIME_ZONE_FORMAT = "h:mm a z";

    // Default-argument bridge: bit 2 of the mask selects the default format.
    public static String formatDate$default(CredentialUtils utils, Date date, String format, int mask, Object marker) {
        // Bit 2 of the mask picks the default format. With mask 2 any passed format is ignored and
        // "MMM dd, yyyy hh:mm a" is used; with mask 0 the given format is used. The marker
        // argument is never read.
        return utils.formatDate(date, (mask & 2) != 0 ? "MMM dd, yyyy hh:mm a" : format);
    }

    // Default-argument bridge: bits 2 and 4 of the mask select the default formats.
    public static String reformatDate$default(CredentialUtils utils, String dateString, String dateFormat,
                                              String outputFormat, int mask, Object marker) {
        // Bit 2 replaces the input pattern and bit 4 replaces the output pattern; mask 6 sets
        // both, giving `DATE_FORMAT` in and `US_DATE_FORMAT` out.
        return utils.reformatDate(dateString, (mask & 2) != 0 ? DATE_FORMAT : dateFormat,
                (mask & 4) != 0 ? US_DATE_FORMAT : outputFormat);
    }

    // Default-argument bridge: bits 2 and 4 of the mask select the default formats.
    public static String formatExpirationDate$default(CredentialUtils utils, String dateString, String dateFormat,
                                                      String outputFormat, int mask, Object marker) {
        // `getIssuanceDisplay` passes mask 6, so the input is parsed as ISO date-time and
        // `US_DATE_FORMAT` goes to the skeleton branch of `formatExpirationDate`.
        return utils.formatExpirationDate(dateString, (mask & 2) != 0 ? ISO_DATETIME_FORMAT : dateFormat,
                (mask & 4) != 0 ? US_DATE_FORMAT : outputFormat);
    }

    /**
     * Returns the localized title of the first `PassType` whose name equals the subject's
     * `passType`. Any other value is returned as raw text, and an empty string is returned when
     * there is no subject or no `passType` key.
     */
    public final String getPassTypeName(Credential credential, Context context) {
        JsonObject credentialSubject = credential.getCredentialSubject();
        if (credentialSubject != null) {
            JsonElement passTypeElement = credentialSubject.get("passType");
            if (passTypeElement != null) {
                String pt = passTypeElement.getAsString();
                if (pt != null) {
                    for (PassType type : PassType.values()) {
                        if (Objects.equals(type.getName(), pt)) {
                            return context.getString(type.getTitleResId());
                        }
                    }
                    return pt;
                }
            }
        }
        return "";
    }

    /**
     * Pairs each preview size with the first picture size whose width-to-height ratio is within
     * 0.01. For example, preview 1280x720 (1.7778) pairs with picture 1920x1080 (1.7778), while
     * 640x480 (1.3333) finds no partner. Preview sizes without a partner are left out whenever at
     * least one pair exists.
     */
    public final List<PreviewSizeHolder> getPreviewPictureSizePairs(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        List<PreviewSizeHolder> results = new ArrayList<>();
        boolean matchedSizeFound = false;
        for (Camera.Size previewSize : previewSizes) {
            // The cast to float comes before the division; integer division would turn 1280/720
            // into 1 and match unrelated sizes.
            float previewSizeRatio = (float) previewSize.width / previewSize.height;
            for (Camera.Size pictureSize : pictureSizes) {
                float pictureSizeRatio = (float) pictureSize.width / pictureSize.height;
                if (Math.abs(previewSizeRatio - pictureSizeRatio) < 0.01f) {
                    matchedSizeFound = true;
                    results.add(new PreviewSizeHolder(previewSize, pictureSize));
                    break;
                }
            }
        }
        // Used only when no preview size matched at all: every preview size is then returned
        // paired with null, so the caller still gets a non-empty choice if the camera lists
        // preview sizes.
        if (!matchedSizeFound) {
            Log.w(
                    "Utils",
                    "No preview sizes have a corresponding same-aspect-ratio picture size"
            );
            for (Camera.Size previewSize : previewSizes) {
                results.add(new PreviewSizeHolder(previewSize, null));
            }
        }
        return results;
    }

    /**
     * Uses ICU `SimpleDateFormat` with the default locale, so month names and AM/PM markers follow
     * the device language.
     */
    public final String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Returns null when the credential has no expiration text. `isExpired` depends on this null to
     * mean "not expired", while a malformed date surfaces as an exception.
     */
    public final Date parseExpirationDate(Credential credential) {
        try {
            String expiration = credential.getExpirationDate();
            if (expiration != null) {
                return new SimpleDateFormat(ISO_DATETIME_FORMAT).parse(expiration);
            }
            return null;
        } catch (ParseException e) {
            // rethrows the parse error without declaring it
            throw sneakyThrow(e);
        }
    }

    /**
     * Parses with one pattern and prints with another, e.g. "2021-03-04" with `DATE_FORMAT` to
     * "03/04/2021" with `US_DATE_FORMAT`. It returns null instead of throwing when parsing fails.
     */
    public final String reformatDate(String dateString, String dateFormat, String outputFormat) {
        Date date;
        try {
            date = new SimpleDateFormat(dateFormat, Locale.getDefault()).parse(dateString);
        } catch (ParseException e) {
            return null;
        }

        return new SimpleDateFormat(outputFormat, Locale.getDefault()).format(date);
    }

    /**
     * Parses `dateString`, returning null if it does not match `dateFormat`, then picks one of
     * three outputs by comparing `outputFormat` with the two bullet markers. Output times use the
     * device's default time zone.
     */
    public final String formatExpirationDate(String dateString, String dateFormat, String outputFormat) {
        Date date;
        try {
            date = new SimpleDateFormat(dateFormat, Locale.getDefault()).parse(dateString);
        } catch (ParseException e) {
            return null;
        }
        if (DATE_TIME_BULLET_FORMAT.equals(outputFormat)) {
            String bestFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), DATE_SKELETON);
            // The date part is localized through the skeleton, and the time is always "h:mm a".
            // For example, "2021-03-04T15:30:00Z" in en_US with a UTC default zone gives
            // "03/04/2021 • 3:30 PM".
            return new SimpleDateFormat(bestFormat).format(date) + " • " + new SimpleDateFormat(TIME_FORMAT).format(date);
        } else if (DATE_TIME_BULLET_ZONE_FORMAT.equals(outputFormat)) {
            String bestFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), DATE_SKELETON);
            // Same as the bullet branch but with the zone name appended to the time, e.g. "3:30 PM
            // UTC". `getExpirationParts` splits on the bullet that this join inserts.
            return new SimpleDateFormat(bestFormat).format(date) + " • " + new SimpleDateFormat(TIME_ZONE_FORMAT).format(date);
        } else {
            // Any other `outputFormat` is treated as a skeleton, not a literal pattern, so a
            // requested "MM/dd/yyyy" can come out reordered for the locale.
            String bestFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), outputFormat);
            return new SimpleDateFormat(bestFormat).format(date);
        }
    }

    public final String getExpirationDisplay(Credential credential) {
        String expiration = credential.getExpirationDate();
        if (expiration != null) {
            return formatExpirationDate(expiration, ISO_DATETIME_FORMAT, DATE_TIME_BULLET_FORMAT);
        }
        return null;
    }

    /**
     * Splits the bullet-and-zone output into a date part and a time part. The -1 limit keeps empty
     * trailing pieces, so exactly two pieces are required. A missing date, a parse failure or any
     * other piece count gives ["", ""].
     */
    public final List<String> getExpirationParts(Credential credential) {
        String expiration = credential.getExpirationDate();
        if (expiration != null) {
            String formatted = formatExpirationDate(expiration, ISO_DATETIME_FORMAT, DATE_TIME_BULLET_ZONE_FORMAT);
            if (formatted != null) {
                String[] parts = formatted.split(" • ", -1);
                if (parts.length == 2) {
                    return Arrays.asList(parts[0], parts[1]);
                }
            }
            return Arrays.asList("", "");
        }
        return Arrays.asList("", "");
    }

    public final String getIssuanceDisplay(Credential credential) {
        String issuanceDate = credential.getIssuanceDate();
        if (issuanceDate != null) {
            return formatExpirationDate$default(this, issuanceDate, null, null, 6, null);
        }
        return null;
    }

    /**
     * Returns a color resource id, not a type id: the `HEALTH_PASSPORT` color when `passType`
     * equals that type's name, and the `UNKNOWN_PASS_TYPE` color in every other case, including a
     * missing subject or key.
     */
    public final int getPassTypeId(Credential credential) {
        int colorId = PassType.UNKNOWN_PASS_TYPE.getColorResId();
        JsonObject credentialSubject = credential.getCredentialSubject();
        if (credentialSubject != null) {
            JsonElement passTypeElement = credentialSubject.get("passType");
            if (passTypeElement != null) {
                String passType = passTypeElement.getAsString();
                if (passType != null) {
                    return Objects.equals(passType, PassType.HEALTH_PASSPORT.getName())
                            ? PassType.HEALTH_PASSPORT.getColorResId()
                            : PassType.UNKNOWN_PASS_TYPE.getColorResId();
                }
            }
        }
        return colorId;
    }

    /**
     * The comparison is strict, so a credential expiring at this exact instant is not yet expired.
     * No expiration date means false, and an unparsable one throws through `parseExpirationDate`.
     */
    public final boolean isExpired(Credential credential) {
        Date date = parseExpirationDate(credential);
        return date != null && date.before(new Date());
    }

    /**
     * A credential is valid only when it has expiration text, a `subject` object, a non-empty
     * `passType`, `subject.birthDate`, and non-empty `name.family` and `name.given` strings, and
     * both dates parse. The parsed dates are discarded; parsing only proves the format.
     */
    public final boolean isValid(Credential credential) {
        try {
            credential.getCredentialSubject();

            // getting expiration date
            String expiration = credential.getExpirationDate();
            if (expiration == null) return false;

            JsonObject credentialSubject = credential.getCredentialSubject();
            if (credentialSubject == null) return false;
            JsonElement subjectElement = credentialSubject.get("subject");
            if (subjectElement == null) return false;
            JsonObject subject = subjectElement.getAsJsonObject();
            if (subject == null) return false;

            JsonObject passTypeSubject = credential.getCredentialSubject();
            if (passTypeSubject == null) return false;
            JsonElement passTypeElement = passTypeSubject.get("passType");
            if (passTypeElement == null) return false;
            String passType = passTypeElement.getAsString();
            if (passType == null) return false;
            if (passType.isEmpty()) return false;

            //getting birthdate from the `subject`
            JsonElement birthDateElement = subject.get("birthDate");
            if (birthDateElement == null) return false;
            String birthDate = birthDateElement.getAsString();
            if (birthDate == null) return false;

            JsonElement nameElement = subject.get("name");
            if (nameElement == null) return false;
            JsonObject name = nameElement.getAsJsonObject();
            if (name == null) return false;
            JsonElement familyElement = name.get("family");
            if (familyElement == null) return false;
            String familyName = familyElement.getAsString();
            if (familyName == null) return false;
            JsonElement givenElement = name.get("given");
            if (givenElement == null) return false;
            String givenName = givenElement.getAsString();
            if (givenName == null) return false;
            // The non-short-circuit `|` evaluates both checks, which is harmless because both
            // strings were already checked for null.
            if (familyName.isEmpty() | givenName.isEmpty()) return false;

            // checking if the birthday format is correct
            new SimpleDateFormat("yyyy-MM-dd").parse(birthDate);

            // checking if expiry date is correct
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(expiration);

        } catch (Exception e) {
            // Every failure above ends here as false instead of propagating: a JSON value of the
            // wrong kind (`getAsJsonObject` on a non-object throws `IllegalStateException`) or a
            // `ParseException` from either date.
            return false;
        }
        return true;
    }

    /**
     * Erasure turns the cast to `T` into no cast at runtime, so the checked exception is rethrown
     * unchanged. The `RuntimeException` return type lets callers write `throw sneakyThrow(e)` so
     * the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

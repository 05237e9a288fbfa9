/*
 * An OkHttp interceptor that answers API requests from JSON assets under "mock/", picking the
 * asset from the URL path segments. Requests for walletFlaggedVersions.json are the exception:
 * intercept checks for them first and passes them on with chain.proceed. resolveMockBody maps the
 * segments to an asset name and loads it with readAsset; schema requests go through
 * findSchemaAsset, which also checks the id stored inside the file. A null body, an unmatched path
 * or a path that is too short becomes the fallbackResponse JSON, and every mocked reply has status
 * 200.
 */
package app.mock;

import android.content.Context;

import com.google.gson.Gson;

import com.ibm.healthpass.data.api.BaseResponse;
import com.ibm.healthpass.data.models.SchemaResponse;

import app.extensions.ObjectUtils;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class MockResponseResolver implements Interceptor {

    private final Context context;
    private final MediaType mediaType = MediaType.get("application/json");

    public MockResponseResolver(Context context) {
        this.context = context;
    }


    private String resolveMockBody(Request request) {
        // Splitting on "/" keeps empty strings, and encodedPath starts with "/", so index 0 is
        // empty. For example, "/a/b/hpass/users/login/" gives ["", "a", "b", "hpass", "users",
        // "login", ""], which puts the service name at index 3.
        final List<String> segments = StringsKt.split(request.url().encodedPath(), new String[]{"/"}, false, 0);
        final RequestBody requestBody = request.body();
        try {
            // Index 3 chooses the service and index 4 the resource. A path with too few segments
            // throws IndexOutOfBoundsException, which the catch below turns into the fallback
            // body.
            switch (segments.get(3)) {
                case "hpass":
                    switch (segments.get(4)) {
                        case "users":
                            return readAsset("user-login");
                        // The schema id is segment 5, such as
                        // "did:hpass:e978bc24244b4dca8f7edac9e117bc2f".
                        case "schemas": // details/data for a specific schema
                            // guard against the lack of a mock, that matches this requests id
                            return findSchemaAsset(segments.get(5));
                        case "issuers":
                            return readAsset("schema-metadata");
                    }
                    // When the inner switch matches nothing, control leaves the try and reaches
                    // the fallback at the end.
                    break;
                case "datasubmission":
                    switch (segments.get(4)) {
                        case "organization":
                            return readAsset("org-info");
                        case "onboarding":
                            // segment 5 is "mfa"; the action follows it
                            switch (segments.get(6)) {
                                case "submit-registration":
                                    return readAsset("submit-registration");
                                case "registration-code":
                                    return readAsset("register-code");
                                case "verification-code":
                                    return readAsset("verify-code");
                            }
                    }
            }
        } catch (IndexOutOfBoundsException e) {
            // mis-formed url
            return fallbackResponse(request);
        }
        // for anything not matching a pattern return the general placeholder response
        return fallbackResponse(request);
    }

    /**
     * Returns null instead of throwing when the asset can't be opened or read; intercept then
     * replaces that null with the fallback body.
     */
    private String readAsset(String name) {
        InputStream inputStream = null; // expect the mock bodies to be in the mock dir
        try {
            inputStream = context.getAssets().open("mock/" + name + ".json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, Charsets.UTF_8); // stored locally in the apk
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns the asset text only if the file's payload id equals the full requested id; every
     * other outcome is null.
     */
    private String findSchemaAsset(String id) {
        // expecting id, ie.  "did:hpass:e978bc24244b4dca8f7edac9e117bc2f" -> e978bc24244b4dca8f7edac9e117bc2f
        final List<String> parts = StringsKt.split(id, new String[]{":"}, false, 0);
        // Splitting "did:hpass:abc" on ":" gives three parts, and only index 2 is used, so an id
        // without two colons has no uid.
        if (parts.size() < 3) {
            return null;
        }
        String uid = parts.get(2);
        if (uid.length() < 16) {
            return null;
        }
        // IntRange(0, 15) is inclusive, so it takes the first 16 characters, which is the length
        // the check above requires.
        String assetName = "get-schema-" + StringsKt.substring(uid, new IntRange(0, 15));  // ie.  "get-schema-e978bc24244b4dca"
        String body = readAsset(assetName); // check for a substring match

        // check to see that the mock file is really for the passed in id, ie. narrow it down further
        String mockId = null;
        // If readAsset returned null, Gson's fromJson gives null for a null string, so mockId
        // stays null and the method returns null.
        SchemaResponse schemaObj = new Gson().fromJson(body, SchemaResponse.class);
        if (schemaObj != null && schemaObj.getPayload() != null) {
            mockId = schemaObj.getPayload().getId();
        }
        // Two ids that share the first 16 characters of their uid map to the same file name, so
        // this full comparison rejects the file when its id differs.
        return id.equals(mockId) ? body : null;
    }


    /**
     * Builds a BaseResponse whose message holds the unmatched URL and returns it as a JSON string.
     * Both routing misses and missing mocks use it.
     */
    private String fallbackResponse(Request request) {
        String message = "No interceptor for pattern: " + request.url();
        ObjectUtils.logError(this, message, new NullPointerException("No interceptor for pattern"));
        var genericError = new BaseResponse();
        genericError.setMessage(message);
        return ObjectUtils.stringfy$default(genericError, null, 1, null);
    }


    /**
     * Only the last path segment is checked, so "/walletFlaggedVersions.json" matches; a path
     * ending in "/" has an empty last segment and does not match.
     */
    private boolean isVersionFlagRequest(Request request) {  // version flags request is static json file, passthrough
        final List<String> segments = StringsKt.split(request.url().encodedPath(), new String[]{"/"}, false, 0);
        String lastPart = CollectionsKt.last(segments);
        switch (lastPart) {
            case "walletFlaggedVersions.json":
                return true;
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // This check runs before any mocking, so this is the one request that reaches the real
        // network.
        if (isVersionFlagRequest(request)) {
            return chain.proceed(request);
        }
        String json = resolveMockBody(request);
        // null comes from readAsset failing or from findSchemaAsset rejecting the file.
        if (json == null) {
            json = fallbackResponse(request);
        }
        // Unlike MockInterceptor, there is no delay before this response.
        return new Response.Builder()
                .body(ResponseBody.create(json, mediaType))
                .request(chain.request())
                .protocol(Protocol.HTTP_2)
                .code(200)
                .message("OK")
                .build();
    }

}

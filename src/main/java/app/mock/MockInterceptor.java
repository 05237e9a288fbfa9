/*
 * An OkHttp interceptor that never forwards requests. It answers each one with a 200 JSON response
 * built from a bundled asset or from an error object. intercept calls mockResponse, which looks
 * for "submit-registration" in the path, then uses loadMockBody to read that asset and parse it
 * with the shared Gson. The parsed object is turned back into JSON and sent after a one-second
 * pause. Any other path gets a BaseResponse whose message names the URL.
 */
package app.mock;

import android.content.Context;

import com.ibm.healthpass.data.api.BaseResponse;

import app.extensions.ObjectUtils;
import app.network.GsonHolder;

import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class MockInterceptor implements Interceptor {
    private final Context context;
    private final MediaType mediaType = MediaType.get("application/json");

    public MockInterceptor(Context context) {
        this.context = context;
        // these patterns are built but not used further
        RegexOption option = RegexOption.IGNORE_CASE;
        new Regex("/(.+)", option);
        new Regex("/\\w*\\d\\w*", option);
        new Regex("\\?.+", option);
    }

    /**
     * The only branch is the check for a path containing "submit-registration"; every other path
     * takes the error branch.
     */
    private BaseResponse mockResponse(Request request) throws IOException {
        final HttpUrl url = request.url();
        final String path = url.encodedPath();
        final RequestBody requestBody = request.body();

        final Regex regLinkSubmit = new Regex("submit-registration");

        BaseResponse data;

        // containsMatchIn searches anywhere in the path, so
        // "/datasubmission/onboarding/mfa/submit-registration" matches, and so does any longer
        // path that contains the same text.
        if (regLinkSubmit.containsMatchIn(path)) {
            // The type token tells Gson which class the asset's JSON is parsed into.
            data = loadMockBody("submit-registration", new RegSubmitTypeToken().getType());
        } else {
            String message = "you need to mock this request and return your data for url: " + request.url();
            // The NullPointerException is only passed to the logger and is never thrown, so the
            // request still succeeds with an error message in the body.
            ObjectUtils.logError(this, message, new NullPointerException("you did not provide the mock"));
            var genericError = new BaseResponse();
            genericError.setMessage(message);
            data = genericError;
        }
        return data;
    }


    /**
     * Reads the whole asset "mock/<fileName>.json" into a buffer sized by available(), decodes it
     * as UTF-8 and parses it into the given type. If the asset is missing, open throws an
     * IOException, which propagates out of intercept.
     */
    private <T> T loadMockBody(String fileName, Type type) throws IOException {
        InputStream inputStream = context.getAssets().open("mock/" + fileName + ".json");
        byte[] buffer = new byte[inputStream.available()];
        inputStream.read(buffer);
        inputStream.close();
        String json = new String(buffer, Charsets.UTF_8);
        return GsonHolder.INSTANCE.getGson().fromJson(json, type);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        BaseResponse data = null;
        try {
            data = mockResponse(chain.request());
            // The parsed object is serialized back to JSON, so the response body is Gson's form of
            // the object rather than the raw asset text.
            String json = ObjectUtils.stringfy$default(data, null, 1, null);
            // Every mocked reply is delayed by 1000 ms, and an interrupt during the wait lands in
            // the catch below.
            Thread.sleep(1000);
            // Code 200 is sent on the error path too, so callers must read the message field to
            // tell a missing mock from a real one.
            return new Response.Builder()
                    .body(ResponseBody.create(json, mediaType))
                    .request(chain.request())
                    .protocol(Protocol.HTTP_2)
                    .code(200)
                    .message("OK")
                    .build();
        } catch (InterruptedException e) {
            // intercept may only declare IOException, so the InterruptedException is rethrown
            // unchecked through the generic helper.
            throw MockInterceptor.<RuntimeException>rethrowUnchecked(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

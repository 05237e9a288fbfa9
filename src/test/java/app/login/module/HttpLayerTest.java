/*
 * Exercises the OkHttpClient.Builder that the app's Dagger component provides, and checks how
 * RxHelper maps network exceptions to HttpExceptions. Clients built from that builder send
 * requests either to a local MockWebServer or to app URLs that the client answers itself from
 * bundled mock assets. The component's private provider fields are read through reflection, so the
 * client, SharedPrefUtils and ConfigManager are obtained the way the app's services receive them.
 * Values written to SharedPrefUtils (the stored user, the mock_mode flag) steer what the client
 * does with later requests.
 */
package app.login.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.NetworkErrorException;

import app.credential.RxHelper;
import app.credential.storage.SharedPrefUtils;
import app.extensions.ResponseUtils;
import app.network.GsonHolder;

import com.google.gson.JsonParseException;
import com.ibm.healthpass.common.App;
import com.ibm.healthpass.common.di.DaggerAppComponent;
import com.ibm.healthpass.data.api.BaseResponse;
import com.ibm.healthpass.data.models.User;
import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import io.reactivex.rxjava3.core.Single;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

import testing.Fixtures;

/** The OkHttp stack the app's component hands its services, and RxHelper's error mapping. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    @BeforeClass
    public static void host() {
        // Runs once for the class, before any test reaches the component through provided().
        Fixtures.installHost();
    }

    /** What one of the component's (private) providers gives, as the app's services receive it. */
    @SuppressWarnings("unchecked")
    private static <T> T provided(String field) throws ReflectiveOperationException {
        // The generated component keeps each binding in a private Provider field, looked up by
        // name and made accessible. If that field is renamed, the lookup fails with
        // NoSuchFieldException.
        Field f = DaggerAppComponent.class.getDeclaredField(field);
        f.setAccessible(true);
        // The cast is unchecked, so a wrong T fails only where the value is used, not here.
        return ((Provider<T>) f.get(((App) RuntimeEnvironment.getApplication()).getAppComponent())).get();
    }

    private static OkHttpClient client() throws ReflectiveOperationException {
        // Each call builds a new client from the provided builder, so every test gets the
        // interceptors the component configures.
        return HttpLayerTest.<OkHttpClient.Builder>provided("httpBuilderProvider").build();
    }

    /**
     * Sends a GET, or a POST with an empty JSON object when post is true, then asserts status 200
     * and returns the body text. The try-with-resources block closes the response even when the
     * assertion fails.
     */
    private static String call(OkHttpClient client, String url, boolean post) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (post) {
            request.post(RequestBody.create("{}", null));
        }
        try (Response response = client.newCall(request.build()).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    private static String asset(String name) throws IOException {
        // Reads mock/<name>.json from the app assets as UTF-8, so each routed answer is compared
        // with the exact asset text.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("mock/" + name + ".json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String message(String json) {
        // Parses a body with the app's shared Gson as a BaseResponse and returns its message,
        // which is where the fallback and mock answers put their text.
        return GsonHolder.INSTANCE.getGson().fromJson(json, BaseResponse.class).getMessage();
    }

    @Test
    public void authHeadersCarryTheStoredUsersToken() throws Exception {
        // Two responses are queued, one for the anonymous call and one for the call made after a
        // user is stored.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        try {
            // the version flags file is the one request the offline resolver lets through
            OkHttpClient client = client();
            String url = server.url("/flags/walletFlaggedVersions.json").toString();
            call(client, url, false);
            // takeRequest returns requests in arrival order, so this is the call made with no user
            // in the prefs.
            RecordedRequest anonymous = server.takeRequest();
            assertEquals("hpass.issuer1", anonymous.getHeader("x-hpass-issuer-id"));
            assertEquals("application/json", anonymous.getHeader("Content-Type"));
            assertEquals("application/json", anonymous.getHeader("Accept"));
            assertNull(anonymous.getHeader("Authorization"));

            SharedPrefUtils prefs = provided("provideSharedPrefUtilsProvider");
            User user = new User("ann@test.example", "Ann", System.currentTimeMillis(), "token-1", User.TYPE_EMAIL);
            // The user is stored as Gson JSON under "user" after the client was built, yet the
            // next call carries "Bearer " plus that user's token. The header is therefore read for
            // each request, not when the client is built.
            prefs.putText("user", GsonHolder.INSTANCE.getGson().toJson(user));
            call(client, url, false);
            assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"));
        } finally {
            // Shutting down in finally frees the server's port even when an assertion fails.
            server.shutdown();
        }
    }

    @Test
    public void offlineResolverRoutesByPathAndFallsBack() throws Exception {
        OkHttpClient client = client();
        // The base URL comes from the provided ConfigManager, so these paths match the ones the
        // offline resolver routes on.
        String base = HttpLayerTest.<ConfigManager>provided("provideConfigManagerProvider").getApiBaseUrl();
        String schemaId = "did:hpass:112c8a420a734696b67f396670ade473";
        // Each known path is answered with status 200 and exactly one asset; POST and GET paths
        // are mixed to cover both.
        assertEquals(asset("user-login"), call(client, base + "hpass/users/login/", true));
        assertEquals(asset("get-schema-112c8a420a734696"), call(client, base + "hpass/schemas/" + schemaId, false));
        assertEquals(asset("schema-metadata"), call(client, base + "hpass/issuers/" + schemaId + "/metadata", false));
        assertEquals(asset("org-info"), call(client, base + "datasubmission/organization/example-org/regconfig", false));
        assertEquals(asset("submit-registration"), call(client, base + "datasubmission/onboarding/mfa/submit-registration", true));
        assertEquals(asset("register-code"), call(client, base + "datasubmission/onboarding/mfa/registration-code/1", true));
        assertEquals(asset("verify-code"), call(client, base + "datasubmission/onboarding/mfa/verification-code/2", true));

        // the schema asset shares its first 16 id characters with this id, but not the whole id
        String[] fallbacks = {base + "hpass/schemas/did:hpass:112c8a420a734696ffffffffffffffff",
                base + "hpass/schemas/did:hpass:112c", base + "hpass/unknown", "https://release.example/short"};
        // Every unmatched URL still gets status 200, with a BaseResponse naming that URL. This
        // holds for a partly matching id, a truncated id, an unknown path and a host other than
        // the base.
        for (String url : fallbacks) {
            assertEquals("No interceptor for pattern: " + url, message(call(client, url, false)));
        }
    }

    @Test
    public void mockModeAnswersEverythingItself() throws Exception {
        SharedPrefUtils prefs = provided("provideSharedPrefUtilsProvider");
        // The flag is set before the client is built. From then on, submit-registration gets a
        // canned BaseResponse message instead of an asset.
        prefs.putFlag("mock_mode", true);
        OkHttpClient client = client();
        String base = HttpLayerTest.<ConfigManager>provided("provideConfigManagerProvider").getApiBaseUrl();
        assertEquals("Registration submitted",
                message(call(client, base + "datasubmission/onboarding/mfa/submit-registration", true)));
        // the offline resolver would answer this one from user-login; in mock mode it never sees it
        String login = base + "hpass/users/login/";
        // A URL the mock mode has no answer for gets a message that names it, not the login asset.
        assertEquals("you need to mock this request and return your data for url: " + login, message(call(client, login, true)));
    }

    /**
     * blockingGet rethrows unchecked errors as they are, and HttpException is unchecked, so the
     * caller can cast the returned exception.
     */
    private static RuntimeException failure(Single<?> single) {
        try {
            single.blockingGet();
        } catch (RuntimeException e) {
            return e;
        }
        // Reached only if the Single succeeded, which each caller treats as a failure.
        throw new AssertionError("no error");
    }

    @Test
    public void rxErrorsBecomeHttpErrors() throws IOException {
        RxHelper rx = RxHelper.instance;
        // A refused connection and a socket timeout both become a 408 whose error body mentions
        // "Connection Timeout".
        for (Throwable timeout : new Throwable[]{new ConnectException(), new SocketTimeoutException()}) {
            HttpException e = (HttpException) failure(rx.toSingleError(timeout, null));
            assertEquals(408, e.code());
            assertTrue(e.response().errorBody().string().contains("Connection Timeout"));
        }
        // A NetworkErrorException becomes a 502 whose body parses back through ResponseUtils to
        // the message "No network".
        HttpException noNetwork = (HttpException) failure(rx.toSingleError(new NetworkErrorException(), null));
        assertEquals(502, noNetwork.code());
        assertEquals("No network", ResponseUtils.getBaseResponse(noNetwork).getErrorOrMessage());

        JsonParseException parse = new JsonParseException("bad");
        // With a default value given, a JSON parse error is absorbed and the Single emits that
        // default.
        rx.toSingleError(parse, "default").test().assertValue("default");
        // without a default (the form the schema and version calls use) the parse error passes on
        RxHelper.toSingleErrorDefault(rx, parse, "default", 2, null).test().assertError(parse);
        IllegalStateException other = new IllegalStateException();
        // Any other exception passes through as the same instance, even when a default is given.
        assertSame(other, failure(rx.toSingleError(other, "default")));
    }
}

/*
 * Runs the splash's start-up version check against a local HTTPS server and checks what each
 * flagged-version answer leads to. Before each test a fresh certificate and server are made, the
 * certificate goes into a temporary trust store named by system properties, and the default proxy
 * selector points at the server; afterwards all three are put back and the file deleted.
 * startAnswering queues the tunnel and flags responses, starts the splash and waits for both
 * requests, so each test inspects dialogs only after the server has answered. The last test calls
 * the matching rules directly, without network.
 */
package com.ibm.healthpass.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ibm.healthpass.data.models.FlaggedVersion;
import com.ibm.healthpass.data.models.FlaggedVersion.Action;
import com.ibm.healthpass.data.models.VersionCheckResponse;
import com.ibm.healthpass.ui.terms.TermsActivity;

import gov.ny.its.healthpassport.wallet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Fixtures;

/**
 * The version check at start-up. The server of the fixed https://updates.example/ address is
 * played by a MockWebServer on this machine: the JVM's default proxy selector tunnels the request to
 * it and the JVM's trust store holds its certificate for updates.example.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    /**
     * The three trust store properties, in the same order as the values serveUpdatesExample sets;
     * restoreJvm puts back each one's saved value.
     */
    private static final String[] TRUST = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword"};
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, String> savedProperties = new HashMap<>();
    private ProxySelector savedSelector;
    private MockWebServer server;
    private File trustStore;

    @BeforeClass
    public static void host() {
        Fixtures.installHost();
    }

    @Before
    public void serveUpdatesExample() throws Exception {
        // A self-signed certificate for that host name only; its key is held in memory for the
        // server's handshakes.
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("updates.example").build();
        server = new MockWebServer();
        // The second argument makes the server expect a proxy tunnel: it answers CONNECT first and
        // starts TLS only on the response marked UPGRADE_TO_SSL_AT_END.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        // HTTP/1.1 leaves no connection reader thread behind for Fixtures.settle to wait on
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.start();
        KeyStore store = KeyStore.getInstance("PKCS12");
        // Loading with a null stream creates an empty key store to hold the certificate.
        store.load(null, null);
        store.setCertificateEntry("updates.example", certificate.certificate());
        trustStore = File.createTempFile("updates-example", ".p12");
        try (OutputStream out = new FileOutputStream(trustStore)) {
            store.store(out, "secret".toCharArray());
        }
        String[] values = {trustStore.getPath(), "PKCS12", "secret"};
        for (int i = 0; i < TRUST.length; i++) {
            // Saved before overwriting, null for a property that was unset, so restoreJvm can
            // return the JVM to its earlier state for later tests.
            savedProperties.put(TRUST[i], System.getProperty(TRUST[i]));
            System.setProperty(TRUST[i], values[i]);
        }
        savedSelector = ProxySelector.getDefault();
        // Every request the JVM's default selector routes now goes through the mock server, not
        // only the version check.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(server.getHostName(), server.getPort())));
    }

    @After
    public void restoreJvm() throws Exception {
        ProxySelector.setDefault(savedSelector);
        // a property that was unset is removed again
        savedProperties.forEach((key, value) -> System.getProperties().compute(key, (k, now) -> value));
        server.shutdown();
        trustStore.delete();
    }

    /** Starts the splash with the server answering the flags file with this body; returns the dialog shown. */
    private Dialog startAnswering(String flaggedVersions) throws Exception {
        // This first response answers the CONNECT tunnel request, after which the connection
        // switches to TLS for the real request.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END));
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"flaggedVersions\":[" + flaggedVersions + "]}"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Takes the tunnel request, then the flags file request, in that order; each wait allows
        // twenty seconds and returns null on timeout, which would fail here with a
        // NullPointerException.
        assertEquals("CONNECT updates.example:443 HTTP/1.1", server.takeRequest(20, TimeUnit.SECONDS).getRequestLine());
        assertEquals("/walletFlaggedVersions.json", server.takeRequest(20, TimeUnit.SECONDS).getPath());
        Fixtures.settle();
        // Null when the check showed no dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static String flag(String alertType, String version) {
        // Build and OS are fixed to values the app under test matches, so only the alert type and
        // version decide the result.
        return "{\"alertType\":\"" + alertType + "\",\"version\":\"" + version + "\",\"build\":\"41\",\"os\":[\"Android\"]}";
    }

    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(app).getNextStartedActivity();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void mandatoryFlagAsksForTheUpdateAndGoesNoFurther() throws Exception {
        AlertDialog dialog = (AlertDialog) startAnswering(flag("mandatoryUpdate", "1.0.1"));
        assertEquals(app.getString(R.string.update_message_require), message(dialog));
        // Nothing starts while the mandatory dialog is up, so the splash goes no further until the
        // update is chosen.
        assertNull(nextStarted());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data ends with this package's id as the query, so it opens the app's
        // own listing.
        assertTrue(store.getDataString().endsWith("?id=" + app.getPackageName()));
    }

    @Test
    public void suggestedFlagOffersTheUpdateAndCancelGoesOn() throws Exception {
        AlertDialog dialog = (AlertDialog) startAnswering(flag("suggestedUpdate", "1.0.1"));
        assertEquals(app.getString(R.string.update_message_suggest), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // With no flags stored, going on from the splash reaches the terms screen first.
        assertEquals(TermsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void flagOfAnotherVersionGoesOn() throws Exception {
        assertNull(startAnswering(flag("mandatoryUpdate", "1.0.0")));
        assertEquals(TermsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void actionRequiredMatchesVersionBuildAndOs() {
        List<String> android = Collections.singletonList("Android");
        assertEquals(Action.UPDATE_REQUIRE, new FlaggedVersion("mandatoryUpdate", "1.0.1", "41", android).actionRequired(app));
        // Null version, build and OS act as wildcards, as does an empty OS list in the next line.
        assertEquals(Action.UPDATE_SUGGEST, new FlaggedVersion("suggestedUpdate", null, null, null).actionRequired(app));
        assertEquals(Action.UPDATE_SUGGEST, new FlaggedVersion("suggestedUpdate", "1.0.1", null, Collections.emptyList()).actionRequired(app));
        assertEquals(Action.NOTHING, new FlaggedVersion("mandatoryUpdate", "1.0.2", "41", android).actionRequired(app));
        assertEquals(Action.NOTHING, new FlaggedVersion("mandatoryUpdate", "1.0.1", "40", android).actionRequired(app));
        assertEquals(Action.NOTHING, new FlaggedVersion("mandatoryUpdate", "1.0.1", "41", Collections.singletonList("iOS")).actionRequired(app));
        // An alert type other than the two known ones asks for nothing even when version, build
        // and OS all match.
        assertEquals(Action.NOTHING, new FlaggedVersion("urgentUpdate", "1.0.1", "41", android).actionRequired(app));
        // the first flag that asks for something wins; none asks for nothing
        assertEquals(Action.UPDATE_SUGGEST, new VersionCheckResponse(Arrays.asList(
                new FlaggedVersion("mandatoryUpdate", "0.9", null, null),
                new FlaggedVersion("suggestedUpdate", null, "41", null),
                new FlaggedVersion("mandatoryUpdate", null, null, android))).actionRequired(app));
        // An empty list has no flag to match and yields nothing; in the list above, the 0.9 flag
        // matches nothing and the suggestion wins over the later mandatory flag.
        assertEquals(Action.NOTHING, new VersionCheckResponse(Collections.emptyList()).actionRequired(app));
    }
}

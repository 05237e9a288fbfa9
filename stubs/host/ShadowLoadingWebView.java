/*
 * Reports a successful page load without rendering any of the data.
 */
package host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stands in for the WebView's page load, which never finishes under Robolectric: once a page's
 * data is loaded, the WebViewClient hears onPageStarted and onPageFinished on the main looper, as
 * on a device once the page is rendered. Registered for every run in robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {
    @Override
    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}

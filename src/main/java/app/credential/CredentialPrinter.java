/*
 * Renders a credential into HTML from a bundled Mustache template and prints it through a WebView.
 * renderPrintHtml fills the template with labels, names, dates and the barcode image from
 * buildTemplateData, then hands the markup to loadHtml. Printing starts only in the WebView's
 * onPageFinished callback, once the page has loaded and debugMode is false. printWebView then
 * passes the view's print adapter to the system PrintManager, and the webView field is cleared.
 */
package app.credential;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ibm.healthpass.data.models.Credential;
import com.ibm.healthpass.data.models.NYSCredentialSubject;
import com.ibm.healthpass.data.sharedPref.CredentialPackage;

import app.extensions.ImageViewExtKt;

import com.github.mustachejava.DefaultMustacheFactory;
import com.github.mustachejava.Mustache;
import com.github.mustachejava.MustacheFactory;

import gov.ny.its.healthpassport.wallet.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;

/**
 * Loads credential details & barcode image into a webview resource for web printing
 */
public final class CredentialPrinter {

	/**
	 * Set by printDebug and cleared by print after rendering; while set, a finished page stays on
	 * screen instead of being printed.
	 */
	private boolean debugMode;
	private WebView webView;


	/**
	 * helpful for debugging html printing
	 */
	public final void printDebug(CredentialPackage credentialPackage, AppCompatActivity activity, ImageView barcodeImageView,
								 WebView debugWebView) {
		debugMode = true;
		webView = debugWebView;
		WebView.setWebContentsDebuggingEnabled(true);
		renderPrintHtml(credentialPackage, activity, barcodeImageView);
	}

	public final void print(CredentialPackage credentialPackage, AppCompatActivity activity, ImageView barcodeImageView) {
		renderPrintHtml(credentialPackage, activity, barcodeImageView);
		// The flag is cleared only after rendering, so a print that follows printDebug still loads
		// into the debug view; the page finishes loading later, once the flag is false, so it is
		// printed.
		debugMode = false;
	}

	private final void renderPrintHtml(CredentialPackage credentialPackage, AppCompatActivity activity, ImageView barcodeImageView) {
		try {
			MustacheFactory engine = new DefaultMustacheFactory();
			InputStream inputStream = activity.getAssets().open("print/health-pass.component.html");

			Charset charset = kotlin.text.Charsets.UTF_8;
			Reader reader = new InputStreamReader(inputStream, charset);
			// InputStreamReader is never a BufferedReader, so this always wraps it in an 8 * 1024
			// character buffer; the template is compiled under the name CredPrint.
			Mustache template = engine.compile(reader instanceof BufferedReader ? (BufferedReader) reader
					: new BufferedReader(reader, 8 * 1024), "CredPrint");
			HashMap<String, Object> data = buildTemplateData(credentialPackage, activity,barcodeImageView);
			Writer writer = new StringWriter();
			template.execute(writer, data);
			String htmlTemplate = writer.toString();
			loadHtml(htmlTemplate, activity);
		} catch (Throwable thrown) {
			// sneakyThrow always throws, so this throw is never reached; any failure, including
			// the checked IOException from opening the asset, propagates unwrapped.
			throw sneakyThrow(thrown);
		}
	}

	private final void loadHtml(String html, AppCompatActivity activity) {
		// With debugMode on and a debug view stored, that view is reused; otherwise a fresh
		// WebView is created for each render.
		WebView webView;
		// reuse the debug webview when one was supplied
		if (debugMode && (webView = this.webView) != null) {
		} else {
			webView = new WebView(activity);
		}
		WebView printView = webView;
		if (printView != null) {
			printView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					String message = "page finished loading " + url;

					// In debug mode the page stays displayed; otherwise the job starts and the
					// stored view is released, so the next print builds a new one.
					if (!isDebugMode()) {
						onPrintJob(startPrint(CredentialPrinter.this, view, activity));
						setWebView(null);
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					return false;
				}
			});
			// Relative links in the template resolve against the print folder of the app's assets.
			printView.loadDataWithBaseURL("file:///android_asset/print", html, "text/HTML", "UTF-8", null);
			this.webView = printView;
		}
	}

	private final PrintJob printWebView(WebView webView, AppCompatActivity activity) {
		// Null when there is no activity or the service is not a PrintManager; then no job is made
		// and null is returned.
		Object systemService = activity != null ? activity.getSystemService(Context.PRINT_SERVICE) : null;
		if (!(systemService instanceof PrintManager)) {
			systemService = null;
		}

		PrintManager printManager = (PrintManager) systemService;
		if (printManager != null) {
			String jobName = activity.getString(R.string.app_name) + " Document";
			PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
			// Empty attributes leave paper size and other settings to the system print dialog.
			return printManager.print(jobName, printAdapter, (new PrintAttributes.Builder()).build());
		}

		return null;
	}

	private final HashMap<String, Object> buildTemplateData(CredentialPackage credentialPackage, AppCompatActivity activity, ImageView barcodeImageView) {
		HashMap data = new HashMap<String, Object>();
		// Nested maps let the template use dotted names such as healthpass.dob and app.title; they
		// hold localized labels, not credential values.
		HashMap healthpass = new HashMap<String, String>();
		HashMap app = new HashMap<String, String>();

		String value = activity.getString(R.string.app_name);
		app.put("title", value);

		value = activity.getString(R.string.wallet_date_of_birth);
		healthpass.put("dob", value);

		value = activity.getString(R.string.expires);
		healthpass.put("expiration", value);

		value = activity.getString(R.string.wallet_detail_instructions);
		healthpass.put("bring", value);

		NYSCredentialSubject subject =
				new NYSCredentialSubject(credentialPackage != null ? credentialPackage.getCredential() != null ? credentialPackage.getCredential().getCredentialSubject() : null : null);
		value = subject.getGivenName();
		data.put("firstName", value != null ? value : "");
		value = subject.getFamilyName();
		data.put("lastName", value != null ? value : "");
		value = subject.getBirthDate();
		if (value != null) {
			// the remaining arguments use their defaults
			value = CredentialUtils.reformatDate$default(new CredentialUtils(), value, null, null, 6, null);
			// dob is set only when a birth date exists; otherwise the key is absent.
			data.put("dob", value != null ? value : "");
		}

		if (credentialPackage != null) {
			Credential credential = credentialPackage.getCredential();
			if (credential != null) {
				data.put("passType", (new CredentialUtils()).getPassTypeName(credential, activity));
				List<String> expirationParts = (new CredentialUtils()).getExpirationParts(credential);
				// Only a two-part result fills the date and time entries; any other size leaves
				// both keys absent.
				if (expirationParts.size() == 2) {
					data.put("expirationDate", expirationParts.get(0));
					data.put("expirationTime", expirationParts.get(1));
				}
			}
		}

		data.put("app", app);
		data.put("healthpass", healthpass);
		// The barcode view's image, as returned by asPng, is inlined as a base64 PNG data URI.
		data.put("qrcodeSrc", "data:image/png;base64," + ImageViewExtKt.asPng(barcodeImageView));
		return data;
	}

	public final boolean isDebugMode() {
		return this.debugMode;
	}

	public final void setWebView(WebView webView) {
		this.webView = webView;
	}

	public static final PrintJob startPrint(CredentialPrinter printer, WebView webView, AppCompatActivity activity) {
		return printer.printWebView(webView, activity);
	}

	public final void onPrintJob(PrintJob printJob) {
	}

	// rethrows checked exceptions unchanged without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

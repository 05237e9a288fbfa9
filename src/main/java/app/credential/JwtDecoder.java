package app.credential;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Decodes the segments of a JWT.
 */
public final class JwtDecoder {
	public static final Companion Companion = new Companion();

	public static final class Companion {
		private final String decodeSegment(String encodedSegment) throws UnsupportedEncodingException {
			// URL_SAFE is the alphabet JWT segments use.
			byte[] decodedBytes = Base64.decode(encodedSegment, Base64.URL_SAFE);
			Charset charset = kotlin.text.Charsets.UTF_8;
			return new String(decodedBytes, charset);
		}


		/**
		 * Returns the decoded second segment, or "" on UnsupportedEncodingException.
		 */
		public final String decodePayload(String jwtEncoded) {
			String payload;
			try {
				// The pattern matches a literal dot, which separates the segments.
				List parts = (new kotlin.text.Regex("\\.")).split(jwtEncoded, 0);

				// for debugging, assign the object to a debug variable
				String header = "Header: " + decodeSegment((String) parts.get(0));
				String body = "Body: " + decodeSegment((String) parts.get(1));

				payload = decodeSegment((String) parts.get(1));
			} catch (UnsupportedEncodingException e) {
				payload = "";
			}

			return payload;
		}

		private Companion() {
		}
	}
}

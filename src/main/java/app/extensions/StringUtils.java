/*
 * Small string helpers for emptiness, stripping wrapping quotes, hex colour checks and HTML
 * conversion.
 */
package app.extensions;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StringUtils {

  public static final boolean isNotEmpty(CharSequence text) {
    return !(text == null || text.length() == 0);
  }

  public static final String stripQuotes(String str) {
    Intrinsics.checkNotNullParameter(str, "$this$removeExtraQuote");
    // The text must both start and end with a quote, and then every quote is removed, inner ones
    // included, so "a"b" becomes ab.
    return (StringsKt.startsWith(str, "\"", false) && StringsKt.endsWith(str, "\"", false))
      ? StringsKt.replace(str, "\"", "", false) : str;
  }

  public static final boolean isHexColor(CharSequence str) {
    Intrinsics.checkNotNullParameter(str, "$this$isColor");
    // Accepts #RGB or #RRGGBB only, so "#fff" matches and "#ffff" does not. The pattern is
    // compiled on each call.
    Pattern colorPattern = Pattern.compile(
      "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
    Intrinsics.checkNotNullExpressionValue(colorPattern, "Pattern.compile(PATTERN_COLOR)");
    Matcher matcher = colorPattern.matcher(str);
    Intrinsics.checkNotNullExpressionValue(matcher, "colorPattern.matcher(this)");
    return matcher.matches();
  }

  public static final Spanned toSpanned(String str) {
    Intrinsics.checkNotNullParameter(str, "$this$fromHtml");
    // API 24 and later use compact mode, and older versions fall back to the single-argument form.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
      ? Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT)
      : Html.fromHtml(str);
  }
}

package app.extensions;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class StringUtils {

  public static final boolean isNotEmpty(CharSequence text) {
    // Null counts as empty.
    return !(text == null || text.length() == 0);
  }

  public static final String stripQuotes(String str) {
    Intrinsics.e(str, "$this$removeExtraQuote");
    return (h.g0.h_2.A(str, "\"", false, 2, null) && h.g0.h_2.n(str, "\"", false, 2, null))
      ? h.g0.h_2.w(str, "\"", "", false, 4, null) : str;
  }

  public static final boolean isHexColor(CharSequence str) {
    Intrinsics.e(str, "$this$isColor");
    // Accepts #RGB and #RRGGBB in either case. Forms with alpha, such as #AARRGGBB, do not match.
    Pattern compile = Pattern.compile(
      "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$");
    Intrinsics.d(compile, "Pattern.compile(PATTERN_COLOR)");
    Matcher matcher = compile.matcher(str);
    Intrinsics.d(matcher, "colorPattern.matcher(this)");
    return matcher.matches();
  }

  public static final Spanned toSpanned(String str) {
    Intrinsics.e(str, "$this$fromHtml");
    // The two-argument fromHtml needs API 24; older devices use the one-argument form.
    return Build.VERSION.SDK_INT >= 24
      ? Html.fromHtml(str, 63)
      : Html.fromHtml(str);
  }
}

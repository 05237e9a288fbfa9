/*
 * Builds and shows Material alert dialogs from a FragmentActivity, wrapping caller-supplied Kotlin
 * function objects as button listeners. showConfirmDialog and showDialog$default both end in
 * showDialog, which adds a negative button only when its text is non-empty. showPasswordDialog
 * adds an inflated text-input view and hands the typed text, together with the dialog, to the
 * positive callback. Every dialog is created with outside-touch cancellation turned off and is
 * shown at once, so no dialog object is returned to the caller.
 */
package app.extensions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

import gov.ny.its.healthpassport.wallet.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogUtils {

	public static final void showDialog(
		final FragmentActivity $this$showDialog,
		CharSequence title,
		CharSequence message,
		CharSequence positiveText,
		final Function1<? super DialogInterface, Unit> positiveClick,
		CharSequence negativeText,
		final Function0<Unit> negativeClick,
		Integer icon) {

		// Title and icon may be null, while a null value in any other checked parameter fails
		// here, before any builder exists.
		Intrinsics.checkNotNullParameter($this$showDialog, "$this$showDialog");
		Intrinsics.checkNotNullParameter(message, "message");
		Intrinsics.checkNotNullParameter(positiveText, "positiveText");
		Intrinsics.checkNotNullParameter(positiveClick, "positiveClick");
		Intrinsics.checkNotNullParameter(negativeText, "negativeText");
		Intrinsics.checkNotNullParameter(negativeClick, "negativeClick");

		MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder($this$showDialog)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					// The callback gets the dialog interface so it can act on it, and AlertDialog
					// dismisses itself after a button click in any case.
					positiveClick.invoke(dialog);
				}
			});

			Intrinsics.checkNotNullExpressionValue(alertDialogBuilder, "MaterialAlertDialogBuild\u2026iveClick.invoke(dialog) }");

			// An empty negative text leaves the dialog with only the positive button, so
			// negativeClick is never called; showConfirmDialog relies on this by passing "".
			if (negativeText.length() > 0) {
			alertDialogBuilder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					negativeClick.invoke();
				}
			});
		}

		// The icon is a drawable resource id, and null leaves the dialog without an icon.
		if (icon != null) {
			alertDialogBuilder.setIcon(icon.intValue());
		}

		Dialog alertDialog = alertDialogBuilder.create();
		Intrinsics.checkNotNullExpressionValue(alertDialog, "alertDialog.create()");
		// Only outside touches are blocked, so the back key can still cancel the dialog, and
		// cancelling calls neither callback.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	public static final void showConfirmDialog(
		FragmentActivity $this$showConfirmDialog,
		CharSequence title,
		CharSequence message,
		CharSequence positiveText, final Function1<? super DialogInterface, Unit> positiveClick) {

		Intrinsics.checkNotNullParameter($this$showConfirmDialog, "$this$showDialog");
		Intrinsics.checkNotNullParameter(message, "message");
		Intrinsics.checkNotNullParameter(positiveText, "positiveText");
		Intrinsics.checkNotNullParameter(positiveClick, "positiveClick");
		// With an empty negative text, NoOpAction.INSTANCE only satisfies the non-null check on
		// negativeClick, and a null icon shows none.
		showDialog($this$showConfirmDialog, title, message, positiveText, positiveClick, "", NoOpAction.INSTANCE, null);
	}

	// Default-argument variant: bit 0x40 of mask drops the icon.
	public static void showDialog$default(FragmentActivity activity, CharSequence title, CharSequence message,
		CharSequence positiveText, Function1 positiveClick, CharSequence negativeText, Function0 negativeClick,
		Integer icon, int mask, Object marker) {
		// Other mask bits and the marker are ignored, and every remaining argument is passed
		// through unchanged.
		showDialog(activity, title, message, positiveText, positiveClick, negativeText, negativeClick,
			(mask & 0x40) != 0 ? null : icon);
	}

	public static final void showPasswordDialog(
		FragmentActivity $this$showPasswordDialog,
		CharSequence title,
		CharSequence editTextHint,
		CharSequence positiveText,
		final Function2<? super DialogInterface, ? super String, Unit> positiveClick,
		CharSequence negativeText,
		final Function0<Unit> negativeClick) {

		Intrinsics.checkNotNullParameter($this$showPasswordDialog, "$this$showDialogPassword");
		Intrinsics.checkNotNullParameter(editTextHint, "editTextHint");
		Intrinsics.checkNotNullParameter(positiveText, "positiveText");
		Intrinsics.checkNotNullParameter(positiveClick, "positiveClick");
		Intrinsics.checkNotNullParameter(negativeText, "negativeText");
		Intrinsics.checkNotNullParameter(negativeClick, "negativeClick");

		// The view is inflated without a parent because setView below attaches it to the dialog.
		// The layout must contain a TextInputLayout with id til, or the check below fails.
		View viewEditText = LayoutInflater.from($this$showPasswordDialog)
			.inflate(R.layout.dialog_edit_text, null, false);

		final TextInputLayout textInputLayout = (TextInputLayout) viewEditText.findViewById(R.id.til);
		Intrinsics.checkNotNullExpressionValue(textInputLayout, "til");
		textInputLayout.setHint(editTextHint);

		MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder($this$showPasswordDialog);
		alertDialogBuilder
			.setTitle(title)
			.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					Function2 click = positiveClick;
					Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
					TextInputLayout layout = textInputLayout;
					Intrinsics.checkNotNullExpressionValue(layout, "til");
					EditText editText = layout.getEditText();
					// The text is read when the button is clicked, so the callback receives
					// whatever the user typed last.
					click.invoke(dialog, ObjectUtils.orDefault(String.valueOf(editText != null ? editText.getText() : null), ""));
				}
			})
			.setView(viewEditText)
			.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					negativeClick.invoke();
				}
			});

		Dialog alertDialog = alertDialogBuilder.create();
		Intrinsics.checkNotNullExpressionValue(alertDialog, "alertDialog.create()");
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}
}

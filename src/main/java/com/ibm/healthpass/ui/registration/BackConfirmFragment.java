/*
 * Replaces the system back action, on this fragment and its subclasses, with a confirmation
 * dialog. onViewCreated registers an enabled back callback tied to the view lifecycle, and that
 * callback opens a warning dialog. Choosing OK calls setActivityFlag(false) and navigates along
 * the global wallet action. Choosing cancel runs EmptyAction and leaves the screen as it is. The
 * static helpers give the callback and the dialog action access to the private dialog method and
 * the activity flag.
 */
package com.ibm.healthpass.ui.registration;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentKt;

import com.ibm.healthpass.ui.base.BaseFragment;

import app.extensions.DialogUtils;

import gov.ny.its.healthpassport.wallet.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public class BackConfirmFragment extends BaseFragment {
   private HashMap _$_findViewCache;

   public static final void showBackDialogStatic(BackConfirmFragment fragment) {
      fragment.showBackDialog();
   }

   public static final void setBackEnabled(BackConfirmFragment fragment, boolean enabled) {
      fragment.setActivityFlag(enabled);
   }

   private final void showBackDialog() {
      // With no attached activity there is no window for the dialog, so a back press then does
      // nothing.
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         String title = this.getString(R.string.warning);
         String message = this.getString(R.string.dialog_back_registration_message);
         Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.dialo…ack_registration_message)");
         String okText = this.getString(R.string.ok);
         Intrinsics.checkNotNullExpressionValue(okText, "getString(R.string.ok)");
         final class OkAction extends Lambda implements Function1 {
            OkAction() {
               super(1);
            }

            /**
             * Runs when OK is chosen; the dialog argument is only null-checked.
             */
            public final void invoke(DialogInterface dialog) {
               Intrinsics.checkNotNullParameter(dialog, "it");
               setBackEnabled(BackConfirmFragment.this, false);
               // A global action can be taken from any destination in the graph, so this works
               // wherever the fragment is shown.
               FragmentKt.findNavController(BackConfirmFragment.this).navigate(R.id.global_action_wallet);
            }

            @Override
            public Object invoke(Object dialog) {
               this.invoke((DialogInterface)dialog);
               return Unit.INSTANCE;
            }
         }

         Function1 onOk = new OkAction();
         String cancelText = this.getString(R.string.cancel);
         Intrinsics.checkNotNullExpressionValue(cancelText, "getString(R.string.cancel)");
         // The last three arguments are the Kotlin default-argument placeholder, mask and marker.
         DialogUtils.showDialog$default(activity, title, message, okText, onOk, cancelText, EmptyAction.instance, null, 64, null);
      }
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      HashMap cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      this.registerBackHandler();
   }

   protected final void registerBackHandler() {
      // Passing true enables the callback at once, so every back press while this view exists
      // opens the dialog instead of going back.
      OnBackPressedCallback callback = new OnBackPressedCallback(true) {
         @Override
         public void handleOnBackPressed() {
            BackConfirmFragment.showBackDialogStatic(BackConfirmFragment.this);
         }
      };
      ComponentActivity activity = this.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
      // Bound to the view lifecycle owner, the callback is removed when the view is destroyed, so
      // each onViewCreated adds a fresh one without piling up duplicates.
      activity.getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), callback);
   }
}

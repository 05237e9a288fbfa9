/*
 * Renders a QR image built from the string passed as the "credential" argument. onCreateView
 * inflates the layout, and onViewCreated reads the argument and hands it to setImageFromQR for the
 * image view. View lookups go through a per-fragment HashMap cache, which onDestroyView empties so
 * that a later view hierarchy never gets views from the old one.
 */
package com.ibm.healthpass.ui.barcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ibm.healthpass.ui.base.BaseFragment;

import app.ViewIds;
import app.extensions.ImageViewExtKt;

import gov.ny.its.healthpassport.wallet.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class FullScreenQRFragment extends BaseFragment {
   /**
    * Maps each view id to the View found for it. It is created on the first lookup and cleared,
    * not dropped, when the view is destroyed.
    */
   private HashMap _$_findViewCache;

   @Override
   public void _$_clearFindViewByIdCache() {
      HashMap cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   public View _$_findCachedViewById(int viewId) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View cached = (View)this._$_findViewCache.get(viewId);
      View view = cached;
      if (cached == null) {
         View root = this.getView();
         // Before a view exists, or after it is gone, there is nothing to search, so null is
         // returned and nothing is cached.
         if (root == null) {
            return null;
         }

         view = root.findViewById(viewId);
         this._$_findViewCache.put(viewId, view);
      }

      return view;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_full_screen_qr, container, false);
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
      this.doNothing();
      Bundle arguments = this.getArguments();
      Object credentialArg;
      if (arguments != null) {
         credentialArg = arguments.get("credential");
      } else {
         credentialArg = null;
      }

      // A non-String value under "credential" makes this cast throw. A missing bundle or argument
      // leaves the image view as the layout set it.
      String credential = (String)credentialArg;
      if (credential != null) {
         ImageView qrImageView = (ImageView)this._$_findCachedViewById(ViewIds.fullscreen_qr_imgView);
         Intrinsics.checkNotNullExpressionValue(qrImageView, "fullscreen_qr_imgView");
         ImageViewExtKt.setImageFromQR(qrImageView, credential);
      }

   }
}

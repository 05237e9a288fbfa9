/*
 * Bottom sheet whose layout holds rows for QR code, photos and website. Each row's click listener
 * maps the row to its ScanSource. Views are found through a lazily built id-to-view map, which is
 * cleared when the view is destroyed. Until setSourceCallback is called, the no-op default
 * receives the choice, so the caller must set the callback before the sheet is used.
 */
package com.ibm.healthpass.ui.scan.chooser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ViewIds;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import gov.ny.its.healthpassport.wallet.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * Bottom sheet offering three scan sources. Each tap reports through sourceCallback, then calls
 * dismiss().
 */
public final class ScanChooserFragment extends BottomSheetDialogFragment {
	private HashMap viewCache;
	private Function1<? super ScanSource, Unit> sourceCallback;

	/**
	 * Returns the cached view for id, and on a miss looks it up under the root view. Before the
	 * view exists it returns null. A missed lookup stores null, and since get then returns null,
	 * the next call searches again.
	 */
	public View _$_findCachedViewById(int id) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View)this.viewCache.get(id);
		if (view == null) {
			View rootView = this.getView();
			if (rootView == null) {
				return null;
			}

			view = rootView.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	public void _$_clearFindViewByIdCache() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}

	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_scan_chooser_fragment, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		_$_clearFindViewByIdCache();
	}

	@Override
	public void onViewCreated(
			View view,
			Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Cast without a null check; a row id missing from the layout makes setOnClickListener
		// fail.
		TextView option = (TextView) this._$_findCachedViewById(ViewIds.scanOptionQrCode);
		option.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				// The callback runs before dismiss().
				sourceCallback.invoke(ScanSource.QR_CODE);
			    ScanChooserFragment.this.dismiss();
			}
		});

		option = (TextView) this._$_findCachedViewById(ViewIds.scanOptionPhotos);
		option.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				sourceCallback.invoke(ScanSource.PHOTOS);
			    ScanChooserFragment.this.dismiss();
			}
		});

		option = (TextView) this._$_findCachedViewById(ViewIds.scanOptionWebsite);
		option.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				sourceCallback.invoke(ScanSource.WEBSITE);
			    ScanChooserFragment.this.dismiss();
			}
		});

	}

	/**
	 * Must not be null, because each click listener invokes it unconditionally.
	 */
	public final void setSourceCallback(Function1<? super ScanSource, Unit> callback) {
		this.sourceCallback = callback;
	}

	public ScanChooserFragment() {
		// Default, so taps before setSourceCallback do nothing beyond dismissing the sheet.
		this.sourceCallback = ScanChooserFragment.NoOpCallback.INSTANCE;
	}

	// Default callback that ignores the chosen source.
	static final class NoOpCallback extends Lambda implements Function1 {
		public static final ScanChooserFragment.NoOpCallback INSTANCE;

		public final void onSourceSelected(ScanSource it) {
		}

		@Override
		public Object invoke(Object o) {
			// Casts the argument to ScanSource and returns Unit, as Function1 requires.
			onSourceSelected((ScanSource) o);
			return Unit.INSTANCE;
		}

		NoOpCallback() {
			super(1);
		}

		static {
			// A single shared instance, created once when the class loads.
			ScanChooserFragment.NoOpCallback instance = new ScanChooserFragment.NoOpCallback();
			INSTANCE = instance;
		}
	}
}

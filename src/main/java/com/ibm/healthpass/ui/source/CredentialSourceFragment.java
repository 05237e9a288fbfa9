/*
 * Fragment that shows a credential string, passed in its arguments, as raw text. onCreateView
 * inflates the layout. onViewCreated fills the text view through a per-view cache of looked-up
 * child views. onDestroyView empties that cache so later lookups search the new view rather than
 * the destroyed one.
 */
package com.ibm.healthpass.ui.source;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ViewIds;

import com.ibm.healthpass.ui.base.BaseFragment;

import gov.ny.its.healthpassport.wallet.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CredentialSourceFragment extends BaseFragment {
    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Checks the cache first and falls back to findViewById on the fragment's root view. Before
     * the view exists or after it is gone, it returns null without caching anything.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_credential_source, viewGroup, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        doNothing();
        showCredential();
    }

    /**
     * With no arguments or no credential key, the text view keeps its layout text. A non-String
     * value under that key fails the cast.
     */
    private final void showCredential() {
        Bundle arguments = getArguments();
        String credential=null;
        if (arguments != null) {
            credential = (String) arguments.get("credential");
        }
        if (credential != null) {
            TextView textView = (TextView) _$_findCachedViewById(ViewIds.source_json_textview);
            Intrinsics.checkNotNullExpressionValue(textView, "source_json_textview");
            textView.setText(credential);
        }
    }
}

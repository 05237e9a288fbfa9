package com.ibm.healthpass.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavDestination;
import androidx.navigation.x.a.Builder;

import app.ViewIds;

import com.ibm.healthpass.ui.base.BaseActivity;

import gov.ny.its.healthpassport.wallet.R;

import h.b0.c.Intrinsics;
import h.w.g0;

import java.util.HashMap;
import java.util.Set;

public final class MainActivity extends BaseActivity {
    private HashMap _$_findViewCache;


    /**
     * A lookup that finds nothing stores null, which reads back as a miss, so absent views are
     * searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void setupNavigation() {
        androidx.navigation.a.a(this, R.id.nav_host_fragment);
        // Wallet is the only top-level destination given to the AppBarConfiguration builder.
        Set<Integer> of = g0.setOf(R.id.navigation_wallet);
        UpDisabled upDisabled = UpDisabled.INSTANCE;
        Builder builder = new Builder(of);
        builder.c(null);
        // The fallback receives UpDisabled, whose invoke always returns false.
        builder.setFallbackOnNavigateUpListener(new NavigateUpListener(upDisabled));
        Intrinsics.b(builder.build(), "AppBarConfiguration.Buil\u2026eUpListener)\n    .build()");
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.u(false);
        }
    }

    public final void updateLayout(boolean z) {
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(ViewIds.frame_layout);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // The request code is shown in hex. For example, request 255 with result -1 gives
        // "MainActivity:onActivityResult ff -1".
        h.g0.a.checkRadix(16);
        String s = Integer.toString(i, 16);
        Intrinsics.d(s, "java.lang.Integer.toStri…(this, checkRadix(radix))");
        String str = "MainActivity:onActivityResult " + s + ' ' + i2;
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.d(supportFragmentManager, "supportFragmentManager");
        // The default back handling runs only when m0 returns 0. Otherwise Y0 handles the press
        // and the activity stays open.
        if (supportFragmentManager.m0() != 0) {
            getSupportFragmentManager().Y0();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        setupNavigation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Uri data;
        super.onNewIntent(intent);
        // A null intent, or one without a data URI, is ignored. Otherwise the URI goes to the nav
        // host's controller.
        if (!(intent == null || (data = intent.getData()) == null)) {
            Intrinsics.d(data, "intent?.data ?: return");
            androidx.navigation.a.a(this, R.id.nav_host_fragment).o(data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.e(menuItem, "item");
        // Up on the wallet destination opens the profile action. Anywhere else, or with no current
        // destination, it acts like Back.
        if (menuItem.getItemId() == android.R.id.home) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            int i = ViewIds.nav_host_fragment;
            Fragment hostFragment = supportFragmentManager.h0(i);
            Intrinsics.d(hostFragment, "nav_host_fragment");
            NavDestination destination = androidx.navigation.fragment.a.a(hostFragment).f();
            if (destination == null || destination.t() != R.id.navigation_wallet) {
                onBackPressed();
            } else {
                Fragment fragment = getSupportFragmentManager().h0(i);
                Intrinsics.d(fragment, "nav_host_fragment");
                androidx.navigation.fragment.a.a(fragment).k(R.id.action_navigation_profile);
            }
        }
        // The superclass is always consulted, even after handling home, and its result is
        // returned.
        return super.onOptionsItemSelected(menuItem);
    }
}

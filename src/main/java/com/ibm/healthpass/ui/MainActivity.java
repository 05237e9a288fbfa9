/*
 * Hosts the app's navigation. onCreate inflates activity_main and runs setupNavigation, which
 * finds the nav controller, builds an app bar configuration with the wallet as the only top-level
 * destination, and hides the action bar title. Back presses pop the fragment back stack first. The
 * up arrow acts as back everywhere except the wallet, where it opens the profile. A new intent
 * carrying a data Uri is handed to the nav controller as a deep link. Views are found through a
 * per-id cache.
 */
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
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration.Builder;

import app.ViewIds;

import com.ibm.healthpass.ui.base.BaseActivity;

import gov.ny.its.healthpassport.wallet.R;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

import java.util.HashMap;
import java.util.Set;

public final class MainActivity extends BaseActivity {
    private HashMap _$_findViewCache;


    /**
     * Results are cached by id. A null result is stored but reads back as absent, so a missing
     * view is looked up again on the next call.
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
        // findNavController throws if no NavController is attached to that view id. This is why
        // onCreate sets the content view before calling this method.
        Navigation.findNavController(this, R.id.nav_host_fragment);
        // Only navigation_wallet is top-level, so every other destination counts as nested for up
        // navigation.
        Set<Integer> topLevelDestinationIds = SetsKt.setOf(R.id.navigation_wallet);
        Builder builder = new Builder(topLevelDestinationIds);
        builder.setOpenableLayout(null);
        // UpDisabled always returns false, so this fallback reports that up navigation was not
        // handled.
        builder.setFallbackOnNavigateUpListener(new NavigateUpListener(UpDisabled.INSTANCE));
        Intrinsics.checkNotNullExpressionValue(builder.build(), "AppBarConfiguration.Buil\u2026eUpListener)\n    .build()");
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public final void updateLayout(boolean enabled) {
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(ViewIds.frame_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CharsKt.checkRadix(16);
        // The request code is rendered in base 16; for example, 255 becomes "ff".
        String s = Integer.toString(requestCode, 16);
        Intrinsics.checkNotNullExpressionValue(s, "java.lang.Integer.toStri…(this, checkRadix(radix))");
        String str = "MainActivity:onActivityResult " + s + ' ' + resultCode;
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // The default back handling runs only when getBackStackEntryCount returns 0. Otherwise
        // popBackStack handles the press and the activity stays open.
        if (supportFragmentManager.getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before setupNavigation, because the nav host fragment lives in this layout.
        setContentView(R.layout.activity_main);
        setupNavigation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Uri data;
        super.onNewIntent(intent);
        // An intent without data is ignored. Navigating to a Uri that matches no deep link in the
        // graph throws IllegalArgumentException.
        if (!(intent == null || (data = intent.getData()) == null)) {
            Intrinsics.checkNotNullExpressionValue(data, "intent?.data ?: return");
            Navigation.findNavController(this, R.id.nav_host_fragment).navigate(data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // android.R.id.home is the up arrow in the action bar.
        if (menuItem.getItemId() == android.R.id.home) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            int navHostId = ViewIds.nav_host_fragment;
            Fragment hostFragment = supportFragmentManager.findFragmentById(navHostId);
            // Throws if no fragment is registered under ViewIds.nav_host_fragment.
            Intrinsics.checkNotNullExpressionValue(hostFragment, "nav_host_fragment");
            NavDestination destination = NavHostFragment.findNavController(hostFragment).getCurrentDestination();
            // With no current destination, or any destination other than the wallet, up behaves
            // like back. On the wallet it follows action_navigation_profile.
            if (destination == null || destination.getId() != R.id.navigation_wallet) {
                onBackPressed();
            } else {
                Fragment fragment = getSupportFragmentManager().findFragmentById(navHostId);
                Intrinsics.checkNotNullExpressionValue(fragment, "nav_host_fragment");
                NavHostFragment.findNavController(fragment).navigate(R.id.action_navigation_profile);
            }
        }
        // The superclass runs even after up was handled here, so the return value is whatever the
        // superclass reports.
        return super.onOptionsItemSelected(menuItem);
    }
}

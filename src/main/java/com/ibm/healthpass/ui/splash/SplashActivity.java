/*
 * Splash screen that decides where the app goes at start-up. onCreate starts a version check
 * through the view model, and its result or failure reaches handleVersionCheck. That method either
 * shows an update dialog or schedules navigation after a minimum splash time. The posted runnable
 * sends the user to terms, then privacy policy, then, once Play services are available, to main in
 * offline-only mode or through the session check that picks main or login. Each destination is
 * started and the splash finished, and onDestroy cancels the pending check and any posted
 * runnable.
 */
package com.ibm.healthpass.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.ViewIds;
import app.credential.storage.SharedPrefUtils;
import app.extensions.DialogUtils;
import app.extensions.ObjectUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ibm.healthpass.data.api.Result;
import com.ibm.healthpass.data.models.FlaggedVersion;
import com.ibm.healthpass.data.models.User;
import com.ibm.healthpass.data.models.VersionCheckResponse;
import com.ibm.healthpass.ui.MainActivity;
import com.ibm.healthpass.ui.base.BaseActivity;
import com.ibm.healthpass.ui.login.LoginActivity;
import com.ibm.healthpass.ui.privacy.PrivacyPolicyActivity;
import com.ibm.healthpass.ui.terms.TermsActivity;

import gov.ny.its.healthpassport.wallet.R;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Calendar;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends BaseActivity {
    /**
     * Set in onCreate; every path below throws the uninitialized-property exception if it is still
     * null.
     */
    public SplashViewModel viewModel;
    private HashMap _$_findViewCache;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; only the
     * navigation runnable is posted to it.
     */
    private final Handler handler = new Handler();
    private Disposable versionCheck;

    /**
     * A logged-in user is routed each time the stored user LiveData emits, observed with this
     * activity as lifecycle owner. A logged-out user goes to routeAfterLogin with null, which
     * leads to login because this path is reached only outside offline-only mode.
     */
    private final void checkSession() {
        SplashViewModel splashViewModel = this.viewModel;
        if (splashViewModel != null) {
            if (splashViewModel.isLoggedIn()) {
                SplashViewModel splashViewModel2 = this.viewModel;
                if (splashViewModel2 != null) {
                    splashViewModel2.getUser().observe(this, new Observer<User>() {
                        @Override
                        public final void onChanged(User user) {
                            routeAfterLogin(user);
                        }
                    });
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                routeAfterLogin(null);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. An error the user cannot resolve
     * returns false with no UI, leaving the splash on screen. A resolvable one shows the platform
     * error dialog, whose cancel finishes this activity, and also returns false so the caller
     * opens nothing.
     */
    private final boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Intrinsics.checkNotNullExpressionValue(apiAvailability, "GoogleApiAvailability.getInstance()");
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (!apiAvailability.isUserResolvableError(resultCode)) {
            return false;
        }
        apiAvailability.getErrorDialog(activity, resultCode, 2404, new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                SplashActivity.this.finish();
            }
        }).show();
        return false;
    }

    /**
     * Receives a wrapped version-check response, or null when the request failed. Only a Success
     * whose action is UPDATE_REQUIRE or UPDATE_SUGGEST shows a dialog and returns early. A null
     * result and any other result or action fall through to the timed navigation at the end.
     */
    private final void handleVersionCheck(Result<VersionCheckResponse> result) {
        try {
            if (result instanceof Result.Success) {
                FlaggedVersion.Action action = ((VersionCheckResponse) ((Result.Success) result).getResponse())
                        .actionRequired(this);
                switch (action) {
                    // This branch schedules no navigation; its update button opens the store page
                    // and finishes the splash.
                    case UPDATE_REQUIRE: {
                        String title = getString(R.string.update_title);
                        String message = getString(R.string.update_message_require);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.update_message_require)");
                        String updateText = getString(R.string.update);
                        Intrinsics.checkNotNullExpressionValue(updateText, "getString(R.string.update)");
                        DialogUtils.showDialog$default(this, title, message, updateText,
                                new Function1<DialogInterface, Unit>() {
                                    @Override
                                    public Unit invoke(DialogInterface it) {
                                        Intrinsics.checkNotNullParameter(it, "it");
                                        openPlayStore();
                                        return Unit.INSTANCE;
                                    }
                                }, "", NoOpAction.INSTANCE, null, 64, null);
                        return;
                    }
                    // The update button opens the store, while cancel continues start-up by
                    // scheduling navigation with zero delay.
                    case UPDATE_SUGGEST: {
                        String title = getString(R.string.update_title);
                        String message = getString(R.string.update_message_suggest);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.update_message_suggest)");
                        String updateText = getString(R.string.update);
                        Intrinsics.checkNotNullExpressionValue(updateText, "getString(R.string.update)");
                        Function1<DialogInterface, Unit> onUpdate = new Function1<DialogInterface, Unit>() {
                            @Override
                            public Unit invoke(DialogInterface it) {
                                Intrinsics.checkNotNullParameter(it, "it");
                                openPlayStore();
                                return Unit.INSTANCE;
                            }
                        };
                        String cancelText = getString(R.string.cancel);
                        Intrinsics.checkNotNullExpressionValue(cancelText, "getString(R.string.cancel)");
                        DialogUtils.showDialog$default(this, title, message, updateText, onUpdate, cancelText,
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        scheduleNavigation(0L);
                                        return Unit.INSTANCE;
                                    }
                                }, null, 64, null);
                        return;
                    }
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure while reading the version check falls through to the normal start-up flow.
        }
        SplashViewModel splashViewModel = this.viewModel;
        if (splashViewModel != null) {
            // Keep the splash screen up for at least two seconds since the version request started.
            long delay = 2000L - splashViewModel.elapsedSinceRequest();
            // Example: a response 500 ms after the request gives a 1500 ms delay; one after 2600
            // ms gives -600, clamped to 0.
            scheduleNavigation(delay < 0L ? 0L : delay);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Calls clearSession, which is the repository's logout, before starting login, then finishes
     * the splash.
     */
    private final void openLogin() {
        SplashViewModel splashViewModel = this.viewModel;
        if (splashViewModel != null) {
            splashViewModel.clearSession();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Each open method finishes the splash after starting its screen, so back does not return
     * here.
     */
    private final void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Opens the store details page for this app's own package name with a VIEW intent.
     */
    private final void openPlayStore() {
        StringBuilder sb = new StringBuilder();
        sb.append("https://");
        sb.append("play.google.com/store/apps/details?id=");
        String packageName = getPackageName();
        sb.append(packageName);
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sb.toString())));
        finish();
    }

    /**
     * Adds the skipped_toc extra set to true; reached only once terms are accepted.
     */
    private final void openPrivacyPolicy() {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("skipped_toc", true);
        startActivity(intent);
        finish();
    }

    private final void openTerms() {
        startActivity(new Intent(this, TermsActivity.class));
        finish();
    }

    /**
     * Uses a login time of 0 when user is null. The cutoff is now minus 720 hours, which is 30
     * days. Example: a login 10 days ago is newer than the cutoff and opens main; one 31 days ago,
     * or a null user, opens login unless offline-only mode is on.
     */
    private final void routeAfterLogin(User user) {
        long longValue = ((Number) ObjectUtils.orDefault(user != null ? Long.valueOf(user.getLoginTime()) : null, 0L)).longValue();
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "Calendar.getInstance()");
        instance.add(Calendar.HOUR, -720);
        long timeInMillis = instance.getTimeInMillis();
        SplashViewModel splashViewModel = this.viewModel;
        if (splashViewModel != null) {
            boolean canOpenMain = true;
            if (!splashViewModel.isOfflineOnly()) {
                // Outside offline-only mode, main opens only when a login time is recorded and is
                // at most 720 hours old. Otherwise the session is cleared and login opens.
                if (longValue == 0 || longValue < timeInMillis) {
                    canOpenMain = false;
                }
            }
            if (canOpenMain) {
                openMain();
            } else {
                openLogin();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Reads the terms and privacy flags once, when scheduling. When terms are already accepted it
     * waits half the given delay, so 1500 ms becomes 750 ms; a first run without accepted terms
     * waits the full 1500 ms. The runnable then picks the first unmet step: terms, privacy, Play
     * services, then offline-only or session.
     */
    private final void scheduleNavigation(long delay) {
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(applicationContext);
        final boolean termsAccepted = sharedPrefUtils.getFlag("termsAccepted");
        final boolean privacyAccepted = sharedPrefUtils.getFlag("privacyAccepted");
        long postDelay = termsAccepted ? delay / ((long) 2) : delay;
        // Posted on the main looper; onDestroy removes it if it has not run yet.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (!termsAccepted) {
                    openTerms();
                } else if (!privacyAccepted && termsAccepted) {
                    openPrivacyPolicy();
                } else {
                    if (checkPlayServices(SplashActivity.this)) {
                        // Offline-only mode skips the session and login-age checks entirely.
                        if (getViewModel().isOfflineOnly()) {
                            openMain();
                        } else {
                            checkSession();
                        }
                    }
                }
            }
        }, postDelay);
    }

    /**
     * Fills the build label with the view model's environment name followed by a fixed build
     * string, through the version_display_splash format resource.
     */
    private final void showBuildVersion() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.splash_build_textview);
        Intrinsics.checkNotNullExpressionValue(textView, "splash_build_textview");
        Resources resources = getResources();
        Object[] formatArgs = new Object[2];
        SplashViewModel splashViewModel = this.viewModel;
        if (splashViewModel != null) {
            formatArgs[0] = splashViewModel.getEnvironment();
            formatArgs[1] = " v1.0.1 (41)";
            textView.setText(resources.getString(R.string.version_display_splash, formatArgs));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Caches each lookup by id, including a null result; a stored null reads back as null, so that
     * id is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    public final SplashViewModel getViewModel() {
        SplashViewModel splashViewModel = this.viewModel;
        if (splashViewModel != null) {
            return splashViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * The view model must be assigned first, because showBuildVersion and the version check both
     * read it. Building the request records the request time that handleVersionCheck later uses. A
     * stream error is passed on as a null result so start-up still continues.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SplashViewModel model = new ViewModelProvider(this, getViewModelFactory()).get(SplashViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026ashViewModel::class.java)");
        this.viewModel = model;
        // The layout must be set before showBuildVersion, whose view lookup would otherwise find
        // nothing and fail the not-null check.
        setContentView(R.layout.activity_splash);
        showBuildVersion();
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        SplashViewModel splashViewModel = this.viewModel;
        if (splashViewModel != null) {
            versionCheck = splashViewModel.fetchVersionCheck().subscribe(new Consumer<Result<VersionCheckResponse>>() {
                @Override
                public final void accept(Result<VersionCheckResponse> result) {
                    handleVersionCheck(result);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable throwable) {
                    handleVersionCheck(null);
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A version check or navigation still pending must not reach this closed screen.
        if (versionCheck != null) {
            versionCheck.dispose();
        }
        // Passing null removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Supplies the objects the component builds from the application: a context, a shared-preference
 * helper, a sign-in manager and a config manager, each except the context newly constructed per
 * call. provideConfigManager takes its SharedPrefUtils as a parameter, so the graph must produce
 * that helper first.
 */
package com.ibm.healthpass.common.di;

import android.content.Context;

import app.credential.storage.SharedPrefUtils;

import com.ibm.healthpass.common.App;
import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;
import com.ibm.healthpass.ui.login.GoogleSignInManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dagger injection module for application context.
 */
public final class AppModule {
    public final GoogleSignInManager provideLoginManager() {
        return new GoogleSignInManager(this.application);
    }

    public final ConfigManager provideConfigManager(SharedPrefUtils sharedPrefUtils) {
        Intrinsics.checkNotNullParameter(sharedPrefUtils, "sharedPrefUtils");
        return new ConfigManager(this.application, sharedPrefUtils);
    }

    public final SharedPrefUtils provideSharedPrefUtils() {
        return new SharedPrefUtils(this.application);
    }

    public final Context provideContext() {
        return this.application;
    }

    /**
     * Rejects null, since every provide method uses the stored application.
     */
    public AppModule(App application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    private final App application;
}

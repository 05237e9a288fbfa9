/*
 * Builds the dependency graph once in onCreate from an AppModule that wraps this application plus
 * new HTTP and login modules, keeps it for getAppComponent, and then caches the credential color
 * string. getAppComponent fails with an uninitialized-property exception if it runs before
 * onCreate has assigned the component.
 */
package com.ibm.healthpass.common;

import android.app.Application;

import app.login.module.HttpModule;
import app.login.module.LoginModule;

import com.ibm.healthpass.common.di.AppComponent;
import com.ibm.healthpass.common.di.AppModule;
import com.ibm.healthpass.common.di.DaggerAppComponent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maintains global application state.
 */
public final class App extends Application {
    public final AppComponent getAppComponent() {
        AppComponent component = this.appComponent;
        // The throw null after the Kotlin helper is never reached, because the helper itself
        // throws.
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appComponent");
            throw null;
        }

        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder().
              appModule(new AppModule(this)).
                  httpModule(new HttpModule()).
                  loginModule(new LoginModule());

        AppComponent component = builder.build();
        Intrinsics.checkNotNullExpressionValue(component, "DaggerApplicationCompone\u2026e())\n            .build()");
        this.appComponent = component;
        CredentialColor.instance.initColor(this);
    }

    public AppComponent appComponent;
}

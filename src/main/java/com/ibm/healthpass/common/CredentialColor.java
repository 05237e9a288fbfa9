/*
 * Keeps one shared color string, "#000000" until initColor stores the credentialColor resource;
 * the field is static, so every caller of getColor sees the last value set.
 */
package com.ibm.healthpass.common;

import androidx.core.content.ContextCompat;

import gov.ny.its.healthpassport.wallet.R;

import kotlin.jvm.internal.Intrinsics;

public final class CredentialColor {
    private static String color;

    public final void initColor(App app) {
        Intrinsics.checkNotNullParameter(app, "app");
        // Alpha comes first: 0xFF336699 becomes "#ff336699".
        color = "#" + Integer.toHexString(ContextCompat.getColor(app, R.color.credentialColor));
    }

    public final String getColor() {
        return color;
    }

    public static final CredentialColor instance;

    private CredentialColor() {
    }

    static {
        CredentialColor colorInstance = new CredentialColor();
        instance = colorInstance;
        color = "#000000";

    }
}

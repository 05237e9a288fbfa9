/*
 * A stateless Kotlin function object that always answers false. MainActivity wraps it in
 * NavigateUpListener as the fallback, so unhandled up navigation is reported as not handled.
 */
package com.ibm.healthpass.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpDisabled extends Lambda implements Function0 {
    public static final UpDisabled INSTANCE = new UpDisabled();

    public UpDisabled() {
        super(0);
    }

    public final boolean isUpEnabled() {
        return false;
    }

    @Override
    public Object invoke() {
        // Boxes isUpEnabled's false so it fits Function0's Object return type, which
        // NavigateUpListener then unboxes.
        return isUpEnabled();
    }
}

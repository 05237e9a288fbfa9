/*
 * Adapts a no-argument Kotlin function to AppBarConfiguration's OnNavigateUpListener. Each
 * onNavigateUp call invokes the function and uses its Boolean result as the "handled" answer.
 */
package com.ibm.healthpass.ui;

import androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener;

import kotlin.jvm.functions.Function0;

public final class NavigateUpListener implements OnNavigateUpListener {
    private final Function0 canNavigateUp;

    public NavigateUpListener(Function0 canNavigateUp) {
        this.canNavigateUp = canNavigateUp;
    }

    @Override
    public boolean onNavigateUp() {
        // The cast unboxes the result. A function returning a non-Boolean throws
        // ClassCastException, and a null return throws NullPointerException.
        return (Boolean) canNavigateUp.invoke();
    }
}

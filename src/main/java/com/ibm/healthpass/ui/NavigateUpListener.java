package com.ibm.healthpass.ui;

import androidx.navigation.x.a.OnNavigateUpListener;

import h.b0.b.Function0;

/**
 * Wraps the function given at construction. MainActivity passes UpDisabled.
 */
public final class NavigateUpListener implements OnNavigateUpListener {
    private final Function0 canNavigateUp;

    public NavigateUpListener(Function0 function0) {
        this.canNavigateUp = function0;
    }
}

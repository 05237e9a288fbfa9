/*
 * Static helper that sets a fragment's view model factory through its setter; it keeps no
 * reference to either argument.
 */
package com.ibm.healthpass.ui.debug.debugFragment;

import androidx.lifecycle.ViewModelProvider;

/**
 * Places the view model factory into a DebugFragment.
 */
public final class DebugFragment_MembersInjector {
    public static void injectViewModelFactory(DebugFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.setViewModelFactory(viewModelFactory);
    }

    private DebugFragment_MembersInjector() {
    }
}

package com.ibm.healthpass.common.di;

import com.ibm.healthpass.ui.base.BaseActivity;
import com.ibm.healthpass.ui.base.BaseFragment;
import com.ibm.healthpass.ui.debug.debugFragment.DebugFragment;
import com.ibm.healthpass.ui.settings.SettingsFragment;

/**
 * A dagger injection component to link application context and the annotations.
 */
public interface AppComponent {
    void injectSettingsFragment(SettingsFragment fragment);

    void injectDebugFragment(DebugFragment fragment);

    void injectBaseActivity(BaseActivity activity);

    void injectBaseFragment(BaseFragment fragment);
}

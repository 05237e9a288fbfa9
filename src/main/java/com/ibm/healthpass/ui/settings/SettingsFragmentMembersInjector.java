/*
 * Dagger member-injection helper that assigns the given ViewModel factory directly into a
 * SettingsFragment's viewModelFactory field, with no checks.
 */
package com.ibm.healthpass.ui.settings;

import androidx.lifecycle.ViewModelProvider;

public abstract class SettingsFragmentMembersInjector implements dagger.MembersInjector<com.ibm.healthpass.ui.settings.SettingsFragment> {
  public static void injectViewModelFactory(com.ibm.healthpass.ui.settings.SettingsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

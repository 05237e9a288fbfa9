/*
 * Static helpers that write a view-model factory and a Google sign-in manager straight into a
 * BaseFragment's fields, each call replacing whatever value that field held.
 */
package com.ibm.healthpass.ui.base;

import androidx.lifecycle.ViewModelProvider;

import com.ibm.healthpass.ui.login.GoogleSignInManager;

public abstract class LoginFragmentInjector implements dagger.MembersInjector<BaseFragment> {
  public static void injectViewModelFactory(BaseFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLogin(BaseFragment instance, GoogleSignInManager login) {
    instance.googleHandler = login;
  }
}

package com.ibm.healthpass.ui.base;

import androidx.lifecycle.n0;

import com.ibm.healthpass.ui.login.GoogleSignInManager;

/**
 * Static setters that place the view model factory and sign-in manager into a BaseFragment's
 * fields.
 */
public final class LoginFragmentInjector implements e.a<BaseFragment> {
  public static void injectViewModelFactory(BaseFragment instance,
      n0.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLogin(BaseFragment instance, GoogleSignInManager login) {
    instance.googleHandler = login;
  }
}

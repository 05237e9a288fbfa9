package com.ibm.healthpass.ui.base;

import androidx.lifecycle.n0;

import com.ibm.healthpass.ui.login.GoogleSignInManager;

/**
 * Static setters that place the view model factory and sign-in manager into a BaseActivity's
 * fields.
 */
public final class LoginActivityInjector implements e.a<BaseActivity> {
  public static void injectViewModelFactory(BaseActivity instance,
      n0.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLogin(BaseActivity instance, GoogleSignInManager login) {
    instance.googleHandler = login;
  }
}

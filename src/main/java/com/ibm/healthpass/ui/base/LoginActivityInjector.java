/*
 * Static helpers that write a view-model factory and a Google sign-in manager straight into a
 * BaseActivity's fields, each call replacing whatever value that field held.
 */
package com.ibm.healthpass.ui.base;

import androidx.lifecycle.ViewModelProvider;

import com.ibm.healthpass.ui.login.GoogleSignInManager;

public abstract class LoginActivityInjector implements dagger.MembersInjector<BaseActivity> {
  public static void injectViewModelFactory(BaseActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLogin(BaseActivity instance, GoogleSignInManager login) {
    instance.googleHandler = login;
  }
}

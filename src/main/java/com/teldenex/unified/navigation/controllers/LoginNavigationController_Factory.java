/*
 * Dagger factory that builds a fresh LoginNavigationController from whatever activity its provider
 * supplies, on every get() call. It keeps no instance itself, so any reuse comes from a wrapping
 * scoped provider.
 */
package com.teldenex.unified.navigation.controllers;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginNavigationController_Factory implements Factory<LoginNavigationController> {
  private final Provider<Activity> activityProvider;

  public LoginNavigationController_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public LoginNavigationController get() {
    return new LoginNavigationController(activityProvider.get());
  }

  public static Factory<LoginNavigationController> create(
      Provider<Activity> activityProvider) {
    return new LoginNavigationController_Factory(activityProvider);
  }
}

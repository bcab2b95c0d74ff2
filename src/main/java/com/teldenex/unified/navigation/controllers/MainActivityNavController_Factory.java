/*
 * Dagger factory that makes a new MainActivityNavController from the provider's activity on every
 * get() call. It caches nothing, so any single-instance behaviour depends on a wrapping scoped
 * provider.
 */
package com.teldenex.unified.navigation.controllers;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityNavController_Factory implements Factory<MainActivityNavController> {
  private final Provider<Activity> activityProvider;

  public MainActivityNavController_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public MainActivityNavController get() {
    return new MainActivityNavController(activityProvider.get());
  }

  public static Factory<MainActivityNavController> create(
      Provider<Activity> activityProvider) {
    return new MainActivityNavController_Factory(activityProvider);
  }
}

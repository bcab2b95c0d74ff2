/*
 * Implements the Dagger Factory interface for MainActivityNavController by delegating to a
 * MainActivityNavModule. Each get call runs the module's provide method, which builds a new
 * controller for the module's activity, so repeated calls return different instances.
 */
package com.teldenex.unified.navigation.modules;

import com.teldenex.unified.navigation.controllers.MainActivityNavController;

import dagger.internal.Factory;

public final class MainActivityNavModule_ProvideMainActivityNavControllerFactory implements Factory<MainActivityNavController> {
  private final MainActivityNavModule module;

  public MainActivityNavModule_ProvideMainActivityNavControllerFactory(MainActivityNavModule module) {
    this.module = module;
  }

  @Override
  public MainActivityNavController get() {
    MainActivityNavController provided = module.provideMainActivityNavController();
    // A null from the module becomes a NullPointerException rather than being returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that wraps the given module.
   */
  public static Factory<MainActivityNavController> create(MainActivityNavModule module) {
    return new MainActivityNavModule_ProvideMainActivityNavControllerFactory(module);
  }
}

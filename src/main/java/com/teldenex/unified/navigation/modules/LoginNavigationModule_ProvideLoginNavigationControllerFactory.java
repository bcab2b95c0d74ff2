/*
 * Implements the Dagger Factory interface for LoginNavigationController by delegating to a
 * LoginNavigationModule. Each get call runs the module's provide method, which builds a new
 * controller for the module's activity, so this factory does no caching.
 */
package com.teldenex.unified.navigation.modules;

import com.teldenex.unified.navigation.controllers.LoginNavigationController;

import dagger.internal.Factory;

public final class LoginNavigationModule_ProvideLoginNavigationControllerFactory implements Factory<LoginNavigationController> {
  private final LoginNavigationModule module;

  public LoginNavigationModule_ProvideLoginNavigationControllerFactory(LoginNavigationModule module) {
    this.module = module;
  }

  @Override
  public LoginNavigationController get() {
    LoginNavigationController provided = module.provideLoginNavigationController();
    // A null from the module becomes a NullPointerException instead of being handed to callers.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that wraps the given module.
   */
  public static Factory<LoginNavigationController> create(LoginNavigationModule module) {
    return new LoginNavigationModule_ProvideLoginNavigationControllerFactory(module);
  }
}

/*
 * Assembles a LoginComponent. The Builder gathers a LoginNavigationModule and a LoginActivity, and
 * build() fills in a default for each one not set. The constructor then wraps the module's
 * controller factory in a scoped provider, so provideLoginNavigationController hands out one
 * controller for the life of this component instance.
 */
package com.teldenex.unified.navigation.components;

import com.teldenex.unified.navigation.controllers.LoginNavigationController;
import com.teldenex.unified.navigation.modules.LoginNavigationModule;
import com.teldenex.unified.navigation.modules.LoginNavigationModule_ProvideLoginNavigationControllerFactory;
import com.teldenex.unified.ui.activites.LoginActivity;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoginNavigationController> provideLoginNavigationControllerProvider;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static LoginComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // ScopedProvider calls the factory only on the first get() and caches the result. Repeated
    // calls therefore return the same controller, and the module's provide method runs once per
    // component.
    this.provideLoginNavigationControllerProvider = ScopedProvider.create(LoginNavigationModule_ProvideLoginNavigationControllerFactory
        .create(builder.loginNavigationModule));
  }

  @Override
  public LoginNavigationController provideLoginNavigationController() {
    return provideLoginNavigationControllerProvider.get();
  }

  public static final class Builder {
    private LoginNavigationModule loginNavigationModule;

    private LoginActivity loginActivity;

    private Builder() {
    }

    public LoginComponent build() {
      // create() reaches here with nothing set, so the module comes from its no-arg constructor.
      if (loginNavigationModule == null) {
        this.loginNavigationModule = new LoginNavigationModule();
      }
      if (loginActivity == null) {
        this.loginActivity = new LoginActivity();
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginNavigationModule(LoginNavigationModule loginNavigationModule) {
      // A null argument fails at once, with the field name as the message, so build() only
      // defaults fields that were never set.
      if (loginNavigationModule == null) {
        throw new NullPointerException("loginNavigationModule");
      }
      this.loginNavigationModule = loginNavigationModule;
      return this;
    }

    public Builder loginActivity(LoginActivity loginActivity) {
      if (loginActivity == null) {
        throw new NullPointerException("loginActivity");
      }
      this.loginActivity = loginActivity;
      return this;
    }
  }
}

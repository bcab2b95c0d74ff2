/*
 * Assembles a MainActivityComponent. The Builder collects a MainActivityNavModule and a
 * MainActivity, and build() creates a default for either one left unset. The constructor wraps the
 * module's controller factory in a scoped provider, so provideMainActivityNavController keeps
 * returning the first controller made.
 */
package com.teldenex.unified.navigation.components;

import com.teldenex.unified.navigation.controllers.MainActivityNavController;
import com.teldenex.unified.navigation.modules.MainActivityNavModule;
import com.teldenex.unified.navigation.modules.MainActivityNavModule_ProvideMainActivityNavControllerFactory;
import com.teldenex.unified.ui.activites.MainActivity;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerMainActivityComponent implements MainActivityComponent {
  private Provider<MainActivityNavController> provideMainActivityNavControllerProvider;

  private DaggerMainActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static MainActivityComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // The first get() runs the factory and the scoped provider caches its result. Every later call
    // on this component gets that same instance instead of a new controller.
    this.provideMainActivityNavControllerProvider = ScopedProvider.create(MainActivityNavModule_ProvideMainActivityNavControllerFactory
        .create(builder.mainActivityNavModule));
  }

  @Override
  public MainActivityNavController provideMainActivityNavController() {
    return provideMainActivityNavControllerProvider.get();
  }

  public static final class Builder {
    private MainActivityNavModule mainActivityNavModule;

    private MainActivity mainActivity;

    private Builder() {
    }

    public MainActivityComponent build() {
      // create() arrives here with no module set, so a module from the no-arg constructor is used.
      if (mainActivityNavModule == null) {
        this.mainActivityNavModule = new MainActivityNavModule();
      }
      if (mainActivity == null) {
        this.mainActivity = new MainActivity();
      }
      return new DaggerMainActivityComponent(this);
    }

    public Builder mainActivityNavModule(MainActivityNavModule mainActivityNavModule) {
      // Passing null throws right away with the field name. This keeps explicit nulls apart from
      // fields that build() defaults.
      if (mainActivityNavModule == null) {
        throw new NullPointerException("mainActivityNavModule");
      }
      this.mainActivityNavModule = mainActivityNavModule;
      return this;
    }

    public Builder mainActivity(MainActivity mainActivity) {
      if (mainActivity == null) {
        throw new NullPointerException("mainActivity");
      }
      this.mainActivity = mainActivity;
      return this;
    }
  }
}

package com.teldenex.unified.navigation.modules;

import android.app.Activity;

import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.controllers.LoginNavigationController;
import com.teldenex.unified.navigation.interfaces.PerActivity;

/**
 * Supplies a LoginNavigationController bound to the activity the module was built with.
 */
public class LoginNavigationModule {

    private Activity activity = null;

    private UnifiedApp application = null;

    /**
     * A default constructor
     */
    public LoginNavigationModule() {
    }

    /**
     * Creates the module for the given activity
     * @param mActivity reference to the application {@link Activity}
     */
    public LoginNavigationModule(Activity mActivity) {
        this.activity = mActivity;
        // Throws ClassCastException if the application is not a UnifiedApp, and
        // NullPointerException if mActivity is null.
        this.application = (UnifiedApp) mActivity.getApplication();

    }

    Activity activity() {
        return activity;
    }

    /**
     * Provides the {@link LoginNavigationController} for the module's activity
     * @return a {@link LoginNavigationController} instance
     */
    @PerActivity
    public LoginNavigationController provideLoginNavigationController() {
        // Each call builds a new controller; the method itself keeps no instance.
        return new LoginNavigationController(activity);
    }
}

package com.teldenex.unified.navigation.modules;

import android.app.Activity;

import com.teldenex.unified.navigation.controllers.MainActivityNavController;
import com.teldenex.unified.navigation.interfaces.PerActivity;

/**
 * Supplies a MainActivityNavController bound to the activity the module was built with.
 */
public class MainActivityNavModule {

    private Activity activity = null;

    /**
     * A default constructor
     */
    public MainActivityNavModule() {
    }

    /**
     * Creates the module for the given activity
     * @param mActivity reference to the application {@link Activity}
     */
    public MainActivityNavModule(Activity mActivity) {
        this.activity = mActivity;
    }

    Activity activity() {
        return activity;
    }

    @PerActivity
    public MainActivityNavController provideMainActivityNavController() {
        // Each call builds a new controller.
        return new MainActivityNavController(activity);
    }
}

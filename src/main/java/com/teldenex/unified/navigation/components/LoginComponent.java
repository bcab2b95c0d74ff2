/*
 * Declares the per-activity component that supplies the login navigation controller, plus a static
 * helper that builds it from the current activity.
 */
package com.teldenex.unified.navigation.components;

import android.app.Activity;

import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.controllers.LoginNavigationController;
import com.teldenex.unified.navigation.interfaces.PerActivity;
import com.teldenex.unified.navigation.modules.LoginNavigationModule;
import com.teldenex.unified.ui.activites.LoginActivity;

@PerActivity
public interface LoginComponent {

    LoginNavigationController provideLoginNavigationController();

    final class Initializer {
        private Initializer() {
        }

        /**
         * The module is always built from the given activity. The activity is passed to the
         * builder only when it is a LoginActivity; otherwise build() creates a default
         * LoginActivity.
         */
        public static LoginComponent init(UnifiedApp app, Activity activity) {
            if (activity != null && activity instanceof LoginActivity) {

                return DaggerLoginComponent.builder()
                        .loginActivity((LoginActivity) activity)
                        .loginNavigationModule(new LoginNavigationModule(activity))
                        .build();
            } else {
                return DaggerLoginComponent.builder()
                        .loginNavigationModule(new LoginNavigationModule(activity))
                        .build();
            }
        }
    }
}

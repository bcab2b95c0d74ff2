/*
 * Declares the per-activity component that supplies the main activity navigation controller.
 * Initializer.init builds it with a module made from the given activity, and build() fills the
 * MainActivity field with a default instance.
 */
package com.teldenex.unified.navigation.components;

import android.app.Activity;

import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.controllers.MainActivityNavController;
import com.teldenex.unified.navigation.interfaces.PerActivity;
import com.teldenex.unified.navigation.modules.MainActivityNavModule;

@PerActivity
public interface MainActivityComponent {
	MainActivityNavController provideMainActivityNavController();
	
	final class Initializer {
		private Initializer() {
		}
		
		public static MainActivityComponent init(UnifiedApp app, Activity activity) {
			return DaggerMainActivityComponent.builder()
				.mainActivityNavModule(new MainActivityNavModule(activity))
				.build();
		}
	}
}

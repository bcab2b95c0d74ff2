/*
 * Handles the user's confirmation after a password change, choosing by the flag given at
 * construction. Either it records a native login in the session and preferences and returns to the
 * login screen, or it asks the app to refresh its home screen through a navigation event.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Intent;

import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.LoginActivity;
import com.teldenex.unified.ui.interfaces.presenters.IChangePasswordConfirmationPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;

public class ChangePasswordConfirmationPresenter extends BasePresenter
		implements IChangePasswordConfirmationPresenter {

	private Activity activity;
	private IChangePasswordConfirmationView view;
	/**
	 * True when the flow should end at the login screen rather than back at home.
	 */
	private boolean returnToLogin;

	public interface IChangePasswordConfirmationView extends IView {
	}

	public ChangePasswordConfirmationPresenter(Activity activity,
			IChangePasswordConfirmationView presenterView, boolean passedReturnToLogin) {
		
		super(presenterView);
		
		this.activity = activity;
		this.view = presenterView;
		this.returnToLogin = passedReturnToLogin;
	}

	@Override
	public void onCreate() {
		
		super.onCreate();
	}
	
	@Override
    public void setActive(boolean active) {
        super.setActive(active);
        this.onCreate(); // call onCreate after view is bind
    }


	@Override
	public void confirmPasswordChange() {
		if (returnToLogin) {
			// The session username is set to native, then the session's username is saved as the
			// login method before the preferences are written.
			Session.getInstance().setUsername("native");
		 	final AppPreferences preferences = AppPreferences.getInstance(activity);
			preferences.putValue("login_method_used", Session.getInstance().getUsername());
			preferences.save();

			Intent intent = new Intent(activity, LoginActivity.class);
			// With CLEAR_TOP, any activities above an existing LoginActivity in the task are
			// finished instead of another login screen being stacked on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else {
			NavigationEvent navEvent = new NavigationEvent();
			navEvent.setActionId(NavigationConstants.REFRESH_HOME_SCREEN);
			((UnifiedApp) activity.getApplication()).getEventBus().post(navEvent);
		}
	}
}

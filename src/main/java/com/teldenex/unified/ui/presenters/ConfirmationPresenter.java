/*
 * Presents a confirmation screen: onCreate records in the Session that the touch ID prompt has
 * been shown and passes the configured buttons to the view when the list is non-null. Cancelling
 * switches the session to native login, saves that choice and returns to the login screen;
 * confirming shows a message only when it is non-null.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Intent;

import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.activites.LoginActivity;
import com.teldenex.unified.ui.configuration.Confirmation.ConfirmationConfiguration;
import com.teldenex.unified.ui.configuration.Login.Button;
import com.teldenex.unified.ui.interfaces.presenters.IConfirmationPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;

import java.util.List;

public class ConfirmationPresenter extends BasePresenter implements IConfirmationPresenter {

	private IConfirmationView view;
	private Activity activity;

	public ConfirmationPresenter(Activity activity, IConfirmationView view) {
		super(view);
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ConfirmationConfiguration config = ConfirmationConfiguration.getInstance(activity);
		Session.getInstance().setTouchIdPrompted(true);
		List<Button> buttonList = config.getButtons();
		if (buttonList != null) {
			view.showButtons(buttonList);
		}
	}

	@Override
	public void cancelConfirmation() {
		// The username is set first and then read back into login_method_used, so the saved
		// preference records the native method.
		Session.getInstance().setUsername("native");
		AppPreferences prefs = AppPreferences.getInstance(activity);
		prefs.putValue("login_method_used", Session.getInstance().getUsername());
		prefs.save();
		Intent loginActivityIntent = new Intent(activity, LoginActivity.class);
		// CLEAR_TOP finishes any activities above an existing login screen in the task instead of
		// stacking another one.
		loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(loginActivityIntent);
	}

	@Override
	public void confirmAction(String message) {
		if (message != null) {
			view.showMessage(message);
		}
	}

	public interface IConfirmationView extends IView {
		void showMessage(String message);

		void showButtons(List<Button> buttons);
	}
}

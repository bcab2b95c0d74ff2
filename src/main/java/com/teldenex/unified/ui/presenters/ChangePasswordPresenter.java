/*
 * Runs the change-password form. validateAndStore checks the three inputs and keeps them in
 * fields, submitChange sends those fields in a ChangePasswordRequest, and the result drives
 * analytics, the view's error and progress methods, and navigation to the confirmation screen.
 * Each outcome (success, server failure or transport failure) is tagged as one analytics event
 * whose map records status, failure source and reason. When the screen was reached via login, the
 * stored auth token and opaque data are removed from preferences at construction and again after a
 * successful change.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.ChangePasswordRequest;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordPresenter extends BasePresenter {

	public interface IChangePasswordView extends IView {
		public void showError(String message);
		public void enableButtons();
	}

	/**
	 * Analytics event name, map keys and values. ip marks failures reported in a server response,
	 * and non-ip marks transport failures from Volley.
	 */
	private final String eventName = "ChangePasswordRequestComplete";
	private final String statusKey = "status";
	private final String failureReasonKey = "failure reason";
	private final String successValue = "success";
	private final String failureValue = "failure";
	private final String notApplicableValue = "not applicable";
	private final String noDescriptionValue = "error: no description available";
	private final String ipValue = "ip";
	private final String nonIpValue = "non-ip";
	private final String failureSourceKey = "failure source";

	private Activity activity;
	private IChangePasswordView view;
	private boolean viaLogin;

	/**
	 * Set only by a passing validateAndStore and null until then; submitChange sends whatever is
	 * held.
	 */
	private String newPassword;
	private String confirmPassword;
	private String currentPassword;

	public ChangePasswordPresenter(Activity activity, IChangePasswordView presenterView, boolean passedViaLogin) {
		super(presenterView);

		this.activity = activity;
		view = presenterView;
		viaLogin = passedViaLogin;

		//virtual toolbar
		this.setToolbarTitleRes(R.string.key_change_password_title, this.activity);

		// Runs after viaLogin is assigned, because clearStoredCredentials reads that flag.
		clearStoredCredentials();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public void submitChange() {
		view.showProgress();

		new ChangePasswordRequest(
				activity,

				//send changePw request to server
				new Response.Listener<com.teldenex.umw.response.Response>() {

					@Override
					public void onResponse(com.teldenex.umw.response.Response response) {
						onPageStarted();

						/********************
						 * changePw success *
						 *******************/
						// Check status of response
						if (response.isStatusSuccess()) {

							// The session takes the new response before credentials are cleared
							// and the screen navigates away.
							Session.getInstance().updateResponse(response);
							showSoftUpdateMessage(response);

							clearStoredCredentials();

							Map<String, String> changePWMap = new HashMap<>();
							changePWMap.put(statusKey, successValue);
							changePWMap.put(failureReasonKey, notApplicableValue);
							changePWMap.put(failureSourceKey, notApplicableValue);
							LocalyticsEvents.getInstance().tagLocalyticsEvent(eventName, activity, changePWMap);

							navigateAfterChange();
						}
						/******************
						 * changePw error *
						 *****************/
						else {
							Map<String, String> changePWMap = new HashMap<>();
							changePWMap.put(statusKey, failureValue);
							changePWMap.put(failureSourceKey, ipValue);

							// A missing or empty user message is recorded as the no-description
							// reason, but the view still receives the raw message.
							if (response.getStatusUserMessage() != null &&
									!StringUtils.isNullOrEmpty(response.getStatusUserMessage())) {
								changePWMap.put(failureReasonKey, response.getStatusUserMessage());
								LocalyticsEvents.getInstance().tagLocalyticsEvent(eventName, activity, changePWMap);
							} else {
								changePWMap.put(failureReasonKey, noDescriptionValue);
								LocalyticsEvents.getInstance().tagLocalyticsEvent(eventName, activity, changePWMap);
							}
							view.showError(response.getStatusUserMessage());
						}
					}
				},

				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Transport errors hide progress through the view directly, then record
						// the Volley message, or the no-description text when that message is null
						// or empty.
						view.hideProgress();

						String errorMessage = noDescriptionValue;
						if (volleyError.getMessage() != null && !StringUtils.isNullOrEmpty(volleyError.getMessage())) {
							errorMessage = volleyError.getMessage();
						}

						Map<String, String> changePWMap = new HashMap<>();
						changePWMap.put(statusKey, failureValue);
						changePWMap.put(failureSourceKey, nonIpValue);
						changePWMap.put(failureReasonKey, errorMessage);

						LocalyticsEvents.getInstance().tagLocalyticsEvent(eventName, activity, changePWMap);

						handleVolleyError(volleyError);
					}
				},

				newPassword, confirmPassword, currentPassword).execute();
	}

	public void navigateAfterChange() {

		// A null view is logged and navigation is skipped.
		if (view == null) {
			L.logMessage("bind() called after onStop(). Ignoring.");
			return;
		}
		// Data for information fragment to display
		Bundle data = new Bundle();
        data.putBoolean("via_login", viaLogin);

		// navigate to Change password CONFIRMATION from change
		((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(data, NavigationConstants.CHANGE_PASSWORD_CONFIRMATION_SCREEN));
	}

	//validate input of there passwords
	public void validateAndStore(String newPW, String confirmNewPW, String oldPW) {
		// Empty fields are reported before the match check, so three blanks show the empty-fields
		// error, not the mismatch one. Inputs must be non-null, since the equals calls throw
		// otherwise. A failed check keeps any earlier stored passwords and does not enable the
		// buttons.
		if (newPW.equals("") || confirmNewPW.equals("") || oldPW.equals("")) {
			view.showError(activity.getResources().getString(R.string.change_password_empty_fields));
		} else {
			if (!newPW.equals(confirmNewPW)) {
				view.showError(activity.getResources().getString(R.string.key_change_password_alert_match_error));
			} else {
				newPassword = newPW;
				confirmPassword = confirmNewPW;
				currentPassword = oldPW;
				view.enableButtons();
			}
		}
	}

	// Clears the stored auth token and opaque data when reached via login.
	void clearStoredCredentials() {
		if (viaLogin) {

			final AppPreferences preferences = AppPreferences.getInstance(activity);

			preferences.removeValue("auth_token");
			preferences.removeValue("opaque_data");

			preferences.save();
		}
	}

	@Override
	public void setActive(boolean active) {
		super.setActive(active);
		this.onCreate(); // call onCreate after view is bind
	}


}

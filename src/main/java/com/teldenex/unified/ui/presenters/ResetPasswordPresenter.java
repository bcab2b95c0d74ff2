/*
 * Drives the forgot-password / recover-username screen. It reads ResetPasswordConfiguration to
 * decide which fields, buttons and recovery modes the view shows, fetches a captcha image and
 * token, sends either a reset-password or a recover-username request, and on success navigates by
 * posting on the app event bus. When the configuration makes the captcha visible, onCreate defers
 * applyConfiguration until the first captcha response succeeds, so layout and captcha appear
 * together. The captchaToken, email and phone fields are filled by earlier calls and read later by
 * the submit and navigation code. Each request outcome is tagged as a Localytics event with
 * status, failure reason and failure source.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.response.CaptchaResponse;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.RecoverUsernameRequest;
import com.teldenex.unified.data.service.ResetPasswordRequest;
import com.teldenex.unified.data.service.args.CaptchaRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Login.Button;
import com.teldenex.unified.ui.configuration.Login.TextField;
import com.teldenex.unified.ui.configuration.ResetPassword.ResetPasswordConfiguration;
import com.teldenex.unified.ui.interfaces.IToolBarController;
import com.teldenex.unified.ui.interfaces.presenters.IResetPasswordPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.AdditionalRecoveryPasswordFields;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResetPasswordPresenter extends BasePresenter implements IResetPasswordPresenter {

	/**
	 * Event names and tag keys/values shared by the three request flows; every tag map carries
	 * statusKey, failureReasonKey and failureSourceKey, and the server-response paths of the two
	 * submit flows also add typeKey.
	 */
	private static final String captchaRequestCompleteEvent = "CaptchaRequestComplete";
	private static final String forgotPasswordScreenViewedEvent = "ForgotPasswordScreenViewed";
	private static final String forgotPasswordRequestCompleteEvent = "ForgotPasswordRequestComplete";
	private static final String statusKey = "status";
	private static final String failureReasonKey = "failure reason";
	private static final String successValue = "success";
	private static final String failureValue = "failure";
	private static final String notApplicableValue = "not applicable";
	private static final String defaultErrorMessage = "error: no description available";
	/**
	 * ipFailureSource marks a failure reported in a server response, nonIpFailureSource a Volley
	 * transport error.
	 */
	private static final String ipFailureSource = "ip";
	private static final String nonIpFailureSource = "non-ip";
	private static final String failureSourceKey = "failure source";
	private static final String typeKey = "type";
	private static final String recoverUsernameType = "recover username";
	private static final String recoverPasswordType = "recover password";

	private IResetPasswordView view;
	private Activity activity;
	/**
	 * Token from the latest successful captcha response; both submit requests send it as their
	 * last argument, next to the token the caller passes in.
	 */
	private String captchaToken;
	private NavigationEvent navigationEvent;
    /**
     * Copied from the configuration at the end of applyConfiguration; chooses the branch taken in
     * postConfirmationNavigation.
     */
    private boolean userEntersNewPasswordJourney;
    private Map<String, String> genericData;
	/**
	 * email and phone are captured during a submit and forwarded as generic data when the
	 * new-password journey is taken.
	 */
	private String email;
	private String phone;

	public interface IResetPasswordView extends IView {
		void showCaptcha(Bitmap bitmap);

		void showTextField(TextField field);

		void setUsername(String username);

		void showTextFields(List<TextField> _fields);

		void setRecoverUsernameVisible(boolean isVisible);

		void showIdentifierFields(boolean isEmail, boolean isOptional);

		void showRecoveryOptions(String[] strings);

		void showButtons(List<Button> buttons);

		void showCaptchaField();

		void setPasswordRecoveryVisible(boolean isVisible);

		@Override
		void hideProgress();

		void hideRecoveryOptions();

		void showConfirmation();

		void showError(String message);
	}

	/**
	 * The text of the title string resource is passed to ResourceUtils.getStringByName as a name,
	 * and the result becomes the toolbar title.
	 */
	public ResetPasswordPresenter(Activity activity, IResetPasswordView view) {
		super(view);
		this.activity = activity;
		this.view = view;
		setToolbarTitle(ResourceUtils.getStringByName(this.activity, activity.getString(R.string.reset_password_title)), this.activity);
	}

	/**
	 * With a visible captcha, setResetEnabled(false) fetches a captcha first and applies the
	 * configuration in its success callback; without one the configuration is applied at once. If
	 * that captcha request fails, applyConfiguration is not run.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		ResetPasswordConfiguration config = ResetPasswordConfiguration.getInstance(activity);
		if (config.getCaptcha() != null && config.getCaptcha().getVisibility()) {
			setResetEnabled(false);
		} else {
			applyConfiguration();
		}
	}

	/**
	 * Pushes the configured toolbar state, title, text fields, buttons, captcha text field,
	 * prefilled username and recovery mode into the view, then records the journey flag.
	 */
	void applyConfiguration() {
		ResetPasswordConfiguration config = ResetPasswordConfiguration.getInstance(activity);
		//hide toolbar logic
		if(config.getToolBar() != null && !config.getToolBar().getVisibility()){
			((IToolBarController)activity.getApplicationContext()).hideToolBar();
		}
		final String titleKey = config.getTitle();
		if (titleKey != null) {
			setToolbarTitle(ResourceUtils.getStringByName(activity, titleKey), activity);
		}
		List<TextField> fields = config.getTextFields();
		if (fields != null) {
			view.showTextFields(fields);
		}

		List<Button> buttons = config.getButtons();
		if (buttons != null) {
			view.showButtons(buttons);
		}

		if (config.getCaptchaText() != null) {
			view.showTextField(config.getCaptchaText());
		}

		// use the username already on the Session, if any, then clear it
		if (!StringUtils.isNullOrEmpty(Session.getInstance().getNickname())) {
			view.setUsername(Session.getInstance().getNickname());
			// Clearing the nickname makes the prefill one-shot, so a later call leaves the
			// username field untouched.
			Session.getInstance().setNickname("");
		} else if (!StringUtils.isNullOrEmpty(Session.getInstance().getLocale())) {
		}

		// now show/hide recovery options
		if (config.supportsRecoverPassword() && config.getRecoverUserName() != null && config.getRecoverUserName().supportsRecoverUserName()) {
			// Both modes enabled: the user picks one from the option list, and neither the
			// single-mode control nor the captcha field is shown in this branch.
			showRecoveryOptions();
		} else {
			view.hideRecoveryOptions();
			if (config.getRecoverUserName() != null && config.getRecoverUserName().supportsRecoverUserName()) {
				// In this branch username recovery being supported means password recovery is not,
				// so the argument is always true.
				view.setRecoverUsernameVisible(config.getRecoverUserName().supportsRecoverUserName());
			} else if (config.supportsRecoverPassword()) {
				view.setPasswordRecoveryVisible(true);
			}
			if (config.getCaptcha() != null && config.getCaptcha().getVisibility()) {
				view.showCaptchaField();
			}
		}

		if(config.getRecoverUserName() != null) {
			view.showIdentifierFields(config.getRecoverUserName().isSupportsEmailIdField(), config.getRecoverUserName().isSupportsOptionalIdentifierField());
		}

		// set journey type flag
		userEntersNewPasswordJourney = config.isUserEntersNewPasswordJourney();
	}

	private void showRecoveryOptions() {
		// The view receives the forgot-username title first and the forgot-password title second.
		String[] options = {activity.getString(R.string.key_forgot_username_title), activity.getString(R.string.key_forgot_password_title)};
		if (view != null) {
			view.showRecoveryOptions(options);
		}
	}

	/**
	 * Fetches a new captcha. setOnly true only refreshes the image and token (as after a failed
	 * submit); false also applies the configuration once the captcha succeeds.
	 */
	@Override
	public void setResetEnabled(final boolean setOnly) {
		view.hideProgress();
		new CaptchaRequest(activity, new Response.Listener<CaptchaResponse>() {
			@Override
			public void onResponse(CaptchaResponse response) {
				onPageStarted();
				// Session is updated and the token stored here, so the next submit sends this
				// token.
				if (response.isStatusSuccess()) {
					showSoftUpdateMessage(response);
					Log.d("Captcha = ", "successful");
					Session.getInstance().updateResponse(response);
					showCaptchaImage(response.getCaptchaImg());
					captchaToken = response.getToken();
					if (!setOnly) applyConfiguration();
					Map<String, String> tagsMap = new HashMap<String, String>();
					tagsMap.put(statusKey, successValue);
					tagsMap.put(failureReasonKey, notApplicableValue);
					tagsMap.put(failureSourceKey, notApplicableValue);

					LocalyticsEvents.getInstance().tagLocalyticsEvent(captchaRequestCompleteEvent, activity, tagsMap);
					// showConfirmation is called on every successful captcha fetch, refreshes
					// included.
					view.showConfirmation();
				} else {
					// A failed captcha leaves captchaToken at its previous value (null on the
					// first load) and, when setOnly is false, the configuration unapplied.
					handleResponse(response);
					Map<String, String> tagsMap = new HashMap<String, String>();
					tagsMap.put(statusKey, failureValue);
					tagsMap.put(failureSourceKey, ipFailureSource);
					// A null or empty user message falls back to defaultErrorMessage so the
					// failure reason tag always has a value.
					if (response.getStatusUserMessage() != null && !StringUtils.isNullOrEmpty(response.getStatusUserMessage())) {
						tagsMap.put(failureReasonKey, response.getStatusUserMessage());
						LocalyticsEvents.getInstance().tagLocalyticsEvent(captchaRequestCompleteEvent, activity, tagsMap);
					} else {
						tagsMap.put(failureReasonKey, defaultErrorMessage);
						LocalyticsEvents.getInstance().tagLocalyticsEvent(captchaRequestCompleteEvent, activity, tagsMap);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport failure: the Volley message, or the default text, becomes the failure
				// reason with source non-ip.
				onPageStarted();
				handleVolleyError(error);
				String errorMessage;
				if (error.getMessage() != null && !StringUtils.isNullOrEmpty(error.getMessage())) {
					errorMessage = error.getMessage();
				} else {
					errorMessage = defaultErrorMessage;
				}
				Map<String, String> tagsMap = new HashMap<String, String>();
				tagsMap.put(statusKey, failureValue);
				tagsMap.put(failureSourceKey, nonIpFailureSource);
				tagsMap.put(failureReasonKey, errorMessage);
				LocalyticsEvents.getInstance().tagLocalyticsEvent(captchaRequestCompleteEvent, activity, tagsMap);

			}
		}).execute();
	}

	/**
	 * Decodes the Base64 payload with default flags into bytes, then into a Bitmap; BitmapFactory
	 * returns null for bytes it cannot decode, and that null goes to the view. Each successful
	 * captcha fetch also tags the screen-viewed event and screen.
	 */
	private void showCaptchaImage(String captchaImg) {
		byte[] decodedString = Base64.decode(captchaImg, Base64.DEFAULT);
		Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		view.showCaptcha(decodedByte);
		LocalyticsEvents.getInstance().tagLocalyticsEvent(forgotPasswordScreenViewedEvent, activity, null);
		LocalyticsEvents.getInstance().tagScreen(forgotPasswordScreenViewedEvent, activity);
	}

	/**
	 * Submits a password reset for username. spaces becomes AdditionalRecoveryPasswordFields (null
	 * when spaces is null). On server success the Session is updated and
	 * postConfirmationNavigation runs; on server failure a fresh captcha is fetched with
	 * setResetEnabled(true) and the message is shown as a warning.
	 */
	@Override
	public void resetPasswordWithAnswers(final String username, final String captchaToken, final Map<String, String> spaces) {
		email = username;
		AdditionalRecoveryPasswordFields additionalRecoveryPasswordFields = buildRecoveryFields(spaces);
		// showErrorMessage is used here to display the loading text while the request runs.
		showErrorMessage(activity.getString(R.string.key_loading_password));
		new ResetPasswordRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
			@Override
			public void onResponse(com.teldenex.umw.response.Response response) {
				// onPageStarted runs here only on success; on the failure path the captcha
				// callback started by setResetEnabled calls it.
				if (response.isStatusSuccess()) {
					onPageStarted();
					showSoftUpdateMessage(response);
					Session.getInstance().updateResponse(response);
					Map<String, String> tagsMap = new HashMap<String, String>();
					tagsMap.put(statusKey, successValue);
					tagsMap.put(failureReasonKey, notApplicableValue);
					tagsMap.put(failureSourceKey, notApplicableValue);
					tagsMap.put(typeKey, recoverPasswordType);
					LocalyticsEvents.getInstance().tagLocalyticsEvent(forgotPasswordRequestCompleteEvent, activity, tagsMap);
					postConfirmationNavigation();
				} else {
					setResetEnabled(true);
					Map<String, String> tagsMap = new HashMap<String, String>();
					tagsMap.put(statusKey, failureValue);
					tagsMap.put(failureSourceKey, ipFailureSource);
					tagsMap.put(typeKey, recoverPasswordType);
					if (response.getStatusUserMessage() != null && !StringUtils.isNullOrEmpty(response.getStatusUserMessage())) {
						tagsMap.put(failureReasonKey, response.getStatusUserMessage());
						LocalyticsEvents.getInstance().tagLocalyticsEvent(forgotPasswordRequestCompleteEvent, activity, tagsMap);
						showWarning(response.getStatusUserMessage());
					} else {
						tagsMap.put(failureReasonKey, defaultErrorMessage);
						LocalyticsEvents.getInstance().tagLocalyticsEvent(forgotPasswordRequestCompleteEvent, activity, tagsMap);
						// When the server gave no message, an empty warning is shown.
						showWarning("");
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onPageStarted();
				handleVolleyError(error);
				String errorMessage;
				if (error.getMessage() != null && !StringUtils.isNullOrEmpty(error.getMessage())) {
					errorMessage = error.getMessage();
				} else {
					errorMessage = defaultErrorMessage;
				}
				Map<String, String> tagsMap = new HashMap<String, String>();
				tagsMap.put(statusKey, failureValue);
				tagsMap.put(failureSourceKey, nonIpFailureSource);
				tagsMap.put(failureReasonKey, errorMessage);
				LocalyticsEvents.getInstance().tagLocalyticsEvent(forgotPasswordRequestCompleteEvent, activity, tagsMap);
			}
		}, username, captchaToken, additionalRecoveryPasswordFields, this.captchaToken).execute();

	}

	/**
	 * Sends no network request: it posts a navigation event to the login screen, attaching
	 * captchaText as generic data only when it is non-empty.
	 */
	@Override
	public void requestPasswordReset(String captchaText) {
		postNavigationWithData(captchaText);
	}


	/**
	 * Returns null for a null map. Otherwise only the "phone" entry is read: its value goes into
	 * the result and into the phone field, and every entry, matched or not, is removed through the
	 * iterator, so the caller's map is empty afterwards. Example: {"phone":"555","x":"1"} gives a
	 * result holding "555", phone = "555", and an empty map.
	 */
	public AdditionalRecoveryPasswordFields buildRecoveryFields(Map<String, String> spaces) {

		AdditionalRecoveryPasswordFields additionalRecoveryPasswordFields = new AdditionalRecoveryPasswordFields();
		if (spaces != null) {
			Iterator<Map.Entry<String, String>> iterator = spaces.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				if (entry.getKey().equals("phone")) {
					additionalRecoveryPasswordFields.setPassword(entry.getValue().toString());
					phone = entry.getValue().toString();
				}
				iterator.remove();
			}
		} else {
			return null;
		}
		return additionalRecoveryPasswordFields;
	}

	/**
	 * Sends a RecoverUsernameRequest for businessId with both captcha tokens and the captcha text.
	 * Success and failure handling mirror resetPasswordWithAnswers, except that the type tag is
	 * recover username and phone is not touched.
	 */
	@Override
	public void resetPassword(final String businessId, String captchaToken, String captchaText) {
		email = businessId;
		showErrorMessage(activity.getString(R.string.key_loading_recovering_username));
		new RecoverUsernameRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
			@Override
			public void onResponse(com.teldenex.umw.response.Response response) {
				if (response.isStatusSuccess()) {
					onPageStarted();
					showSoftUpdateMessage(response);
					Session.getInstance().updateResponse(response);
					Map<String, String> tagsMap = new HashMap<String, String>();
					tagsMap.put(statusKey, successValue);
					tagsMap.put(failureReasonKey, notApplicableValue);
					tagsMap.put(failureSourceKey, notApplicableValue);
					tagsMap.put(typeKey, recoverUsernameType);
					LocalyticsEvents.getInstance().tagLocalyticsEvent(forgotPasswordRequestCompleteEvent, activity, tagsMap);
					postConfirmationNavigation();
				} else {
					setResetEnabled(true);
					Map<String, String> tagsMap = new HashMap<String, String>();
					tagsMap.put(statusKey, failureValue);
					tagsMap.put(failureSourceKey, ipFailureSource);
					tagsMap.put(typeKey, recoverUsernameType);
					if (response.getStatusUserMessage() != null && !StringUtils.isNullOrEmpty(response.getStatusUserMessage())) {
						tagsMap.put(failureReasonKey, response.getStatusUserMessage());
						LocalyticsEvents.getInstance().tagLocalyticsEvent(forgotPasswordRequestCompleteEvent, activity, tagsMap);
						showWarning(response.getStatusUserMessage());
					} else {
						tagsMap.put(failureReasonKey, defaultErrorMessage);
						LocalyticsEvents.getInstance().tagLocalyticsEvent(forgotPasswordRequestCompleteEvent, activity, tagsMap);
						showWarning("");
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onPageStarted();
				handleVolleyError(error);
				String errorMessage;
				if (error.getMessage() != null && !StringUtils.isNullOrEmpty(error.getMessage())) {
					errorMessage = error.getMessage();
				} else {
					errorMessage = defaultErrorMessage;
				}
				Map<String, String> tagsMap = new HashMap<String, String>();
				tagsMap.put(statusKey, failureValue);
				tagsMap.put(failureSourceKey, nonIpFailureSource);
				tagsMap.put(failureReasonKey, errorMessage);
				LocalyticsEvents.getInstance().tagLocalyticsEvent(forgotPasswordRequestCompleteEvent, activity, tagsMap);
			}
		}, businessId, captchaToken, captchaText, this.captchaToken).execute();
	}

	private void postConfirmationNavigation() {
		// New-password journey: navigates to the change-password action carrying email and phone;
		// phone is null unless an earlier buildRecoveryFields call saw a "phone" entry.
		if (userEntersNewPasswordJourney) {
			genericData = new HashMap<String, String>();
			genericData.put("email", email);
			genericData.put("phone", phone);
			navigationEvent = new NavigationEvent();
			navigationEvent.setActionId(R.id.card_action_new_change_password);
			navigationEvent.setGenericData(genericData);
			((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
		} else {
			// Otherwise the confirmation screen shows the status message of the Session response
			// just stored by the success handler, or the default reset text when that message is
			// empty.
			Bundle bundle = new Bundle();
			if (Session.getInstance().getResponse() != null && !TextUtils.isEmpty(Session.getInstance().getResponse().getStatusUserMessage())) {
				bundle.putString("CONFIRMATION TEXT KEY", Session.getInstance().getResponse().getStatusUserMessage());
			} else {
				bundle.putString("CONFIRMATION TEXT KEY", activity.getResources().getString(R.string.confirmation_reset_password_text));
			}
			((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.CONFIRMATION_SCREEN));
		}

	}

	/**
	 * Stores the event in navigationEvent, replacing any earlier one, before posting it.
	 */
	private void postNavigationWithData(String data) {
		navigationEvent = new NavigationEvent();
		navigationEvent.setActionId(NavigationConstants.LOGIN_SCREEN);
		if (!StringUtils.isNullOrEmpty(data)) {
			navigationEvent.setGenericData(data);
		}
		((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
	}

	/**
	 * Each activation reruns onCreate, so a captcha is fetched again (or the configuration
	 * reapplied) every time the screen becomes active.
	 */
	@Override
	public void setActive(boolean isActive) {
		super.setActive(isActive);
		onCreate();
	}

}

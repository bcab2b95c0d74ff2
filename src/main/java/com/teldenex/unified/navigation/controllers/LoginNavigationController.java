/*
 * Turns NavigationEvents posted on the app's event bus into screen changes inside the login
 * activity. Each action id picks a fragment, fills its arguments from the event's generic data,
 * and sets it as top level, adds it or replaces it in the page container. A few ids instead open
 * the Play Store, a browser or MainActivity. The Activity constructor registers the controller on
 * the bus, and unRegister undoes that; the home-screen path calls unRegister after finishing the
 * activity. A static lastEvent, shared by every instance, drops an event equal to the one just
 * handled.
 */
package com.teldenex.unified.navigation.controllers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.BaseActivity;
import com.teldenex.unified.ui.activites.LoginActivity;
import com.teldenex.unified.ui.activites.MainActivity;
import com.teldenex.unified.ui.fragments.BaseFragment;
import com.teldenex.unified.ui.fragments.ChangePasswordConfirmationFragment;
import com.teldenex.unified.ui.fragments.ChangePasswordFragment;
import com.teldenex.unified.ui.fragments.CommonWebViewFragment;
import com.teldenex.unified.ui.fragments.ConfirmationFragment;
import com.teldenex.unified.ui.fragments.LoginFragment;
import com.teldenex.unified.ui.fragments.LoginOptionFragment;
import com.teldenex.unified.ui.fragments.LoginRedirectWebFragment;
import com.teldenex.unified.ui.fragments.LoginWebFragment;
import com.teldenex.unified.ui.fragments.NetworkLoginConfirmationFragment;
import com.teldenex.unified.ui.fragments.RegistrationFragment;
import com.teldenex.unified.ui.fragments.RegistrationSuccessFragment;
import com.teldenex.unified.ui.fragments.ResetPasswordConfirmationFragment;
import com.teldenex.unified.ui.fragments.ResetPasswordFragment;
import com.teldenex.unified.ui.fragments.SMSLoginActivateCodeFragment;
import com.teldenex.unified.ui.fragments.TeaserFragment;
import com.teldenex.unified.ui.fragments.TermsConditionsFragment;
import com.teldenex.unified.ui.fragments.TopUpWebViewFragment;
import com.teldenex.unified.utils.L;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.Arrays;

public class LoginNavigationController {
	public static final String CONFIRMATION_TEXT_KEY = "CONFIRMATION TEXT KEY";
	public static final String USER_ID = "userID";
	/**
	 * Shared by all instances. Example: event A is handled and stored; an equal A arrives, is
	 * dropped and clears this field; a third equal A is then handled again.
	 */
	public static NavigationEvent lastEvent;
	/**
	 * Cast to BaseActivity for most actions and to LoginActivity for REMOVE_SELF, so the activity
	 * passed in must be of those types.
	 */
	private Activity mContext;
	
	/**
	 * Leaves mContext null and does not register with the bus, so log and navigate have no
	 * activity to work on.
	 */
	public LoginNavigationController() {}
	
	/**
	 * Registration happens at once, so the bus can deliver events to navigate as soon as
	 * construction ends and keeps this object until unRegister.
	 */
	public LoginNavigationController(Activity activity) {
		this.mContext = activity;
		((UnifiedApp) mContext.getApplication()).getEventBus().register(this);
	}
	
	public void log(){
		Log.v(LoginNavigationController.class.getSimpleName(), mContext.getClass().getCanonicalName());
	}
	
	/**
	 * Otto calls this for each NavigationEvent posted on the bus this controller is registered
	 * with.
	 */
	@Subscribe
	public void navigate(NavigationEvent event) {
		final int actionId = event.getActionId();
		
		// Handled before the duplicate check, so a removal is never dropped and never changes
		// lastEvent. The generic data must be the BaseFragment to remove.
		if (actionId == NavigationConstants.REMOVE_SELF) {
			((LoginActivity) mContext).removeFragment((BaseFragment) event.getGenericData());
			return;
		}
		
		// Relies on NavigationEvent.equals, so two separately built events that compare equal also
		// count as duplicates.
		if (lastEvent != null && lastEvent.equals(event)) {
			L.logMessage(" Duplicate event Navigate=>" + event.hashCode() + " NavEvent hashcode=" + event.hashCode() + " controller=" + getClass().getName()
					+ " controller hashcode =" + hashCode());
			lastEvent = null;
			return;
		} else {
			L.logMessage("Navigate =>" + event.hashCode() + " NavEvent hashcode=" + event.hashCode() + " controller=" + getClass().getName() + " controller hashcode ="
					+ hashCode());
			lastEvent = event;
		}
		
		final BaseActivity baseActivity = (BaseActivity) mContext;
		// Set before the switch so that every fragment transaction below targets the page
		// container.
		baseActivity.setContainerId(R.id.page_container);
		switch (actionId) {
			case NavigationConstants.LOGIN_SCREEN:
				final LoginFragment loginFragment = new LoginFragment();
				// Uri data becomes a deep link and String data a prefilled user name; data of any
				// other type is ignored.
				if (event.hasGenericData()) {
					final Object eventData = event.getGenericData();
					if (eventData instanceof Uri) {
						loginFragment.setDeepLinkUri((Uri) eventData);
					}
					if (eventData instanceof String) {
						loginFragment.setPrefilledUser((String) eventData);
					}
				}
				
				baseActivity.setTopLevelFragment(loginFragment);
				break;
			case NavigationConstants.LOGIN_SCREEN_WITH_BACK_BUTTON:
				final LoginFragment addedLoginFragment = new LoginFragment();
				// Unlike LOGIN_SCREEN, this fragment is flagged as not top level and added to the
				// existing screens instead of being set as the top-level one.
				addedLoginFragment.markNotTopLevel();
				if (event.hasGenericData()) {
					final Object eventData = event.getGenericData();
					if (eventData instanceof Uri) {
						addedLoginFragment.setDeepLinkUri((Uri) eventData);
					}
					if (eventData instanceof String) {
						addedLoginFragment.setPrefilledUser((String) eventData);
					}
				}
				
				baseActivity.addFragment(addedLoginFragment);
				break;
			case NavigationConstants.CHANGE_PASSWORD:
				baseActivity.addFragment(new ChangePasswordFragment());
				break;
			case NavigationConstants.CHANGE_PASSWORD_CONFIRMATION_SCREEN:
				baseActivity.addFragment(new ChangePasswordConfirmationFragment());
				break;
			case NavigationConstants.REGISTER_SCREEN:
				baseActivity.addFragment(new RegistrationFragment());
				break;
			case NavigationConstants.REGISTRATION_SUCCESS_SCREEN:
				final RegistrationSuccessFragment registrationSuccessFragment = new RegistrationSuccessFragment();
				if (event.hasGenericData()) {
					// The generic data must be a Bundle, or the cast throws ClassCastException;
					// the same holds for the other cases that cast to Bundle.
					registrationSuccessFragment.setArguments((Bundle) event.getGenericData());
				}
				baseActivity.addFragment(registrationSuccessFragment);
				break;
			case NavigationConstants.RESET_PASSWORD_SCREEN:
				final ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
				if (event.hasGenericData()) {
					final Bundle resetData = new Bundle();
					// String data is wrapped in a new Bundle under "userLogin" instead of being
					// passed as is.
					resetData.putString("userLogin", (String) event.getGenericData());
					resetPasswordFragment.setArguments(resetData);
				}
				baseActivity.addFragment(resetPasswordFragment);
				break;
			case NavigationConstants.LOGOUT:
				if(event.hasGenericData()) {
					Bundle data = (Bundle)event.getGenericData();
					// The Play Store opens only when "error_code" equals the mandatory-update
					// status code. Either way, with no break, the SMS code fragment is still added
					// using the same bundle.
					if(data != null && data.containsKey("error_code") && data.getInt("error_code") == StatusCode.STATUS_APP_MANDATORY_UPDATE.getCode()){
						openPlayStore();
					}
				}
				// an error event continues into the SMS activation screen
			case NavigationConstants.SMS_LOGIN_CODE_SCREEN:
				final SMSLoginActivateCodeFragment smsLoginActivateCodeFragment = new SMSLoginActivateCodeFragment();
				if (event.hasGenericData()) {
					smsLoginActivateCodeFragment.setArguments((Bundle) event.getGenericData());
				}
				baseActivity.addFragment(smsLoginActivateCodeFragment);
				break;
			case NavigationConstants.HOME_SCREEN:
				// just to quickly go to main activity
				if (baseActivity.activityState != BaseActivity.ActivityState.RESUMED && baseActivity.activityState != BaseActivity.ActivityState.CREATED) {
					// When the activity is neither resumed nor created, no activity is started.
					// lastEvent already holds this event, so an equal event posted straight after
					// is dropped as a duplicate.
					baseActivity.onPreInflate();
					return;
				}
				final Intent loginMain = new Intent(baseActivity, MainActivity.class);
				// NEW_TASK with CLEAR_TASK clears the current task, so MainActivity becomes its
				// root and back cannot return to the login screens.
				loginMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// Uri generic data becomes the intent data, and generic data of another type
				// leaves the intent without data. With no generic data, a non-null action is cast
				// to Uri; otherwise an empty extras bundle is attached.
				if (event.hasGenericData()) {
					final Object eventData = event.getGenericData();
					if (eventData instanceof Uri) {
						loginMain.setData((Uri) eventData);
					}
				} else if (event.getAction() != null) {
					loginMain.setData((Uri) event.getAction());
				} else {
					loginMain.putExtras(new Bundle());
				}
				
				baseActivity.startActivity(loginMain);
				baseActivity.finish();
				// Unregistering after finish stops this finished activity's controller from
				// receiving later events.
				unRegister();
				break;
			case NavigationConstants.T_AND_C_SCREEN:
				baseActivity.replaceFragment(new TermsConditionsFragment());
				break;
			case NavigationConstants.LOGIN_TERMS_CONDTION_SCREEN:
				final TermsConditionsFragment termsConditionsFragment = new TermsConditionsFragment();
				if (event.hasGenericData()) {
					termsConditionsFragment.setArguments((Bundle) event.getGenericData());
				}
				baseActivity.addFragment(termsConditionsFragment);
				break;
			case NavigationConstants.PRE_LOGIN_TEASER_SCREEN:
				final TeaserFragment teaserFragment = new TeaserFragment();
				final Bundle bundle = new Bundle();
				// Mode 0 marks the pre-login teaser, which is added; the post-login case below
				// passes mode 1 and replaces the current fragment.
				bundle.putInt("teaser_mode_extra", 0);
				teaserFragment.setArguments(bundle);
				baseActivity.addFragment(teaserFragment);
				break;
			
			case NavigationConstants.POST_LOGIN_TEASER_SCREEN:
				final TeaserFragment teaserFragment1 = new TeaserFragment();
				final Bundle bundle1 = new Bundle();
				bundle1.putInt("teaser_mode_extra", 1);
				teaserFragment1.setArguments(bundle1);
				baseActivity.replaceFragment(teaserFragment1);
				break;
			
			case NavigationConstants.CONFIRMATION_SCREEN:
				final ConfirmationFragment confirmationFragment = new ConfirmationFragment();
				if (event.hasGenericData()) {
					confirmationFragment.setArguments((Bundle) event.getGenericData());
				}
				baseActivity.addFragment(confirmationFragment);
				break;
			
			case NavigationConstants.RESET_CONFIRMATION_SCREEN:
				final ResetPasswordConfirmationFragment resetPasswordConfirmationFragment = new ResetPasswordConfirmationFragment();
				if (event.hasGenericData()) {
					final Bundle confirmationData = new Bundle();
					// The generic data must be Serializable; it reaches the fragment under
					// CONFIRMATION_TEXT_KEY.
					confirmationData.putSerializable(CONFIRMATION_TEXT_KEY, (Serializable) event.getGenericData());
					resetPasswordConfirmationFragment.setArguments(confirmationData);
				}
				baseActivity.addFragment(resetPasswordConfirmationFragment);
				break;
			
			
			case NavigationConstants.TOPUP_WEBVIEW_SCREEN:
				final TopUpWebViewFragment topUpWebViewFragment = new TopUpWebViewFragment();
				final Bundle webViewDataBundle = new Bundle();
				webViewDataBundle.putBoolean("quickTopUp", true);
				topUpWebViewFragment.setArguments(webViewDataBundle);
				baseActivity.addFragment(topUpWebViewFragment);
				break;
			case NavigationConstants.BROWSER_SCREEN:
				if (event.hasGenericData()) {
					final Bundle browserBundle = (Bundle) event.getGenericData();
					// Does nothing without data. A missing or empty "browser_url" is skipped by
					// openUrlInBrowser.
					openUrlInBrowser(browserBundle.getString("browser_url"));
				}
				break;
			case NavigationConstants.LOGIN_OPTION_SCREEN:
				final LoginOptionFragment loginOptionFragment = new LoginOptionFragment();
				if (event.hasGenericData()) {
					final Object eventData = event.getGenericData();
					if (eventData instanceof Uri) {
						loginOptionFragment.setUri((Uri) eventData);
					}
					// Non-Uri data still shows the fragment, only without a uri set.
					baseActivity.setTopLevelFragment(loginOptionFragment);
				} else {
					baseActivity.setTopLevelFragment(new LoginOptionFragment());
				}
				break;
			
			
			case NavigationConstants.LOGIN_WEB_SCREEN:
				final LoginWebFragment uberFragment = new LoginWebFragment();
				// Checks the data for null rather than calling hasGenericData; any non-null value
				// must be a Uri.
				if (event.getGenericData() != null) {
					uberFragment.setUri((Uri) event.getGenericData());
				}
				baseActivity.replaceFragment(uberFragment, true);
				break;
			
			case NavigationConstants.LOGIN_REDIRECT_WEBVIEW_SCREEN:
				final LoginRedirectWebFragment uberFragment1 = new LoginRedirectWebFragment();
				if (event.getGenericData() != null) {
					uberFragment1.setUri((Uri) event.getGenericData());
				}
				baseActivity.replaceFragment(uberFragment1, true);
				break;
			
			case NavigationConstants.CUSTOM_REGISTRATION_SCREEN: {
				final Bundle webBundle = new Bundle();
				webBundle.putString("webViewIdentifier", "registrationWebviewLocation");
				webBundle.putString("header_title", mContext.getString(com.teldenex.unified.R.string.custom_registration_title));
				final CommonWebViewFragment commonWebViewFragment = new CommonWebViewFragment();
				commonWebViewFragment.setArguments(webBundle);
				baseActivity.addFragment(commonWebViewFragment);
				break;
			}
			// Only ids without their own case match default, even though it sits in the middle;
			// the case after it is still reached by its own id.
			default:
				break;
			case NavigationConstants.NETWORK_LOGIN_CONFIRMATON_SCREEN:
				final NetworkLoginConfirmationFragment networkLoginConfirmationFragment = new NetworkLoginConfirmationFragment();
				if (event.hasGenericData()) {
					// Arguments are set only when data exists; the fragment is added in both
					// branches.
					networkLoginConfirmationFragment.setArguments((Bundle) event.getGenericData());
					baseActivity.addFragment(networkLoginConfirmationFragment);
				} else {
					baseActivity.addFragment(networkLoginConfirmationFragment);
				}
		}
	}
	
	private void openPlayStore() {
		final String appPackageName = mContext.getPackageName();
		try {
			// The market scheme opens the store app. When no activity handles it,
			// ActivityNotFoundException switches to the web store page, and a failure there is not
			// caught.
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			
		}
	}
	
	private void openUrlInBrowser(String urlString) {
		// TextUtils.isEmpty is true for null as well as "", so both are ignored without starting
		// an activity.
		if (!TextUtils.isEmpty(urlString)) {
			final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
			mContext.startActivity(browserIntent);
		}
	}
	
	public void unRegister() {
		try {
			((UnifiedApp) mContext.getApplication()).getEventBus().unregister(this);
		} catch (IllegalArgumentException ex) {
			L.logFormatted(getClass().getSimpleName(), "Error unregistering navigation controller", Arrays.toString(ex.getStackTrace()));
		}
	}
}

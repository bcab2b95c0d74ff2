/*
 * Runs the loyalty club registration screen. Each start shows progress and builds a model from the
 * session account, then hands it to the view. register() sends the registration request. On
 * success it marks the session account as a member and shows the server message; on failure it
 * shows an error dialog. navigateAfterRegistration() posts events on the app event bus: first to
 * the club home screen, then to update the navigation menu. Every step works through the activity
 * and view passed to the constructor.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.localytics.android.Localytics;
import com.teldenex.umw.model.Account;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.LoyaltyClubRegistrationRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.ChangeToolbarEvent;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.MainActivity;
import com.teldenex.unified.ui.interfaces.ILoyaltyClubRegistrationPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.LoyaltyClubRegistrationModel;
import com.teldenex.unified.utils.L;

// MVP pattern with callback
public class LoyaltyClubRegistrationPresenter extends BasePresenter implements ILoyaltyClubRegistrationPresenter {

    private Activity activity;
	private IViewClubRegistration view;

	public LoyaltyClubRegistrationPresenter(Activity activity, IViewClubRegistration iView) {
		super(iView);
		this.activity = activity;
		this.view = iView;
        // The toolbar title is set once, at construction, before any model exists.
        setToolbarTitle(activity.getString(R.string.key_registration_title), activity);

    }

	@Override
	public void onCreate() {
		super.onCreate();
        Account account = Session.getInstance().getCurrentAccount();
        // Without a current account, no model is built and no toolbar event is posted.
        if(account==null){
            view.showNoDataAvailable();
        }
        else{
            LoyaltyClubRegistrationModel loyaltyClubRegistrationModel = new LoyaltyClubRegistrationModel();
            // A non-candidate gets the loyalty program title and registration description with
            // terms accepted. A candidate gets the non-nominated title and body text with terms
            // not accepted. Both texts go into the email and mobile number fields.
            if(!account.loyaltyPointsCandidate){
                loyaltyClubRegistrationModel.setEmail(activity.getString(R.string.key_loyaltyprogram_title));
                loyaltyClubRegistrationModel.setMobileNumber(activity.getString(R.string.key_registration_desc));
                loyaltyClubRegistrationModel.setTermsAccepted(true);

            }else{
                loyaltyClubRegistrationModel.setEmail(activity.getString(R.string.club_non_nominated_registration_title));
                loyaltyClubRegistrationModel.setMobileNumber(activity.getString(R.string.club_non_nominated_registration_body_text));
                loyaltyClubRegistrationModel.setTermsAccepted(false);
            }
            // The toolbar event is posted only after the model reaches the view.
            view.showModel(loyaltyClubRegistrationModel);
            ((UnifiedApp)activity.getApplicationContext().getApplicationContext()).getEventBus().post(new ChangeToolbarEvent(activity.getString(R.string.key_registration_title)));
        }
    }

    @Override
    public void onStart() {
        view.showProgress();
        onPageStarted();
        // onCreate runs again on every start, so the model is rebuilt from whatever account the
        // session holds at that moment.
        onCreate();
    }

    public void register() {
        // The loading text is shown through the base error-message path before the request is
        // sent.
        showErrorMessage(activity.getString(R.string.key_registration_loading));

        new LoyaltyClubRegistrationRequest(activity, new com.android.volley.Response.Listener(){

            @Override
            public void onResponse(Object o) {
               // The listener is untyped, so the response object is cast to the app's Response
               // type.
               handleRegistration((com.teldenex.umw.response.Response)o);
            }

            public void handleRegistration(com.teldenex.umw.response.Response response){
                if (response.isStatusSuccess()) {
                    // The analytics event is tagged only when the configuration has an app key.
                    if (Configuration.getCurrentInstance().hasAppKey()) {
                        Localytics.tagEvent("loyalty program registered");
                    }
                    onPageStarted();
                    showSoftUpdateMessage(response);

                    // Update the session from the response and mark the account as a member
                    Session.getInstance().updateResponse(response);
                    // The member flag is set after updateResponse, on the account the session
                    // returns at that point.
                    Session.getInstance().getCurrentAccount().loyaltyPointsMember = true;
                    view.showSuccess(response.getStatusUserMessage());
                }
                else {
                    onPageStarted();
                    if (view != null) {
                        view.showErrorDialog(response.getStatusUserMessage());
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are logged, then handed to the base presenter's Volley error
                // handling.
                onPageStarted();
                L.logTagged("LoyaltyClubRegistrationPresenter", "Error in Network request");
               handleVolleyError(error);
            }
        }).execute();
    }

	public void showRegistrationMessage() {
		view.showMessage(activity.getResources().getString(R.string.key_registration_msg));

	}

    public void navigateAfterRegistration() {
        NavigationEvent event = new NavigationEvent();
        // The activity must be a MainActivity, because the back stack is cleared through that cast
        // before the home event is posted.
        event.setActionId(NavigationConstants.CLUB_HOME_SCREEN);
        ((MainActivity)activity).clearBackStack();
        ((UnifiedApp) activity.getApplication()).getEventBus().post(event);

        // The member flag is set again here, so it holds even if this runs without a successful
        // register().
        Session.getInstance().getCurrentAccount().loyaltyPointsMember = true;

        // Then navigate on to the next screen
        event = new NavigationEvent();
        event.setActionId(NavigationConstants.UPDATE_NAVIGATION_MENU);
        ((UnifiedApp) activity.getApplication()).getEventBus().post(event);
    }

    /**
     * Extends the base view with the three screen-specific outputs this presenter calls.
     */
    public interface IViewClubRegistration extends IView {
		void showModel(LoyaltyClubRegistrationModel model);

		void showMessage(String message);

		void showSuccess(String message);

	}
}

/*
 * Loads the loyalty club membership data when the screen is created or started and hands it to the
 * view. onCreate sets the toolbar title and sends LoyaltyClubInformationRequest. On success it
 * merges the answer into the Session singleton and reads the loyalty points config back from it. A
 * failed status goes to handleResponse and a network error goes to handleVolleyError. onStart
 * simply calls onCreate, so every start repeats both the title and the request.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.LoyaltyPointsConfig;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.data.service.LoyaltyClubInformationRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.interfaces.presenters.ILoyaltyClubInformationPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.ResourceUtils;

/**
 * Membership information of the loyalty club from "/getLoyaltyPointsConfigAndHistory".
 */
public class LoyaltyClubInformationPresenter extends BasePresenter implements ILoyaltyClubInformationPresenter {

    private Activity activity;
    private ILoyaltyClubInformationView informationView;

    public LoyaltyClubInformationPresenter(Activity activity, ILoyaltyClubInformationView view) {
        super(view);
        this.activity = activity;
        this.informationView = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setToolbarTitle(ResourceUtils.getStringByName(activity, "key_sidebar_memberships"), activity);

        hideProgress();
        new LoyaltyClubInformationRequest(activity, new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                // Runs before any branch, as in the error listener, so every finished request
                // reaches it whatever the outcome.
                onPageStarted();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    Session.getInstance().updateResponse(response);
                    // The config is read back from the session rather than from response, so the
                    // view gets whatever updateResponse kept. The session is updated even when the
                    // view is already gone.
                    LoyaltyPointsConfig config = Session.getInstance().getResponse().getLoyaltyPointsConfig();
                    if (view == null) {
                        return;
                    }
                    // A successful answer without a config shows the empty state instead of
                    // calling showInformation with null.
                    if (config == null) {
                        showEmpty();
                    } else {
                        informationView.showInformation(config);
                    }
                } else {
                    handleResponse(response);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
            }
        }).execute();
    }

    @Override
    public void onStart() {
        onCreate();
    }

    public interface ILoyaltyClubInformationView extends IView {
        void showInformation(LoyaltyPointsConfig config);
    }
}

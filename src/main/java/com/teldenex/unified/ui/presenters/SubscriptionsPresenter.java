/*
 * Fetches the user's subscription addons when the screen starts, and sends a cancellation for the
 * addons that buildAddonList() returns. It builds on MyAddonsPresenter's list handling. onStart
 * stores the returned addons on the current account and in the Session, then calls onCreate so the
 * inherited code redraws from that state. loadMyAddons posts the cancellation and routes the
 * result by status code to a message, a dialog, a restart at the splash screen, or a list refresh.
 * Each callback calls onPageStarted before anything else.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.CancelSubscriptionRequest;
import com.teldenex.unified.data.service.SubscriptionsRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.activites.SplashActivity;

/**
 * SubscriptionsPresenter: to get the list of subscription addons
 */

public class SubscriptionsPresenter extends MyAddonsPresenter {

    public SubscriptionsPresenter(Activity activity, IMyAddonsView view) {
        super(activity, view);
        // The title is set at construction, so it shows before any response arrives.
        setToolbarTitleRes(R.string.subscriptions_screen_title, this.activity);
    }

    @Override
    public void onStart() {
        // hideProgress runs before the request is built, and onPageStarted runs in whichever
        // callback answers.
        hideProgress();
        new SubscriptionsRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                // onPageStarted runs on both success and failure, before the status is checked.
                onPageStarted();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    /*
                     * Updating subscriptions to this user.
                     */
                    getAccount().currentAddons = response.getAddons();
                    // The Session copy is updated along with the account, so later screens that
                    // read Session.getResponse() see this response.
                    Session.getInstance().updateResponse(response);

                    // onCreate runs only after the addons and Session are stored, so it rebuilds
                    // from the fresh data.
                    onCreate();
                    // The title is set again after onCreate, so the subscriptions title is what
                    // stays on the toolbar whatever onCreate sets.
                    setToolbarTitleRes(R.string.subscriptions_screen_title,activity);
                } else {
                    handleResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onPageStarted();
                setToolbarTitleRes(R.string.subscriptions_screen_title,activity);
                // On a network failure nothing is stored, and the account keeps its previous
                // addons.
                handleVolleyError(volleyError);
            }
        }).execute();
    }


    @Override
    public void loadMyAddons() {
        // The removing text is shown before the cancellation is sent, so it stays on screen while
        // the request runs.
        showErrorMessage(activity.getString(R.string.key_removesubscription_removing));
        new CancelSubscriptionRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {

            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                onPageStarted();
                // A null view means the screen is gone, and the whole response is then dropped,
                // including the login redirect.
                if (view != null) {
                    if (response.isStatusSuccess()) {
                        showSoftUpdateMessage(response);
                        ((IMyAddonsView) view).showMessage(response.getStatusUserMessage());
                    } else if (response.getStatusCode() == StatusCode.STATUS_CONFIRMATION_REQUIRED) {
                        // A confirmation-required status only shows the server's message; no
                        // request is resent here.
                        view.showErrorDialog(response.getStatusUserMessage());
                    } else if (response.getStatusCode() == StatusCode.STATUS_LOGIN_REQUIRED) {
                        LocalyticsEvents.getInstance().resetCustomDimensions();  // Need to set user profile to blank
                        /*
                         * If response code returned is STATUS_LOGIN_REQUIRED the user has to
                         * login again.
                         */
                        Intent intent = new Intent(activity, SplashActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the current task, so Back
                        // cannot return to the subscriptions screen after the user is sent to log
                        // in again.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        /*
                         * Incase unsubscription fails refresh My Tv subscriptions.
                         */
                        refreshMyAddons();
                        // The refresh starts before the dialog, so the list reloads behind the
                        // error message.
                        view.showErrorDialog(response.getStatusUserMessage());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onPageStarted();
                // As in onResponse, a null view means the screen is gone and the error is dropped.
                if (view != null) {
                    view.showErrorDialog(activity.getString(R.string.err_client_network_error));
                }
            }
        }, buildAddonList()).execute();
    }

    @Override
    protected String getNoDataMessage() {
        // This returns the same string as getNoAddonsMessage, so both empty cases read the same to
        // the user.
        return activity.getString(R.string.subscriptions_no_data_available_error);
    }

    @Override
    protected String getNoAddonsMessage() {
        return activity.getString(R.string.subscriptions_no_data_available_error);
    }
}

/*
 * Drives the balance-and-recharge screen. loadBalance asks the user to confirm and then sends a
 * balance SMS request. startRecharge posts a navigation event that opens the top-up web view. A
 * successful SMS reply is kept in lastResponse and onCreate runs again; that shows the status
 * message on the view when the reply carries a non-empty status code. Failed replies and network
 * errors go to the base presenter's handlers.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.android.volley.VolleyError;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.SendBalanceSMSRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.presenters.IBalanceAndRechargePresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

public class BalanceAndRechargePresenter extends BasePresenter implements IBalanceAndRechargePresenter {

    private static final String LOG_TAG = "BalanceAndRechargePresenter";
    private Activity activity;
    /**
     * Stays null until a confirmed SMS request succeeds, so until then onCreate stops after
     * setting the title; once set, every later onCreate call shows the message again.
     */
    private Response lastResponse;
    /**
     * Derived in onCreate from lastResponse; it is not read anywhere else.
     */
    private String statusCode;
    /**
     * Replaced with a new event on every startRecharge call.
     */
    private NavigationEvent navigationEvent;

    public BalanceAndRechargePresenter(Activity activity, IBalanceRechargeResponseView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        setToolbarTitleRes(R.string.balance_recharge_title, activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A null view means the presenter is no longer bound, so nothing is drawn.
        if (this.view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        setToolbarTitleRes(R.string.balance_recharge_title, activity);
        if (lastResponse == null) {
            return;
        }
        statusCode = lastResponse.getStatusCode().toString();
        // A non-empty status code shows the fixed status message; an empty one hands the reply to
        // the base presenter's response handling instead.
        if (!StringUtils.isNullOrEmpty(statusCode))
            ((IBalanceRechargeResponseView) this.view).showMessage(activity.getString(R.string.sms_response_status_message));
        else handleResponse(lastResponse);

    }

    @Override
    public void loadBalance() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setTitle(R.string.submit_dialog_balance_sms_title);
        alertBuilder.setMessage(R.string.submit_dialog_balance_sms_text)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Both callbacks below call onPageStarted first, whichever way the request
                        // ends.
                        setLoading(true);
                        new SendBalanceSMSRequest(activity, new com.android.volley.Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                onSmsResponse((Response) response);
                            }

                            public void onSmsResponse(Response response) {
                                onPageStarted();
                                L.logTagged(LOG_TAG, "Response received successfully");
                                // A success is stored before onCreate is rerun, because onCreate
                                // reads lastResponse to decide what to show.
                                if (response.isStatusSuccess()) {
                                    showSoftUpdateMessage(response);
                                    lastResponse = response;
                                    onCreate();
                                } else {
                                    handleResponse(response);
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                onPageStarted();
                                L.logTagged(LOG_TAG, "Error in Network request");
                                handleVolleyError(error);
                            }
                        }).execute();

                    }
                });
        // Cancelling only closes the dialog; no request is sent and loading is never switched on.
        alertBuilder.setNegativeButton(R.string.text_cancel_balance_recharge,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = alertBuilder.create();
        dialog.show();

    }


    /**
     * Launches the top-up screen
     */
    @Override
    public void startRecharge() {
        // The analytics event is tagged before navigation, so it is recorded on every tap.
        LocalyticsEvents.getInstance().tagLocalyticsEvent("top_up_initiated_webview", activity, null);
        navigationEvent = new NavigationEvent();
        navigationEvent.setActionId(NavigationConstants.TOPUP_WEBVIEW_SCREEN);
        UnifiedApp app = (UnifiedApp) activity.getApplication();
        // Posting on the application event bus leaves the actual screen change to whichever
        // component subscribes to navigation events.
        app.getEventBus().post(navigationEvent);
    }

    /**
     * View contract for this presenter; showMessage receives the localized status text built in
     * onCreate.
     */
    public interface IBalanceRechargeResponseView extends IView {
        void showMessage(String message);

    }

}

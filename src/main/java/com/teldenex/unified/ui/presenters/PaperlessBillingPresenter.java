/*
 * Runs the paperless billing screen. Each onCreate fetches the billing config and shows the
 * electronic and paper subscription flags and the billing email; setActive(true) and onStart with
 * nothing pending both go through onCreate. updatePaperless sends the user's choices and, on
 * success, removes the screen with a REMOVE_SELF navigation event and shows a toast.
 * currentRequest holds the last request that has neither succeeded nor failed with a network
 * error, so onStart can re-execute it instead of starting over.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.teldenex.umw.response.PaperlessBillingConfig;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.BaseRequestEx;
import com.teldenex.unified.data.service.PaperlessBillingConfigRequest;
import com.teldenex.unified.data.service.UpdatePaperlessBillingConfigRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.presenters.IPaperlessBillingPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;

public class PaperlessBillingPresenter extends BasePresenter implements IPaperlessBillingPresenter {

    public interface IPaperlessBillingView extends IView {
        void showBillingConfig(boolean subscribedToElectronicBill, boolean subscribedToPaperBill, String paperlessBillEmail);

    }

    private IPaperlessBillingView view;
    private Activity mActivity;
    /**
     * Set right after each request is executed and cleared on success or on a network error. A
     * failure status leaves it set, so the next onStart re-executes that same request.
     */
    private BaseRequestEx<Response> currentRequest;

    public PaperlessBillingPresenter(Activity activity, IPaperlessBillingView view) {
        super(view);

        this.mActivity = activity;
        this.view = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setToolbarTitleRes(R.string.key_profile_paperless_bill, mActivity);
        // Every onCreate, and so every setActive(true) call, sends a new config request.
        fetchConfig();
    }

    @Override
    public void setActive(boolean active) {
        // Only activation triggers a reload; deactivation just forwards to the base class.
        super.setActive(active);
        if (active) {
            onCreate();
        }
    }

    @Override
    public void onStart() {
        // Re-executes a pending request without calling super.onStart(); with nothing pending it
        // reloads through onCreate.
        if (currentRequest != null) {
            currentRequest.execute();
        } else {
            onCreate();
        }
    }

    public void fetchConfig() {
        hideProgress();
        BaseRequestEx<Response> request = new PaperlessBillingConfigRequest(mActivity, new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                handleResult(response);
            }

            public void handleResult(Response response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    // The response is stored in the session before its paperless config is shown.
                    Session.getInstance().updateResponse(response);
                    view.showBillingConfig(response.getPaperlessBillingConfig().subscribedToElectronicBill, response.getPaperlessBillingConfig().subscribedToPaperBill, response.getPaperlessBillingConfig().paperlessBillEmail);
                    currentRequest = null;
                } else {
                    // Failure statuses go to the base class handler, and currentRequest stays set
                    // for a retry on start.
                    PaperlessBillingPresenter.this.handleResponse(response);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
                currentRequest = null;
            }
        });

        request.execute();
        // Assigned after execute, so it refers to whichever request was started last, the fetch or
        // the update.
        currentRequest = request;
    }

    @Override
    public void updatePaperless(boolean subscribedToElectronicBill, boolean subscribedToPaperBill, String paperlessBillEmail) {
        // The payload holds only the three values the user chose.
        final PaperlessBillingConfig paperlessBillingConfig = buildConfig(subscribedToElectronicBill, subscribedToPaperBill, paperlessBillEmail);
        hideProgress();
        BaseRequestEx<Response> request = new UpdatePaperlessBillingConfigRequest(mActivity, new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                handleResult(response);
            }

            public void handleResult(Response response) {
                onPageStarted();
                // Success removes this screen before the toast with the server's message appears.
                if (response.isStatusSuccess()) {
                    postNavigationEvent();
                    showToast(response.getStatusUserMessage());
                    currentRequest = null;
                } else {
                    PaperlessBillingPresenter.this.handleResponse(response);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
                currentRequest = null;
            }
        }, paperlessBillingConfig);


        request.execute();
        currentRequest = request;
    }

    /**
     * Copies the three arguments into a new config object; no other fields are set.
     */
    PaperlessBillingConfig buildConfig(boolean subscribedToElectronicBill, boolean subscribedToPaperBill, String paperlessBillEmail) {
        PaperlessBillingConfig paperlessBillingConfig = new PaperlessBillingConfig();
        paperlessBillingConfig.subscribedToElectronicBill = subscribedToElectronicBill;
        paperlessBillingConfig.subscribedToPaperBill = subscribedToPaperBill;
        paperlessBillingConfig.paperlessBillEmail = paperlessBillEmail;
        return paperlessBillingConfig;

    }

    /**
     * Posts a REMOVE_SELF event that carries the view so this screen is dropped; it does nothing
     * without an activity.
     */
    public void postNavigationEvent() {
        if (mActivity != null) {
            NavigationEvent navigationEvent = new NavigationEvent();
            navigationEvent.setActionId(NavigationConstants.REMOVE_SELF);
            navigationEvent.setGenericData(view);

            ((UnifiedApp) (mActivity.getApplicationContext())).getEventBus().post(navigationEvent);
        }
    }

    public void showToast(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }

}

/*
 * Displays additional-license HTML taken from the first CMS post in the session's response.
 * onCreate shows whatever the session holds now, or a no-data view when there is nothing to show.
 * Each activation requests fresh license data, and a successful response replaces the session
 * response and reruns onCreate to show the new HTML. Failed responses and network errors go to the
 * base presenter's handlers.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Post;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.AdditionalLicenseInfoRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.StringUtils;

public class AdditionalLicensePresenter extends BasePresenter {

    private Activity activity;
    private IAdditionalLicensePresenterView view;

    public AdditionalLicensePresenter(Activity activity, IAdditionalLicensePresenterView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        super.setToolbarTitleRes(R.string.key_about_additional_licenses, this.activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The checks short-circuit in order, so get(0) is reached only when posts is non-empty. A
        // null CMS object, an empty post list, or a null or empty HTML in the first post all lead
        // to the no-data view.
        if (
                (Session.getInstance().getResponse().getCmsData() == null) ||
                        (Session.getInstance().getResponse().getCmsData().getPosts().isEmpty()) ||
                        (StringUtils.isNullOrEmpty(Session.getInstance().getResponse().getCmsData().getPosts().get(0).html))) {
            view.showNoDataAvailable();
        } else {
            view.showLicenseHtml(Session.getInstance().getResponse().getCmsData().getPosts().get(0).html);
        }
    }

    @Override
    public void setActive(boolean active) {
        // Every activation starts a new request, even if data is already shown.
        super.setActive(active);
        requestLicenses();
    }

    public void requestLicenses() {
        // The loading state is set before the request, and both callbacks call onPageStarted
        // first.
        setLoading(true);
        new AdditionalLicenseInfoRequest(
                activity,
                new Response.Listener<com.teldenex.umw.response.Response>() {
                    @Override
                    public void onResponse(com.teldenex.umw.response.Response response) {
                        onLicenseInfoReceived(response);
                    }

                    public void onLicenseInfoReceived(com.teldenex.umw.response.Response response) {
                        onPageStarted();
                        if (response.isStatusSuccess()) {
                            showSoftUpdateMessage(response);
                            Session.getInstance().updateResponse(response);
                            // Rerunning onCreate renders the HTML from the response that was just
                            // stored.
                            onCreate();
                        } else {
                            handleResponse(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onPageStarted();
                        handleVolleyError(error);
                    }
                }
        ).execute();
    }

    public interface IAdditionalLicensePresenterView extends IView {
        /**
         * The parameter named rate carries the license HTML.
         */
        void showLicenseHtml(String rate);
    }
}

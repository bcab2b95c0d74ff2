/*
 * Shows the post-registration message with the registered email and lets the user request that
 * email again. The email comes from the constructor or, when that is empty, from the confirmation
 * data of the Session response. showRegistrationSuccess sends a RegistrationRequest carrying only
 * that email and reports the result with an alert or a warning.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.RegistrationRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.interfaces.presenters.IRegistrationSuccessPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.StringUtils;

/**
 * When the user completes a successful new account registration, a class containing this class
 * will be displayed, with a email message and new / resend button.
 */
public class RegistrationSuccessPresenter extends BasePresenter implements IRegistrationSuccessPresenter {

    private Activity activity;
    private RegistrationSuccessPresenterView successView;

    /**
     * The constructor overwrites this, possibly with null or an empty string; onCreate then falls
     * back to the session value.
     */
    private String email = "";

    public RegistrationSuccessPresenter(Activity activity, RegistrationSuccessPresenterView view, String email) {
        super(view);
        this.activity = activity;
        this.successView = view;
        this.email = email;
        setToolbarTitleRes(R.string.key_registration_confirmation_page_title, this.activity);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A null or empty email is replaced once; a non-empty email is kept across the later
        // onCreate calls made by setActive.
        if (StringUtils.isNullOrEmpty(email))
            email = getSessionEmail();

        // Registration Text Resource
        successView.showMessage(activity.getString(R.string.key_registration_confirmation_text_email_explanation) + " " + email);
    }

    @Override
    public void setActive(boolean isActive) {
        super.setActive(isActive);
        onCreate();
    }

    @Override
    public void showRegistrationSuccess() {
        hideProgress();

        new RegistrationRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onResendResponse((com.teldenex.umw.response.Response) response);
            }

            public void onResendResponse(com.teldenex.umw.response.Response response) {

                onPageStarted();
                // On success the alert message has the email appended directly to its text; a
                // failed status shows the server's user message instead.
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    if (null != successView) {
                        successView.showAlert(activity.getString(R.string.key_registration_resend_alert_title), activity.getString(R.string.key_registration_resend_alert_message) + email);
                    }
                } else {
                    showWarning(response.getStatusUserMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                onPageStarted();
                // Transport errors show the fixed unreachable message rather than the error's own
                // text.
                showWarning(activity.getString(R.string.key_request_error_message_unreachable));
            }
        }, email).execute();
    }

    /**
     * Returns the email entry of the session response's confirmation data, or an empty string when
     * the response, its data or the entry is missing, so it never returns null.
     */
    String getSessionEmail() {

        if ((Session.getInstance().getResponse() != null)
                && (Session.getInstance().getResponse().getConfirmationData() != null)
                && Session.getInstance().getResponse().getConfirmationData().get("email") != null) {
            return Session.getInstance().getResponse().getConfirmationData().get("email");
        }
        return "";
    }

    public interface RegistrationSuccessPresenterView extends IView {
        void showMessage(String message);

        void showAlert(String title, String message);
    }
}

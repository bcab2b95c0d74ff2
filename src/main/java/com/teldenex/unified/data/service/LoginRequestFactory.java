/*
 * Static entry points that build each kind of login request and call execute on it, so callers get
 * a request already in flight. The user-password variant wraps the caller's refresh listener: it
 * sorts replies by status code and, on errors, prefers a user message parsed from the error body.
 * The network quick-login variant records success or failure with Localytics and Google Analytics
 * before routing to one of three callbacks. The token, web and URL variants pass the caller's
 * listeners through unchanged and return nothing.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.global.GoogleAnalyticsEvents;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.interfaces.IRefreshListener;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

public class LoginRequestFactory {

    /**
     * Login method name passed to every Localytics tag in the network quick-login path.
     */
    private static final String NETWORK_LOGIN = "network";
    private static final String FAILURE_FROM_VOLLEY = "non-ip"; // When response is generated from VolleyError, we send this attribute for failure status
    private static final String FAILURE_FROM_IP = "ip";         // When response is generated from server, we send this attribute for failure status
    private static final String FAILURE = "failure";

    /**
     * Called by the network quick login when the server replies without success or without
     * accounts.
     */
    public interface ActivateCodeListener {
        public void onActivateCodeRequired();
    }

    /**
     * Called by the network quick login on any Volley error, after the failure has been tagged.
     */
    public interface UnexpectedError {
        public void onUnexpectedError();
    }

    /**
     * Passes newEmail, withOldEmail and saveAccount to UserPasswordLoginRequest and returns the
     * request after it has been queued.
     */
    public static LoginRequest execute(final Context context, final IRefreshListener listener, String newEmail, String withOldEmail, boolean saveAccount) {

        UserPasswordLoginRequest request = new UserPasswordLoginRequest(
                context,
                new Response.Listener<com.teldenex.umw.response.Response>() {
                    @Override
                    public void onResponse(com.teldenex.umw.response.Response response) {

                        // Success and the four statuses that need a further step (account linking,
                        // verification, soft update, password change) go to onRefreshStarted; any
                        // other status code goes to onRefreshFinished with the response.
                        if (response.isStatusSuccess()
                                || response.getStatusCode() == StatusCode.STATUS_ACCOUNT_LINKING_REQUIRED
                                || response.getStatusCode() == StatusCode.STATUS_VERIFICATION_REQUIRED
                                || response.getStatusCode() == StatusCode.STATUS_APP_SOFT_UPDATE
                                || response.getStatusCode() == StatusCode.STATUS_PASSWORD_CHANGE_REQUIRED) {

                            listener.onRefreshStarted(response);
                        } else {
                            listener.onRefreshFinished(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Only an error carrying a response body is parsed; errors such as
                        // timeouts have no networkResponse and go straight to the final call
                        // below.
                        if(volleyError.networkResponse != null && volleyError.networkResponse.data!=null){
                            try {
                                String result = new String(volleyError.networkResponse.data, "UTF-8");
                                Gson gson = new Gson();

                                // Gson maps the error body onto the normal Response model; a body
                                // that is not valid JSON throws, is printed, and falls through to
                                // reporting the raw VolleyError.
                                com.teldenex.umw.response.Response responseError = gson.fromJson(result, com.teldenex.umw.response.Response.class);
                                // The listener gets the parsed Response whenever it holds a
                                // non-empty user message; otherwise it gets the VolleyError.
                                if (responseError != null && !StringUtils.isNullOrEmpty(responseError.getStatusUserMessage())){
                                    listener.onRefreshFinished(responseError);
                                    return;
                                } else {
                                    // If the body parses but has no message, the listener is
                                    // called here once and the method returns.
                                    // If parsing throws, it is called once below.
                                    listener.onRefreshFinished(volleyError);
                                    return;
                                }
                            } catch (Exception ignored){
                                ignored.printStackTrace();
                            }
                        }
                        listener.onRefreshFinished(volleyError);
                    }
                },
                newEmail,
                withOldEmail,
                saveAccount);

        request.execute();
        return request;
    }


    /**
     * Network quick login: outcomes are routed to sucessListener, activateCodeListener or
     * unexpectedError.
     */
    public static LoginRequest execute(final Context context, final Response.Listener<com.teldenex.umw.response.Response> sucessListener, final Response.ErrorListener errorListener, final ActivateCodeListener activateCodeListener, final UnexpectedError unexpectedError) {

        LoginRequest request = new QuickLoginOnNetworkRequest(context, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(final com.teldenex.umw.response.Response response) {

                // Success alone is not enough: a successful reply with a null accounts list is
                // handled as a failure and asks for an activation code.
                if (response.isStatusSuccess() && response.getAccounts() != null) {
                    LocalyticsEvents.getInstance().setSubscriptionProfile();
                    // The customer id goes to analytics only when present and non-empty; the
                    // login-success tags below are sent either way.
                    if (response.getHashedCustomerId() != null && !StringUtils.isNullOrEmpty(response.getHashedCustomerId())) {
                        LocalyticsEvents.getInstance().setCustomerId(response.getHashedCustomerId());
                        GoogleAnalyticsEvents.getInstance().trackLoginComplete(response.getHashedCustomerId());
                    }
                    LocalyticsEvents.getInstance().tagLoggedInWithAuth(NETWORK_LOGIN, false, false);
                    LocalyticsEvents.getInstance().tagLoginSuccess(NETWORK_LOGIN, false, false, context);
                    sucessListener.onResponse(response);

                } else {
                    if (response.getStatusUserMessage() != null && !StringUtils.isNullOrEmpty(response.getStatusUserMessage())){
                        LocalyticsEvents.getInstance().tagLoginFailure(NETWORK_LOGIN, response.getStatusUserMessage(), false, false, FAILURE_FROM_IP, context);
                    } else {
                        LocalyticsEvents.getInstance().tagLoginFailure(NETWORK_LOGIN, response.getStatusUserMessage(), false, false, FAILURE_FROM_IP, context);
                    }

                    // Every reply that is not accepted as success ends here, after one failure tag
                    // marked as coming from the server.
                    activateCodeListener.onActivateCodeRequired();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // The status code is logged only when the server actually answered.
                if(volleyError.networkResponse != null){
                    L.logTagged("LoginRequestFactory", "volleyError: " + volleyError.networkResponse.statusCode);
                }
                L.logTagged("LoginRequestFactory", "UnexpectedError()");

                // The failure reason falls back from getMessage to getLocalizedMessage to an empty
                // string, e.g. an error with neither message is tagged with "".
                if (volleyError.getMessage() != null && !StringUtils.isNullOrEmpty(volleyError.getMessage())){
                    LocalyticsEvents.getInstance().tagLoginFailure(NETWORK_LOGIN, volleyError.getMessage(), false, false, FAILURE_FROM_VOLLEY, context);
                } else if (volleyError.getLocalizedMessage() != null && !StringUtils.isNullOrEmpty(volleyError.getLocalizedMessage())) {
                    LocalyticsEvents.getInstance().tagLoginFailure(NETWORK_LOGIN, volleyError.getLocalizedMessage(), false, false, FAILURE_FROM_VOLLEY, context);
                } else {
                    LocalyticsEvents.getInstance().tagLoginFailure(NETWORK_LOGIN, "", false, false, FAILURE_FROM_VOLLEY, context);
                }

                unexpectedError.onUnexpectedError();
            }
        });
        request.execute();
        return request;
    }

    /**
     * Token login using the caller's listeners directly; the request object is not returned.
     */
    public static void execute(Context ctx, Response.Listener<com.teldenex.umw.response.Response> sucessListener, Response.ErrorListener errorListener, String persistentToken) {
        PersistentTokenLoginRequest request = new PersistentTokenLoginRequest(ctx, sucessListener, errorListener, persistentToken);
        request.execute();
    }

    /**
     * Web login with default LoginRequestArgs; see LoginWebRequest.
     */
    public static void execute(Context ctx, Response.Listener<com.teldenex.umw.response.Response> sucessListener, Response.ErrorListener errorListener) {
        LoginWebRequest request = new LoginWebRequest(ctx, sucessListener, errorListener);
        request.execute();
    }

    /**
     * Same pass-through as the web login, but against the caller-supplied url.
     */
    public static void executeWithUrl(Context ctx, Response.Listener<com.teldenex.umw.response.Response> sucessListener, Response.ErrorListener errorListener, String url) {
        UrlLoginRequest request = new UrlLoginRequest(ctx, sucessListener, errorListener, url);
        request.execute();
    }
}

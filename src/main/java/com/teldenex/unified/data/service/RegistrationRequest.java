/*
 * Builds the registration call. The constructors store the form values, and execute copies them
 * into a RegistrationRequestArgs on top of the base arguments, turns that into JSON with Gson and
 * queues a POST through RequestManager. The server reply is parsed as a plain Response and goes to
 * the listener; errors go to the error listener. getUrl joins the configured server address with
 * the register path.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.ui.configuration.Registration.SecurityQuestions;
import com.teldenex.volleyextensions.RequestManager;

/**
 * Registers a new user with the form fields. Built with the email alone it asks the server to send
 * the confirmation again; the other fields then stay null and Gson leaves them out.
 */
public class RegistrationRequest extends BaseRequestEx<Response> {

    public static final String REGISTRATION_REQUEST_URL = "/register";

    private String mFirstName;
    private String mLastName;
    private String mDateOfBirth;
    private String mEmail;
    private String mUserName;
    private String mPassword;
    private SecurityQuestions[] mSecurityQuestions;

    public RegistrationRequest(Context ctx, com.android.volley.Response.Listener<Response> responseListener,
                               com.android.volley.Response.ErrorListener errorListener, String email) {
        super(ctx, responseListener, errorListener);
        mEmail = email;
    }

    public RegistrationRequest(Context ctx, com.android.volley.Response.Listener<Response> responseListener,
                               com.android.volley.Response.ErrorListener errorListener, String userName, String firstName,
                               String lastName, String email, String password, String repeatPassword, String dateOfBirth,
                               SecurityQuestions[] securityQuestions) {
        super(ctx, responseListener, errorListener);
        // The form has checked that repeatPassword matches.
        mUserName = userName;
        mFirstName = firstName;
        mLastName = lastName;
        mEmail = email;
        mPassword = password;
        mDateOfBirth = dateOfBirth;
        mSecurityQuestions = securityQuestions;
    }

    @Override
    public void execute() {
        RegistrationRequestArgs args = new RegistrationRequestArgs(getBaseRequestArgs());
        args.firstName = mFirstName;
        args.lastName = mLastName;
        args.dateOfBirth = mDateOfBirth;
        args.email = mEmail;
        args.userName = mUserName;
        args.password = mPassword;
        args.securityQuestions = mSecurityQuestions;
        // Gson reads the private fields of the inner args class by reflection, including those
        // inherited from BaseRequestArgs.
        String body = new Gson().toJson(args);

        LoggableRequest<Response> request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, body);
        // Tagging with the class name lets all queued registration calls be cancelled together by
        // that tag.
        request.setTag(getClass().getName());
        // With caching off, no response is stored in or served from Volley's cache.
        request.setShouldCache(false);
        // The timeout comes from the base class. Volley's defaults give one retry, and since the
        // backoff multiplier is 1 the retry waits twice the first timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        // With a server address S, the URL is S followed by /register.
        return Configuration.getInstance(mCtx).getServerUrl() + REGISTRATION_REQUEST_URL;
    }

    /**
     * Inner args type for the JSON body. execute writes its private fields directly, which Java
     * allows from the enclosing class.
     */
    class RegistrationRequestArgs extends BaseRequestArgs {

        private String firstName;
        private String lastName;
        private String dateOfBirth;
        private String email;
        private String userName;
        private String password;
        private SecurityQuestions[] securityQuestions;

        RegistrationRequestArgs(BaseRequestArgs source) {
            super(source);
        }
    }
}

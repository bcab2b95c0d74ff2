/*
 * Sends a password change. The constructor stores the new, repeated and current passwords. execute
 * copies the inherited base arguments into a ChangePasswordRequestArgs, sets the three passwords
 * under their server-side names and serializes the result with Gson. It posts the JSON, uncached,
 * to the changePassword endpoint through RequestManager, and the parsed Response goes to the
 * constructor's listeners.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Person;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class ChangePasswordRequest extends BaseRequestEx<Response> {

    public static final String CHANGE_PASSWORD_REQUEST = "/changePassword";

    /**
     * The three values are sent as given; nothing in this class compares the new and repeated
     * passwords or checks them for null.
     */
    private String mNewPassword;
    private String mRepeatNewPassword;
    private String mOldPassword;

    public ChangePasswordRequest(Context ctx, com.android.volley.Response.Listener<Response> listener, com.android.volley.Response.ErrorListener errorListener, String newPassword, String reNewPassword, String oldPassword) {
        super(ctx, listener, errorListener);
        this.mNewPassword = newPassword;
        this.mRepeatNewPassword = reNewPassword;
        this.mOldPassword = oldPassword;
    }


    @Override
    public void execute() {

        ChangePasswordRequestArgs args = new ChangePasswordRequestArgs(getBaseRequestArgs());

        args.setNewPassword(mNewPassword);
        // The names map across: mRepeatNewPassword is sent as confirmNewPassword and mOldPassword
        // as currentPassword.
        args.setConfirmNewPassword(mRepeatNewPassword);
        args.setCurrentPassword(mOldPassword);

        Gson g = new Gson();
        String body = g.toJson(args);

        LoggableRequest request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, body);

        request.setTag(this.getClass().getName());
        // Caching is off, so a repeated execute always reaches the server rather than replaying a
        // stored reply.
        request.setShouldCache(false);


        // With Volley's default single retry and multiplier of 1, a timeout after 30000 ms is
        // retried once with 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);

    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + CHANGE_PASSWORD_REQUEST;
    }

    /**
     * The body type. Its field names become the JSON keys newPassword, confirmNewPassword and
     * currentPassword next to the copied base fields.
     */
    public class ChangePasswordRequestArgs extends BaseRequestArgs {
        private String newPassword;
        private String confirmNewPassword;
        private String currentPassword;
        private Person person;

        public ChangePasswordRequestArgs(BaseRequestArgs args) {
            super(args);
        }

        public String getNewPassword() {
            return newPassword;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }

        public String getConfirmNewPassword() {
            return confirmNewPassword;
        }

        public void setConfirmNewPassword(String confirmNewPassword) {
            this.confirmNewPassword = confirmNewPassword;
        }

        public String getCurrentPassword() {
            return currentPassword;
        }

        public void setCurrentPassword(String currentPassword) {
            this.currentPassword = currentPassword;
        }

        public Person getPerson() {
            return person;
        }

        public void setPerson(Person person) {
            this.person = person;
        }
    }

}

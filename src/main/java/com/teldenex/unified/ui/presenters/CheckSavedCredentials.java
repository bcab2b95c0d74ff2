/*
 * Restores a login from credentials stored in AppPreferences. When a saved password exists, it
 * seeds the Session with the username and a status-OK response. It then decrypts the password with
 * an AESCrypt built from the username and activity, and passes both to the presenter's
 * performLogin. loginWithUri does the same, carrying a Uri into that call.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.net.Uri;

import com.teldenex.umw.response.Response;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.interfaces.presenters.ILoginPresenter;
import com.teldenex.unified.utils.AESCrypt;

public class CheckSavedCredentials {
    private Activity activity;
    Uri uri;

    public CheckSavedCredentials(Activity activity) {
        this.activity = activity;
    }

    public void loginWithUri(Uri uri, ILoginPresenter presenter) {
        this.uri = uri;
        loginWithSavedCredentials(presenter);
    }

    public void loginWithSavedCredentials(ILoginPresenter presenter) {
        String password = AppPreferences.getInstance(activity).getValue("password");
        // An empty stored password means nothing was saved, and no login is attempted.
        if (!password.isEmpty()) {
            String username = AppPreferences.getInstance(activity).getValue("username");
            AppPreferences.getInstance(activity).getValue("msisdn");
            Session.Credentials credentials = new Session.Credentials();
            credentials.setUsername(username);
            // A new response marked STATUS_OK goes into the Session before the login call, so code
            // that reads the Session during login sees a success status.
            Response response = new Response();
            response.setStatusCode(StatusCode.STATUS_OK);

            Session.getInstance().setCredentials(credentials);
            Session.getInstance().updateResponse(response);

            String passwordDecrypt;

            passwordDecrypt = new AESCrypt(username, activity).decrypt(password);

            // uri is whatever loginWithUri last stored, or null if it has never run on this
            // instance.
            presenter.performLogin(username, passwordDecrypt, true, uri, false, true);
        }
    }

    public boolean hasSavedCredentials() {
        return !AppPreferences.getInstance(activity).getValue("password").isEmpty();
    }
}

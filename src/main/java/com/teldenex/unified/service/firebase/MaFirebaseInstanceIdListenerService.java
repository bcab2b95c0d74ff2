/*
 * Handles Firebase push token refreshes by passing the new token to Localytics. Nothing happens
 * unless the "enable_notification" preference parses as true. The token is always logged in that
 * case, but it is registered with Localytics, as push id and profile attribute, only when the
 * current Configuration has an app key.
 */
package com.teldenex.unified.service.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.localytics.android.Localytics;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.utils.L;

public class MaFirebaseInstanceIdListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        // Boolean.parseBoolean gives false for null or any text other than "true", ignoring case,
        // so a missing preference skips the whole refresh.
        boolean enable = Boolean.parseBoolean(AppPreferences.getInstance(this).getValue("enable_notification"));
        if (enable) {

            String token = FirebaseInstanceId.getInstance().getToken();
            L.logTagged("Firebase onTokenRefresh ", token);

            // Set Localytics push registration ID
            if (Configuration.getCurrentInstance().hasAppKey()) {
                Localytics.setPushRegistrationId(token);
                // Stores the token as an application-scoped "push token" profile attribute as well
                // as the registration id.
                Localytics.setProfileAttribute("push token", token, Localytics.ProfileScope.APPLICATION);
            }
        }
    }
}

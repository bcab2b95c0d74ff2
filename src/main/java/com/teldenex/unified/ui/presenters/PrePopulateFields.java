package com.teldenex.unified.ui.presenters;

import android.content.Context;

import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.utils.StringUtils;

/**
 * Helper class, exposes some data for prepopulating
 * fields in the application.
 */
public class PrePopulateFields {

    private Context context;
    private String email;

    public PrePopulateFields(Context context) {
        this.context = context;
        // Starts empty so getEmail never returns null when neither stored nor session email
        // exists.
        this.email = "";
        loadEmail();
    }

    /**
     * Email getter
     */
    public String getEmail() {
        return email;
    }

    /**
     * Loads and decides which email address is to be
     * prepopulated: the recently used one, else the
     * selected person's email.
     */
    public void loadEmail() {

        AppPreferences pref = AppPreferences.getInstance(context);

        String lastEmailAddress = pref.getValue("RecentlyUsedEmailAddress");

        if (!StringUtils.isNullOrEmpty(lastEmailAddress)) {
            email = lastEmailAddress;
        } else {

            if (Session.getInstance().getSelectedPerson() != null
                    && Session.getInstance().getSelectedPerson().getEmail() != null
                    && !StringUtils.isNullOrEmpty(Session.getInstance().getSelectedPerson().getEmail())) {
                email = Session
                        .getInstance()
                        .getSelectedPerson()
                        .getEmail();
            }

        }

    }

    /**
     * Saves an email address to the preferences of the device.
     */
    public void saveEmail(String emailAddress) {

        AppPreferences pref = AppPreferences.getInstance(context);

        // Uses the same key that loadEmail reads, so a saved address is preferred on the next
        // load.
        pref.putValue("RecentlyUsedEmailAddress", emailAddress);

        pref.save();
    }

}

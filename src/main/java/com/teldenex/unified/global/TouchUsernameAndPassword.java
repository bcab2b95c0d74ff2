/*
 * Keeps a map from username to password and persists it as JSON in AppPreferences under
 * "touch_id_login". getInstance builds the single instance, loads the stored map into it and
 * registers it on the application's Otto event bus. The two event handlers either add one entry or
 * replace the whole map, and both save right after, so preferences match memory once a handler
 * returns.
 */
package com.teldenex.unified.global;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.ui.events.TouchUserListChangePermissionEvent;
import com.teldenex.unified.ui.events.TouchUserListWritePermissionEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class TouchUsernameAndPassword {


    /**
     * The application context must be a UnifiedApp for the cast to succeed. The instance is
     * assigned before load runs, because load writes into the static instance.
     */
    public static TouchUsernameAndPassword getInstance(Context context) {
        if(instance == null){
            instance = new TouchUsernameAndPassword();
            instance.load(context);
            UnifiedApp app = (UnifiedApp) context.getApplicationContext();
            Bus bus = app.getEventBus();
            bus.register(instance);
        }
        return instance;
    }

    private static TouchUsernameAndPassword instance;

    /**
     * Null until load finds stored data or putCredential creates it; a username key maps to its
     * password.
     */
    @Expose private Map<String, String> savedCredentials;

    public void save(Context context) {
        Gson gson = new Gson();
        // Serializes this object, so the stored JSON holds the credential map; Gson leaves out the
        // static instance field by default.
        String savedItem = gson.toJson(this);
        AppPreferences prefs = AppPreferences.getInstance(context);
        prefs.putValue("touch_id_login", savedItem);
        prefs.save();
    }


    /**
     * An absent or empty stored string leaves the map as it is. Otherwise the JSON is parsed into
     * a temporary object, and its map is copied onto the shared instance.
     */
    public void load(Context context) {
        Gson gson = new Gson();
        String s = AppPreferences.getInstance(context).getValue("touch_id_login");
        if(!TextUtils.isEmpty(s)) {
            TouchUsernameAndPassword savedCredentials = gson.fromJson(s, TouchUsernameAndPassword.class);
            if(savedCredentials != null) {
                this.instance.setSavedCredentials(savedCredentials.getSavedCredentials());
            }
        }
    }
    public Map<String, String> getSavedCredentials() {
        return savedCredentials;
    }

    public void setSavedCredentials(Map<String, String> savedCredentials) {
        this.savedCredentials = savedCredentials;
    }
    /**
     * Creates the map on first use. A null username is ignored, a repeated username replaces its
     * password, and a null password is stored as is.
     */
    public void putCredential(String username, String password) {
        if (savedCredentials == null) {
            savedCredentials = new HashMap<String, String>();
        }
        if(username != null) {
            savedCredentials.put(username, password);
        }
    }

    /**
     * Adds or updates one entry and then writes the whole map back to preferences.
     */
    @Subscribe
    public static void saveUserToList(TouchUserListWritePermissionEvent event) {
        getInstance(event.getActivity()).putCredential(event.getUsername(), event.getPassword());
        getInstance(event.getActivity()).save(event.getActivity());
    }

    /**
     * Replaces the entire map with the event's map, so any username missing from it is removed on
     * save.
     */
    @Subscribe
    public static void saveChangedUserList(TouchUserListChangePermissionEvent event) {
        getInstance(event.getActivity()).setSavedCredentials(event.getPermissions());
        getInstance(event.getActivity()).save(event.getActivity());
    }
}

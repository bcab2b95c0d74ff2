/*
 * Sends app-open and login-complete events to a Google Analytics tracker kept in static fields.
 * The singleton from getInstance must have init called with the application before tracking; until
 * then the tracker is null and both track methods do nothing.
 */
package com.teldenex.unified.global;

import android.app.Application;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.teldenex.unified.UnifiedApp;

public class GoogleAnalyticsEvents {

    private static GoogleAnalyticsEvents instance;
    private static UnifiedApp app;
    private static Tracker tracker;

    private GoogleAnalyticsEvents(){
    }

    public static GoogleAnalyticsEvents getInstance(){
        if(instance == null){
            instance = new GoogleAnalyticsEvents();
        }

        return instance;
    }

    /**
     * The cast requires the application to be a UnifiedApp. Calling init again replaces the shared
     * app and tracker.
     */
    public void init(Application application) {
        app = (UnifiedApp) application;
        tracker = app.getTracker();
    }

    public void trackAppOpen() {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("App Open")
                    .setAction("app opened")
                    .build());
        }
    }

    public void trackLoginComplete(String uid) {
        if (tracker != null) {
            // The user id is set on the tracker itself, so it also stays attached to hits sent
            // after this one.
            tracker.set("&uid", uid);
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("login complete")
                    .setAction("login complete")
                    .build());
        }
    }
}

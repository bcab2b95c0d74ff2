/*
 * Application subclass that sets up process-wide services at startup and hands out shared objects
 * afterwards. onCreate updates the security provider and checks that a TLSv1.2 context can be
 * built, creates the Otto event bus, stores the Google Analytics instance, gives Session the
 * application context, starts Crashlytics, turns on Localytics only when the configuration has an
 * app key, loads preferences and configuration, and initialises the volley RequestManager.
 * getTracker depends on onCreate having stored googleAnalytics first. Preferences are saved
 * whenever the application reports a pause.
 */
package com.teldenex.unified;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.localytics.android.Localytics;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.IApplicationPaused;
import com.teldenex.volleyextensions.RequestManager;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import io.fabric.sdk.android.Fabric;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class UnifiedApp extends MultiDexApplication implements IApplicationPaused
{
    /**
     * Created on first use by getEventBus; ThreadEnforcer.MAIN makes Otto reject register and post
     * calls made off the main thread.
     */
    private Bus eventBus = null;
    private static GoogleAnalytics googleAnalytics;
    private static Tracker tracker;
    public static boolean enabled = true;

    /**
     * Creates the bus on the first call; every later call returns that same instance.
     */
    public Bus getEventBus()
    {
        if (eventBus == null)
        {
            eventBus = new Bus(ThreadEnforcer.MAIN);
        }

        return eventBus;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Update the security provider and make sure TLS 1.2 is available
        try
        {
            // Both Play Services exceptions are caught below and only printed, so startup goes on
            // with whatever provider the device already has.
            ProviderInstaller.installIfNeeded(getApplicationContext());

            // getInstance throws NoSuchAlgorithmException when TLSv1.2 is not available; the
            // context and engine built here are not kept anywhere.
            SSLContext ssl_ctx = SSLContext.getInstance("TLSv1.2");
            ssl_ctx.init(null, null, null);
            ssl_ctx.createSSLEngine();
        }
        catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | NoSuchAlgorithmException | KeyManagementException e)
        {
            e.printStackTrace();
        }

        // Forces the bus into existence during startup so that it already exists when the first
        // event is posted.
        getEventBus();
        // Must run before any getTracker call, which calls newTracker on this static field.
        googleAnalytics = GoogleAnalytics.getInstance(this);
        Session.getInstance().setContext(getApplicationContext());
        Fabric.with(this, new Crashlytics());

        // Localytics is integrated only when the configuration reports an app key; otherwise it is
        // never started.
        if (Configuration.getInstance(UnifiedApp.this).hasAppKey())
        {
            Localytics.setLoggingEnabled(false);
            Localytics.autoIntegrate(UnifiedApp.this);
        }

        // Initialize the app properties
        getAppPreferences();
        Configuration.getInstance(this);

        RequestManager.init(this);

        // The literal "GTTRelease" contains no "Qa", so as written this is false and WebView
        // debugging stays off; when true it also needs API 19, where
        // setWebContentsDebuggingEnabled exists.
        if ("GTTRelease".contains("Qa") && Build.VERSION.SDK_INT >= 19)
        {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Creates the CookieSyncManager instance and, only when debug tools are enabled, empties
     * savedData.txt on an AsyncTask background thread.
     */
    public void clearSavedData()
    {
        CookieSyncManager.createInstance(this);
        if (CommonConfiguration.getInstance(this).isEnableDebugTools())
        {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream outputStream;

                    try {
                        // MODE_PRIVATE replaces any existing content, so writing an empty string
                        // leaves the file at zero length; an IOException is printed and otherwise
                        // ignored.
                        outputStream = openFileOutput("savedData.txt", Context.MODE_PRIVATE);
                        OutputStreamWriter out = new OutputStreamWriter(outputStream);
                        out.write("");
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onApplicationPaused()
    {
        // Persists preferences each time the application is reported paused.
        getAppPreferences().save();
    }

    public AppPreferences getAppPreferences()
    {
        return AppPreferences.getInstance(this);
    }

    public void postNavigationEvent(NavigationEvent event)
    {
        getEventBus().post(event);
    }

    /**
     * Synchronized on the app so that concurrent first calls create only one tracker. The tracking
     * id is read on every call but used only when the tracker is first created, so a later change
     * in configuration does not affect it.
     */
    synchronized public Tracker getTracker()
    {
        String trackingId = Configuration.getInstance(getApplicationContext()).getGooglePropertiesId();

        if (tracker == null)
        {
            tracker = googleAnalytics.newTracker(trackingId);
        }

        return tracker;
    }
}

/*
 * Checks once, when the class loads, which optional Google Play Services and Firebase classes are
 * on the classpath, and caches each answer in a final flag. The flags are read by the availability
 * getters and gate the scheduling and cancelling of one-off background tasks through
 * GcmNetworkManager. A task is scheduled or cancelled only when the GCM class was found, Play
 * Services reports SUCCESS on the device, and the service class is found in the manifest directly
 * or as a subclass. Scheduling first calls ManifestUtil.enableClassInManifest. A failed schedule
 * is logged, not thrown.
 */
package com.localytics.android;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.OneoffTask;

/**
 * API for making use of Google Play Services features
 */
class PlayServicesUtils
{
    private static final boolean GCM_IN_CLASSPATH;
    private static final boolean FCM_IN_CLASSPATH;
    private static final boolean LOCATION_IN_CLASSPATH;
    private static final boolean ADVERTISING_IN_CLASSPATH;

    /**
     * Each probe catches Throwable rather than only ClassNotFoundException. A linkage error while
     * loading an optional class therefore gives false instead of failing this class's static
     * initialization.
     */
    static
    {
        boolean gcm = false;
        try
        {
            Class.forName("com.google.android.gms.gcm.GcmNetworkManager");
            gcm = true;
        }
        catch (final Throwable t) {
        }

        // The flag is assigned once, after the try, so the static final field is definitely
        // assigned whether the probe succeeded or threw.
        GCM_IN_CLASSPATH = gcm;

        boolean fcm = false;
        try
        {
            Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            fcm = true;
        }
        catch (final Throwable t) {
        }

        FCM_IN_CLASSPATH = fcm;

        boolean location = false;
        try
        {
            Class.forName("com.google.android.gms.location.LocationServices");
            location = true;
        }
        catch (final Throwable t)
        {
        }
        LOCATION_IN_CLASSPATH = location;

        boolean advertising = false;
        try
        {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            advertising = true;
        }
        catch (final Throwable t)
        {
        }
        ADVERTISING_IN_CLASSPATH = advertising;
    }

    static boolean isLocationAvailable()
    {
        return LOCATION_IN_CLASSPATH;
    }

    static boolean isGCMAvailable()
    {
        return GCM_IN_CLASSPATH;
    }

    static boolean isFCMAvailable()
    {
        return FCM_IN_CLASSPATH;
    }

    static boolean isAdvertisingAvailable()
    {
        return ADVERTISING_IN_CLASSPATH;
    }

    /**
     * Builds a OneoffTask that may run from 0 to 30 seconds after scheduling.
     * setUpdateCurrent(true) replaces a pending task that has the same tag instead of adding a
     * second one. The task does not require charging, and the caller's bundle is passed as extras.
     */
    static void scheduleBackgroundTask(final Context context, final Class<? extends GcmTaskService> serviceClass, final String tag, final int networkType, final Bundle bundle)
    {
        ManifestUtil.enableClassInManifest(context, serviceClass);

        final boolean canUseGCMNetworkManager = canUseGCMNetworkManager(context);

        // The short-circuit runs the manifest lookup only when GCM is usable on this device.
        if (canUseGCMNetworkManager && isServiceInManifest(context, serviceClass))
        {
            final OneoffTask task = new OneoffTask.Builder()
                    .setService(serviceClass)
                    .setExecutionWindow(0L, 30L)
                    .setTag(tag)
                    .setUpdateCurrent(true)
                    .setRequiredNetwork(networkType)
                    .setRequiresCharging(false)
                    .setExtras(bundle)
                    .build();

            GcmNetworkManager.getInstance(context).schedule(task);
        }
        else
        {
            // The reason depends on canUseGCMNetworkManager. If it is true, GCM was usable, so the
            // manifest check must have failed; otherwise GCM is the cause.
            Localytics.Log.e(String.format("Unable to schedule task %s. Task failed due to %s", tag, canUseGCMNetworkManager ? "Service not found in manifest" : "GCM not imported or unavailable on this device."));
        }
    }

    /**
     * Unlike scheduling, this does nothing and logs nothing when GCM is unusable or the service is
     * not in the manifest.
     */
    static void cancelBackgroundTask(final Context context, String tag, Class<? extends GcmTaskService> serviceClass)
    {
        if (canUseGCMNetworkManager(context) && isServiceInManifest(context, serviceClass))
        {
            GcmNetworkManager.getInstance(context).cancelTask(tag, serviceClass);
        }
    }

    private static boolean canUseGCMNetworkManager(final Context context)
    {
        // The cached classpath flag is checked first, so the device query runs only when the GCM
        // classes exist.
        return GCM_IN_CLASSPATH && isPlayServicesAvailableOnDevice(context);
    }

    private static boolean isPlayServicesAvailableOnDevice(final Context context)
    {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * The service is matched by canonical name. Both ManifestUtil checks get the same string: one
     * for a direct entry, one for a subclass entry.
     */
    private static boolean isServiceInManifest(final Context context, final Class serviceClass)
    {
        final String serviceCanonicalName = serviceClass.getCanonicalName();
        return ManifestUtil.isServiceInManifest(context, serviceCanonicalName) || ManifestUtil.isServiceSubclassedInManifest(context, serviceCanonicalName);
    }
}

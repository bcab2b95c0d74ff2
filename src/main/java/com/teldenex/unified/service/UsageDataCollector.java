/*
 * Started service that gathers per-app network traffic history. Each start command hands the work
 * to a background thread, which lists installed applications and, for each one, queries the system
 * network statistics for its uid over Wi-Fi and then over mobile data. Every bucket with traffic
 * is stored in one of two static maps keyed by package name and then by the bucket's start
 * timestamp. The maps are static, so results build up across starts and across service instances,
 * and any code in the process can read them.
 */
package com.teldenex.unified.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.ArrayMap;
import android.util.Log;

import com.teldenex.unified.utils.L;

import java.util.ArrayList;
import java.util.List;

public class UsageDataCollector extends Service {

    /**
     * Value is received plus transmitted bytes of one bucket; a later run with the same package
     * and start timestamp overwrites the earlier figure.
     */
    public static ArrayMap<String, ArrayMap<Long, Long>> mobileUsageByUid = new ArrayMap<>();
    public static ArrayMap<String, ArrayMap<Long, Long>> wifiUsageByUid = new ArrayMap<>();

    /**
     * Binding is not supported: any bind request gets an UnsupportedOperationException.
     */
    @Override
    public IBinder onBind(Intent intent) {
        L.logMessage("UsageDataCollector.onBind");
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent1, int flags, int startId) {
        L.logMessage("UsageDataCollector.onStartCommand");
        // Runs the collection on the AsyncTask serial executor so the statistics queries stay off
        // the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                collectInstalledAppUsage();
            }
        });
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start requests are pending.
        return START_NOT_STICKY;
    }

    private void collectInstalledAppUsage() {
        // MATCH_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept their
        // data, so their uids are queried too.
        List<ApplicationInfo> packages =
                getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA
                        | PackageManager.GET_SHARED_LIBRARY_FILES | PackageManager.MATCH_UNINSTALLED_PACKAGES);

        List<String> packageNames = new ArrayList<>();
        for (ApplicationInfo packageInfo : packages) {
            packageNames.add(packageInfo.packageName);
            int uid = packageInfo.uid;
            Log.v("usagecollector", "app: " + packageInfo.processName);
            recordWifiUsage(this, uid, packageInfo.packageName);
            recordMobileUsage(this, uid, packageInfo.packageName);
        }
    }

    private static void recordWifiUsage(Context context, int uid, String packageName) {
        NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(context.getApplicationContext().NETWORK_STATS_SERVICE);

        NetworkStats histStats = null;
        try {
            // The query covers time 0 to now, so it spans whatever history the system keeps; any
            // exception is only printed, leaving histStats null so nothing is recorded for this
            // uid.
            histStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, getSubscriberIdForType(context, ConnectivityManager.TYPE_WIFI), 0, System.currentTimeMillis(), uid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (histStats == null) {
            return;
        }
        long totalUsage = 0;
        // Each bucket is read into a new Bucket object before hasNextBucket is checked. Only
        // buckets with traffic are stored; for example, 1,000 received and 500 sent bytes are
        // stored as 1,500 under the bucket's start time, and a bucket with 0 bytes is skipped.
        do {
            NetworkStats.Bucket summaryBucket = new NetworkStats.Bucket();
            histStats.getNextBucket(summaryBucket);
            totalUsage = summaryBucket.getRxBytes() + summaryBucket.getTxBytes();
            if (totalUsage > 0) {
                ArrayMap<Long, Long> usageByTimestamp = wifiUsageByUid.get(packageName);
                if (usageByTimestamp == null) {
                    usageByTimestamp = new ArrayMap<>();
                    wifiUsageByUid.put(packageName, usageByTimestamp);
                }
                usageByTimestamp.put(summaryBucket.getStartTimeStamp(), totalUsage);
            }
        } while (histStats.hasNextBucket());
        histStats.close();
        if (totalUsage > 0)
            Log.d("usagecollector: ", "mobile " + totalUsage);
    }

    private static void recordMobileUsage(Context context, int uid, String packageName) {
        NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(context.getApplicationContext().NETWORK_STATS_SERVICE);

        NetworkStats histStats = null;
        try {
            // Same flow as the Wi-Fi query, but for the mobile network type with the device
            // subscriber id.
            histStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, getSubscriberIdForType(context, ConnectivityManager.TYPE_MOBILE), 0, System.currentTimeMillis(), uid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (histStats == null) {
            return;
        }
        long totalUsage = 0;
        do {
            NetworkStats.Bucket summaryBucket = new NetworkStats.Bucket();
            histStats.getNextBucket(summaryBucket);
            totalUsage = summaryBucket.getRxBytes() + summaryBucket.getTxBytes();
            if (totalUsage > 0) {
                // Mobile results go to their own map, so one package can have entries in both
                // maps.
                ArrayMap<Long, Long> usageByTimestamp = mobileUsageByUid.get(packageName);
                if (usageByTimestamp == null) {
                    usageByTimestamp = new ArrayMap<>();
                    mobileUsageByUid.put(packageName, usageByTimestamp);
                }
                usageByTimestamp.put(summaryBucket.getStartTimeStamp(), totalUsage);
            }
        } while (histStats.hasNextBucket());
        histStats.close();
        if (totalUsage > 0)
            Log.d("usagecollector: ", "mobile " + totalUsage);
    }

    /**
     * Only the mobile type asks the TelephonyManager for a subscriber id; any other type gets an
     * empty string.
     */
    @SuppressLint("MissingPermission")
    private static String getSubscriberIdForType(final Context context, final int networkType) {
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSubscriberId();
        }
        return "";
    }
}

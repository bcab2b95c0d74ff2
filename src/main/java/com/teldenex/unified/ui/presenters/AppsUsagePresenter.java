/*
 * Builds a per-app mobile-data usage card for the usage screen from NetworkStatsManager, only on
 * API 23 and later and only when the configuration enables the breakdown. collectUsageData shows a
 * card built from the current state and starts an AppsUsageCollectorTask. On a background thread
 * that task resets the shared maps, loads device-wide hourly or daily totals, and then queries
 * buckets for every installed application. When it finishes, only the most recently started task
 * pushes a rebuilt card to the view. selectedDays sets the time window for every query, so it must
 * be changed before collection reruns. startSelfUsageCollection queries only this app's usage and
 * reports its total to analytics.
 */
package com.teldenex.unified.ui.presenters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.ArrayMap;

import com.teldenex.unified.R;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.usage.UsageConfiguration;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.AppsUsageItem;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.HomeFragmentModel;
import com.teldenex.unified.ui.widgets.Usage.AppsUsageCardData;
import com.teldenex.unified.utils.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AppsUsagePresenter extends BasePresenter {

    public interface IAppsUsageView extends IView {

        void showHomeModel(HomeFragmentModel model);

        void showCardData(AppsUsageCardData cardData);
    }

    private Context context;
    /**
     * Package name mapped to (bucket start timestamp mapped to received plus transmitted bytes).
     * Only buckets with non-zero usage are stored.
     */
    private ArrayMap<String, ArrayMap<Long, Long>> usageByPackage;
    /**
     * Sum of device-wide mobile bytes filled by loadDailyUsage. It is the denominator for each
     * app's percentage.
     */
    private Long totalUsage;
    private List<ApplicationInfo> installedApps;
    /**
     * Device usage per window, oldest first: 24 hourly values when selectedDays is 1, otherwise
     * one value per day. A failed query adds no entry.
     */
    private ArrayList<Long> dailyUsage;
    private int selectedDays = 1;
    private UsageConfiguration usageConfig;
    /**
     * Latest collector started. onPostExecute compares itself with this field, so results from
     * replaced tasks are dropped.
     */
    private AppsUsageCollectorTask collectorTask;

    public AppsUsagePresenter(Context context, IAppsUsageView view) {
        super(view);
        this.context = context;
        this.view = view;
        // The cast requires the context passed in to be an Activity.
        usageConfig = UsageConfiguration.getInstance((Activity) context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (null == view) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        // The model is shown only when tabs are configured. If the breakdown is disabled or the
        // API level is below 23, the card list stays empty but is still shown.
        if (null != usageConfig.getTabs() && !usageConfig.getTabs().isEmpty()) {
            HomeFragmentModel homeModel = new HomeFragmentModel();

            ArrayList<CardEx> cards = new ArrayList<>(1);
            // NetworkStatsManager exists only from API 23 (M), which is why every usage path
            // checks this level.
            if (usageConfig.isAppsUsageBreakdownEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Card cd = new Card();
                cd.setCardType("apps_usage_screen_card");
                cd.setPosition(1);
                CardEx cx = new CardEx(cd);
                cx.setCardData(buildAppsUsageCardData());
                cards.add(cx);
            }
            setToolbarTitleRes(R.string.usage,context);
            homeModel.setCards(cards);
            ((IAppsUsageView) view).showHomeModel(homeModel);
        }
    }

    public void collectUsageData() {
        if (usageConfig.isAppsUsageBreakdownEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A card from the current state is shown at once only when no collector is running. A
            // new collector then replaces collectorTask whenever both permissions are granted, and
            // any older task's result is ignored.
            if (null == collectorTask || collectorTask.getStatus() == AsyncTask.Status.FINISHED) {
                ((IAppsUsageView) view).showCardData(buildAppsUsageCardData());
            }

            if (hasPhoneStatePermission(context) && hasUsageStatsPermission(context)) {
                collectorTask = new AppsUsageCollectorTask();
                collectorTask.execute();
            }
        }
    }

    /**
     * @param days 1 for 24 Hours otherwise days selected.
     */
    public void setSelectedDays(int days) {
        // Set before collecting so that the shown card and the new queries use the same window.
        selectedDays = days;
        collectUsageData();
    }


    private boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Usage access is an app op, not a runtime permission. Only MODE_ALLOWED counts, so
     * MODE_DEFAULT is treated as not granted.
     */
    private boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public void startSelfUsageCollection() {

        if (usageConfig.isAppsUsageBreakdownEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The map is reset even when permissions are missing, so a later card built without
            // collection has no app entries.
            usageByPackage = new ArrayMap<>();
            if (hasPhoneStatePermission(context) && hasUsageStatsPermission(context)) {
                new SelfAppUsageCollectorTask().execute();
            }
        }
    }

    private AppsUsageCardData buildAppsUsageCardData() {
        L.logMessage("getAppsUsageCardData getting data");

        AppsUsageCardData data = new AppsUsageCardData();
        data.setCardTitle(context.getString(R.string.card_title_self_apps_usage_breakdown));

        data.setSelectedDays(selectedDays);


        // Phone state is checked first, so a device missing both grants gets error code 2. Either
        // error returns before any app item is built.
        if (!hasPhoneStatePermission(context)) {
            data.setErrorCode(2);
            return data;
        }

        if (!hasUsageStatsPermission(context)) {
            data.setErrorCode(1);
            return data;
        }

        ArrayList<AppsUsageItem> usageItems = new ArrayList();
        AppsUsageItem selfItem = null;

        if (null != usageByPackage && !usageByPackage.isEmpty()) {

            for (String packageName : usageByPackage.keySet()) {
                AppsUsageItem item = new AppsUsageItem();

                Map<Long, Long> usagePerdate = usageByPackage.get(packageName);
                Long appUsage = 0L;
                // An app's total is the sum of all its stored buckets across the selected window.
                for (Long time : usagePerdate.keySet()) {
                    Long dateUsage = usagePerdate.get(time);
                    appUsage += dateUsage;
                }

                PackageManager packageManager = getContext().getPackageManager();
                ApplicationInfo info = null;
                try {
                    info = packageManager.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                // Packages that can no longer be resolved are labelled "(unknown)" instead of
                // being skipped.
                item.setAppName((String) (info != null ? packageManager.getApplicationLabel(info) : "(unknown)"));

                // Percentage of the device total from loadDailyUsage, capped at 100. Integer
                // division truncates, so 5 of 1000 bytes gives 0 and shows "<1%". A total of zero
                // gives 0.
                Long usage = totalUsage > 0 ? (appUsage * 100) / totalUsage : 0L;
                usage = Math.min(usage, 100L);
                item.setUsageText(formatBytes(appUsage));

                if (usage < 1) {
                    // The percentage text is stored through setPackageName, and the numeric
                    // percentage through setUsageSeconds.
                    item.setPackageName("<1%");
                } else {
                    item.setPackageName(usage + "%");
                }
                item.setUsageSeconds(usage);
                try {
                    item.setIcon((getContext().getPackageManager().getApplicationIcon(packageName)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // This app's own entry is kept apart from the list that is sorted and truncated.
                if (packageName.equals(context.getApplicationContext().getPackageName())) {
                    selfItem = item;
                } else {
                    usageItems.add(item);
                }
            }
        }
        // Sorted by AppsUsageItem's natural ordering before truncation.
        Collections.sort(usageItems);
        int limit = 15;
        // With more than 15 other apps, only the first 15 after sorting are kept. With 15 or
        // fewer, the list is used as is, without selfItem. When usageByPackage is null, no item
        // list is set at all.
        if (usageItems.size() > limit) {
            ArrayList<AppsUsageItem> topItems = new ArrayList();
            for (int index = 0; index < limit; index++) {
                topItems.add(usageItems.get(index));
            }
            // The app's own entry, when present, is appended after the top entries.
            if (null != selfItem) {
                topItems.add(selfItem);
            }
            data.setAppsUsageItems(topItems);
        } else if (null != usageByPackage) {
            data.setAppsUsageItems(usageItems);
        }
        data.setUsagePerday(dailyUsage);
        return data;
    }

    /**
     * Picks the unit from the highest set bit. For 1536 bytes, numberOfLeadingZeros is 53, so (63
     * - 53) / 10 = 1 and the result is 1536 / 1024 = "1.5 KB". Values below 1024 print as plain
     * bytes, and the default locale sets the decimal separator.
     */
    public static String formatBytes(final long bytes) {
        if (bytes < 1024) return bytes + " B";
        int exp = (63 - Long.numberOfLeadingZeros(bytes)) / 10;
        return String.format("%.1f %sB", (double) bytes / (1L << (exp * 10)), " KMGTPE".charAt(exp));
    }

    private Context getContext() {
        return context;
    }

    /**
     * Device totals are loaded first so that totalUsage and dailyUsage cover the same window as
     * the per-app queries that follow.
     */
    private void collectAllAppsUsage() {
        List<String> allPackages = new ArrayList<>();
        loadDailyUsage(context);

        for (final ApplicationInfo appInfo : installedApps) {
            allPackages.add(appInfo.packageName);
            queryPackageUsage(context, appInfo.uid, appInfo.packageName);
        }
    }

    /**
     * Sums only this app's buckets and tags the total as a string. If the package lookup fails,
     * the map entry is absent and the tagged total is "0".
     */
    private void collectSelfUsage() {
        PackageManager packageManager = getContext().getPackageManager();
        String packageName = context.getApplicationContext().getPackageName();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            queryPackageUsage(context, info.uid, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            L.logMessage("collectSelfDataUsage failed");
        }
        Map<Long, Long> useage = usageByPackage.get(packageName);
        Long totalUsage = 0L;
        if (null != useage) {
            for (Long time : useage.keySet()) {
                Long dateUsage = useage.get(time);
                totalUsage += dateUsage;
            }
        }
        LocalyticsEvents.getInstance().tagDataUsage(totalUsage + "");
    }

    /**
     * Queries mobile traffic for one uid over the last selectedDays × 24 hours. For example, 7
     * days gives a 604,800,000 ms window. Each bucket is recorded under its start timestamp.
     */
    private void queryPackageUsage(Context context, int uid, String packageName) {
        NetworkStatsManager networkStatsManager = (NetworkStatsManager)
                context.getApplicationContext().getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);

        L.logMessage("Getting data for " + packageName);
        if (null == this.usageByPackage) {
            this.usageByPackage = new ArrayMap<>();
        }
        NetworkStats networkStats = null;
        long daySize = 24 * 60 * 60 * 1000L * selectedDays;
        try {
            // Network type 0 is TYPE_MOBILE, so the subscriber ID is read from TelephonyManager.
            // If the query throws, networkStats stays null and nothing is recorded.
            networkStats = networkStatsManager.queryDetailsForUid(0, getSubscriberId(context, 0), System.currentTimeMillis() - (daySize), System.currentTimeMillis(), uid);
        }catch(Exception e){
            e.printStackTrace();
        }
        if (null == networkStats) {
            return;
        }
        NetworkStats.Bucket bucket;
        // getNextBucket runs before hasNextBucket is checked. When it fills nothing, the fresh
        // bucket's received and transmitted bytes are 0, and the usage > 0 check skips it.
        do {
            bucket = new NetworkStats.Bucket();
            networkStats.getNextBucket(bucket);
            long usage = bucket.getRxBytes() + bucket.getTxBytes();
            L.logMessage("total data: " + usage);
            if (usage > 0) {
                ArrayMap<Long, Long> usagePerDate = usageByPackage.get(packageName);
                if (null == usagePerDate) {
                    usagePerDate = new ArrayMap<>();
                    usageByPackage.put(packageName, usagePerDate);
                }
                usagePerDate.put(bucket.getStartTimeStamp(), usage);
            }
        } while (networkStats.hasNextBucket());
        // The NetworkStats object is closed only after every bucket has been read.
        networkStats.close();
    }

    public void loadDailyUsage(Context context) {
        NetworkStatsManager networkStatsManager = (NetworkStatsManager)
                context.getApplicationContext().getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
        dailyUsage = new ArrayList<>();
        totalUsage = 0L;
        NetworkStats.Bucket bucket;
        // For 24 hours, i runs from 24 down to 1. Each window spans now - i hours to now - (i - 1)
        // hours, so i = 24 is the oldest hour and values are appended oldest first.
        if (selectedDays == 1) {
            for (int i = 24; i > 0; i--) {
                long from = System.currentTimeMillis() - (60 * 60 * 1000 * i);
                long to = System.currentTimeMillis() - (60 * 60 * 1000 * (i - 1));
                try {
                    bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context, 0), from, to);
                    Date fromDate = new Date(from);
                    Date toDate = new Date(to);
                    SimpleDateFormat format = new SimpleDateFormat();
                    Long usage = (bucket.getRxBytes() + bucket.getTxBytes());
                    totalUsage += usage;
                    dailyUsage.add(usage);
                    L.logMessage("from " + format.format(fromDate) + " usage " + usage);
                } catch (Exception e) {
                }
            }
        } else {
            // For longer ranges, i = 0 is the most recent day. Here "to" is the earlier bound, so
            // it is passed as the query start and "from" as the end.
            for (int i = 0; i < selectedDays; i++) {
                long from = System.currentTimeMillis() - (24 * 60 * 60 * 1000L * i);
                long to = System.currentTimeMillis() - (24 * 60 * 60 * 1000L * (i + 1));
                try {
                    bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context, 0), to, from);
                    Date fromDate = new Date(to);
                    Date toDate = new Date(from);
                    SimpleDateFormat format = new SimpleDateFormat();
                    Long usage = (bucket.getRxBytes() + bucket.getTxBytes());
                    totalUsage += usage;
                    dailyUsage.add(usage);
                    L.logMessage("from " + format.format(fromDate) + " to " + format.format(toDate));
                    L.logMessage("day " + i + " usage " + usage + " total " + totalUsage);
                } catch (Exception e) {
                    L.logMessage(e.getMessage());
                }
            }
            // Reversed so that daily values run oldest first, matching the hourly branch.
            Collections.reverse(dailyUsage);
        }
    }

    @SuppressLint("MissingPermission")
    private static String getSubscriberId(Context context, int networkType) {
        // Only the mobile network type looks up the subscriber ID through TelephonyManager. Other
        // types skip the lookup.
        if (ConnectivityManager.TYPE_MOBILE == networkType) {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        }
        return "";
    }


    private class AppsUsageCollectorTask extends AsyncTask<Void, Void, Void> {
        public AppsUsageCollectorTask() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // State is reset on the background thread before the collection starts.
            usageByPackage = new ArrayMap<>();
            totalUsage = 0L;
            // Includes packages that are uninstalled but whose data is kept, so their past traffic
            // can still be reported.
            installedApps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA | PackageManager.GET_SHARED_LIBRARY_FILES | PackageManager.GET_UNINSTALLED_PACKAGES);
            collectAllAppsUsage();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread, so the card is rebuilt there from the state
            // that doInBackground filled.
            if (this == collectorTask) {
                deliverResult(aVoid);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected void deliverResult(Void aVoid) {
            ((IAppsUsageView) view).showCardData(buildAppsUsageCardData());
        }
    }

    /**
     * Has no completion callback. Its only output is the analytics event from collectSelfUsage.
     */
    private class SelfAppUsageCollectorTask extends AsyncTask<Void, Void, Void> {
        public SelfAppUsageCollectorTask() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            collectSelfUsage();
            return null;
        }
    }

}

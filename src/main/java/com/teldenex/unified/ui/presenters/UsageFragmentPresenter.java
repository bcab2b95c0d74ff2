/*
 * Drives the usage screen. onStart sends a UsageSummaryRequest, and a success, a failure status or
 * a network error all end by re-running onCreate. On success the session is updated, and a
 * non-empty allowance list in the reply replaces the current account's list. onCreate shows each
 * configured tab whose account-type list contains the account's type, shows the key of the first
 * summary rule and enables the buttons. setLoading asks for contacts permission first when
 * phone-book access is configured.
 */
package com.teldenex.unified.ui.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.response.GetUsageSummaryResponse;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.UsageSummaryRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.usage.UsageConfiguration;
import com.teldenex.unified.ui.configuration.usage.UsageRule;
import com.teldenex.unified.ui.configuration.usage.UsageTab;
import com.teldenex.unified.ui.interfaces.presenters.IUsagePresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.ResourceUtils;

import java.util.List;

public class UsageFragmentPresenter extends BasePresenter implements IUsagePresenter {
    private Context context;

    public UsageFragmentPresenter(Context context, IViewUsage view) {
        super(view);
        this.context = context;
        this.view = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A detached view makes onCreate return before any display work.
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        setToolbarTitleRes(R.string.usage, context);

        Account currentAccount = getAccount();

        if (currentAccount == null) {
            view.showNoDataAvailable();
        } else {
            String accountType = currentAccount.typeKey;
            // The context must be an Activity, or this cast throws ClassCastException.
            UsageConfiguration usageConfiguration = UsageConfiguration.getInstance((Activity) context);

            for (UsageTab tab : usageConfiguration.getTabs()) {
                // The break stops at the first matching account type, so each tab is handled at
                // most once per onCreate. The tab title doubles as a string resource name. The
                // apps-usage tab appears only on API 23 or later.
                for (String ShowForAccountType : tab.getShowForAccountType()) {
                    if (ShowForAccountType.equals(accountType)) {
                        if (tab.getTitle().equals("key_summary")) {
                            ((IViewUsage) view).showSummaryTitle(ResourceUtils.getStringByName(context, tab.getTitle()));
                        } else if (tab.getTitle().equals("key_details")) {
                            ((IViewUsage) view).showDetailsTab(ResourceUtils.getStringByName(context, tab.getTitle()));
                        } else if (tab.getTitle().equals("key_apps_usage") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((IViewUsage) view).showAppsUsageTab(ResourceUtils.getStringByName(context, tab.getTitle()));
                        }
                        break;
                    }
                }
            }

            List<UsageRule> usageRules = usageConfiguration.getSummary().getRules();

            // Only the first rule's key is shown; an empty rule list shows none.
            if (usageRules.size() > 0) {
                ((IViewUsage) view).showSummaryRule(usageRules.get(0).getKey());
            }

            ((IViewUsage) view).enableButtons();
        }
    }

    @Override
    public void onStart() {
        // The progress indicator is hidden before the request is sent.
        hideProgress();
        Response.Listener listener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((GetUsageSummaryResponse) response);
            }

            public void handleResponse(GetUsageSummaryResponse response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    Session.getInstance().updateResponse(response);

                    // A null or empty allowance list in the reply leaves the account's existing
                    // allowances in place.
                    if (response.getAllowanceUsages() != null && !response.getAllowanceUsages().isEmpty()) {
                        Session.getInstance().getCurrentAccount().allowanceUsages = response.getAllowanceUsages();
                    }
                    onCreate();
                } else {
                    // A failed status still re-runs onCreate, so the screen is rebuilt from the
                    // data already held.
                    onCreate();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                onCreate();
            }
        };

        new UsageSummaryRequest(context, listener, errorListener).execute();

        // Calls UsageConfiguration.getInstance on a separate thread while the request is in
        // flight; the returned value is not kept.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                UsageConfiguration.getInstance((Activity) context);
            }
        });
        thread.start();
    }

    @Override
    public void setLoading(boolean loading) {
        UsageConfiguration usageConfiguration = UsageConfiguration.getInstance((Activity) context);

        // When phone-book access is enabled and READ_CONTACTS is not granted, the view is asked to
        // request the permission and setActive is not called. In every other case, setActive
        // receives the loading flag.
        if (usageConfiguration.isEnablePhoneBookAccess()) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ((IViewUsage) view).requestContactsPermission();
            } else {
                setActive(loading);
            }
        } else {
            setActive(loading);
        }
    }

    public interface IViewUsage extends IView {
        void showSummaryTitle(String navTitle);
        void enableButtons();

        void requestContactsPermission();
        void showDetailsTab(String navTitle);
        void showAppsUsageTab(String navTitle);
        void showSummaryRule(String title);
    }
}

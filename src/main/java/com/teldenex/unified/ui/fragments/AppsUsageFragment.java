/*
 * Shows per-app usage data as cards built from a home model, and asks the user for usage-access
 * permission. AppsUsagePresenter is created in initPresenter and collects data on every resume. It
 * calls back showHomeModel, which rebuilds the card list, and showCardData, which pushes new data
 * into those cards. Each card reports a chosen day range back to the same presenter. After an OK
 * activity result, the fragment opens the usage-access settings and watches that permission, so
 * MainActivity is brought to the front once access is allowed; onDestroy stops the watcher.
 */
package com.teldenex.unified.ui.fragments;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.activites.MainActivity;
import com.teldenex.unified.ui.interfaces.presenters.IPresenter;
import com.teldenex.unified.ui.presenters.AppsUsagePresenter;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.HomeFragmentModel;
import com.teldenex.unified.ui.widgets.Usage.AppsUsageCard;
import com.teldenex.unified.ui.widgets.Usage.AppsUsageCardData;

public class AppsUsageFragment extends BaseFragment implements AppsUsagePresenter.IAppsUsageView
{
    /**
     * Typed as IPresenter, so presenter-specific calls below cast it to AppsUsagePresenter. It
     * must be set by initPresenter before onResume or a card callback uses it.
     */
    private IPresenter presenter3;
    /**
     * Holds at most one usage-access watcher; it is non-null only between an OK activity result
     * and onDestroy.
     */
    private AppOpsManager.OnOpChangedListener mOpChangedListener;

    @BindView(R.id.ll_card_container)
    LinearLayout mCardContainer;
    @BindView(R.id.usage_summary)
    View mUsageSummary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        rootView = inflater.inflate(R.layout.fragment_current_usage, container, false);
        ButterKnife.bind(this, rootView);

        // The summary view is hidden here, and this class never shows it again.
        mUsageSummary.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void initPresenter()
    {
        presenter3 = new AppsUsagePresenter(getActivity(), this);
        presenter3.onCreate();
    }

    /**
     * Data is collected again on every resume, so coming back from the settings screen reloads the
     * cards.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        ((AppsUsagePresenter) presenter3).collectUsageData();
    }

    @Override
    public void showHomeModel(HomeFragmentModel homeFragmentModel)
    {
        // Old cards are removed first, so a second home model does not stack duplicate cards.
        if (mCardContainer.getChildCount() > 0)
            mCardContainer.removeAllViews();

        for (CardEx card : homeFragmentModel.getCards())
        {
            // Only cards of the apps usage screen type become views and others are skipped;
            // several matching cards each get their own view.
            if (card.getCardType().equals("apps_usage_screen_card"))
            {
                AppsUsageCard appsUsageCard = new AppsUsageCard(getActivity(), card.getCardData());
                // Each card passes the day range the user picks, for example 7, to the presenter's
                // selected-days setting.
                appsUsageCard.setListener(new AppsUsageCard.OnDateRageSelectedListener()
                {
                    @Override
                    public void onDateRangeSelected(int rangeInDays)
                    {
                        ((AppsUsagePresenter) AppsUsageFragment.this.presenter3).setSelectedDays(rangeInDays);
                    }
                });
                mCardContainer.addView(appsUsageCard);
            }
        }

        hideNoData();
        onDataLoadStart();
    }

    @Override
    public void showCardData(AppsUsageCardData data)
    {
        // Every usage card receives the same data object, and other child views are left alone.
        for (int i = 0; i < mCardContainer.getChildCount(); i++)
        {
            View view = mCardContainer.getChildAt(i);
            if (view instanceof AppsUsageCard)
            {
                AppsUsageCard appsUsageCard = (AppsUsageCard) view;
                appsUsageCard.update(data);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code is accepted here; only the result code is checked.
        if (resultCode == Activity.RESULT_OK)
        {
            getContext().startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            final Context appContext = getContext().getApplicationContext();
            final AppOpsManager appOpsManager = (AppOpsManager) appContext.getSystemService(Context.APP_OPS_SERVICE);
            // Stopping the earlier watcher first means repeated results never leave an orphaned
            // registration that nothing could stop later.
            if (mOpChangedListener != null)
            {
                appOpsManager.stopWatchingMode(mOpChangedListener);
            }
            // The watcher uses the application context so it is not tied to this fragment's
            // activity. Only the last one is kept, and it is stopped in onDestroy.
            mOpChangedListener = new AppOpsManager.OnOpChangedListener()
            {
                @Override
                public void onOpChanged(String op, String packageName)
                {
                    // The callback does not say which way the op changed, so the current mode is
                    // read. Any mode other than allowed leaves the app where it is.
                    int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                            android.os.Process.myUid(), appContext.getPackageName());

                    if (mode != AppOpsManager.MODE_ALLOWED)
                    {
                        return;
                    }

                    Intent i = new Intent(appContext, MainActivity.class);
                    // These flags bring an existing MainActivity back to the front instead of
                    // stacking a new copy on top.
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    appContext.startActivity(i);
                }
            };
            appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, appContext.getPackageName(), mOpChangedListener);
        }
    }

    @Override
    public void onDestroy()
    {
        // The watcher is registered with the system service, so it is stopped here before the
        // fragment goes away.
        if (mOpChangedListener != null)
        {
            ((AppOpsManager) getContext().getApplicationContext().getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(mOpChangedListener);
            mOpChangedListener = null;
        }
        super.onDestroy();
    }
}

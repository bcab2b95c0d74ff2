/*
 * Shows current usage as a column of cards. After binding, initPresenter creates the presenter and
 * calls its onCreate. The presenter then supplies a HomeFragmentModel through showUsageModel,
 * which rebuilds the container from the model's cards, and enableButtons reveals the usage
 * summary. Becoming visible to the user logs an analytics event and a screen view.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.interfaces.presenters.IPresenter;
import com.teldenex.unified.ui.presenters.CurrentUsagePresenter;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.HomeFragmentModel;
import com.teldenex.unified.ui.widgets.Usage.AppsUsageCard;
import com.teldenex.unified.ui.widgets.Usage.UsageCard;

public class CurrentUsageFragment extends BaseFragment implements CurrentUsagePresenter.ICurrentUsageView {

    @BindView(R.id.ll_card_container) LinearLayout mCardContainer;
    @BindView(R.id.usage_summary) View mUsageSummary;

    /**
     * Held as an IPresenter; onCreate is the only call made on it here.
     */
    private IPresenter presenter15;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_current_usage, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Where Presenters are initialized
     */
    @Override
    public void initPresenter() {
        presenter15 = new CurrentUsagePresenter(getActivity(), this);
        presenter15.onCreate();
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void enableButtons() {
        mUsageSummary.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUsageModel(HomeFragmentModel model) {
        // Clearing first makes each model a full replacement; otherwise cards from an earlier
        // model would remain above the new ones.
        if (mCardContainer.getChildCount() > 0) {
            mCardContainer.removeAllViews();
        }

        for (CardEx card : model.getCards()) {
            // Cards are matched by exact type string, and any other type adds no view.
            if (card.getCardType().equals("usage_screen_card")) {
                UsageCard usageCard = new UsageCard(getActivity(), card.getCardData());
                mCardContainer.addView(usageCard);
            } else if (card.getCardType().equals("apps_usage_screen_card")) {
                AppsUsageCard usageCard = new AppsUsageCard(getActivity(), card.getCardData());
                mCardContainer.addView(usageCard);
            }
        }
        // Runs after the loop, even when the model had no matching cards.
        hideNoData();
        onDataLoadStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible logs anything; hiding logs nothing.
        if (isVisibleToUser) {
            LocalyticsEvents.getInstance().tagLocalyticsEvent("CurrentUsageFragmentViewed", getContext(), null);
            LocalyticsEvents.getInstance().tagScreen("CurrentUsageFragmentViewed", getContext());
        }

    }
}

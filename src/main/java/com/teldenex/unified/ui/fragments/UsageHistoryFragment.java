/*
 * Shows a list of usage history items and connects its filter menu and insight button to a
 * UsageHistoryPresenter. Once initPresenter has built the presenter, the presenter reports back
 * through the view callbacks: showItems builds a fresh adapter, updateItems only redraws the
 * current one, and showNoData swaps the list for an error text. The filter screen is created in
 * enableButtons and handed to the presenter, so both hold the same instance. Fragment arguments
 * can suppress the options menu and preset the categories.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.activites.MainActivity;
import com.teldenex.unified.ui.adapters.UsageHistoryAdapter;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.IUsageHistoryDetailsPresenter;
import com.teldenex.unified.ui.presenters.UsageHistoryPresenter;
import com.teldenex.unified.ui.viewmodel.Item;

import java.util.List;

public class UsageHistoryFragment extends BaseFragment implements UsageHistoryPresenter.IUsageDetailsView {
    /**
     * Bound to views in the inflated layout by UsageHistoryFragment_ViewBinding.
     */
    @BindView(R.id.lv_usage_details)
    ListView mList;
    @BindView(R.id.tv_line_item1)
    MaTextView mErrorText;
    @BindView(R.id.usage_insight_button)
    MaButton mUsageInsightButton;

    /**
     * Replaced on every showItems call; updateItems needs showItems to have run first, or this is
     * still null.
     */
    private UsageHistoryAdapter adapter;
    /**
     * Null until enableButtons first runs, and the presenter built in initPresenter receives
     * whatever value this has at that moment.
     */
    private UsageFilterFragment filterFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(com.atni.myaccount.gtt.R.layout.fragment_usage_details, container, false);
        ButterKnife.bind(this, rootView);

        // Missing arguments or a missing flag leave the menu enabled; only a stored true
        // suppresses it.
        boolean isFromAssistant = false;
        if (getArguments() != null) {
            isFromAssistant = getArguments().getBoolean("from_assistent", false);
        }

        // Hidden until the presenter calls showInsights.
        mUsageInsightButton.setVisibility(View.GONE);

        // A fragment opened from the assistant gets no options menu, so the filter action is not
        // offered there.
        setHasOptionsMenu(isFromAssistant ? false : true);

        return this.rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The filter menu is inflated into the activity's menu, and the filter item is then forced
        // visible.
        getActivity().getMenuInflater().inflate(R.menu.menu_filter, menu);

        if (menu != null) {
            menu.findItem(R.id.action_filter).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The filter action is handed to the presenter; returning true marks the selection
        // consumed so it is not passed on further.
        if (i == R.id.action_filter) {
            ((IUsageHistoryDetailsPresenter) presenter).checkFilterResults();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initPresenter() {
        // filterFragment is still null here unless enableButtons has already run, so the filter
        // view may reach the presenter only later, through setFilterDialogView.
        this.presenter = new UsageHistoryPresenter(getActivity(), this, filterFragment);
        // Categories from the arguments, when present, are given to the presenter before it is
        // activated.
        if (getArguments() != null && getArguments().getStringArrayList("CATEGORIES") != null) {
            ((IUsageHistoryDetailsPresenter)this.presenter).setCategories(getArguments().getStringArrayList("CATEGORIES"));
        }
        // Activation follows the inherited initialized flag.
        presenter.setActive(this.initialized);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Creates the filter screen on first use and shows it.
    @Override
    public void enableButtons() {
        // Later calls reuse the same instance, so the presenter keeps working with a single filter
        // view.
        if (filterFragment == null) {
            filterFragment = new UsageFilterFragment();
            filterFragment.setPresenter((IUsageHistoryDetailsPresenter) presenter);
            ((IUsageHistoryDetailsPresenter)this.presenter).setFilterDialogView(filterFragment);
        }
        ((MainActivity) getActivity()).showFragment(filterFragment);
    }

    @Override
    public void showInsights() {
        mUsageInsightButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Taps on the insight button are forwarded to the presenter's openFilterScreen.
     */
    @OnClick(R.id.usage_insight_button)
    public void usageInsightButtonClicked() {
        ((IUsageHistoryDetailsPresenter)presenter).openFilterScreen();
    }

    @Override
    public void showItems(List<Item> mItems) {
        // Built from the application context with a group layout and a list layout.
        adapter = new UsageHistoryAdapter(getActivity().getApplicationContext(), mItems, com.atni.myaccount.gtt.R.layout.group_item, R.layout.usage_history_list);
        mList.setAdapter(adapter);
        mList.setVisibility(View.VISIBLE);
        mErrorText.setVisibility(View.INVISIBLE);

        // Clears the inherited no-data state, then runs the inherited load callback.
        hideNoData();
        onDataLoadStart();
    }

    @Override
    public void showNoData(String error) {
        // The error text and the list are toggled as a pair; showItems reverses both.
        mErrorText.setText(error);
        mErrorText.setVisibility(View.VISIBLE);
        mList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateItems(List<Item> mItems) {
        // Only redraws the adapter created by the last showItems call.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Each time the fragment becomes visible to the user it is tagged twice for analytics,
        // once as an event and once as a screen view.
        if (visible) {
            LocalyticsEvents.getInstance().tagLocalyticsEvent("UsageHistoryFragmentViewed", getContext(), null);
            LocalyticsEvents.getInstance().tagScreen("UsageHistoryFragmentViewed", getContext());
        }
    }
}

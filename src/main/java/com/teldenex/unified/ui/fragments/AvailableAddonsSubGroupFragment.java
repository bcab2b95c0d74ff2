/*
 * Shows the sub groups of one addon group and forwards a clicked sub group to
 * AvailableAddonsSubGroupPresenter. The main, sub and specific addon indices read in onCreate all
 * go to the presenter in initPresenter. The presenter then calls showSubGroups with the groups to
 * list. The suggested-addons pager shares the layout but is hidden in onCreateView.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.AddonGroup;
import com.teldenex.unified.ui.adapters.AvailableAddonsMainGroupAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.interfaces.presenters.IAvailableAddonsSubGroupPresenter;
import com.teldenex.unified.ui.presenters.AvailableAddonsSubGroupPresenter;

import java.util.List;

public class AvailableAddonsSubGroupFragment extends BaseFragment implements
        AvailableAddonsMainGroupAdapter.onClickListener,
        AvailableAddonsSubGroupPresenter.IAvailableAddonsSubGroupView {
    private int mainGroupIndex;
    private int subGroupIndex;
    private int specificAddonIndex;
    private AvailableAddonsMainGroupAdapter adapter;

    @BindView(R.id.list)
    MaListView mList;

    @BindView(R.id.suggested_addons_viewpager)
    ViewPager mSuggestedAddons;

    @BindView(R.id.viewPagerLayout)
    LinearLayout mViewPagerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A default of -1 means none and survives only when there are no arguments; a bundle that
        // lacks a key gives 0 instead.
        mainGroupIndex = -1;
        specificAddonIndex = -1;
        subGroupIndex = -1;

        Bundle bundle = getArguments();
        if (bundle != null) {
            mainGroupIndex = bundle.getInt("mainGroupIndexNumber");
            subGroupIndex = bundle.getInt("subGroupIndexNumber");
            specificAddonIndex = bundle.getInt("specificAddonIndexNumber");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_available_addons, container, false);
        ButterKnife.bind(this, rootView);

        mViewPagerLayout.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new AvailableAddonsSubGroupPresenter(getActivity(), this, mainGroupIndex, subGroupIndex, specificAddonIndex);
        presenter.setActive(initialized);
    }

    /**
     * Show sub groups
     */
    @Override
    public void showSubGroups(List<AddonGroup> addons) {
        // The main group adapter is reused here, because sub groups have the same AddonGroup type
        // and report clicks through the same listener.
        adapter = new AvailableAddonsMainGroupAdapter(getActivity(), addons);
        adapter.setClickListener(this);
        mList.setAdapter(adapter);
    }

    /**
     * The click keeps the main group from the arguments and passes -1 as the addon index; with
     * main group 3 and row 1 the call is selectSubGroup(3, 1, -1).
     */
    @Override
    public void onGroupClick(int groupIndex) {
        ((IAvailableAddonsSubGroupPresenter) presenter).selectSubGroup(mainGroupIndex, groupIndex, -1);
    }
}

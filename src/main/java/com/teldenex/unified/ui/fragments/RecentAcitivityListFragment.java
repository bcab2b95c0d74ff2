/*
 * Lists recent account activities. The fragment keeps its presenter in its own field and starts it
 * itself from onActivityCreated, after the list view has been bound. showActivities builds a new
 * adapter over the given activities each time it is called and sets it on the list.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.AccountActivities;
import com.teldenex.unified.ui.adapters.RecentActivityAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.presenters.RecentActivityListPresenter;

import java.util.List;

public class RecentAcitivityListFragment extends BaseFragment implements RecentActivityListPresenter.IRecentActivityListView {
    @BindView(R.id.recent_activity_details)
    MaListView mList;

    RecentActivityAdapter adapter;
    /**
     * Kept separate from the base class presenter field; initPresenter writes only this field.
     */
    RecentActivityListPresenter activityListPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.recent_activity_list, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mList is bound before the presenter can call showActivities.
        initPresenter();
    }

    @Override
    public void initPresenter() {
        activityListPresenter = new RecentActivityListPresenter(getActivity(), this);
        activityListPresenter.onCreate();
    }

    @Override
    public void showActivities(List<AccountActivities> activities) {
        // Each row is inflated from the recent_activity_details layout.
        adapter = new RecentActivityAdapter(getContext(), R.layout.recent_activity_details, activities);
        mList.setAdapter(adapter);
    }
}

/*
 * Lists available plans in groups inside an expandable list and passes the group and child
 * position of a tapped plan to the presenter's changePlan. A ChangePlanPresenter created in
 * initPresenter delivers a UsageDetailsModel through showUsageDetails, which builds a fresh
 * AvailablePlansAdapter from its groups on each call.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.AvailablePlansAdapter;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.interfaces.presenters.IChangePlanPresenter;
import com.teldenex.unified.ui.presenters.ChangePlanPresenter;
import com.teldenex.unified.ui.viewmodel.UsageDetailsModel;

public class ChangePlanFragment extends BaseFragment implements ChangePlanPresenter.IChangePlanView {

    @BindView(R.id.lv_available_plans)
    MaExpandableListView mList;

    private AvailablePlansAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_change_plan, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initPresenter() {
        // The presenter lives in the base-class field, so it is cast to IChangePlanPresenter where
        // plan-specific calls are needed.
        presenter = new ChangePlanPresenter(getActivity(), this);
        presenter.setActive(initialized);
    }

    @Override
    public void showUsageDetails(UsageDetailsModel data){
        // The adapter gets the application context; group_item and available_plans_list_item are
        // the layouts for group headers and child rows.
        adapter = new AvailablePlansAdapter(getActivity().getApplicationContext(), data.getGroups(), R.layout.group_item, R.layout.available_plans_list_item);

        mList.setAdapter(adapter);
        mList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ((IChangePlanPresenter)presenter).changePlan(groupPosition, childPosition);
                // Returning true reports the child click as handled.
                return true;
            }
        });

        hideNoData();
    }
}

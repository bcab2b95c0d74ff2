/*
 * Shows top-up history in a list. onCreateView inflates the layout and binds mList, and
 * initPresenter builds a TopupHistoryPresenter with this fragment as its view and starts it. The
 * presenter later hands back a ready adapter through showAdapter.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.presenters.TopupHistoryPresenter;

public class TopupHistoryFragment extends BaseFragment implements TopupHistoryPresenter.ITopupHistoryView {
    @BindView(R.id.list)
    MaListView mList;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_top_up_history, viewGroup, false);
        ButterKnife.bind(this, this.rootView);
        return this.rootView;
    }

    @Override
    public void initPresenter() {
        this.presenter = new TopupHistoryPresenter(getActivity(), this);
        this.presenter.onCreate();
    }

    @Override
    public void showAdapter(ListAdapter listAdapter) {
        // The list gets its adapter first, and only then are the no-data state and load state
        // updated.
        this.mList.setAdapter(listAdapter);
        hideNoData();
        onDataLoadStart();
    }
}

/*
 * Shows recharge history as a scrolling list under a fixed title. onCreateView inflates and binds
 * the layout and sets the title. initPresenter creates and starts a RechargeHistoryListPresenter,
 * kept in its own field rather than the inherited presenter field. The presenter then delivers
 * rows through showHistory, which wraps them in a new adapter.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.RechargeHistoryListAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.presenters.RechargeHistoryListPresenter;
import com.teldenex.unified.ui.viewmodel.RechargeHistoryListModel;

import java.util.List;

public class RechargeHistoryListFragment extends BaseFragment implements RechargeHistoryListPresenter.IRechargeHistoryListView {

    @BindView(R.id.list) MaListView mList;
    @BindView(R.id.tv_title) MaTextView mTitile;

    private RechargeHistoryListPresenter historyListPresenter;
    private RechargeHistoryListAdapter adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_recharge_history_list, container, false);

        // Bind views
        ButterKnife.bind(this, this.rootView);

        // The title comes from a string resource set in code each time the view is created.
        mTitile.setText(getString(com.teldenex.unified.R.string.key_rechargecredithist_title));

        return rootView;
    }

    @Override
    public void initPresenter() {
        historyListPresenter = new RechargeHistoryListPresenter(getActivity(), this);
        historyListPresenter.onCreate();
    }

    @Override
    public void showHistory(List<RechargeHistoryListModel> modelList) {
        // A null list leaves the current adapter and rows in place. Each non-null list replaces
        // the adapter entirely, so an empty list clears the rows.
        if (modelList != null) {
            adapter = new RechargeHistoryListAdapter(getActivity(), modelList);

            mList.setAdapter(adapter);
        }
    }
}

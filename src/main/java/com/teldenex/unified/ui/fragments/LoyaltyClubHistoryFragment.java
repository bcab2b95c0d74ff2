/*
 * Shows the loyalty points history as a list, with a filter action in the options menu.
 * initPresenter builds LoyaltyClubHistoryPresenter from the activity, this fragment as its view
 * and the filter dialog created in onCreateView, so onCreateView must run first. When the
 * presenter passes items to showItems, the list gets a new adapter and the presenter becomes its
 * item click listener. The filter action gives the dialog the current presenter and shows it with
 * this fragment as target.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.LoyaltyClubHistoryPointsAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.dialogs.PointsFilterDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.ILoyaltyClubHistoryPresenter;
import com.teldenex.unified.ui.presenters.LoyaltyClubHistoryPresenter;
import com.teldenex.unified.ui.viewmodel.LoyaltyClubHistoryPointsItem;

import java.util.List;

/**
 * Lists the points history with a filter action; a tap on an entry goes to the presenter, which
 * opens its points code.
 */
public class LoyaltyClubHistoryFragment extends BaseFragment implements LoyaltyClubHistoryPresenter.ILoyaltyClubHistoryView {

    /**
     * ButterKnife sets this field through LoyaltyClubHistoryFragment_ViewBinding when onCreateView
     * binds the root view.
     */
    @BindView(R.id.list)
    MaListView mList;

    /**
     * A new dialog is created on each onCreateView, and the presenter built afterwards gets that
     * instance.
     */
    private PointsFilterDialogFragment filterDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_loyalty_club_history, container, false);
        ButterKnife.bind(this, rootView);

        // The presenter and the filter dialog share this one dialog instance.
        filterDialog = new PointsFilterDialogFragment();

        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new LoyaltyClubHistoryPresenter(getActivity(), this, filterDialog);
        presenter.setActive(initialized);
    }

    @Override
    public void showItems(List<LoyaltyClubHistoryPointsItem> items) {
        mList.setAdapter(new LoyaltyClubHistoryPointsAdapter(getActivity(), items));
        // The cast holds only while initPresenter assigns a presenter that implements
        // ILoyaltyClubHistoryPresenter; any other presenter throws ClassCastException here.
        mList.setOnItemClickListener((ILoyaltyClubHistoryPresenter) presenter);

        hideNoData();
        onDataLoadStart();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The isAdded check keeps getActivity from being used while the fragment is detached.
        if (isAdded()) {
            getActivity().getMenuInflater().inflate(R.menu.menu_filter, menu);
            // The filter item is made visible explicitly after inflation.
            menu.findItem(R.id.action_filter).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            showFilterDialog();
            // Returning true marks the click as handled, so the superclass never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFilterDialog() {
        // The presenter and target are set again before every show, so the dialog always reports
        // to the presenter that is current at that moment.
        filterDialog.setPresenter((ILoyaltyClubHistoryPresenter) presenter);
        filterDialog.setTargetFragment(LoyaltyClubHistoryFragment.this, 0);
        filterDialog.show(this.getActivity().getSupportFragmentManager(), PointsFilterDialogFragment.class.getSimpleName());
    }
}

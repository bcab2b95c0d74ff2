/*
 * Shows the account's balances as a column of cards built from a model the presenter supplies, and
 * reloads them on pull-to-refresh. initPresenter creates the presenter and starts its first load.
 * The presenter later calls showFragmentModel, which rebuilds the whole card list each time.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.ui.interfaces.presenters.IBalancesPresenter;
import com.teldenex.unified.ui.presenters.BalancesPresenter;
import com.teldenex.unified.ui.viewmodel.BalancesFragmentModel;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.widgets.factories.CardFactory;

public class BalancesFragment extends RefreshableFragment implements BalancesPresenter.IBalancesView {

    @BindView(R.id.ll_card_container)
    LinearLayout mCardContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView must be set here because the inherited no-data and snackbar helpers fall back
        // to a toast or do nothing while it is null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The inherited onStop needs this to reach the event bus.
        app = ((UnifiedApp) getActivity().getApplication());

        return rootView;
    }

    @Override
    public void onRefresh() {
        ((IBalancesPresenter) presenter).loadBalances();
    }

    @Override
    public void initPresenter() {
        this.presenter = new BalancesPresenter(getActivity(), this);
        // Started here because the base onResume only calls initPresenter on the pass that creates
        // the presenter, and does not call onStart on that pass.
        presenter.onCreate();
    }

    @Override
    public void showFragmentModel(BalancesFragmentModel balancesFragmentModel) {
        hideLoading();

        // Clearing first keeps a refresh from adding a second copy of every card.
        if(mCardContainer.getChildCount() > 0){
            mCardContainer.removeAllViews();
        }

        for (CardEx  card:balancesFragmentModel.getCards()) {
            View view = CardFactory.getCard(card.getCardType(), getActivity(), card.getCardData());
            mCardContainer.addView(view);
        }

        mCardContainer.setVisibility(View.VISIBLE);
        onDataLoadStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill_current_balance;
    }

    @Override
    public int getProgressColorResId() {
        return R.color.white;
    }

    @Override
    public int getRefreshViewId() {
        return R.id.root;
    }

}

/*
 * Shows the current bill balance as a list of cards and opens a downloaded bill document. The
 * balance presenter is built around a separate bill-document presenter. A refresh runs through
 * loadCurrentBalance, and a download result comes back to showDocument as a path and type. A new
 * model rebuilds the cards and hides the no-data view, while a no-data message hides the cards, so
 * the two are not shown together.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.ui.interfaces.presenters.IBillCurrentBalancePresenter;
import com.teldenex.unified.ui.presenters.BillCurrentBalancePresenter;
import com.teldenex.unified.ui.presenters.BillDocumentPresenter;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.HomeFragmentModel;
import com.teldenex.unified.ui.widgets.factories.CardFactory;
import com.teldenex.unified.utils.FileExternalViewer;

public class BillCurrentBalanceFragment extends RefreshableFragment
        implements BillCurrentBalancePresenter.IViewBillCurrentBalance,
        BillDocumentPresenter.IBillDownloadView {

    /**
     * Filled by the matching view binding after inflation; holds one child view per card.
     */
    @BindView(com.atni.myaccount.gtt.R.id.ll_card_container)
    LinearLayout mCardContainer;

    @Override
    public void onRefresh() {
        ((IBillCurrentBalancePresenter) presenter).loadCurrentBalance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Stored because the inherited no-data, snackbar and error-dialog helpers check rootView.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);

        app = ((UnifiedApp) getActivity().getApplication());

        return rootView;
    }

    @Override
    public void initPresenter() {
        BillDocumentPresenter billDocumentPresenter = new BillDocumentPresenter(getActivity(), this);
        this.presenter = new BillCurrentBalancePresenter(getActivity(), this, billDocumentPresenter);
        // The presenter's active state follows initialized, which onActivityCreated restores from
        // saved state before onResume creates the presenter.
        presenter.setActive(initialized);
    }

    @Override
    public void showModel(HomeFragmentModel currentBalance) {

        // Cleared first so a reload replaces the cards instead of adding to them.
        if(mCardContainer.getChildCount() > 0){
            mCardContainer.removeAllViews();
        }

        for (CardEx  card:currentBalance.getCards()) {
            View view = CardFactory.getCard(card.getCardType(), getActivity(), card.getCardData());
            mCardContainer.addView(view);
        }

        mCardContainer.setVisibility(View.VISIBLE);
        hideNoData();
        onDataLoadStart();
    }

    @Override
    public void showNoData(String message) {
        super.showNoData(message);
        // INVISIBLE keeps the container's space in the layout while the no-data view is shown.
        mCardContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showDocument(String path, String type) {

        // An empty path and a false result from FileExternalViewer.open both end in the
        // bill-not-found dialog.
        if (TextUtils.isEmpty(path)) {
            showBillNotFound();
            return;
        }

        if (!FileExternalViewer.open(getContext(), path, type))
            showBillNotFound();
    }

    @Override
    public void showBillNotFound() {
        // Routed through showErrorDialogIfAttached, so nothing appears while rootView is null or
        // the fragment is stopped.
        showErrorDialogIfAttached(getResources().getString(R.string.err_last_bill_download));
    }

    @Override
    public int getLayoutId() {
        return com.atni.myaccount.gtt.R.layout.fragment_bill_current_balance;
    }

    @Override
    public int getProgressColorResId() {
        return com.atni.myaccount.gtt.R.color.white;
    }

    @Override
    public int getRefreshViewId() {
        return com.atni.myaccount.gtt.R.id.root;
    }
}

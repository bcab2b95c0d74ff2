/*
 * Shows recharge history as a vertical stack of cards. onCreateView inflates and binds the layout.
 * initPresenter creates and starts a RechargeHistoryPresenter with this fragment as its view, and
 * the presenter later calls showModel with the cards to render.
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
import com.teldenex.unified.ui.presenters.RechargeHistoryPresenter;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.RechargeHistoryModel;
import com.teldenex.unified.ui.widgets.factories.CardFactory;

public class RechargeHistoryFragment extends BaseFragment implements RechargeHistoryPresenter.IRechargeHistoryView {

    @BindView(R.id.ll_card_container)
    LinearLayout mCardContainer;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The base onCreateView runs first, but its returned view is not used; this fragment's own
        // inflated layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);

        this.rootView = inflater.inflate(R.layout.fragment_recharge_credit_history, container, false);

        // Bind views
        ButterKnife.bind(this, this.rootView);

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new RechargeHistoryPresenter(getActivity(), this);
        presenter.onCreate();
    }

    @Override
    public void showModel(RechargeHistoryModel model) {

        // Removes earlier cards so that each showModel call replaces the list rather than
        // appending to it.
        if (mCardContainer.getChildCount() > 0)
            mCardContainer.removeAllViews();

        for (CardEx card : model.getCards()) {
            // Each card's type selects the view that CardFactory builds, and the view is filled
            // with that card's data in model order.
            View cardViewHtml = CardFactory.getCard(card.getCardType(),
                                                    this.getActivity(),
                                                    card.getCardData());

            mCardContainer.addView(cardViewHtml);
        }

        mCardContainer.setVisibility(View.VISIBLE);

        // Load end is reported only after all cards are added and the container is made visible.
        this.onDataLoadEnd();
    }

}

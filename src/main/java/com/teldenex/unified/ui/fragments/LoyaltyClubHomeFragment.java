/*
 * Shows the loyalty club home screen as cards stacked in a LinearLayout. The presenter built in
 * initPresenter passes a HomeFragmentModel to showModel. showModel rebuilds the container with one
 * view per card, made by CardFactory from the card's type and data, and then reports the load as
 * finished.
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
import com.teldenex.unified.ui.presenters.LoyaltyClubHomePresenter;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.HomeFragmentModel;
import com.teldenex.unified.ui.widgets.factories.CardFactory;

/**
 * Club home: a vertical list of the cards the presenter builds, made by CardFactory.
 */
public class LoyaltyClubHomeFragment extends BaseFragment implements LoyaltyClubHomePresenter.ILoyaltyClubHomeView {

    /**
     * ButterKnife sets this in onCreateView through LoyaltyClubHomeFragment_ViewBinding, so it is
     * null before then.
     */
    @BindView(R.id.ll_card_container)
    LinearLayout mCardContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_loyalty_club_home, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new LoyaltyClubHomePresenter(getActivity(), this);
        presenter.setActive(initialized);
    }

    @Override
    public void showModel(HomeFragmentModel model) {
        // Old cards go first, so a reload replaces them instead of adding a second set.
        mCardContainer.removeAllViews();

        for (CardEx card : model.getCards()) {
            // The card type chooses the kind of view CardFactory builds, and the card data is
            // passed through unchanged.
            mCardContainer.addView(CardFactory.getCard(card.getCardType(), getActivity(), card.getCardData()));
        }

        // The container is made visible even when the model holds no cards.
        mCardContainer.setVisibility(View.VISIBLE);
        onDataLoadEnd();
    }
}

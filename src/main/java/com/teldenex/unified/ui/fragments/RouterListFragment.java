/*
 * Shows routers as a vertical stack of cards. initPresenter creates a RouterListPresenter for this
 * fragment, and the presenter delivers CardEx items through showDevices, which turns each one into
 * a view through CardFactory.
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
import com.teldenex.unified.ui.presenters.RouterListPresenter;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.widgets.factories.CardFactory;

import java.util.List;

public class RouterListFragment extends BaseFragment implements RouterListPresenter.IRouterListView {

    /**
     * Holds one child per card; it is emptied and refilled on each showDevices call.
     */
    @BindView(R.id.ll_card_container) LinearLayout mCardContainer;

    public RouterListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_router_list, container, false);

        // Fills mCardContainer, which showDevices needs.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initPresenter() {
        // The presenter gets the activity and this view, and setActive receives the base class's
        // initialized flag.
        presenter = new RouterListPresenter(getActivity(), this);
        presenter.setActive(initialized);
    }

    @Override
    public void showDevices(List<CardEx> cards) {

        // Removing old cards first keeps a second delivery from duplicating the list; an empty
        // list leaves the container empty but visible.
        if(mCardContainer.getChildCount() > 0){
            mCardContainer.removeAllViews();
        }

        for(CardEx card : cards){
            // Each card's type selects the widget and its data fills it, in list order.
            View widget = CardFactory.getCard(card.getCardType(), this.getActivity(), card.getCardData());
            mCardContainer.addView(widget);
        }

        mCardContainer.setVisibility(View.VISIBLE);
        onDataLoadStart();
    }

}

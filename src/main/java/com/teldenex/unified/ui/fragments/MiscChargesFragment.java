/*
 * Shows a miscellaneous-charges screen. ButterKnife binds the inflated layout's fields, and
 * initPresenter creates a MiscChargesPresenter with this fragment as its view. The presenter
 * answers through showMiscCharges with a model whose two text values fill the header and whose
 * charge entries become a stack of cards.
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
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.presenters.MiscChargesPresenter;
import com.teldenex.unified.ui.viewmodel.MiscChargesModel;
import com.teldenex.unified.ui.widgets.MiscCharges.MiscChargesCard;
import com.teldenex.unified.ui.widgets.MiscCharges.MiscChargesCardData;

public class MiscChargesFragment extends BaseFragment implements MiscChargesPresenter.IMiscChargesView
{
	private static final String LOG_TAG = "MiscChargesFragment";

	@BindView(R.id.ll_card_container)
	LinearLayout  mCardContainer;
	@BindView(R.id.tv_misc_description)
	MaTextView mMiscDescription;
	@BindView(R.id.tv_misc_price)
	MaTextView mMiscPrice;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_misc_charges,
									container,
									false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void initPresenter()
	{
		presenter = new MiscChargesPresenter(getActivity(), this);
		// Passes the inherited initialized flag to the presenter as its active state.
		presenter.setActive(initialized);
	}

	@Override
	public void showMiscCharges(MiscChargesModel model)
	{
		mMiscDescription.setText(model.getTotal());
		mMiscPrice.setText(model.getTitle());

		// Old cards are cleared first, so a repeated call replaces the list instead of appending
		// duplicates. An empty charges list leaves the container empty.
		if (mCardContainer.getChildCount() > 0)
		{
			mCardContainer.removeAllViews();
		}

		for (MiscChargesCardData layout : model.getCharges())
		{
			// One card is built per charge entry, in list order, and added below the previous one.
			MiscChargesCard cardView = new MiscChargesCard(getActivity(), layout);
			mCardContainer.addView(cardView);
		}
		onDataLoadStart();
	}
}

/*
 * Shows information cards for one modem, chosen by an index in the fragment arguments.
 * onCreateView inflates and binds the layout and reads the index. onActivityCreated then builds
 * the presenter and asks it to populate cards, and the presenter answers through
 * showModemInformation. Each card gets this fragment as its callback, so a card can call
 * showDialog, whose restart confirmation sends the request back to the same presenter.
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
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.presenters.ModemInformationPresenter;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.ModemInformationModel;
import com.teldenex.unified.ui.widgets.Modem.ModemInformationCard;

public class ModemInformationFragment extends BaseFragment implements ModemInformationPresenter.IModemInformationView, ModemInformationCard.IModemInformationCard
{
	@BindView(R.id.ll_card_container)
	LinearLayout   mCardContainer;
	/**
	 * Set to -1 when the fragment has no arguments, and passed to the presenter unchanged.
	 */
	private int modemIndex;
	private ModemInformationPresenter modemInformationPresenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_modem_information,
									container,
									false);
		ButterKnife.bind(this, rootView);
		Bundle b = getArguments();
		if (b != null)
		{
			// If arguments exist but lack this key, getInt returns 0, not -1.
			modemIndex = b.getInt("modem_information_index");
		}
		else
		{
			modemIndex = -1;
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so modemIndex is already set when the presenter starts
		// populating cards.
		initPresenter();
	}

	@Override
	public void initPresenter()
	{
		modemInformationPresenter = new ModemInformationPresenter(getActivity(), this);
		modemInformationPresenter.populateCards(modemIndex);
	}

	@Override
	public void showModemInformation(ModemInformationModel model)
	{
		// Old cards are removed first, so each call replaces the list rather than adding to it.
		if (mCardContainer.getChildCount() > 0)
		{
			mCardContainer.removeAllViews();
		}

		for (CardEx layout : model.getCards())
		{
			// Each card receives this fragment as its callback, which is how a card reaches
			// showDialog.
			ModemInformationCard cardView = new ModemInformationCard(getActivity(), layout.getCardData(), this);
			mCardContainer.addView(cardView);
		}

		// The container becomes visible only after all cards are added, even when the model has no
		// cards.
		mCardContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void showDialog()
	{
		CustomDialogFragment dialog = new CustomDialogFragment();
		Bundle dialogBundle = new Bundle();
		dialogBundle.putInt("requesttag", 0);
		dialogBundle.putInt("titleid", com.teldenex.unified.R.string.modem_restart_dialog_title);
		dialogBundle.putString("messageText", getString(com.teldenex.unified.R.string.modem_restart_dialog_text));
		dialogBundle.putInt("button1id", com.teldenex.unified.R.string.modem_restart_dialog_restart);
		dialogBundle.putInt("button3id", com.teldenex.unified.R.string.modem_restart_dialog_cancel);

		dialog.setArguments(dialogBundle);
		dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener()
		{
			// Only button id -1 triggers restartModem; any other button id, such as the one set as
			// button3, does nothing here.
			@Override
			public void onButtonClicked(int requestCode, int buttonId)
			{
				// -1: positive button
				if (buttonId == -1)
					modemInformationPresenter.restartModem();
			}
		});
		// Shown through the child fragment manager, so the dialog is tied to this fragment.
		dialog.show(getChildFragmentManager(), "Restart Modem");
	}

}

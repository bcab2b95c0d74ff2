/*
 * Payment screen for one add-on: it shows the add-on's name and cost, lets the user toggle
 * automatic renewal, and fills a spinner with payment methods. The add-on comes from the fragment
 * arguments and is given to AddonPaymentPresenter. The fragment also acts as the card list view,
 * receiving saved cards through showCards. Activation asks for confirmation, then passes the
 * current recurring choice to the presenter's setPaymentEnabled.
 */
package com.teldenex.unified.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.KeyValuePair;
import com.teldenex.umw.response.CreditCardsList;
import com.teldenex.unified.ui.adapters.CreditCardSpinnerAdapter;
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.IAddonPaymentPresenter;
import com.teldenex.unified.ui.presenters.AddonPaymentPresenter;
import com.teldenex.unified.ui.presenters.CreditCardsListPresenter;
import com.teldenex.unified.ui.viewmodel.Item;

import java.util.ArrayList;
import java.util.List;

public class AddonPaymentFragment extends BaseFragment implements AddonPaymentPresenter.IAddonPaymentPresenterView,
                                                                  CreditCardsListPresenter.ICreditCardsListView
{
	@BindView(R.id.addon_payment_add_name)
	MaTextView mAddonName;
	@BindView(R.id.addon_payment_add_cost)
	MaTextView mAddonCost;
	@BindView(R.id.recurring_addon_checkbox)
	ImageView mRecurringAddonCheckbox;
	@BindView(R.id.recurring_addon_text)
	MaTextView mRecurringAddonText;
	@BindView(R.id.recurring_addon_checkbox_container)
	LinearLayout mRecurringAddonContainer;
	@BindView(R.id.spinner_addon_payments)
	Spinner mPaymentMethodsSpinner;

	/**
	 * Recurring choice mirrored by the checkbox icon and read when activation is confirmed.
	 */
	private boolean recurringChecked;
	/**
	 * Kept so a dialog still showing can be dismissed before a new one opens.
	 */
	private CustomDialogFragment confirmDialog;
	private Item addon;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.fragment_addon_payment_screen, container, false);
		ButterKnife.bind(this, rootView);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// Stays null when there are no arguments or no value under the key; the confirmation
			// message then carries no add-on lines.
			addon = bundle.getParcelable("addonsBundleForPayment");
		}

		// A tap here only flips the flag and icon; nothing is sent until activation is confirmed.
		mRecurringAddonCheckbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (recurringChecked) {
					recurringChecked = false;
					mRecurringAddonCheckbox.setImageResource(R.drawable.checkbox_option_normal);
				} else {
					recurringChecked = true;
					mRecurringAddonCheckbox.setImageResource(R.drawable.checkbox_option_active);
				}
			}
		});
		return rootView;
	}

	@Override
	public void initPresenter() {
		// The presenter receives addon as read from the arguments, which may be null.
		presenter = new AddonPaymentPresenter(getActivity(), this, addon);
		presenter.setActive(initialized);
	}

	@Override public void showAddonDetails(String name, String cost, boolean showRecurring, String recurringText, boolean isRecurringChecked) {
		mAddonName.setText(name);
		mAddonCost.setText(cost);
		// Text and checkbox state are always set, but the container is only made visible when
		// showRecurring is true; otherwise its visibility is left as the layout has it.
		mRecurringAddonText.setText(recurringText);
		if(isRecurringChecked){
			recurringChecked = true;
			mRecurringAddonCheckbox.setImageResource(R.drawable.checkbox_option_active);
		} else {
			recurringChecked = false;
			mRecurringAddonCheckbox.setImageResource(R.drawable.checkbox_option_normal);
		}
		if(showRecurring) {
			mRecurringAddonContainer.setVisibility(View.VISIBLE);
		}
	}

	public void showActivateConfirmation(Item item)
	{
		String selectedAddon = "";
		// A non-null item appends two lines to the message, e.g. code A1 and category C give the
		// confirmation text followed by "\nA1\nC".
		if(item != null) {
			selectedAddon = "\n" +  item.getCode() + "\n" + item.getCategory();
		}
		if(confirmDialog != null){
			confirmDialog.dismiss();
		}
		confirmDialog = new CustomDialogFragment();
		Bundle args = new Bundle();
		args.putInt("requesttag", 0);
		args.putInt("titleid", com.teldenex.unified.R.string.activate_addon_confirmation_title);
		args.putString("messageText",  getString(com.teldenex.unified.R.string.addon_subscription_confirmation_title) + selectedAddon);
		args.putInt("button1id", com.teldenex.unified.R.string.confirm);
		args.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
		confirmDialog.setArguments(args);
		confirmDialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
			@Override public void onButtonClicked(int requestTag, int buttonNo) {
				// recurringChecked is read when the button is pressed, so the checkbox state at
				// that moment decides; the inherited presenter is cast to IAddonPaymentPresenter
				// to reach setPaymentEnabled.
				if(buttonNo == DialogInterface.BUTTON_POSITIVE){
					((IAddonPaymentPresenter) presenter).setPaymentEnabled(recurringChecked);
				}
			}
		});
		confirmDialog.show(getChildFragmentManager(), "Activate addon ");
	}

	/**
	 * Always confirms the add-on taken from the arguments.
	 */
	@OnClick public void activateAddonButton()
	{
		showActivateConfirmation(addon);
	}

	@Override
	public void showCards(List<CreditCardsList> cards) {
		// Entry order is fixed: a placeholder with no key at index 0, one entry per card, an
		// add-card entry, then the optional card-payment entry. Two cards give four entries, or
		// five when isPaymentViaCard is true.
		List<KeyValuePair> items = new ArrayList<>();
		KeyValuePair defaultKeyValuePair = new KeyValuePair();
		defaultKeyValuePair.value = getString(com.teldenex.unified.R.string.key_credit_card_select_one);
		items.add(defaultKeyValuePair);

		// cards must not be null, since the loop iterates it directly; an empty list leaves only
		// the placeholder and add-card entries, plus the optional one.
		for (CreditCardsList c:cards) {
			KeyValuePair keyValuePair = new KeyValuePair();
			// A card is keyed by its tokenized PAN and shown as brand plus last four digits, e.g.
			// brand B with 1234 shows "B ****1234"; brandUrl goes in label.
			keyValuePair.key = c.tokenizedPan;
			keyValuePair.value = c.brand + " ****" + c.lastFour;
			keyValuePair.label =c.brandUrl;
			items.add(keyValuePair);
		}

		BillConfiguration billConfiguration = BillConfiguration.getInstance(getActivity());

		KeyValuePair newCard = new KeyValuePair();
		newCard.value = getString(com.teldenex.unified.R.string.key_credit_card_add_credit_card);
		// The action entries use their own display text as key, unlike card entries, which are
		// keyed by PAN.
		newCard.key = getString(com.teldenex.unified.R.string.key_credit_card_add_credit_card);
		items.add(newCard);

		if(billConfiguration.isPaymentViaCard()) {
			KeyValuePair stripePayment = new KeyValuePair();
			stripePayment.value = getString(com.teldenex.unified.R.string.key_credit_card_use_stripe);
			stripePayment.key = getString(com.teldenex.unified.R.string.key_credit_card_use_stripe);
			items.add(stripePayment);
		}

		CreditCardSpinnerAdapter spinnerAdapter = new CreditCardSpinnerAdapter(getActivity(), R.layout.topup_spinner_item, items);
		mPaymentMethodsSpinner.setAdapter(spinnerAdapter);
	}
}

/*
 * Shows the details of one add-on and lets the user unsubscribe, start a payment, or change
 * automatic renewal. The add-on map from the fragment arguments is kept and handed back to a
 * presenter created with this fragment as its view. setActionsVisible, showAddOnDetails,
 * setRenewableChecked and showConfirmation are that view interface's callbacks. The renew and
 * remove buttons reach activateAddon and deactivateAddon through the generated binding class. The
 * recurringChecked flag mirrors the checkbox icon, and every path here that changes one also
 * changes the other.
 */
package com.teldenex.unified.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.unified.ui.adapters.AddOnDetailsAdapter;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.presenters.AddOnDetailsPresenter;
import com.teldenex.unified.ui.presenters.AvailableAddonsListPresenter;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class AddOnDetailsFragment extends BaseFragment implements AddOnDetailsPresenter.AddOnDetailsView
{

	/**
	 * Assigned by AddOnDetailsFragment_ViewBinding, so each view field is null until
	 * ButterKnife.bind runs in onCreateView and again after unbind.
	 */
	@BindView(R.id.add_on_price) LinearLayout costLayout;
	@BindView(R.id.add_on_duration) LinearLayout durationLayout;
	@BindView(R.id.add_on_description) LinearLayout descriptionLayout;
	@BindView(R.id.add_on_list) LinearLayout listLayout;
	@BindView(R.id.add_on_cost_text) MaTextView addOnCostText;
	@BindView(R.id.addon_duration_text) MaTextView addonDurationText;
	@BindView(R.id.addon_description_text) MaTextView addon_description_text;
	@BindView(R.id.add_on_cost) MaTextView addOnCost;
	@BindView(R.id.addon_description) MaTextView addonDescription;
	@BindView(R.id.addon_duration) MaTextView addonDuration;
	@BindView(R.id.addon_details_list) MaListView addOnList;
	@BindView(R.id.ic_image) ImageView image;
	@BindView(R.id.image_text) MaTextView image_text;
	@BindView(R.id.btn_add_on_renew) MaButton btnRenew;
	@BindView(R.id.btn_add_on_remove) MaButton btnRemove;
	@BindView(R.id.recurring_addon_checkbox)
	ImageView mRecurringAddonCheckbox;
	@BindView(R.id.recurring_addon_text)
	MaTextView mRecurringAddonText;
	@BindView(R.id.recurring_addon_checkbox_container)
	LinearLayout mRecurringAddonContainer;

	/**
	 * Add-on data from the fragment arguments, keyed by string; it stays null when there were no
	 * arguments and is handed as is to presenter2.loadItems.
	 */
	private HashMap<String, Item> addonArguments;
	/**
	 * Kept in its own field rather than the inherited presenter, and used by every dialog callback
	 * and click handler below, so initPresenter must have run before any of them fire.
	 */
	private AddOnDetailsPresenter presenter2;
	private String description;
	/**
	 * Replaced each time enableButtons opens a renewal dialog.
	 */
	private CustomDialogFragment updateDialog;
	/**
	 * Current auto-renewal choice: true pairs with the checkbox_option_active icon, false with
	 * checkbox_option_normal.
	 */
	private boolean recurringChecked;

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_add_on_details, container, false);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The cast to HashMap is checked at run time, so an argument of another serializable
			// type throws ClassCastException here; the generic types are not checked.
			addonArguments = (HashMap<String, Item>) bundle.getSerializable(AddOnDetailsPresenter.addOnKey);
		}

		// Binding must come before the listener below, because mRecurringAddonCheckbox is null
		// until this call.
		ButterKnife.bind(this, rootView);
		// A tap flips the flag and icon at once, before any confirmation, so the dialog from
		// enableButtons confirms the new state; its cancel path flips them back.
		mRecurringAddonCheckbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(recurringChecked) {
					recurringChecked = false;
					mRecurringAddonCheckbox.setImageResource(R.drawable.checkbox_option_normal);
					enableButtons();
				}
				else {
					recurringChecked = true;
					mRecurringAddonCheckbox.setImageResource(R.drawable.checkbox_option_active);
					enableButtons();
				}
			}
		});
		return rootView;
	}

	@Override
	public void initPresenter() {
		// The presenter gets this fragment as its view and is started straight away.
		presenter2 = new AddOnDetailsPresenter(getActivity(), this);
		presenter2.onCreate();
	}

	@Override
	public void showAddOnDetails(String imageText, String price, String duration, String descriptionText, List<NonUnifiedField> list, boolean removable, boolean reneable, boolean hideList, boolean hideDescription, String type, String imageURL, boolean showRecurring, String checkboxText, boolean isRecurringChecked) {
		image.setVisibility(View.VISIBLE);
		// A non-empty imageURL is handed to Picasso; if that call throws, or there is no URL, the
		// icon chosen for the add-on type is shown instead.
		if(!StringUtils.isNullOrEmpty(imageURL)) {
			try {
				Picasso.get()
					   .load(imageURL)
					   .into(image);
			} catch (Exception e) {
				image.setImageResource(AvailableAddonsListPresenter.getIconForType(type));
			}
		}
		else{
			image.setImageResource(AvailableAddonsListPresenter.getIconForType(type));
		}
		// A null or empty caption hides the text view so it takes no space.
		if(imageText != null && imageText.length() != 0)
		{
			image_text.setVisibility(View.VISIBLE);
			image_text.setText(imageText);
		}
		else
		{
			image_text.setVisibility(View.GONE);
		}
		// With hideDescription false, each button follows its own flag; with it true the remove
		// button is hidden and the renew button is relabelled as subscribe, keeping whatever
		// visibility it already had.
		if(!hideDescription) {
			if (reneable) {
				btnRenew.setVisibility(View.VISIBLE);
			} else {
				btnRenew.setVisibility(View.GONE);
			}
			if (removable) {
				btnRemove.setVisibility(View.VISIBLE);
			} else {
				btnRemove.setVisibility(View.GONE);
			}
		}
		else{
			btnRemove.setVisibility(View.GONE);
			btnRenew.setText(getString(com.teldenex.unified.R.string.add_on_subscribe));
		}

		// A null or empty price hides the value, its label and the whole row; otherwise only text
		// and colour are set and visibility is left as it was, for example as setActionsVisible
		// left it.
		if (TextUtils.isEmpty(price)) {
			addOnCost.setVisibility(View.GONE);
			addOnCostText.setVisibility(View.GONE);
			costLayout.setVisibility(View.GONE);

		} else {
			addOnCostText.setText(price);
			addOnCostText.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.add_on_details_text));

		}

		// Duration follows the same rule: empty hides the row, otherwise only text and colour
		// change.
		if (TextUtils.isEmpty(duration)) {
			addonDuration.setVisibility(View.GONE);
			addonDurationText.setVisibility(View.GONE);
			durationLayout.setVisibility(View.GONE);
			

		} else {
			addonDurationText.setText(duration);
			addonDurationText.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.add_on_details_text));

		}

		if(TextUtils.isEmpty(descriptionText)){
			description = descriptionText;
			addon_description_text.setVisibility(View.GONE);
			addonDescription.setVisibility(View.GONE);
			descriptionLayout.setVisibility(View.GONE);

		}
		else
		{
			addon_description_text.setText(descriptionText);
			addon_description_text.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.add_on_details_text));
		}
		// A null list or hideList hides the list, and an empty list shows the default error
		// instead; e.g. hideList true with three entries still hides it, while hideList false with
		// zero entries reaches showDefaultError.
		if(list==null || hideList){
			addOnList.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
		}
		else if(list.size() < 1){
			showDefaultError();
		}
		else {
			AddOnDetailsAdapter adapter = new AddOnDetailsAdapter(getContext(), R.layout.add_on_details_list, list);
			addOnList.setAdapter(adapter);
		}

		// The checkbox takes isRecurringChecked only when showRecurring is true; otherwise
		// recurringChecked keeps its earlier value.
		if(showRecurring) {
			mRecurringAddonContainer.setVisibility(View.VISIBLE);
			mRecurringAddonText.setText(checkboxText);
			if(isRecurringChecked){
				recurringChecked = true;
				mRecurringAddonCheckbox.setImageResource(R.drawable.checkbox_option_active);
			} else {
				recurringChecked = false;
				mRecurringAddonCheckbox.setImageResource(R.drawable.checkbox_option_normal);
			}
		}

		// Runs after the block above, so hideDescription wins: showRecurring true with
		// hideDescription true leaves the container gone.
		if(hideDescription){
			mRecurringAddonContainer.setVisibility(View.GONE);
		}

		hideNoData();
	}

	@Override
	public void setActionsVisible(boolean showRenew, boolean showRemove, boolean showRecurring,
								  boolean isSubscribed) {
		// Only the image reacts to showRenew, being hidden when it is false.
		if (!showRenew) {
			image.setVisibility(View.GONE);
		}
		// Both branches ask the presenter to load items from addonArguments; for an add-on that is
		// not subscribed the cost, duration, description and list views are hidden first.
		if(isSubscribed) {
			presenter2.loadItems(addonArguments);
		}
		else{
			addOnCost.setVisibility(View.GONE);
			addOnCostText.setVisibility(View.GONE);
			addonDuration.setVisibility(View.GONE);
			addonDurationText.setVisibility(View.GONE);
			addon_description_text.setVisibility(View.GONE);
			addonDescription.setVisibility(View.GONE);
			addOnList.setVisibility(View.GONE);
			presenter2.loadItems(addonArguments);
		}
	}

	/**
	 * Asks before unsubscribing, using a message from the caller; confirm calls
	 * presenter2.unsubscribeSelected and any other button does nothing.
	 */
	@Override public void showConfirmation(String message) {
		CustomDialogFragment deactivationConfirmationDialog = new CustomDialogFragment();
		Bundle args = new Bundle();
		// CustomDialogFragment reads these keys: the request tag, the title and button string ids,
		// and the message text, with button1 holding the confirm label and button3 the cancel
		// label.
		args.putInt("requesttag", 0);
		args.putInt("titleid", com.teldenex.unified.R.string.deacativate_addon_confirmation_title);
		args.putString("messageText", message);
		args.putInt("button1id", com.teldenex.unified.R.string.confirm);
		args.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
		deactivationConfirmationDialog.setArguments(args);
		deactivationConfirmationDialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
			@Override public void onButtonClicked(int requestTag, int buttonNo) {
				if(buttonNo == DialogInterface.BUTTON_POSITIVE){
					presenter2.unsubscribeSelected();
				}
			}
		});
		deactivationConfirmationDialog.show(getChildFragmentManager(), "Deactivate addon ");
	}

	/**
	 * Sets flag and icon from the presenter without opening the confirmation dialog that a user
	 * tap triggers.
	 */
	@Override public void setRenewableChecked(boolean isChecked) {
		recurringChecked = isChecked;
		if(recurringChecked){

			mRecurringAddonCheckbox.setImageResource(R.drawable.checkbox_option_active);
		}else {
			mRecurringAddonCheckbox.setImageResource(R.drawable.checkbox_option_normal);
		}
	}

	/**
	 * Opens a confirmation dialog for the auto-renewal change that a checkbox tap has just made.
	 */
	public void enableButtons() {
		updateDialog = new CustomDialogFragment();
		Bundle args = new Bundle();
		args.putInt("requesttag", 0);
		args.putInt("titleid", com.teldenex.unified.R.string.key_addon_update_dialog_confirmation_title);
		args.putString("messageText", getString(com.teldenex.unified.R.string.key_addon_update_dialog_text));
		args.putInt("button1id", com.teldenex.unified.R.string.confirm);
		args.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
		updateDialog.setArguments(args);
		updateDialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
			@Override public void onButtonClicked(int requestTag, int buttonNo) {
				// Confirm sends the already toggled value to presenter2.setAutoRenewal; any other
				// button flips flag and icon back, e.g. a tap from false to true followed by
				// cancel returns to false.
				if(buttonNo == DialogInterface.BUTTON_POSITIVE){
					presenter2.setAutoRenewal(recurringChecked);
				} else {
					if(recurringChecked) {
						recurringChecked = false;
						mRecurringAddonCheckbox.setImageResource(R.drawable.checkbox_option_normal);
					}
					else {
						recurringChecked = true;
						mRecurringAddonCheckbox.setImageResource(R.drawable.checkbox_option_active);
					}
				}
			}
		});
		updateDialog.show(getChildFragmentManager(), "Update addon ");
	}

	/**
	 * Reached from the remove button through the generated binding. The dialog cannot be cancelled
	 * by back or an outside touch, so a button must be picked, and only request tag 0 with the
	 * positive button unsubscribes.
	 */
	@OnClick public void deactivateAddon(){
		CustomDialogFragment confirmation = new CustomDialogFragment();
		Bundle args = new Bundle();
		args.putInt("requesttag", 0);
		args.putInt("titleid", com.teldenex.unified.R.string.addon_unsubscribe_confirmation_title);
		args.putString("messageText",  getString(com.teldenex.unified.R.string.addon_unsubscribe_selected_addon));
		args.putInt("button1id", com.teldenex.unified.R.string.confirm);
		args.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
		confirmation.setArguments(args);
		confirmation.setCancelable(false);
		confirmation.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
			@Override public void onButtonClicked(int requestTag, int buttonNo) {
				if (requestTag == 0) {
					if (buttonNo == DialogInterface.BUTTON_POSITIVE) {
						presenter2.unsubscribeSelected();
					}
				}
			}
		});
		confirmation.show(getChildFragmentManager(), "Unsubscribe confirmation");
	}

	/**
	 * Reached from the renew button; the payment start goes straight to the presenter with no
	 * confirmation step.
	 */
	@OnClick public void activateAddon(){
		presenter2.startPayment();
	}
}

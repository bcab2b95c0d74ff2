/*
 * Adapts MyAddonsFragment for subscriptions by supplying a SubscriptionsPresenter and its own
 * unsubscribe confirmation. The confirmation builds a dialog message from every add-on the
 * presenter returns. The dialog answer goes back to the presenter, which either refreshes the list
 * or reloads it.
 */
package com.teldenex.unified.ui.fragments;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;

import com.teldenex.unified.R;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.IMyAddonsPresenter;
import com.teldenex.unified.ui.presenters.SubscriptionsPresenter;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class SubscriptionsFragment extends MyAddonsFragment {

    @Override
    public void initPresenter() {
        // presenter and initialized are inherited from the superclass, and setActive receives the
        // current initialized flag.
        presenter = new SubscriptionsPresenter(getActivity(), this);
        presenter.setActive(initialized);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void showUnsubscribeConfirmation() {
        List<Item> selectedList = ((IMyAddonsPresenter) presenter).getMyAddons();
        StringBuilder subCodes = new StringBuilder();

        for (Item item : selectedList) {
            // The code falls back to the status when it is null or empty, and the category falls
            // back to an empty string. For example, code "" with status "ACTIVE" and category
            // "Data" appends "ACTIVE\nData".
            final String code =  !StringUtils.isNullOrEmpty(item.getCode()) ? item.getCode() : item.getStatus();
            final String category =  !StringUtils.isNullOrEmpty(item.getCategory()) ? item.getCategory() : "";

            subCodes.append(code).append("\n").append(category);
        }

        //Prompt for confirmation
        CustomDialogFragment cdf = new CustomDialogFragment();
        Bundle args = new Bundle();
        // The listener below checks for tag 0 and ignores every other tag.
        args.putInt("requesttag", 0);
        args.putString("messageText", getString(R.string.subscriptions_unsubscribe_confirmation, subCodes.toString()));
        args.putInt("button1id", R.string.confirm);
        args.putInt("button3id", R.string.key_cancel);
        cdf.setArguments(args);
        // Because the dialog is not cancelable, back presses and outside touches cannot close it,
        // so the user has to press a button.
        cdf.setCancelable(false);
        cdf.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
	        @Override
	        public void onButtonClicked(int requestTag, int buttonID) {
		        if (requestTag == 0) {
			        // A negative button refreshes the presenter's list and redraws the adapter.
			        // Any other button makes the presenter reload the add-ons.
			        if (buttonID == DialogInterface.BUTTON_NEGATIVE) {
				        ((IMyAddonsPresenter) presenter).refreshMyAddons();
				        adapter.notifyDataSetChanged();
			        } else {
				        ((IMyAddonsPresenter) presenter).loadMyAddons();
			        }
		        }
	        }
        });
        // Using the child fragment manager ties the dialog to this fragment's lifecycle.
        cdf.show(getChildFragmentManager(), "Unsubscribe confirmation");
    }

    @Override
    protected int getLayoutId() {
        return com.atni.myaccount.gtt.R.layout.fragment_subscriptions;
    }

	@Override
	public void onAddonSelected(HashMap<String, Item> selected) {

	}

}

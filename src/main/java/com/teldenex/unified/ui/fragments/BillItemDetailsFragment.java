/*
 * Shows one bill item's details. onCreateView inflates the layout, binds the views and reads the
 * bill key and field position from the arguments. initPresenter passes these values to a new
 * BillItemDetailsPresenter and calls its onCreate. The presenter answers through showDetails,
 * which fills the two header lines, sets up the action buttons and rebuilds the list of detail
 * rows. The arguments are read only in onCreateView, so a presenter built before that call gets
 * null and 0.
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
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.IBillItemDetailsPresenter;
import com.teldenex.unified.ui.presenters.BillItemDetailsPresenter;
import com.teldenex.unified.ui.viewmodel.BillDetailsItem;
import com.teldenex.unified.ui.viewmodel.BillDetailsModel;
import com.teldenex.unified.ui.widgets.ButtonItem;

import java.util.List;

public class BillItemDetailsFragment extends BaseFragment implements BillItemDetailsPresenter.IViewBillDetails {
	@BindView(R.id.tv_header_line1)
	MaTextView mHeaderLine1;
	@BindView(R.id.tv_header_line2)
	MaTextView mHeaderLine2;
	@BindView(R.id.ll_additional_details_container)
	LinearLayout mAdditionalDetailsContainer;
	@BindView(R.id.button_1)
	MaButton mPrimaryButton;
	@BindView(R.id.button_2)
	MaButton mSecondaryButton;
	@BindView(R.id.button_container)
	LinearLayout mButtonContainer;

	@BindView(R.id.header)
	LinearLayout mHeader;

	private IBillItemDetailsPresenter presenter7;
	private String selectedBill;
	private int fieldPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_item_bill_details, container, false);
		ButterKnife.bind(this, rootView);
		// Without arguments, selectedBill stays null and fieldPosition stays 0. With arguments, a
		// missing field_position key also yields 0.
		Bundle arguments = getArguments();
		if (arguments != null) {
			selectedBill = arguments.getString("selected_bill");
			fieldPosition = arguments.getInt("field_position");
		}

		return rootView;
	}

	@Override
	public void initPresenter() {
		presenter7 = new BillItemDetailsPresenter(getActivity(), this, selectedBill, fieldPosition);
		presenter7.onCreate();
	}

	/**
	 * Clears the container first, so each call replaces the rows instead of appending to them. One
	 * row is inflated per item, with the value on the first line and the title on the second. An
	 * empty list leaves the container empty.
	 */
	public void showAdditionalDetails(List<BillDetailsItem> list) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		mAdditionalDetailsContainer.removeAllViews();
		for (BillDetailsItem item : list) {
			View view = inflater.inflate(R.layout.bill_details_item, null);
			((MaTextView)view.findViewById(R.id.tv_details_line1)).setText(item.getValue());
			((MaTextView)view.findViewById(R.id.tv_details_line2)).setText(item.getTitle());
			mAdditionalDetailsContainer.addView(view);
		}
	}


	@Override
	public void showDetails(BillDetailsModel model) {
		mHeaderLine1.setText(model.getTitle());
		mHeaderLine2.setText(model.getSubtitle());

		updateButtons(model);
		showAdditionalDetails(model.getItems());

		hideNoData();
		onDataLoadStart();
	}

	/**
	 * A non-null button gets its label by looking up the string resource named by its key in the
	 * app package. Either button being present makes the container visible. A null button is set
	 * to GONE.
	 */
	private void updateButtons(BillDetailsModel model) {
		ButtonItem button1 = model.getPrimaryButton();
		if (button1 != null) {
			mPrimaryButton.setText(getStringByName(button1.getKey(), getActivity().getApplicationContext().getPackageName()));
			mButtonContainer.setVisibility(View.VISIBLE);
		} else {
			mPrimaryButton.setVisibility(View.GONE);
		}
		ButtonItem button2 = model.getSecondaryButton();
		if (button2 != null) {
			mSecondaryButton.setText(getStringByName(button2.getKey(), getActivity().getApplicationContext().getPackageName()));
			mButtonContainer.setVisibility(View.VISIBLE);
		} else {
			mSecondaryButton.setVisibility(View.GONE);
		}
	}
}

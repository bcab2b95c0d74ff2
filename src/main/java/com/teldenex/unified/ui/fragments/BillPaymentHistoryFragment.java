/*
 * Shows the bill payment history list. The layout is inflated and bound in onCreateView,
 * initPresenter creates BillPaymentHistoryPresenter and calls onCreate, and the presenter passes a
 * ready ListAdapter to showAdapter.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.interfaces.presenters.IBillPaymentHistoryPresenter;
import com.teldenex.unified.ui.presenters.BillPaymentHistoryPresenter;

public class BillPaymentHistoryFragment extends BaseFragment implements BillPaymentHistoryPresenter.IBillPaymentHistoryView {
	@BindView(R.id.list)
	MaListView mList;

	private IBillPaymentHistoryPresenter presenter8;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_payment_history, container, false);
		ButterKnife.bind(this, rootView);

		return rootView;
	}

	@Override
	public void initPresenter() {
		presenter8 = new BillPaymentHistoryPresenter(getActivity(), this);
		presenter8.onCreate();
	}

	@Override
	public void showAdapter(ListAdapter adapter) {
		// Setting a new adapter swaps the whole list. The no-data view is then hidden even if the
		// adapter has no rows.
		mList.setAdapter(adapter);
		hideNoData();
	}
}

/*
 * Lists call center categories in a RecyclerView and dials the one the user taps.
 * CallCenterPresenter, created in initPresenter and stored in the base class's presenter field,
 * supplies the items to showCategories. Taps are sent back to it by position.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.GenericListItemAdapter;
import com.teldenex.unified.ui.presenters.CallCenterPresenter;
import com.teldenex.unified.ui.viewmodel.Item;

import java.util.List;

public class CallCenterFragment extends BaseFragment implements CallCenterPresenter.ICallCenterView {
	@BindView(R.id.call_center_list)
	RecyclerView mRecyclerView;

	private RecyclerView.LayoutManager layoutManager;
	private RecyclerView.Adapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_call_center, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void initPresenter() {
		presenter = new CallCenterPresenter(getActivity(), this);
		presenter.setActive(initialized);
	}

	@Override
	public void showCategories(List<Item> categories) {

		// Each call builds a new layout manager and adapter, so a later call replaces the whole
		// list. Fixed size tells the RecyclerView that adapter changes do not change its own size.
		mRecyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(layoutManager);
		adapter = new GenericListItemAdapter(categories);
		mRecyclerView.setAdapter(adapter);
		((GenericListItemAdapter) adapter).setItemClickListener(new GenericListItemAdapter.OnItemClicked() {
			// The cast to CallCenterPresenter holds only while presenter is the instance made in
			// initPresenter.
			@Override
			public void onItemClicked(int position) {
				((CallCenterPresenter) presenter).dialCategory(position);
			}
		});
	}
}

/*
 * Lists content service names for one service type and hands item clicks to
 * AvailableContentServicesPresenter. The type comes from the arguments, and the presenter loads
 * services for that type in initPresenter. showServices then either fills the list or falls back
 * to the default error.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.ContentServiceAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.presenters.AvailableContentServicesPresenter;

import java.util.List;

public class AvailableContentServicesFragment extends BaseFragment implements AvailableContentServicesPresenter.IAvailableContentServicesView
{
	private ContentServiceAdapter       adapter;
	private AvailableContentServicesPresenter presenter4;
	
	@BindView(R.id.content_list)
	MaListView  contentList;
	
	/**
	 * Stays 0 when the fragment has no arguments.
	 */
	private int serviceType;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		rootView = inflater.inflate(R.layout.fragment_content_services, container, false);
		
		// Read here rather than in onCreate, so the type is known before initPresenter uses it.
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			serviceType = bundle.getInt(AvailableContentServicesPresenter.contentServiceType);
		}
		
		ButterKnife.bind(this, rootView);
		
		return rootView;
	}
	
	@Override
	public void initPresenter()
	{
		presenter4 = new AvailableContentServicesPresenter(getActivity(), this);
		presenter4.loadServices(serviceType);
	}

	@Override
	public void showServices(List<String> services) {
		// An empty list shows the default error instead of an empty list view.
		if (services.size() < 1) {
			showDefaultError();
		} else {
			adapter = new ContentServiceAdapter(getContext(), services);
			contentList.setExpanded(true);
			contentList.setAdapter(adapter);
			// The presenter itself is the item-click listener, so a row tap is handled there and
			// not in this fragment.
			contentList.setOnItemClickListener(presenter4);
		}
	}
}

/*
 * Shows the top-level addon groups and a pager of suggested addons, and forwards picks to
 * AvailableAddonsMainGroupPresenter. Three string keys from the arguments are handed to the
 * presenter in initPresenter. The presenter then calls showGroups to fill the list and
 * showSpecialAddons to fill the pager. A group row click goes back as an index, and selections go
 * back as a map keyed by code.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.model.AddonGroup;
import com.teldenex.unified.ui.adapters.AvailableAddonsMainGroupAdapter;
import com.teldenex.unified.ui.adapters.SuggestedAddonsAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.interfaces.presenters.IAvailableAddonsMainGroupPresenter;
import com.teldenex.unified.ui.presenters.AvailableAddonsMainGroupPresenter;
import com.teldenex.unified.ui.viewmodel.Item;

import java.util.HashMap;
import java.util.List;

public class AvailableAddonsMainGroupFragment extends BaseFragment implements
		AvailableAddonsMainGroupAdapter.onClickListener,
		SuggestedAddonsAdapter.OnClickListener,
		AvailableAddonsMainGroupPresenter.IAvailableAddonsMainGroupView
{
	/**
	 * These keys are empty by default. When arguments exist, each key is replaced by its bundle
	 * value, which is null if that key is missing.
	 */
	private String typeKey = "";
	private String subTypeKey = "";
	private String specificAddonKey = "";
	private AvailableAddonsMainGroupAdapter adapter;
	private SuggestedAddonsAdapter suggestedAdapter;
	
	@BindView(R.id.list)
	MaListView mList;
	
	@BindView(R.id.suggested_addons_viewpager)
	ViewPager mSuggestedAddons;
	
	@BindView(R.id.viewPagerLayout)
	LinearLayout mViewPagerLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			typeKey = bundle.getString("typeKey");
			subTypeKey = bundle.getString("subTypeKey");
			specificAddonKey = bundle.getString("specificAddonKey");
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		// This uses the same layout as the addon list screens, but the pager section is not hidden
		// here, so its visibility is left to the layout and to showSpecialAddons.
		rootView = inflater.inflate(R.layout.fragment_available_addons, container, false);
		ButterKnife.bind(this, rootView);
		
		return rootView;
	}
	
	@Override
	public void initPresenter()
	{
		presenter = new AvailableAddonsMainGroupPresenter(getActivity(), this, typeKey, subTypeKey, specificAddonKey);
		presenter.setActive(initialized);
	}

	/**
	 * Show groups
	 */
	@Override
	public void showGroups(List<AddonGroup> groups)
	{
		adapter = new AvailableAddonsMainGroupAdapter(getActivity(), groups);
		adapter.setClickListener(this);
		mList.setAdapter(adapter);
	}
	
	@Override
	public void showSpecialAddons(List<Addon> addons) {
		// A null or empty list changes nothing, so a pager set by an earlier call stays as it was.
		if (addons != null && !addons.isEmpty()) {
			mViewPagerLayout.setVisibility(View.VISIBLE);
			suggestedAdapter = new SuggestedAddonsAdapter(getContext(), addons);
			suggestedAdapter.setOnItemClickListener(AvailableAddonsMainGroupFragment.this);
			mSuggestedAddons.setAdapter(suggestedAdapter);
		}
	}

	/**
	 * Passes the selected items to the presenter.
	 *
	 * @param selection clicked items
	 */
	@Override
	public void onItemsSelected(HashMap<String, Item> selection)
	{
		((IAvailableAddonsMainGroupPresenter) presenter).showMainGroups(selection);
	}

	/**
	 * The clicked row index goes to the presenter unchanged, for example 2 for the third group.
	 */
	@Override
	public void onGroupClick(int groupIndex) {
		((IAvailableAddonsMainGroupPresenter) presenter).selectMainGroup(groupIndex);
	}
}

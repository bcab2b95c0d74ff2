/*
 * Lists the addons of one group and forwards the user's choices to AvailableAddonsListPresenter.
 * Group indices and an extra field are read from the arguments in onCreate. The field goes to the
 * presenter in initPresenter, and the indices go back out through enableButtons. When the
 * presenter calls showItems, a preselected addon index can open that addon directly. The list
 * adapter reports taps and selections, which return to the presenter as a single item or as a map
 * keyed by code. clearItems asks for the phone-call permission, and a denial shows a notice.
 */
package com.teldenex.unified.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.AvailableAddonsListAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.interfaces.presenters.IAvailableAddonsListPresenter;
import com.teldenex.unified.ui.presenters.AvailableAddonsListPresenter;
import com.teldenex.unified.ui.viewmodel.Item;

import java.util.HashMap;
import java.util.List;

public class AvailableAddonsListFragment extends BaseFragment implements
		AvailableAddonsListAdapter.OnClickListener,
		AvailableAddonsListPresenter.IAvailableAddonsListView
{
	/**
	 * The three indices use -1 to mean none, and keep that value only when the fragment has no
	 * arguments.
	 */
	private int mainGroupIndex;
	private int subGroupIndex;
	private int specificAddonIndex;
	private AvailableAddonsListAdapter adapter;
	private String additionalField;
	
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
		mainGroupIndex = -1;
		specificAddonIndex = -1;
		subGroupIndex = -1;
		additionalField = "";
		if (bundle != null)
		{
			// In a bundle, a missing int key reads as 0 and a missing string reads as null, not as
			// the -1 and empty defaults above.
			mainGroupIndex = bundle.getInt("mainGroupIndexNumber");
			subGroupIndex  = bundle.getInt("subGroupIndexNumber");
			specificAddonIndex = bundle.getInt("specificAddonIndexNumber");
			additionalField = bundle.getString("additional_field");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		
		rootView = inflater.inflate(R.layout.fragment_available_addons, container, false);
		ButterKnife.bind(this, rootView);
		
		mViewPagerLayout.setVisibility(View.GONE);
		
		return rootView;
	}
	
	@Override
	public void initPresenter()
	{
		presenter = new AvailableAddonsListPresenter(getActivity(), this, additionalField);
		presenter.setActive(initialized);
	}
	
	@Override
	public int[] enableButtons()
	{
		// Without arguments this returns {-1, -1}.
		return new int[] {mainGroupIndex, subGroupIndex};
	}
	
	/**
	 * Shows the addon items; a preselected addon that is not required is passed on to the presenter.
	 */
	@Override
	public void showItems(List<Item> addons)
	{
		adapter = new AvailableAddonsListAdapter(getActivity(), addons);
		adapter.setClickListener(this);
		mList.setAdapter(adapter);
		
		// The index must fall inside the list: with 5 addons an index of 4 is used and 5 is
		// skipped. Only an addon that is not required is forwarded, and the index is reset only
		// then, so a required one is checked again on the next showItems.
		if (specificAddonIndex > -1 && addons.size() > specificAddonIndex)
			if (!addons.get(specificAddonIndex).isRequired()) {
				HashMap<String, Item> hashMap = new HashMap<>();
				// The map holds just that addon under its code, the same shape onItemsSelected
				// sends, so both paths use one presenter call.
				hashMap.put(addons.get(specificAddonIndex).getCode(), addons.get(specificAddonIndex));
				((IAvailableAddonsListPresenter) presenter).showAddons(hashMap);
				specificAddonIndex = -1;
			}
	}
	
	@Override
	public void clearItems()
	{
		// Asks for CALL_PHONE under request code 1, which the first case of
		// onRequestPermissionsResult handles.
		requestPermissions(new String[]{ Manifest.permission.CALL_PHONE }, 1);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 1:
				// An empty array, as when the request is cancelled, shows nothing.
				if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
					Snackbar.make(rootView, getString(com.teldenex.unified.R.string.ussd_code_permission_denied_error), Snackbar.LENGTH_LONG).show();
				else
					return;
				break;
			default:
				// Other request codes go to the base class handling.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
	
	/**
	 * Passes the selected items to the presenter.
	 *
	 * @param selection clicked items map by code
	 */
	@Override
	public void onItemsSelected(HashMap<String, Item> selection)
	{
		((IAvailableAddonsListPresenter) presenter).showAddons(selection);
	}
	
	/**
	 * A single tapped item goes to selectAddon, while selections go to showAddons as a map.
	 */
	@Override
	public void onItemClick(Item item)
	{
		((IAvailableAddonsListPresenter) presenter).selectAddon(item);
	}
}

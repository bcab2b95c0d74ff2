package com.teldenex.unified.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.SideNavMenuAdapter;
import com.teldenex.unified.ui.configuration.navigation.NavigationItem;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.presenters.NavigationDrawerPresenter;
import com.teldenex.unified.utils.L;

import java.util.HashMap;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends BaseFragment implements NavigationDrawerPresenter.ISideNavView {

	/**
	 * Manages the drawer list and profile box and reports selections to the hosting activity.
	 */
	private static final String TAG = "NavigationDrawerFragment";
	@BindView(R.id.lv_navList) MaListView mMenu;
	@BindView(R.id.account_type) MaTextView mTvAccountType;
	@BindView(R.id.tv_userName) MaTextView mTvUserName;
	@BindView(R.id.profileBox) RelativeLayout mProfileBox;
	@BindView(R.id.customer_logo) ImageView mLogo;
	@BindView(R.id.tv_selected_line) MaTextView mSelectedLine;

	private NavigationDrawerPresenter drawerPresenter;
	private SideNavMenuAdapter menuAdapter;

	private HashMap<String, Integer> menuIndexByTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		// Indicate that this fragment would like to influence the set of actions in the action bar.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		ButterKnife.bind(this, rootView);
		// The presenter is created here, before any drawer data is shown.
		initPresenter();
		return rootView;
	}

	@Override
	public void initPresenter() {
		this.drawerPresenter = new NavigationDrawerPresenter(getActivity(), this);
	}

	@Override
	public void showErrorDialog(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	public interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationItemSelected();
	}

	public void refreshDrawer() {
		// Clears the checked items first; an empty navlink still matches any item whose navlink is
		// empty.
		selectItemByNavlink("", false);
		// A new presenter replaces the old one before the drawer is reloaded.
		initPresenter();
		drawerPresenter.onCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * show the username in the text view
	 *
	 * @param userName the selected user
	 */
	@Override
	public void showUserDetails(String userName, String selectedLine) {

		mTvUserName.setText(userName);
		mSelectedLine.setText(selectedLine);
	}

	/**
	 * makes the profile box gone.
	 */
	@Override
	public void showGuest() {

		mProfileBox.setVisibility(View.GONE);
	}

	/**
	 * makes the profile box visible.
	 */
	@Override
	public void showLoggedIn() {

		mProfileBox.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the view items of the list
	 */
	@Override
	public void showDrawer(final List<NavigationItem> items) {

		L.logMessage(getClass().getName() + " setDrawerItems");
		menuAdapter = new SideNavMenuAdapter(getActivity(), R.layout.sidenav_menu_item, items);
		mMenu.setAdapter(menuAdapter);
		mMenu.setVisibility(View.VISIBLE);

		mMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {

				// Uses the list passed to showDrawer, so positions must match the adapter's order.
				NavigationItem item = items.get(position);

				drawerPresenter.navigateTo(item);
				mMenu.setItemChecked(position, true);
				notifyCallbacks();
			}
		});

		/*
		Wait 100ms, then check the home item if nothing has been selected yet
		*/
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (mMenu.getCheckedItemCount() == 0) {
					mMenu.setItemChecked(drawerPresenter.getHomeIndex(), true);
				}
			}
		}, 100);

		// Rebuilt on every showDrawer; with duplicate titles the later index wins.
		menuIndexByTitle = new HashMap<String, Integer>();
		int i = 0;
		for (final NavigationItem item : items) {

			menuIndexByTitle.put(item.getTitle(), i++);
		}
	}

	/**
	 * Checks only the first item whose navlink matches; autoNavigate is not read here.
	 */
	public void selectItemByNavlink(String navlink, boolean autoNavigate) {

		if (mMenu.getAdapter() == null) {
			return;
		}
		// clear all checked items first
		for (int i = 0; i < mMenu.getAdapter().getCount(); i++) {
			mMenu.setItemChecked(i, false);
		}

		for (int i = 0; i < mMenu.getAdapter().getCount(); i++) {
			NavigationItem item = (NavigationItem) mMenu.getAdapter().getItem(i);
			if (item.getNavlink() != null && item.getNavlink().equals(navlink)) {
				mMenu.setItemChecked(i, true);
				return;
			}
		}
	}

	public void selectItemByTitle(String title) {

		//check in case the drawer hasn't been loaded
		if (mMenu.getAdapter() != null && menuIndexByTitle != null) {
			Integer index = menuIndexByTitle.get(title);
			if (index != null) {
				mMenu.setItemChecked(index, true);
			}
		}
	}

	private void notifyCallbacks() {

		mMenu.setVisibility(View.VISIBLE);
		((NavigationDrawerCallbacks) getActivity()).onNavigationItemSelected();
	}
}

/*
 * Lists the user's add-ons in an expandable list and handles selection, unsubscribing and moving
 * to available add-ons. The presenter created in initPresenter drives it through showModel,
 * showList, showNoData and showMessage. The adapter reports check changes back through
 * onDeleteRequested and onAddonSelected, which hand the chosen items to the presenter. An
 * unsubscribe request first stores the items on the presenter, then asks for confirmation, whose
 * answer either refreshes or loads the add-ons. The layout comes from getLayoutId, so a subclass
 * can reuse this logic with another layout.
 */
package com.teldenex.unified.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.adapters.MyAddonsAdapter;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.IMyAddonsPresenter;
import com.teldenex.unified.ui.presenters.MyAddonsPresenter;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.MyAddonsModel;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyAddonsFragment extends BaseFragment implements MyAddonsAdapter.OnCheckChangeListener, MyAddonsPresenter.IMyAddonsView
{
	private static final String LOG_TAG = "MyAddonsFragment";

	@BindView(R.id.lv_my_addons)
	MaExpandableListView mList;

	@BindView(R.id.fab_button)
	FloatingActionButton mButton;

	/**
	 * Null until the first showModel with non-null groups, and recreated on each such call.
	 */
	protected MyAddonsAdapter adapter;

	/**
	 * Reset to false on every onCreateView and set only by showList. For the spacer footer to
	 * appear, showList must run before showModel.
	 */
	private boolean hasFooter;

	/**
	 * Shown as a long snackbar at the next hideProgressDialog, then cleared so it appears once.
	 */
	protected String  pendingSnackbarMessage;

	/**
	 * The current spacer footer, kept so the next showModel can remove it before possibly adding
	 * another.
	 */
	private View footerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(getLayoutId(),
									container,
									false);

		ButterKnife.bind(this, rootView);
		hasFooter = false;
		return rootView;
	}

	@Override
	public void initPresenter()
	{
		presenter = new MyAddonsPresenter(getActivity(), this);
		presenter.setActive(initialized);
	}

	@Override
	public void showModel(MyAddonsModel model)
	{
		// Removing the previous spacer first keeps the list at no more than one footer across
		// repeated calls.
		if(footerView!=null)
			mList.removeFooterView(footerView);
		// With null groups the old adapter and list visibility stay as they were; only the click
		// listener and footer are updated.
		if (model.getGroups() != null)
		{
			adapter = new MyAddonsAdapter(getActivity().getApplicationContext(),
										  model.getGroups(),
										  R.layout.addon_group_item,
										  R.layout.my_addons_list_item);
			adapter.setSummaryMode(model.isError());
			adapter.setCheckChangeListener(this);
			mList.setDisableChildDivider(model.isHasActiveAddons());
			mList.setAdapter(adapter);

			mList.setVisibility(View.VISIBLE);
		}

		// The listener reads the adapter field at click time, so it always acts on the latest
		// adapter. Returning false leaves the click unconsumed, so the list's default handling
		// still runs.
		mList.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				adapter.selectChild(groupPosition, childPosition);
				return false;
			}
		});
		if (hasFooter)
		{
			footerView = new View(getActivity());
			// setMinimumHeight takes pixels, so the spacer is 240 px tall on every screen density.
			// It is only added after showList has also made the floating button visible.
			footerView.setMinimumHeight(240);
			mList.addFooterView(footerView);
		}

		hideNoData();
	}

	@Override
	public void showErrorDialogIfAttached(String errorMsg)
	{
		super.showErrorDialogIfAttached(errorMsg);
		// Redraws the rows after the error dialog is requested, so the list reflects the adapter's
		// current data.
		adapter.notifyDataSetChanged();
	}


	@OnClick
	void actionButton()
	{
		NavigationEvent event = new NavigationEvent();
		// An event carrying only an action id, with no bundle, moves to the available add-ons
		// screen.
		event.setActionId(NavigationConstants.AVAILABLE_ADDONS_MAIN_GROUP_SCREEN_TOP_LEVEL);
		((UnifiedApp) getActivity().getApplicationContext()).getEventBus().post(event);
	}

	@SuppressLint("StringFormatInvalid")
	protected void showUnsubscribeConfirmation()
	{
		StringBuilder builder = new StringBuilder();
		// Builds the confirmation text from the pending items. Each item contributes its code, a
		// newline and its category; code "A" with category "x" gives "A\nx". The result fills the
		// format argument of the confirmation string.
		for (Item item : ((IMyAddonsPresenter) presenter).getMyAddons())
		{
			builder.append(item.getCode());
			builder.append("\n");
			builder.append(item.getCategory());
		}
		CustomDialogFragment dialog = new CustomDialogFragment();
		Bundle dialogBundle = new Bundle();
		dialogBundle.putInt("requesttag", 0);
		dialogBundle.putInt("titleid", com.teldenex.unified.R.string.addon_unsubscribe_confirmation_title);
		dialogBundle.putString("messageText", getString(com.teldenex.unified.R.string.addon_unsubscribe_confirmation, builder.toString()));
		dialogBundle.putInt("button1id", com.teldenex.unified.R.string.confirm);
		dialogBundle.putInt("button3id", com.teldenex.unified.R.string.key_cancel);

		dialog.setArguments(dialogBundle);
		// Not cancelable, so back presses and outside taps do not dismiss it; the user must pick a
		// button.
		dialog.setCancelable(false);
		dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener()
		{
			@Override
			public void onButtonClicked(int requestCode, int buttonId)
			{
				// Request code 0 matches the requesttag put in the bundle. Button -2 refreshes and
				// redraws, and any other button loads the add-ons.
				if (requestCode == 0)
				{
					// -2: negative button
					if (buttonId == -2)
					{
						((IMyAddonsPresenter) presenter).refreshMyAddons();
						adapter.notifyDataSetChanged();
					}
					else
					{
						((IMyAddonsPresenter) presenter).loadMyAddons();
					}
				}
			}
		});
		// On dismissal the presenter also refreshes and the list redraws.
		dialog.setDismissListener(new CustomDialogFragment.CustomDialogDismissListener()
		{
			@Override
			public void onDismissed()
			{
				((IMyAddonsPresenter) presenter).refreshMyAddons();
				adapter.notifyDataSetChanged();
			}
		});
		dialog.show(getChildFragmentManager(), "Unsubscribe confirmation");
	}

	@Override
	public void onDeleteRequested(HashMap<String, Item> unsubscribeItems)
	{
		((IMyAddonsPresenter) presenter).setMyAddons(new ArrayList<>(unsubscribeItems.values()));
		showUnsubscribeConfirmation();
	}

	@Override
	public void onAddonSelected(HashMap<String, Item> newSubscriptionItems)
	{
		((IMyAddonsPresenter) presenter).showMyAddons(newSubscriptionItems);
	}

	@Override
	public void showMessage(String pendingUIMessage)
	{
		CustomDialogFragment dialog = new CustomDialogFragment();
		Bundle dialogBundle = new Bundle();
		dialogBundle.putInt("requesttag", 0);
		dialogBundle.putString("messageText", pendingUIMessage);
		dialogBundle.putInt("button1id", com.teldenex.unified.R.string.text_ok);

		dialog.setArguments(dialogBundle);
		dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener()
		{
			@Override
			public void onButtonClicked(int requestCode, int buttonId)
			{
				dialog.dismiss();
				// Any button dismisses the dialog and calls the presenter's onStart again.
				presenter.onStart();
			}
		});
		dialog.show(getChildFragmentManager(), "Success ");
	}

	@Override
	public void hideProgressDialog()
	{
		super.hideProgressDialog();
		// The snackbar appears only after the progress dialog is hidden, and only for a non-empty
		// message.
		if (!StringUtils.isNullOrEmpty(pendingSnackbarMessage))
		{
			Snackbar.make(rootView, pendingSnackbarMessage, Snackbar.LENGTH_LONG).show();
			pendingSnackbarMessage = null;
		}
	}

	@Override
	public void showNoData(String msg)
	{
		mList.setVisibility(View.GONE);
		// Skipped when the fragment is not attached to an activity; the list is still hidden.
		if (getActivity() != null)
		{
			ViewStub stub = (ViewStub) rootView.findViewById(R.id.no_data_viewstub);
			// A ViewStub can be inflated only once; the null check covers a stub that is no longer
			// found in the layout, in which case only the list is hidden.
			if (stub != null)
			{
				View inflated = stub.inflate();
				inflated.setVisibility(View.VISIBLE);
				// A null or empty message keeps the no-data layout's own text.
				if (!StringUtils.isNullOrEmpty(msg))
				{
					TextView line1Tv = (TextView) inflated.findViewById(R.id.tv_line_item1);
					line1Tv.setText(msg);
				}
			}
		}
	}

	/**
	 * Subclasses can override this to use another layout, which must still contain the ids bound
	 * here.
	 */
	protected int getLayoutId()
	{
		return R.layout.fragment_my_addons;
	}

	@Override
	public void showList()
	{
		// Only sets the flag and shows the button; the footer appears at the next showModel.
		hasFooter = true;
		mButton.setVisibility(View.VISIBLE);
	}
}

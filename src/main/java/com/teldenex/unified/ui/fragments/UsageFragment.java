/*
 * Shows usage information as tabs in a ViewPager, one page per title collected through
 * showSummaryTitle, showDetailsTab and showAppsUsageTab. Titles are kept in first-seen order, and
 * repeated titles are ignored. The pages are only built when enableButtons installs a fresh
 * adapter over the current title list. The adapter maps a title equal to the summary key to
 * CurrentUsageFragment, a title equal to the apps key to AppsUsageFragment, and any other title to
 * UsageHistoryFragment. A contacts-permission result other than 2 is remembered and shown as a
 * dialog on the next onResume.
 */
package com.teldenex.unified.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.IUsagePresenter;
import com.teldenex.unified.ui.presenters.UsageFragmentPresenter;

import java.util.ArrayList;

/**
 * A fragment used to show the usage information with an option for viewing details if
 * applicable.
 */
public class UsageFragment extends BaseFragment implements UsageFragmentPresenter.IViewUsage {

    /**
     * Argument key holding the zero-based index of the tab to open first.
     */
    public static String tabIndexKey = "tab_index";
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.sliding_tabs)
    TabLayout mTabs;
    private UsagePagerAdapter pagerAdapter;
    private ArrayList<String> tabKeys = new ArrayList<>();
    private boolean pendingPermissionDialog;
    /**
     * Last page selected by the user. The value -1 means no page has been selected yet.
     */
    private int currentPage = -1;

    public UsageFragment() {
    }

    /**
     * Inflates the GUI when this fragment is created.
     * @param inflater Layout inflater
     * @param container Parent container
     * @param savedInstanceState Bundle with saved state
     * @return View with inflated GUI
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_usage, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void enableButtons() {

        pagerAdapter = new UsagePagerAdapter(getChildFragmentManager());

        mPager.setAdapter(pagerAdapter);

        // With a single title the tab strip is hidden, and the argument index is not applied.
        if (tabKeys.size() > 1) {
            mTabs.setupWithViewPager(mPager);

            Bundle args = getArguments();
            if (args != null && args.containsKey(tabIndexKey)) {
                int selectedTab = args.getInt(tabIndexKey, 0);
                if (selectedTab >= 0 && selectedTab < tabKeys.size())
                    mPager.setCurrentItem(selectedTab, true);
            }
        } else {
            mTabs.setVisibility(View.GONE);
        }

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // nothing
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // nothing
            }
        });

        hideNoData();

        // Clears any dialog still pending.
        pendingPermissionDialog = false;

        if (currentPage != -1) {
            mPager.setCurrentItem(currentPage);
        }

        onDataLoadStart();
    }

    @Override
    public void requestContactsPermission() {
        // Activates the presenter directly only when requestPermissionsIfNeeded returns false.
        // Otherwise activation waits for onActivityResult.
        if (!requestPermissionsIfNeeded(new String[]{Manifest.permission.READ_CONTACTS}, 1))
            presenter.setActive(initialized);
    }

    @Override
    public void initPresenter() {
        // Created here and immediately told whether the fragment is already initialized.
        presenter = new UsageFragmentPresenter(getActivity(), this);
        ((IUsagePresenter) presenter).setLoading(initialized);
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSummaryTitle(String title) {
        if (!tabKeys.contains(title))
            tabKeys.add(title);
    }

    @Override
    public void showSummaryRule(String details) {
        // Not needed.
    }

    @Override
    public void showDetailsTab(String title) {
        if (!tabKeys.contains(title))
            tabKeys.add(title);
    }

    @Override
    public void showAppsUsageTab(String title) {
        if (!tabKeys.contains(title))
            tabKeys.add(title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 activates the presenter. Any other result defers a notice dialog to
        // onResume.
        if (resultCode == 2) {
            presenter.setActive(initialized);
        } else {
            pendingPermissionDialog = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The dialog is non-cancelable and the flag is cleared once it is shown, so it appears
        // once per denied result.
        if (pendingPermissionDialog) {
            CustomDialogFragment dialog = new CustomDialogFragment();
            Bundle args = new Bundle();
            args.putInt("requesttag", 0);
            args.putString("messageText", getString(R.string.contact_permission));
            args.putInt("button1id", R.string.error_dialog_button);
            dialog.setArguments(args);
            dialog.setCancelable(false);
            dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                @Override
                public void onButtonClicked(int buttonClicked, int requestTag) {
                    dialog.dismiss();
                }
            });
            dialog.show(getChildFragmentManager(), "Permission denied");
            pendingPermissionDialog = false;
        }
    }

    /**
     * A pager adapter for the usage tabs.
     */
    private class UsagePagerAdapter extends FragmentStatePagerAdapter {
        public UsagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (tabKeys.get(position).equals(getString(R.string.key_summary))) {
                return new CurrentUsageFragment();
            } else if (tabKeys.get(position).equals(getString(R.string.key_apps_usage))) {
                return new AppsUsageFragment();
            } else {
                return new UsageHistoryFragment();
            }
        }

        @Override
        public int getCount() {
            return tabKeys.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabKeys.get(position);
        }
    }
}

/*
 * Lists loyalty point packages that can be exchanged, with search and filter actions in the
 * options menu. onCreateView binds the list and creates a single filter dialog, which
 * initPresenter passes to the presenter. The presenter supplies an adapter through showItems. Item
 * clicks and search text go to the presenter, and showPackageDetails asks the user to confirm a
 * package before the presenter's selectPackage runs. The filter menu item opens the same dialog
 * instance, wired to the presenter, only when the session's last response succeeded.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.LoyaltyPointsPackage;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.dialogs.ExchangePointsFilterDialogFragment;
import com.teldenex.unified.ui.interfaces.ILoyaltyClubPointsExchangePresenter;
import com.teldenex.unified.ui.presenters.LoyaltyClubPointsExchangePresenter;

public class LoyaltyClubPointsExchangeFragment extends BaseFragment implements LoyaltyClubPointsExchangePresenter.ILoyaltyClubPointsExchangeView {

    @BindView(R.id.list)
    MaListView mList;

    /**
     * Created once per view creation and shared by the presenter and showFilterDialog, so filter
     * state lives in a single instance.
     */
    private ExchangePointsFilterDialogFragment filterDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_loyalty_club_points_exchange, container, false);
        ButterKnife.bind(this, rootView);

        filterDialog = new ExchangePointsFilterDialogFragment();

        // Required for onCreateOptionsMenu to be called, which is where the search and filter
        // items are built.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new LoyaltyClubPointsExchangePresenter(getActivity(), this, filterDialog);
        // Passes BaseFragment's initialized flag into the new presenter.
        presenter.setActive(initialized);
    }

    @Override
    public void showItems(final ListAdapter adapter) {
        // A new click listener is set each time, and it captures the adapter passed in this call.
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ILoyaltyClubPointsExchangePresenter) presenter).onItemClick(parent, view, position, id);
                adapter.getItem(position);
            }
        });

        // The no-data view is hidden whenever an adapter arrives, whether or not the adapter has
        // any items.
        hideNoData();
        onDataLoadStart();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Guarded because getActivity is used below and is only valid while the fragment is added.
        if (isAdded()) {
            getActivity().getMenuInflater().inflate(R.menu.menu_filter, menu);
            if (menu != null) {
                menu.findItem(R.id.action_filter).setVisible(true);
                menu.findItem(R.id.action_search).setVisible(true);
            }

            final MenuItem searchItem = menu.findItem(R.id.action_search);
            // Needs an AppCompatActivity with a support action bar; the SearchView takes its
            // styling from that bar's themed context.
            SearchView searchView = new SearchView(((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext());
            // The search item collapses into its action view and shows on the bar when there is
            // room.
            MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_IF_ROOM);
            MenuItemCompat.setActionView(searchItem, searchView);
            searchView.setQueryHint(getString(com.teldenex.unified.R.string.search_hint));
            // Both submit and every text change re-filter the packages through the presenter.
            // Returning false leaves the SearchView's default handling in place.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    ((ILoyaltyClubPointsExchangePresenter) presenter).showPackages(((ILoyaltyClubPointsExchangePresenter) presenter).getPackages(query));
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    ((ILoyaltyClubPointsExchangePresenter) presenter).showPackages(((ILoyaltyClubPointsExchangePresenter) presenter).getPackages(newText));
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // The filter opens only after a successful last response. The item is still consumed,
            // returning true, when it does not open.
            if (Session.getInstance().getResponse().isStatusSuccess()) {
                showFilterDialog();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showFilterDialog() {
        ((ILoyaltyClubPointsExchangePresenter) presenter).setFilterDialogView(filterDialog);
        filterDialog.setPresenter((ILoyaltyClubPointsExchangePresenter) presenter);
        filterDialog.setTargetFragment(LoyaltyClubPointsExchangeFragment.this, 0);
        filterDialog.show(this.getActivity().getSupportFragmentManager(), ExchangePointsFilterDialogFragment.class.getSimpleName());
    }

    @Override
    public void showPackageDetails(final LoyaltyPointsPackage loyaltyPointPackage) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        final Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putInt("titleid", com.teldenex.unified.R.string.club_confirmation_dialog);

        // Without a points cost, no messageText is put in the arguments, so the dialog shows just
        // its title and buttons.
        if (loyaltyPointPackage.pointsCost != null) {
            args.putString("messageText",
                    getString(com.teldenex.unified.R.string.club_redeem_points1, loyaltyPointPackage.pointsCost.getText(), loyaltyPointPackage.name));
        }

        args.putInt("button1id", com.teldenex.unified.R.string.confirm);
        args.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
        dialog.setArguments(args);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int buttonId) {

                switch (buttonId) {
                    // Button id -1 confirms the package; the cancel button and any other id fall
                    // through without action.
                    case -1:
                        ((ILoyaltyClubPointsExchangePresenter) presenter).selectPackage(loyaltyPointPackage);
                        break;
                    default:
                        break;
                }
            }
        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), "Confirmation dialog");
    }

    @Override
    public void showRedeemSuccess() {
        ((ILoyaltyClubPointsExchangePresenter) presenter).showFilterDialog();
    }
}

/*
 * Shows a list of the user's accounts and lets the user switch between them through
 * AccountSwitchPresenter. The presenter calls showAccounts with flattened navigation items and a
 * selected position, and the fragment builds a NavigationSpinnerAdapter over them. Tapping an item
 * that is selectable and has a key passes that key and its type key to the presenter's
 * switchAccount. mAccountList must already be bound by onCreateView before the presenter first
 * calls showAccounts.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.NavigationSpinnerAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.presenters.AccountSwitchPresenter;
import com.teldenex.unified.ui.viewmodel.FlattenAccountNavigationItem;
import com.teldenex.unified.utils.L;

import java.util.List;

public class AccountSwitchFragment extends BaseFragment implements AccountSwitchPresenter.ISwitchAccountView {

    @BindView(R.id.lv_accountList)
    MaListView mAccountList;
    private NavigationSpinnerAdapter adapter;

    public AccountSwitchFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle aSavedInstanceState) {
        // The layout is inflated into the base class's rootView and then bound. Binding must
        // follow inflation, or mAccountList is never set.
        super.onCreateView(inflater, container, aSavedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_account_switch, container, false);
        ButterKnife.bind(this, rootView);
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void initPresenter() {
        // The fragment passes itself as the view the presenter reports to, along with the base
        // fragment's initialized flag as the active state.
        presenter = new AccountSwitchPresenter(getActivity(), this);
        presenter.setActive(initialized);
    }

    @Override
    public void showAccounts(List<FlattenAccountNavigationItem> aLines, int aPosition) {
        L.logTagged(getClass().getName(), " setlines called lineNums=" + aLines.size() + " selected " + aPosition);

        // The adapter is kept whenever the item count matches. For example, an adapter holding 5
        // items and a new list of 5 leaves the old adapter and its contents in place, and only the
        // selection is reapplied.
        if (adapter != null && adapter.getCount() == aLines.size()) {
            L.logMessage("Adapter already initialized; leaving setLines");
            // A position of -1 means no line is to be selected.
            if(aPosition!=-1)setSelectedLine(aPosition);
            return;
        }

        adapter = new NavigationSpinnerAdapter(getActivity(), R.layout.sidenav_account_item, aLines);
        mAccountList.setAdapter(adapter);

        if(aPosition!=-1) setSelectedLine(aPosition);

        // The click listener is attached only when a new adapter is built. The early return above
        // keeps the listener from the earlier build.
        mAccountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int aPos, long id) {
                // Items that are not selectable, or that have no key, ignore clicks, so
                // header-like entries never trigger a switch.
                if (adapter.getNavigationItem(aPos).selectable && adapter.getNavigationItem(aPos).getKey() != null) {
                    if (adapter != null && adapter.getNavigationItem(aPos) != null) {
                        ((AccountSwitchPresenter)presenter).switchAccount(adapter.getNavigationItem(aPos).getKey(), adapter.getNavigationItem(aPos).typeKey);
                        // After asking the presenter to switch, the list scrolls to the tapped
                        // position.
                        mAccountList.setSelection(aPos);
                    }
                }
            }
        });

        L.logTagged(getClass().getName(), " setlines finished");
    }

    private void setSelectedLine(int aPosition) {
    }
}

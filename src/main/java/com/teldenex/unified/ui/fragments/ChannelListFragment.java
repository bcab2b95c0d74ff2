/*
 * Shows a searchable list of channels. A ChannelListPresenter created in initPresenter supplies
 * channel data to showChannels, which puts in a new ChannelListAdapter on each call. The fragment
 * adds a search action to the options menu. Each text change or submit asks the presenter for the
 * channels matching the query and passes them to the presenter's showChannels, so filtering goes
 * through the presenter rather than the adapter.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.ChannelListData;
import com.teldenex.unified.ui.adapters.ChannelListAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.interfaces.presenters.IChannelListPresenter;
import com.teldenex.unified.ui.presenters.ChannelListPresenter;

import java.util.List;

public class ChannelListFragment extends BaseFragment implements ChannelListPresenter.IChannelListView {

    private ChannelListAdapter adapter;

    @BindView(R.id.channel_details)
    MaListView mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_channel_list, container, false);

        ButterKnife.bind(this, rootView);

        // Without this, onCreateOptionsMenu is not called for this fragment and no search action
        // appears.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new ChannelListPresenter(getActivity(), this);
        presenter.setActive(initialized);
    }

    @Override
    public void showChannels(List<ChannelListData> channels){
        // A new adapter is built on each call, so a filtered result replaces the whole list rather
        // than updating it in place.
        adapter = new ChannelListAdapter(getContext(), R.layout. channel_list_adapter, channels);
        mList.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only add the menu if the fragment is attached
        if (isAdded()) {
            // The filter menu must define action_search, since that item is looked up and used
            // below.
            getActivity().getMenuInflater().inflate(R.menu.menu_filter, menu);
            if(menu != null){
                menu.findItem(R.id.action_search).setVisible(true);
            }

            final MenuItem item = menu.findItem(R.id.action_search);
            // The themed context from the action bar styles the SearchView to match the bar. The
            // cast requires the host to be an AppCompatActivity with a support action bar.
            SearchView searchView = new SearchView(((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext());

            // The search field shows in the bar when there is room and collapses back to an icon
            // when closed.
            MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            MenuItemCompat.setActionView(item, searchView);
            searchView.setQueryHint(getString(com.teldenex.unified.R.string.search_hint));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextChange(String newText) {
                    IChannelListPresenter channelPresenter = (IChannelListPresenter)presenter;
                    channelPresenter.showChannels(channelPresenter.getChannels(newText));

                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    IChannelListPresenter channelPresenter = (IChannelListPresenter)presenter;
                    channelPresenter.showChannels(channelPresenter.getChannels(query));
                    return false;
                }
            });
        }
    }
}

/*
 * Shows the help menu as an expandable list of sections and records an analytics event each time
 * the view is created. initPresenter creates HelpMenuMenuPresenter and calls its onCreate. The
 * presenter delivers a HelpModel to showHelpModel, which fills the list, expands each group and
 * registers the presenter as the child click listener. showWebUrl opens a given URL through a view
 * intent.
 */
package com.teldenex.unified.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.adapters.CommonSectionListAdapter;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.presenters.HelpMenuMenuPresenter;
import com.teldenex.unified.ui.viewmodel.HelpModel;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment representing the help menu.
 */
public class HelpMenuFragment extends BaseFragment implements HelpMenuMenuPresenter.IViewHelp {

    /**
     * These four constants make up the analytics event: one event name, tagged with a type of
     * either pre-login or post-login.
     */
    private final String eventName = "HelpMenuFragmentViewed";
    private final String typeKey = "type";
    private final String preLoginValue = "pre-login";
    private final String postLoginValue = "post-login";

    @BindView(R.id.lv_help) MaExpandableListView mHelpList;

    /**
     * Kept in a typed field rather than BaseFragment.presenter because it is also used as the child click
     * listener.
     */
    HelpMenuMenuPresenter presenter;

    /**
     * Rebuilt from the model's sections on each showHelpModel call.
     */
    CommonSectionListAdapter adapter;

    @Override
    public void initPresenter() {
        presenter = new HelpMenuMenuPresenter(getActivity(), this);
        presenter.onCreate();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public void showHelpModel(HelpModel model) {

        adapter = new CommonSectionListAdapter(getContext(), model.getSections());
        mHelpList.setAdapter(adapter);
        // The listener is the typed presenter field that initPresenter assigned, so initPresenter
        // must run before a model arrives.
        mHelpList.setOnChildClickListener(presenter);
        mHelpList.setExpanded(true);

        // Expand the list by default
        int groupCount = mHelpList.getExpandableListAdapter().getGroupCount();
        // The group count is read back from the list's adapter after setAdapter. With a count of
        // 3, groups 0, 1 and 2 are expanded; with 0, none are.
        for (int i = 0; i < groupCount; i++) {
            mHelpList.expandGroup(i);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_help, container, false);
        ButterKnife.bind(this, rootView);

        setHasOptionsMenu(true);

        Map<String, String> eventValues = new HashMap<>();
        // The user counts as logged in only when the session has a response and that response has
        // non-null accounts. Otherwise the type is pre-login.
        if (Session.getInstance().getResponse() != null && Session.getInstance().getResponse().getAccounts() != null) {
            eventValues.put(typeKey, postLoginValue);
            // Both branches tag the same event and the same screen; only the type value differs.
            LocalyticsEvents.getInstance().tagLocalyticsEvent(eventName, getContext(), eventValues);
            LocalyticsEvents.getInstance().tagScreen(eventName, getContext());
        } else {
            eventValues.put(typeKey, preLoginValue);
            LocalyticsEvents.getInstance().tagLocalyticsEvent(eventName, getContext(), eventValues);
            LocalyticsEvents.getInstance().tagScreen(eventName, getContext());
        }

        return rootView;
    }

    @Override
    public void showWebUrl(String url) {
        // Open the help item URL with a view intent
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // startActivity throws ActivityNotFoundException when no installed app can handle the
        // parsed URI.
        startActivity(i);
    }
}

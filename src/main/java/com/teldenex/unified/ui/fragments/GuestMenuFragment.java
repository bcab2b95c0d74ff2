package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.CommonSectionListAdapter;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.interfaces.presenters.IGuestMenuPresenter;
import com.teldenex.unified.ui.presenters.GuestMenuPresenter;
import com.teldenex.unified.ui.viewmodel.HelpModel;

/**
 * This class represents the guest menu
 */
public class GuestMenuFragment extends BaseFragment implements GuestMenuPresenter.IViewGuestMenu {
    //refer to the help list view
    @BindView(R.id.lv_help)
    MaExpandableListView mHelpList;
    //our Adapter
    CommonSectionListAdapter sectionAdapter;

    /**
     * Enables the options menu, but onCreateOptionsMenu adds nothing, so no icons are shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //call the super
        super.onCreateView(inflater, container, savedInstanceState);
        //we specify what layout we inflate on the fragment
        rootView = inflater.inflate(R.layout.fragment_help, container, false);
        //bind the views
        ButterKnife.bind(this, rootView);
        //enable the options menu
        setHasOptionsMenu(true);
        //return the layout
        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new GuestMenuPresenter(getActivity(), this);
        // The presenter is expected to answer with showHelp.
        presenter.onCreate();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //leave this empty to avoid loading unnecessary icons/menus
    }

    @Override
    public void showHelp(HelpModel model) {
        //prepare the expand list view adapter
        sectionAdapter = new CommonSectionListAdapter(getContext(), model.getSections());
        mHelpList.setAdapter(sectionAdapter);
        //set the listener for every children of the section list adapter
        mHelpList.setOnChildClickListener((IGuestMenuPresenter) presenter);
        //set the expanded to true, so the view adjust the height for its content
        mHelpList.setExpanded(true);
        //expand each of the groups
        int listGroup = mHelpList.getExpandableListAdapter().getGroupCount();
        // Every group is opened, so all items show without any taps.
        for (int i = 0; i < listGroup; i++) {
            mHelpList.expandGroup(i);
        }
    }
}

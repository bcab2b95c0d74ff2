/*
 * Shows the user profile as a list. The presenter built in initPresenter delivers a ProfileModel
 * to showProfile, which lists only the items of the model's first section. The adapter reports
 * taps to this fragment through onNavigate, which forwards the link to the presenter's
 * updateProfile.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.ProfileAdapter;
import com.teldenex.unified.ui.configuration.help.Section;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.interfaces.presenters.IProfilePresenter;
import com.teldenex.unified.ui.presenters.ProfilePresenter;
import com.teldenex.unified.ui.viewmodel.ProfileModel;

public class ProfileFragment
        extends BaseFragment
        implements ProfileAdapter.OnClickListener, ProfilePresenter.IProfileView {

    @BindView(R.id.profileList)
    MaListView mProfileList;

    /**
     * Replaced with a new adapter on each showProfile call.
     */
    private ProfileAdapter profileAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        rootView = inflater.inflate(R.layout.fragment_profile_screen, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new ProfilePresenter(getActivity(), this);
        // Passes the base class's initialized flag to the presenter.
        presenter.setActive(initialized);
    }

    @Override
    public void showProfile(final ProfileModel profileModel) {
        // Only section 0 is displayed; later sections are not shown.
        profileAdapter = new ProfileAdapter(getContext(), profileModel.getSections().get(0).getItems());
        // Registering the fragment as listener routes item taps to onNavigate.
        profileAdapter.setListener(this);
        mProfileList.setAdapter(profileAdapter);
    }

    @Override
    public void onNavigate(String link) {
        ((IProfilePresenter) presenter).updateProfile(link);

    }
}

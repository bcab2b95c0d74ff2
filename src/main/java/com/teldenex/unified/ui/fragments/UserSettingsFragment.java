/*
 * Shows a settings screen made of an expandable list of sections and a switch that stores a
 * preference flag. In onActivityCreated it builds its own UserSettingsPresenter and calls the
 * presenter's onCreate. The presenter then fills the list through showMenu and sets the switch
 * state and visibility through the two setters. The presenter also handles child clicks in the
 * list.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.ui.adapters.UserSettingsAdapter;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.presenters.UserSettingsPresenter;
import com.teldenex.unified.ui.viewmodel.HelpModel;

public class UserSettingsFragment extends BaseFragment implements UserSettingsPresenter.IUserSettings {
    @BindView(R.id.list)
    MaExpandableListView mSettingsList;
    @BindView(R.id.localytics_events_switch)
    Switch mLocalyticsEventsSwitch;

    private UserSettingsAdapter adapter;
    /**
     * Kept apart from the inherited presenter field and set only in initPresenter.
     */
    private UserSettingsPresenter settingsPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.rootView = inflater.inflate(R.layout.user_settings, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has bound the views, so presenter callbacks can use the list and
        // the switch.
        initPresenter();
    }

    @Override
    public void initPresenter() {
        settingsPresenter = new UserSettingsPresenter(getActivity(), this);
        settingsPresenter.onCreate();
    }

    @Override
    public void showMenu(HelpModel model) {
        // A null model or zero sections hides the whole list instead of showing an empty one.
        if (model != null &&  model.getSections().size() != 0) {
            adapter = new UserSettingsAdapter(getContext(), model.getSections());
            mSettingsList.setAdapter(adapter);
            // Child clicks go straight to the presenter.
            mSettingsList.setOnChildClickListener(settingsPresenter);
            mSettingsList.setExpanded(true);

            // Every group is expanded; with three sections, groups 0, 1 and 2 are opened.
            int count = mSettingsList.getExpandableListAdapter().getGroupCount();
            for (int i = 0; i < count; i++) {
                mSettingsList.expandGroup(i);
            }
        } else {
            mSettingsList.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.localytics_events_switch)
    public void switchState() {
        // The flag is stored as the string "true" or "false" and written out at once by save.
        if (mLocalyticsEventsSwitch.isChecked()) {
            AppPreferences.getInstance(getContext()).putValue("show_localytics_events_toast", "true");
        } else {
            AppPreferences.getInstance(getContext()).putValue("show_localytics_events_toast", "false");
        }
        AppPreferences.getInstance(getContext()).save();
    }

    @Override
    public void setSwitchChecked(boolean isChecked) {
        mLocalyticsEventsSwitch.setChecked(isChecked);
    }

    /**
     * The passed flag decides whether the switch is shown at all; false removes it from the layout
     * with GONE.
     */
    @Override
    public void setFingerprintChecked(boolean isActive) {
        if (isActive) {
            mLocalyticsEventsSwitch.setVisibility(View.VISIBLE);
        } else {
            mLocalyticsEventsSwitch.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows service settings as an expandable list whose switches can subscribe to or unsubscribe from
 * a service. initPresenter creates SettingsPresenter and asks it to load the settings; the
 * presenter replies with showModels, which builds the adapter and registers this fragment for
 * switch changes. Each change goes to the presenter, which can ask for confirmation through
 * showMessage. The dialog's answer either carries out the change or redraws the list and discards
 * the pending request.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.SettingsAdapter;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.presenters.SettingsPresenter;
import com.teldenex.unified.ui.viewmodel.SettingsModel;

import java.util.List;

public class SettingsFragment extends BaseFragment implements SettingsAdapter.OnCheckChangeListener, SettingsPresenter.ISettingsView {

    @BindView(R.id.settings_list) MaExpandableListView settingsList;
    /**
     * Created in showModels; enableButtons and the dialog's cancel path both use it, so they
     * require showModels to have run.
     */
    private SettingsAdapter adapter;

    @Override public void initPresenter() {
        presenter = new SettingsPresenter(getActivity(), this);
        ((SettingsPresenter) presenter).loadServiceSettings();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_settings_menu, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void showModels(List<SettingsModel> settingsModels) {
        adapter = new SettingsAdapter(getContext(), settingsModels);
        settingsList.setAdapter(adapter);
        // Expands group indexes 0 to size minus 1, treating each model as one group, so every
        // section is shown open.
        for (int i = 0; i < settingsModels.size(); i++) {
            settingsList.expandGroup(i);
        }
        // The cast requires the presenter to implement the child-click listener; taps on child
        // rows go straight to it.
        settingsList.setOnChildClickListener((SettingsPresenter) presenter);
        settingsList.setExpanded(true);
        adapter.setOnCheckChangeListener(this);
        onDataLoadStart();
    }

    @Override public void enableButtons() {
        // Redraws the list from the adapter's current data; no button is touched directly.
        adapter.notifyDataSetChanged();
    }

    @Override public void changeSetting(String status, boolean isSubscribed, boolean isGroup) {
        ((SettingsPresenter) presenter).onSettingChanged(status, isSubscribed, isGroup);
    }

    @Override public void showMessage(final String message) {
        CustomDialogFragment ssd = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putInt("titleid", com.teldenex.unified.R.string.service_request);
        args.putString("messageText", message);
        args.putInt("button1id", com.teldenex.unified.R.string.confirm);
        args.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
        ssd.setArguments(args);
        ssd.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override public void onButtonClicked(int requestTag, int resultType) {
                switch (resultType) {
                    // -1: the confirm button was pressed
                    case -1:
                        ((SettingsPresenter) presenter).activateDeactivateService();
                        break;
                    default:
                        // Redraws the rows so they reflect the adapter's data again, then drops
                        // the request the presenter was holding for confirmation.
                        adapter.notifyDataSetChanged();
                        ((SettingsPresenter) presenter).clearConfirmationData();
                        break;
                }
            }
        });
        ssd.show(getChildFragmentManager(), "ActivateDeactivateService ");
    }
}

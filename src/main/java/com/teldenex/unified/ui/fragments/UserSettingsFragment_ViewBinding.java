/*
 * Binds UserSettingsFragment's settings list and switch from its inflated layout and forwards
 * clicks on the switch to switchState. unbind clears both fields, detaches the listener and throws
 * if called a second time.
 */
package com.teldenex.unified.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;

public class UserSettingsFragment_ViewBinding implements Unbinder {
    private UserSettingsFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View localyticsEventsSwitchView;

    @UiThread
    public UserSettingsFragment_ViewBinding(final UserSettingsFragment target, View source) {
        this.target = target;

        View view;
        target.mSettingsList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mSettingsList'", MaExpandableListView.class);
        // The switch is looked up once and used both for the field and for the click listener.
        view = Utils.findRequiredView(source, R.id.localytics_events_switch, "field 'mLocalyticsEventsSwitch' and method 'switchState'");
        target.mLocalyticsEventsSwitch = Utils.castView(view, R.id.localytics_events_switch, "field 'mLocalyticsEventsSwitch'", Switch.class);
        localyticsEventsSwitchView = view;
        // Setting the state through setSwitchChecked does not fire this click listener, so only a
        // tap stores a new preference value.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.switchState();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSettingsFragment target = this.target;
        // The target is cleared before the fields, so a repeated call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSettingsList = null;
        target.mLocalyticsEventsSwitch = null;

        localyticsEventsSwitchView.setOnClickListener(null);
        localyticsEventsSwitchView = null;
    }
}

/*
 * Binds NotificationSettingsFragment's expandable list field to the view with id
 * notification_settings_option, and nulls the field on unbind. findRequiredViewAsType fails when
 * the view is missing or has the wrong type.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;

public class NotificationSettingsFragment_ViewBinding implements Unbinder {
    private NotificationSettingsFragment target;

    public NotificationSettingsFragment_ViewBinding(NotificationSettingsFragment target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.notification_settings_option, "field 'mList'", MaExpandableListView.class);
    }

    @Override
    public void unbind() {
        NotificationSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here makes any second unbind throw.
        this.target = null;

        target.mList = null;
    }
}

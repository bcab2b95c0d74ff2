/*
 * Binds the username text and the touch switch of a deactivate-touch row holder, each found by id
 * under the row view. A missing id or a view of the wrong type throws, naming the field.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class DeactivateTouchAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
    private DeactivateTouchAdapter.DrawerItemHolder target;

    public DeactivateTouchAdapter$DrawerItemHolder_ViewBinding(DeactivateTouchAdapter.DrawerItemHolder target, View view) {
        this.target = target;
        target.userName = Utils.findRequiredViewAsType(view, R.id.username, "field 'userName'", MaTextView.class);
        target.touchSwitch = Utils.findRequiredViewAsType(view, R.id.touch_switch, "field 'touchSwitch'", Switch.class);
    }

    @Override
    public void unbind() {
        // Clears only the holder reference.
        target = null;
    }
}

/*
 * Fills the title text and clickable layout fields of an AvailableAddonsMainGroupAdapter row
 * holder from a row view by id, and nulls them on unbind. ButterKnife.bind on the holder finds
 * this class by its name.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class AvailableAddonsMainGroupAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
    private AvailableAddonsMainGroupAdapter.DrawerItemHolder target;

    public AvailableAddonsMainGroupAdapter$DrawerItemHolder_ViewBinding(AvailableAddonsMainGroupAdapter.DrawerItemHolder target, View source) {
        this.target = target;
        target.groupName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'groupName'", MaTextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AvailableAddonsMainGroupAdapter.DrawerItemHolder target = this.target;
        if (target == null) return;
        // Because target is nulled first, a second unbind call returns at the null check.
        this.target = null;

        target.groupName = null;
        target.layout = null;
    }
}

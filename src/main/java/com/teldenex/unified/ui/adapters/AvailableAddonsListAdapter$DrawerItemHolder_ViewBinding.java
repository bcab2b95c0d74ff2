/*
 * Fills the seven view fields of an AvailableAddonsListAdapter row holder (three text lines, add,
 * icon and delete images, and the clickable row layout) from a row view by id. On unbind it nulls
 * them again.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class AvailableAddonsListAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
    private AvailableAddonsListAdapter.DrawerItemHolder target;

    public AvailableAddonsListAdapter$DrawerItemHolder_ViewBinding(AvailableAddonsListAdapter.DrawerItemHolder target, View source) {
        this.target = target;
        target.lineItem1 = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'lineItem1'", MaTextView.class);
        target.lineItem2 = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'lineItem2'", MaTextView.class);
        target.lineItem3 = Utils.findRequiredViewAsType(source, R.id.tv_line_item3, "field 'lineItem3'", MaTextView.class);
        target.addIcon = Utils.findRequiredViewAsType(source, R.id.add_icon, "field 'addIcon'", ImageView.class);
        // The icon id comes from the Stripe library's R class, not the app's, so the row layout
        // must use that id.
        target.icon = Utils.findRequiredViewAsType(source, com.stripe.android.R.id.icon, "field 'icon'", ImageView.class);
        target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
        // The layout bound here is the one AvailableAddonsListAdapter gives the row-tap listener.
        target.childListner = Utils.findRequiredViewAsType(source, R.id.add_on_details_listner, "field 'childListner'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AvailableAddonsListAdapter.DrawerItemHolder target = this.target;
        if (target == null) return;
        // Nulling target before clearing the fields makes a repeated unbind return at the null
        // check.
        this.target = null;

        target.lineItem1 = null;
        target.lineItem2 = null;
        target.lineItem3 = null;
        target.addIcon = null;
        target.icon = null;
        target.deleteIcon = null;
        target.childListner = null;
    }
}

/*
 * Fills the four text-line fields and the icon field of an AvailablePlansAdapter child-row holder
 * from a row view by id, and nulls them again on unbind.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class AvailablePlansAdapter$ItemHolder_ViewBinding implements Unbinder {
    private AvailablePlansAdapter.ItemHolder target;

    public AvailablePlansAdapter$ItemHolder_ViewBinding(AvailablePlansAdapter.ItemHolder target, View source) {
        this.target = target;
        target.lineItem1 = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'lineItem1'", MaTextView.class);
        target.lineItem2 = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'lineItem2'", MaTextView.class);
        target.lineItem3 = Utils.findRequiredViewAsType(source, R.id.tv_line_item3, "field 'lineItem3'", MaTextView.class);
        target.lineItem4 = Utils.findRequiredViewAsType(source, R.id.tv_line_item4, "field 'lineItem4'", MaTextView.class);
        // The icon id comes from the Stripe library's R class, so child layouts must use that id.
        target.icon = Utils.findRequiredViewAsType(source, com.stripe.android.R.id.icon, "field 'icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        AvailablePlansAdapter.ItemHolder target = this.target;
        if (target == null) return;
        // Nulling target first makes any repeated unbind return at the null check.
        this.target = null;

        target.lineItem1 = null;
        target.lineItem2 = null;
        target.lineItem3 = null;
        target.lineItem4 = null;
        target.icon = null;
    }
}

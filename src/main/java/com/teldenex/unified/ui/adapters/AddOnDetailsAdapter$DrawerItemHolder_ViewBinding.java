/*
 * Fills the two text-view fields of an AddOnDetailsAdapter row holder from a row view by id, and
 * nulls them again on unbind. ButterKnife.bind on the holder finds this class by its name.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class AddOnDetailsAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
    private AddOnDetailsAdapter.DrawerItemHolder target;

    public AddOnDetailsAdapter$DrawerItemHolder_ViewBinding(AddOnDetailsAdapter.DrawerItemHolder target, View source) {
        this.target = target;
        // Each lookup raises an error naming the quoted field if the id is absent or the view is
        // not a MaTextView.
        target.addOnDetailListLabel = Utils.findRequiredViewAsType(source, R.id.add_on_detail_list_label, "field 'addOnDetailListLabel'", MaTextView.class);
        target.addOnDetailListValue = Utils.findRequiredViewAsType(source, R.id.add_on_detail_list_value, "field 'addOnDetailListValue'", MaTextView.class);
    }

    @Override
    public void unbind() {
        AddOnDetailsAdapter.DrawerItemHolder target = this.target;
        if (target == null) return;
        // Clearing target first makes any later unbind call return at the null check.
        this.target = null;

        target.addOnDetailListLabel = null;
        target.addOnDetailListValue = null;
    }
}

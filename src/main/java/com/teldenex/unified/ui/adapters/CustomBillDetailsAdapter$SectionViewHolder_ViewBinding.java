/*
 * Binds a bill detail group row holder: two text lines and the expand indicator image, each found
 * by id under the row view.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class CustomBillDetailsAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    private CustomBillDetailsAdapter.SectionViewHolder target;

    public CustomBillDetailsAdapter$SectionViewHolder_ViewBinding(CustomBillDetailsAdapter.SectionViewHolder target, View view) {
        this.target = target;
        target.details1 = Utils.findRequiredViewAsType(view, R.id.tv_details_line1, "field 'details1'", MaTextView.class);
        target.details2 = Utils.findRequiredViewAsType(view, R.id.tv_details_line2, "field 'details2'", MaTextView.class);
        // These lookups are required: a missing id or a view of the wrong type throws, naming the
        // field.
        target.groupIndicator = Utils.findRequiredViewAsType(view, R.id.group_indicator, "field 'groupIndicator'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Clears only the holder reference; the holder keeps its views.
        target = null;
    }
}

package com.teldenex.unified.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class CustomBillDetailsAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    private CustomBillDetailsAdapter.ChildViewHolder target;

    public CustomBillDetailsAdapter$ChildViewHolder_ViewBinding(CustomBillDetailsAdapter.ChildViewHolder target, View view) {
        this.target = target;
        target.label = Utils.findRequiredViewAsType(view, R.id.tv_details_line1, "field 'label'", MaTextView.class);
        target.text = Utils.findRequiredViewAsType(view, R.id.tv_details_line2, "field 'text'", MaTextView.class);
    }

    @Override
    public void unbind() {
        // Clears only this binding's holder reference.
        target = null;
    }
}

/*
 * Binds the list view field of a BillHistoryFragment to the list id on construction and nulls it
 * on unbind; the stored target is cleared first, so a second unbind throws.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

public class BillHistoryFragment_ViewBinding implements Unbinder {
    private BillHistoryFragment target;

    public BillHistoryFragment_ViewBinding(BillHistoryFragment target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", MaListView.class);
    }

    @Override
    public void unbind() {
        BillHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
    }
}

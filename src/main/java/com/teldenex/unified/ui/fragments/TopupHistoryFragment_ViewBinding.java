/*
 * Looks up the MaListView with id list in the given root and stores it in the fragment's mList;
 * unbind clears that field and the stored target.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

public class TopupHistoryFragment_ViewBinding implements Unbinder {
    private TopupHistoryFragment target;

    public TopupHistoryFragment_ViewBinding(TopupHistoryFragment topupHistoryFragment, View view) {
        this.target = topupHistoryFragment;
        // findRequiredViewAsType throws if the root lacks this id or the view has another type,
        // using the quoted field name in its message.
        topupHistoryFragment.mList = Utils.findRequiredViewAsType(view, R.id.list, "field 'mList'", MaListView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TopupHistoryFragment topupHistoryFragment = this.target;
        if (topupHistoryFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        topupHistoryFragment.mList = null;
    }
}

/*
 * Binds the history fragment's list view. The constructor looks the view up by id in the source
 * view and stores it on the fragment, and unbind clears it again.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

/**
 * Binds only the list; its item clicks are wired by the fragment in showItems.
 */
public class LoyaltyClubHistoryFragment_ViewBinding implements Unbinder {

    private LoyaltyClubHistoryFragment target;

    public LoyaltyClubHistoryFragment_ViewBinding(final LoyaltyClubHistoryFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a MaListView, and
        // the quoted field name appears in that message.
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", MaListView.class);
    }

    @Override
    public void unbind() {
        LoyaltyClubHistoryFragment target = this.target;
        // A second unbind throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
    }
}

/*
 * Binds the title text of an FAQ row holder, throwing if tv_title is absent or is not a
 * MaTextView.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class FAQListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FAQListAdapter.ViewHolder target;

    public FAQListAdapter$ViewHolder_ViewBinding(FAQListAdapter.ViewHolder target, View view) {
        this.target = target;
        target.mTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitle'", MaTextView.class);
    }

    @Override
    public void unbind() {
        // Only the reference here is cleared; the holder's title field stays set.
        target = null;
    }
}

/*
 * Binds GroupHolder's title and divider without requiring either one: a missing id leaves the
 * field null instead of throwing.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class GroupHolder_ViewBinding implements Unbinder {
    private GroupHolder target;

    public GroupHolder_ViewBinding(GroupHolder target, View view) {
        this.target = target;
        // findOptionalViewAsType still throws if a tv_title view exists but is not a MaTextView.
        target.title = Utils.findOptionalViewAsType(view, R.id.tv_title, "field 'title'", MaTextView.class);
        target.topHorizontalDivider = view.findViewById(R.id.v_top_horizontal_divider);
    }

    @Override
    public void unbind() {
        // Clears only the holder reference.
        target = null;
    }
}

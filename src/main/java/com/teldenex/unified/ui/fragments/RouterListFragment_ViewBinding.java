/*
 * Binds RouterListFragment's card container from the inflated layout and clears it again on
 * unbind. A second unbind throws because target is already null.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class RouterListFragment_ViewBinding implements Unbinder {
    private RouterListFragment target;

    public RouterListFragment_ViewBinding(RouterListFragment target, View source) {
        this.target = target;

        // Fails immediately if the layout lacks ll_card_container or that view is not a
        // LinearLayout.
        target.mCardContainer = Utils.findRequiredViewAsType(source,R.id.ll_card_container, "field 'mCardContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RouterListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardContainer = null;
    }
}

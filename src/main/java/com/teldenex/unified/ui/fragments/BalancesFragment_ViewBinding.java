/*
 * Binds the balances fragment's card container from the inflated layout; the constructor throws if
 * that id is missing or is not a LinearLayout.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class BalancesFragment_ViewBinding implements Unbinder {
    private BalancesFragment target;

    public BalancesFragment_ViewBinding(BalancesFragment target, View source) {
        this.target = target;

        target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_card_container, "field 'mCardContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BalancesFragment target = this.target;
        // Makes unbind single-use: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's reference to the container view.
        target.mCardContainer = null;
    }
}

/*
 * Binds the card container as a LinearLayout and the usage summary as a plain View into
 * CurrentUsageFragment, failing when either id is absent. unbind clears both fields and may run
 * only once.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class CurrentUsageFragment_ViewBinding implements Unbinder {
    private CurrentUsageFragment target;

    public CurrentUsageFragment_ViewBinding(CurrentUsageFragment target, View source) {
        this.target = target;

        target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_card_container, "field 'mCardContainer'", LinearLayout.class);
        target.mUsageSummary = Utils.findRequiredView(source, R.id.usage_summary, "field 'mUsageSummary'");
    }

    @Override
    public void unbind() {
        CurrentUsageFragment target = this.target;
        // A repeated unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardContainer = null;
        target.mUsageSummary = null;
    }
}

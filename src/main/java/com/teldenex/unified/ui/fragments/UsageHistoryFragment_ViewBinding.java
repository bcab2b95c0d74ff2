/*
 * Assigns UsageHistoryFragment's bound fields from views found in its inflated layout and routes
 * clicks on the insight button to usageInsightButtonClicked. The constructor runs on the UI thread
 * against the fragment's root view. unbind releases every reference and may be called only once.
 */
package com.teldenex.unified.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class UsageHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings were already released.
     */
    private UsageHistoryFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View usageInsightButtonView;

    @UiThread
    public UsageHistoryFragment_ViewBinding(final UsageHistoryFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is missing or the view has the wrong
        // type.
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_usage_details, "field 'mList'", ListView.class);
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'mErrorText'", MaTextView.class);
        // The button is looked up once and used both for the field and for the click listener.
        view = Utils.findRequiredView(source, R.id.usage_insight_button, "field 'mUsageInsightButton' and method 'usageInsightButtonClicked'");
        target.mUsageInsightButton = Utils.castView(view, R.id.usage_insight_button, "field 'mUsageInsightButton'", MaButton.class);
        usageInsightButtonView = view;
        // The debouncing listener drops rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.usageInsightButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared first, so a second unbind throws instead of clearing
        // fields twice.
        UsageHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mErrorText = null;
        target.mUsageInsightButton = null;

        // Detaching the listener drops its reference to the fragment.
        usageInsightButtonView.setOnClickListener(null);
        usageInsightButtonView = null;
    }
}

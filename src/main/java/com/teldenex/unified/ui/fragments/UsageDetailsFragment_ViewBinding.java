/*
 * Assigns the nine views that UsageDetailsFragment declares with @BindView by looking up each id
 * in the given root and checking its type. unbind nulls those same nine fields. showUsage touches
 * all nine without null checks, so it depends on every one being set.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.controls.progress.CircularUsageGauge;

public class UsageDetailsFragment_ViewBinding implements Unbinder {
    private UsageDetailsFragment target;

    public UsageDetailsFragment_ViewBinding(UsageDetailsFragment usageDetailsFragment, View view) {
        this.target = usageDetailsFragment;
        // Each lookup throws if the root has no view with that id or the view is not of the
        // requested class, and names the field in the message. A layout change therefore fails
        // here rather than as a later null.
        usageDetailsFragment.mItemsContainer = Utils.findRequiredViewAsType(view, R.id.ll_items_container, "field 'mItemsContainer'", LinearLayout.class);
        usageDetailsFragment.mImage = Utils.findRequiredViewAsType(view, R.id.image_usage, "field 'mImage'", ImageView.class);
        usageDetailsFragment.mGauge = Utils.findRequiredViewAsType(view, R.id.graph_usage, "field 'mGauge'", CircularUsageGauge.class);
        usageDetailsFragment.mInnerLine1 = Utils.findRequiredViewAsType(view, R.id.inner_line_1, "field 'mInnerLine1'", TextView.class);
        usageDetailsFragment.mExpiryDate = Utils.findRequiredViewAsType(view, R.id.tv_line_item_expiry, "field 'mExpiryDate'", MaTextView.class);
        usageDetailsFragment.mUsageName = Utils.findRequiredViewAsType(view, R.id.tv_line_item_usage_name, "field 'mUsageName'", MaTextView.class);
        usageDetailsFragment.mSummaryFieldsContainer = Utils.findRequiredViewAsType(view, R.id.summary_fields_container, "field 'mSummaryFieldsContainer'", LinearLayout.class);
        usageDetailsFragment.mRepurchaseUsageAddon = Utils.findRequiredViewAsType(view, R.id.usageAddonList, "field 'mRepurchaseUsageAddon'", MaListView.class);
        usageDetailsFragment.mUsageAddonTitle = Utils.findRequiredViewAsType(view, R.id.tv_line_title, "field 'mUsageAddonTitle'", MaTextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        UsageDetailsFragment usageDetailsFragment = this.target;
        // Clearing twice throws, because the first call sets target to null.
        if (usageDetailsFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is dropped before the fields are cleared, so the guard above trips on any later
        // call.
        this.target = null;
        usageDetailsFragment.mItemsContainer = null;
        usageDetailsFragment.mImage = null;
        usageDetailsFragment.mGauge = null;
        usageDetailsFragment.mInnerLine1 = null;
        usageDetailsFragment.mExpiryDate = null;
        usageDetailsFragment.mUsageName = null;
        usageDetailsFragment.mSummaryFieldsContainer = null;
        usageDetailsFragment.mRepurchaseUsageAddon = null;
        usageDetailsFragment.mUsageAddonTitle = null;
    }
}

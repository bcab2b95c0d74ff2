/*
 * Fills the view fields of a usage-list row holder from its inflated row, and clears them again.
 * The constructor looks up each view by id under the row view and stores it on the holder. unbind
 * nulls those same fields so the holder no longer references the views. The calls must come in
 * that order: a second unbind finds no target and throws.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.controls.progress.CircularUsageGauge;

public class UsageListAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null after that means the binding is cleared.
   */
  private UsageListAdapter.ItemHolder target;

  public UsageListAdapter$ItemHolder_ViewBinding(UsageListAdapter.ItemHolder target, View view) {
    this.target = target;

    // A required lookup throws, naming the field, when the id is absent from the row layout, so
    // any layout used for rows must contain all nine ids. The typed variant also checks the view's
    // class.
    target.graphUsageContainer = Utils.findRequiredView(view, R.id.graph_usage_container, "field 'graphUsageContainer'");
    target.graphUsage = Utils.findRequiredViewAsType(view, R.id.graph_usage, "field 'graphUsage'", CircularUsageGauge.class);
    target.lineItem1 = Utils.findRequiredViewAsType(view, R.id.tv_line_item1, "field 'lineItem1'", MaTextView.class);
    target.lineItem2 = Utils.findRequiredViewAsType(view, R.id.tv_line_item2, "field 'lineItem2'", MaTextView.class);
    target.lineItem3 = Utils.findRequiredViewAsType(view, R.id.tv_line_item3, "field 'lineItem3'", MaTextView.class);
    target.imageryIcon = Utils.findRequiredViewAsType(view, R.id.iv_imagery_icon, "field 'imageryIcon'", ImageView.class);
    target.warningIcon = Utils.findRequiredViewAsType(view, R.id.iv_warning_icon, "field 'warningIcon'", ImageView.class);
    target.summaryContainer = Utils.findRequiredViewAsType(view, R.id.summary_container, "field 'summaryContainer'", LinearLayout.class);
    target.detailsButton = Utils.findRequiredViewAsType(view, R.id.details_button, "field 'detailsButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    UsageListAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.graphUsageContainer = null;
    target.graphUsage = null;
    target.lineItem1 = null;
    target.lineItem2 = null;
    target.lineItem3 = null;
    target.imageryIcon = null;
    target.warningIcon = null;
    target.summaryContainer = null;
    target.detailsButton = null;
  }
}

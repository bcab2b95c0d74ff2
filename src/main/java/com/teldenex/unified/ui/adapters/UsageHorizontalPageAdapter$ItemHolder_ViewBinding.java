/*
 * Connects a usage card holder to its views: the constructor looks up nine views by id inside the
 * card's root view and stores each in the matching holder field, and unbind clears those fields
 * and the link to the holder. Every lookup except the summary container is required, so a layout
 * missing one of those ids fails at binding time, while a missing summary container leaves its
 * field null.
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

public class UsageHorizontalPageAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private UsageHorizontalPageAdapter.ItemHolder target;

  public UsageHorizontalPageAdapter$ItemHolder_ViewBinding(UsageHorizontalPageAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.graphUsage = Utils.findRequiredViewAsType(source, R.id.graph_usage, "field 'graphUsage'", CircularUsageGauge.class);
    target.lineItem1 = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'lineItem1'", MaTextView.class);
    target.lineItem2 = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'lineItem2'", MaTextView.class);
    target.lineItem3 = Utils.findRequiredViewAsType(source, R.id.tv_line_item3, "field 'lineItem3'", MaTextView.class);
    target.imageryIcon = Utils.findRequiredViewAsType(source, R.id.iv_imagery_icon, "field 'imageryIcon'", ImageView.class);
    // Optional lookup: when the layout lacks this id, the field becomes null instead of an
    // exception being thrown.
    target.summaryContainer = Utils.findOptionalViewAsType(source, R.id.summary_container, "field 'summaryContainer'", LinearLayout.class);
    target.warningIcon = Utils.findRequiredViewAsType(source, R.id.iv_warning_icon, "field 'warningIcon'", ImageView.class);
    target.sectionChart = Utils.findRequiredViewAsType(source, R.id.ll_section_chart, "field 'sectionChart'", LinearLayout.class);
    target.detailsButton = Utils.findRequiredViewAsType(source, R.id.details_button, "field 'detailsButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    UsageHorizontalPageAdapter.ItemHolder target = this.target;
    // Unbinding twice throws, since the first call already dropped the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.graphUsage = null;
    target.lineItem1 = null;
    target.lineItem2 = null;
    target.lineItem3 = null;
    target.imageryIcon = null;
    target.summaryContainer = null;
    target.warningIcon = null;
    target.sectionChart = null;
    target.detailsButton = null;
  }
}

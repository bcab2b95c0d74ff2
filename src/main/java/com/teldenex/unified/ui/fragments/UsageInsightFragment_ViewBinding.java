/*
 * Assigns the four views that UsageInsightFragment needs from its inflated layout to its fields,
 * and unbind sets them back to null. No click handlers are attached, so unbinding only clears
 * these references.
 */
package com.teldenex.unified.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.github.mikephil.charting.charts.LineChart;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class UsageInsightFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private UsageInsightFragment target;

    @UiThread
    public UsageInsightFragment_ViewBinding(UsageInsightFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has the wrong
        // type.
        target.mChartView = Utils.findRequiredViewAsType(source, R.id.chart_card_view, "field 'mChartView'", CardView.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
        target.chartTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'chartTitle'", MaTextView.class);
        target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_card_container, "field 'mCardContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UsageInsightFragment target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChartView = null;
        target.mChart = null;
        target.chartTitle = null;
        target.mCardContainer = null;
    }
}

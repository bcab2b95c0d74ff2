/*
 * Binds the points filter dialog's title, radio group and two buttons to the fragment's fields,
 * and wires the buttons to filter() and cancel(). The constructor runs when ButterKnife.bind is
 * called. unbind reverses it by clearing every field and click listener, and it can be called only
 * once.
 */
package com.teldenex.unified.ui.dialogs;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class ExchangePointsFilterDialogFragment_ViewBinding implements Unbinder {
    private ExchangePointsFilterDialogFragment target;
    private View filterButtonView;
    private View cancelButtonView;

    public ExchangePointsFilterDialogFragment_ViewBinding(final ExchangePointsFilterDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequired* throws if the id is absent from the inflated layout, so the layout must
        // contain all four views.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTitle'", MaTextView.class);
        target.mCategories = Utils.findRequiredViewAsType(source, R.id.categories, "field 'mCategories'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.button_filter_positive, "field 'mButtonFilterPositive' and method 'filter'");
        target.mButtonFilterPositive = Utils.castView(view, R.id.button_filter_positive, "field 'mButtonFilterPositive'", MaButton.class);
        filterButtonView = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // runs filter() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.filter();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_filter_negative, "field 'mButtonFilterNegative' and method 'cancel'");
        target.mButtonFilterNegative = Utils.castView(view, R.id.button_filter_negative, "field 'mButtonFilterNegative'", MaButton.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        ExchangePointsFilterDialogFragment target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mCategories = null;
        target.mButtonFilterPositive = null;
        target.mButtonFilterNegative = null;

        // The listeners are removed so the views stop holding a reference to the fragment.
        filterButtonView.setOnClickListener(null);
        filterButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}

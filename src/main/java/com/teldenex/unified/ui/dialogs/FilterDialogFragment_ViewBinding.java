/*
 * Binds the usage history filter dialog's views to FilterDialogFragment's fields and wires its two
 * buttons to filter() and cancel(). The constructor runs when ButterKnife.bind is called in
 * onCreateView, so every bound field is set before the presenter call there. unbind clears all
 * fields and listeners once, and a second call throws.
 */
package com.teldenex.unified.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class FilterDialogFragment_ViewBinding implements Unbinder{

    private FilterDialogFragment target;

    private View filterButtonView;
    private View cancelButtonView;

    public FilterDialogFragment_ViewBinding(final FilterDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired* call throws if its id is missing from the inflated layout and names
        // the field in the message, so every listed view must exist in that layout.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTitle'", MaTextView.class);
        target.mDatePickerSection = Utils.findRequiredViewAsType(source, R.id.ll_date_picker, "field 'mDatePickerSection'", LinearLayout.class);
        target.mOrderBySection = Utils.findRequiredViewAsType(source, R.id.order_by_layout, "field 'mOrderBySection'", LinearLayout.class);
        target.mStartDate = Utils.findRequiredViewAsType(source, R.id.s_start_date, "field 'mStartDate'", Spinner.class);
        target.mEndDate = Utils.findRequiredViewAsType(source, R.id.s_end_date, "field 'mEndDate'", Spinner.class);
        target.mOrderBySpinner = Utils.findRequiredViewAsType(source, R.id.order_by_spinner, "field 'mOrderBySpinner'", Spinner.class);
        target.mExcludeFree = Utils.findRequiredViewAsType(source, R.id.sw_exclude_free, "field 'mExcludeFree'", Switch.class);
        target.mOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'mOthers'", MaTextView.class);
        target.mCategories = Utils.findRequiredViewAsType(source, R.id.ll_categories, "field 'mCategories'", LinearLayout.class);
        // The positive button is looked up once and serves both as the field and as the click
        // target; it is kept in filterButtonView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.button_filter_positive, "field 'mButtonFilterPositive' and method 'filter'");
        target.mButtonFilterPositive = Utils.castView(view, R.id.button_filter_positive, "field 'mButtonFilterPositive'", MaButton.class);
        filterButtonView = view;
        // Debounced so a quick double tap runs filter() once.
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
        // These two are plain Views with no cast, since the fragment only toggles their
        // visibility.
        target.mLineTopOrder = Utils.findRequiredView(source, R.id.line_top_type, "field 'mLineTopOrder'");
        target.mSpaceSeparator = Utils.findRequiredView(source, R.id.space_type, "field 'mSpaceSeparator'");
    }

    @Override
    public void unbind() {
        FilterDialogFragment target = this.target;
        // Guards against a second unbind; this.target is cleared before the fields so the binding
        // cannot be used again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mDatePickerSection = null;
        target.mOrderBySection = null;
        target.mStartDate = null;
        target.mEndDate = null;
        target.mOrderBySpinner = null;
        target.mExcludeFree = null;
        target.mOthers = null;
        target.mCategories = null;
        target.mButtonFilterPositive = null;
        target.mButtonFilterNegative = null;
        target.mLineTopOrder = null;
        target.mSpaceSeparator = null;

        // Detaching the listeners drops the views' references back to the fragment.
        filterButtonView.setOnClickListener(null);
        filterButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}

/*
 * Connects PointsFilterDialogFragment to its inflated layout. It looks up the title, the radio
 * group and both buttons by id and stores them in the fragment's fields. The positive button gets
 * a debounced listener that calls filter(), and the negative button gets one that calls cancel().
 * The button views are kept so unbind can detach their listeners and clear every field it set.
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

public class PointsFilterDialogFragment_ViewBinding implements Unbinder {
  private PointsFilterDialogFragment target;

  /**
   * Kept only so unbind can remove this button's click listener.
   */
  private View filterPositiveView;

  private View filterNegativeView;

  public PointsFilterDialogFragment_ViewBinding(final PointsFilterDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTitle'", MaTextView.class);
    target.mCategories = Utils.findRequiredViewAsType(source, R.id.categories, "field 'mCategories'", RadioGroup.class);
    // The quoted description is what ButterKnife reports when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.button_filter_positive, "field 'mButtonFilterPositive' and method 'filter'");
    target.mButtonFilterPositive = Utils.castView(view, R.id.button_filter_positive, "field 'mButtonFilterPositive'", MaButton.class);
    filterPositiveView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run filter
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filter();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_filter_negative, "field 'mButtonFilterNegative' and method 'cancel'");
    target.mButtonFilterNegative = Utils.castView(view, R.id.button_filter_negative, "field 'mButtonFilterNegative'", MaButton.class);
    filterNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    PointsFilterDialogFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCategories = null;
    target.mButtonFilterPositive = null;
    target.mButtonFilterNegative = null;

    // Detaching the listeners stops the buttons from calling into a fragment that has been
    // unbound.
    filterPositiveView.setOnClickListener(null);
    filterPositiveView = null;
    filterNegativeView.setOnClickListener(null);
    filterNegativeView = null;
  }
}

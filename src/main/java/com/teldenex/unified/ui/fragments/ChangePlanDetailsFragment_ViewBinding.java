/*
 * Connects ChangePlanDetailsFragment's @BindView fields to views found under the given root and
 * routes clicks on button_1 to onUpgradeButtonClicked. The constructor does every lookup at once.
 * unbind undoes them and may run only once, after which the fragment's view fields are null.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class ChangePlanDetailsFragment_ViewBinding implements Unbinder {
  private ChangePlanDetailsFragment target;

  /**
   * Kept so unbind can detach the click listener set on button_1.
   */
  private View primaryButtonView;

  public ChangePlanDetailsFragment_ViewBinding(final ChangePlanDetailsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or the view has
    // the wrong type, so the layout must contain every one of these ids.
    target.mHeaderLine1 = Utils.findRequiredViewAsType(source, R.id.tv_header_line1, "field 'mHeaderLine1'", MaTextView.class);
    target.mHeaderLine2 = Utils.findRequiredViewAsType(source, R.id.tv_header_line2, "field 'mHeaderLine2'", MaTextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'mIcon'", ImageView.class);
      // The primary button is looked up once and serves both the field and the click handler. The
      // debouncing listener drops repeat clicks fired in quick succession, so one tap opens one
      // dialog.
      View view = Utils.findRequiredView(source, R.id.button_1, "field 'mPrimaryButton' and method 'onUpgradeButtonClicked'");
      target.mPrimaryButton = Utils.castView(view, R.id.button_1, "field 'mPrimaryButton'", MaButton.class);
      primaryButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onUpgradeButtonClicked();
          }
      });
    target.mSecondaryButton = Utils.findRequiredViewAsType(source, R.id.button_2, "field 'mSecondaryButton'", MaButton.class);
    target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mButtonContainer'", LinearLayout.class);
    target.mAdditionalDetailsContainer = Utils.findRequiredViewAsType(source, R.id.ll_additional_details_container, "field 'mAdditionalDetailsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangePlanDetailsFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderLine1 = null;
    target.mHeaderLine2 = null;
    target.mIcon = null;
    target.mPrimaryButton = null;
    target.mSecondaryButton = null;
    target.mButtonContainer = null;
    target.mAdditionalDetailsContainer = null;

    // Removing the listener stops the button view from calling back into a fragment whose bindings
    // are gone.
    primaryButtonView.setOnClickListener(null);
    primaryButtonView = null;
  }
}

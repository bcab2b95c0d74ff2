/*
 * Generated ButterKnife binding that finds each annotated view of AddOnDetailsFragment in the
 * inflated layout, assigns it to the fragment's field, and wires the renew and remove buttons to
 * activateAddon and deactivateAddon. unbind reverses this by clearing every field and detaching
 * both click listeners, and it can succeed only once per binding.
 */
package com.teldenex.unified.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class AddOnDetailsFragment_ViewBinding implements Unbinder {
  private AddOnDetailsFragment target;

  /**
   * The two button views are kept so unbind can remove their click listeners.
   */
  private View renewView;

  private View removeView;

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException when an id is
   * missing from source or the view has the wrong type, naming the field in the message.
   */
  @UiThread
  public AddOnDetailsFragment_ViewBinding(final AddOnDetailsFragment target, View source) {
    this.target = target;

    // Reused for the two buttons, which need both a field assignment and a click method.
    View view;
    target.costLayout = Utils.findRequiredViewAsType(source, R.id.add_on_price, "field 'costLayout'", LinearLayout.class);
    target.durationLayout = Utils.findRequiredViewAsType(source, R.id.add_on_duration, "field 'durationLayout'", LinearLayout.class);
    target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.add_on_description, "field 'descriptionLayout'", LinearLayout.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.add_on_list, "field 'listLayout'", LinearLayout.class);
    target.addOnCostText = Utils.findRequiredViewAsType(source, R.id.add_on_cost_text, "field 'addOnCostText'", MaTextView.class);
    target.addonDurationText = Utils.findRequiredViewAsType(source, R.id.addon_duration_text, "field 'addonDurationText'", MaTextView.class);
    target.addon_description_text = Utils.findRequiredViewAsType(source, R.id.addon_description_text, "field 'addon_description_text'", MaTextView.class);
    target.addOnCost = Utils.findRequiredViewAsType(source, R.id.add_on_cost, "field 'addOnCost'", MaTextView.class);
    target.addonDescription = Utils.findRequiredViewAsType(source, R.id.addon_description, "field 'addonDescription'", MaTextView.class);
    target.addonDuration = Utils.findRequiredViewAsType(source, R.id.addon_duration, "field 'addonDuration'", MaTextView.class);
    target.addOnList = Utils.findRequiredViewAsType(source, R.id.addon_details_list, "field 'addOnList'", MaListView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.ic_image, "field 'image'", ImageView.class);
    target.image_text = Utils.findRequiredViewAsType(source, R.id.image_text, "field 'image_text'", MaTextView.class);
    // Found once, then cast for the field and given a listener; the description string names both
    // uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_add_on_renew, "field 'btnRenew' and method 'activateAddon'");
    target.btnRenew = Utils.castView(view, R.id.btn_add_on_renew, "field 'btnRenew'", MaButton.class);
    renewView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the main thread's next
    // pass, so a quick double tap calls activateAddon once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.activateAddon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_on_remove, "field 'btnRemove' and method 'deactivateAddon'");
    target.btnRemove = Utils.castView(view, R.id.btn_add_on_remove, "field 'btnRemove'", MaButton.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deactivateAddon();
      }
    });
    target.mRecurringAddonContainer = Utils.findRequiredViewAsType(source, R.id.recurring_addon_checkbox_container, "field 'mRecurringAddonContainer'", LinearLayout.class);
    target.mRecurringAddonCheckbox = Utils.findRequiredViewAsType(source, R.id.recurring_addon_checkbox, "field 'mRecurringAddonCheckbox'", ImageView.class);
    target.mRecurringAddonText = Utils.findRequiredViewAsType(source, R.id.recurring_addon_text, "field 'mRecurringAddonText'", MaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOnDetailsFragment target = this.target;
    // A second call throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after they are released.
    target.costLayout = null;
    target.durationLayout = null;
    target.descriptionLayout = null;
    target.listLayout = null;
    target.addOnCostText = null;
    target.addonDurationText = null;
    target.addon_description_text = null;
    target.addOnCost = null;
    target.addonDescription = null;
    target.addonDuration = null;
    target.addOnList = null;
    target.image = null;
    target.image_text = null;
    target.btnRenew = null;
    target.btnRemove = null;
    target.mRecurringAddonContainer = null;
    target.mRecurringAddonCheckbox = null;
    target.mRecurringAddonText = null;

    // Detaching the listeners drops the views' references to the fragment.
    renewView.setOnClickListener(null);
    renewView = null;
    removeView.setOnClickListener(null);
    removeView = null;
  }
}

/*
 * Connects DeactivateTouchFragment to its inflated layout in the ButterKnife style. The
 * constructor finds each required view by id, casts it to the field's type and stores it on the
 * target. It then attaches debounced click listeners that call enableTouchID and
 * disableTheTouchID. The two clickable views are also kept here so unbind can detach their
 * listeners after clearing the target's fields.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class DeactivateTouchFragment_ViewBinding implements Unbinder {
  private DeactivateTouchFragment target;

  private View enableTouchIdView;

  private View disableTouchIdView;

  /**
   * Each lookup throws if the id is not found under source or the view has another type; the
   * quoted text names the field and method in that error.
   */
  public DeactivateTouchFragment_ViewBinding(final DeactivateTouchFragment target, View source) {
    this.target = target;

    View view;
    target.mTouchDescription = Utils.findRequiredViewAsType(source, R.id.touch_title_description, "field 'mTouchDescription'", MaTextView.class);
    view = Utils.findRequiredView(source, R.id.button_1, "field 'enableTouchID' and method 'enableTouchID'");
    target.enableTouchID = Utils.castView(view, R.id.button_1, "field 'enableTouchID'", MaButton.class);
    enableTouchIdView = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so a double tap does
    // not call the fragment method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enableTouchID();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_2, "field 'disableTouchID' and method 'disableTheTouchID'");
    target.disableTouchID = Utils.castView(view, R.id.button_2, "field 'disableTouchID'", MaButton.class);
    disableTouchIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.disableTheTouchID();
      }
    });
    target.mTouchImage = Utils.findRequiredViewAsType(source, R.id.tocuh_image, "field 'mTouchImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeactivateTouchFragment target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTouchDescription = null;
    target.enableTouchID = null;
    target.disableTouchID = null;
    target.mTouchImage = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener objects.
    enableTouchIdView.setOnClickListener(null);
    enableTouchIdView = null;
    disableTouchIdView.setOnClickListener(null);
    disableTouchIdView = null;
  }
}

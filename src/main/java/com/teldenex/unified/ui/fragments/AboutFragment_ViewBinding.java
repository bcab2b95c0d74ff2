/*
 * Wires AboutFragment to its layout. The constructor looks up four required text views and stores
 * them in the fragment's fields, and makes the licence view call additionalSoftwareScreen when
 * clicked. unbind reverses both steps.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * Kept so unbind can still remove the click listener after the fragment field has been cleared.
   */
  private View thirdPartySoftwareView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", MaTextView.class);
    target.corporateName = Utils.findRequiredViewAsType(source, R.id.corporateName, "field 'corporateName'", MaTextView.class);
    // This view is looked up once and serves both as the thirdPartyText field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.third_party_software, "field 'thirdPartyText' and method 'additionalSoftwareScreen'");
    target.thirdPartyText = Utils.castView(view, R.id.third_party_software, "field 'thirdPartyText'", MaTextView.class);
    thirdPartySoftwareView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.additionalSoftwareScreen();
      }
    });
    target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", MaTextView.class);
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionName = null;
    target.corporateName = null;
    target.thirdPartyText = null;
    target.appName = null;

    thirdPartySoftwareView.setOnClickListener(null);
    thirdPartySoftwareView = null;
  }
}

/*
 * Binds the store details fragment to its layout. Six text views and the phone icon are stored in
 * the fragment's fields; clicks on the phone icon go to submitToPhoneCall and clicks on the map
 * navigation view go to submitToGoogleMap. The map view has no fragment field, so only this class
 * holds it. unbind throws if called twice; otherwise it clears every field and both listeners.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class StoreDetailsFragment_ViewBinding implements Unbinder {
  private StoreDetailsFragment target;

  private View phoneIconView;

  private View mapNavigationView;

  public StoreDetailsFragment_ViewBinding(final StoreDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.detail_name, "field 'mTvName'", MaTextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'mTvAddress'", MaTextView.class);
    target.mTvHours = Utils.findRequiredViewAsType(source, R.id.detail_hours, "field 'mTvHours'", MaTextView.class);
    target.mTvHoursTitle = Utils.findRequiredViewAsType(source, R.id.detail_hours_title, "field 'mTvHoursTitle'", MaTextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.detail_distance, "field 'mTvDistance'", MaTextView.class);
    // One lookup serves as both the field value and the click target; castView throws if the view
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.store_phone, "field 'mStorePhoneIcon' and method 'submitToPhoneCall'");
    target.mStorePhoneIcon = Utils.castView(view, R.id.store_phone, "field 'mStorePhoneIcon'", ImageView.class);
    phoneIconView = view;
    // Debounced, so a quick double tap on the icon is handled once rather than starting two
    // permission requests or calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitToPhoneCall();
      }
    });
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.sl_tv_description, "field 'mTvDescription'", MaTextView.class);
    view = Utils.findRequiredView(source, R.id.google_map_navigation, "method 'submitToGoogleMap'");
    mapNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitToGoogleMap();
      }
    });
  }

  @Override
  public void unbind() {
    StoreDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvAddress = null;
    target.mTvHours = null;
    target.mTvHoursTitle = null;
    target.mTvDistance = null;
    target.mStorePhoneIcon = null;
    target.mTvDescription = null;

    // The listeners hold the fragment, so removing them stops views that are still attached from
    // keeping it reachable.
    phoneIconView.setOnClickListener(null);
    phoneIconView = null;
    mapNavigationView.setOnClickListener(null);
    mapNavigationView = null;
  }
}

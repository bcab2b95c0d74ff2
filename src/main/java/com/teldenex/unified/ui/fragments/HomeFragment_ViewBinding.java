/*
 * Connects each view field of a HomeFragment to the view with the matching id under a source view,
 * and clears those fields again on unbind. Each lookup goes through a required-view helper that
 * gets the field name for its error message, so a missing view stops binding at that field.
 */
package com.teldenex.unified.ui.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Typed lookups cast to the declared field class; the three plain View fields use the untyped
    // lookup.
    target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_card_container, "field 'mCardContainer'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_card_greeting, "field 'tvUserName'", MaTextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number_text, "field 'tvPhoneNumber'", MaTextView.class);
    target.tvPhoneNumberLabel = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'tvPhoneNumberLabel'", MaTextView.class);
    target.tvAccountNumberLabel = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'tvAccountNumberLabel'", MaTextView.class);
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.account_number_text, "field 'tvAccountNumber'", MaTextView.class);
    target.extraFields = Utils.findRequiredViewAsType(source, R.id.extra_fields, "field 'extraFields'", LinearLayout.class);
    target.accountNumberView = Utils.findRequiredView(source, R.id.account_number_layout, "field 'accountNumberView'");
    target.headerContainer = Utils.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
    target.dividerView = Utils.findRequiredView(source, R.id.divider, "field 'dividerView'");
    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fab_button, "field 'fabButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target reference serves as a once-only flag: it is nulled before the fields are, so a
    // second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardContainer = null;
    target.tvUserName = null;
    target.tvPhoneNumber = null;
    target.tvPhoneNumberLabel = null;
    target.tvAccountNumberLabel = null;
    target.tvAccountNumber = null;
    target.extraFields = null;
    target.accountNumberView = null;
    target.headerContainer = null;
    target.dividerView = null;
    target.fabButton = null;
  }
}

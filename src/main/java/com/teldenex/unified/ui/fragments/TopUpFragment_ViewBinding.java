/*
 * Connects TopUpFragment's annotated fields and click handlers to views inside the inflated
 * layout, and undoes this on unbind. The constructor fills each field through ButterKnife's
 * required-view lookups, which fail when an id is missing or has the wrong type, and wires three
 * debounced click listeners: the line field to textChange, the contact icon to accessContact and
 * the top-up button to topupButton. unbind clears the target's fields and those listeners and may
 * run only once.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.stripe.android.view.CardInputWidget;

public class TopUpFragment_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind, so a second unbind finds it null and throws.
   */
  private TopUpFragment target;

  /**
   * Views whose click listeners were set here, kept so unbind can remove those listeners.
   */
  private View lineEditText;
  private View contact;
  private View topup_button;

  public TopUpFragment_ViewBinding(final TopUpFragment target, View source) {
    this.target = target;

    target.mTopupMethod = Utils.findRequiredViewAsType(source, R.id.s_topup_spinner, "field 'mTopupMethod'", Spinner.class);
    target.mAmountMethod = Utils.findRequiredViewAsType(source, R.id.amount_method_spinner, "field 'mAmountMethod'", Spinner.class);
    target.voucherLayout = Utils.findRequiredViewAsType(source, R.id.voucherLayout, "field 'voucherLayout'", LinearLayout.class);
    View view;
    // The line field is both a bound field and the click target for textChange, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.lineEditText, "field 'lineEditText' and method 'textChange'");
    target.lineEditText = Utils.castView(view, R.id.lineEditText, "field 'lineEditText'", MaEditText.class);
    lineEditText = view;
    // The debouncing listener drops a click that arrives while a previous one is still pending, so
    // a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "field 'mContact' and method 'accessContact'");
    target.mContact = Utils.castView(view, R.id.contact, "field 'mContact'", ImageView.class);
    contact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accessContact();
      }
    });
    target.mCreditCardLayout = Utils.findRequiredViewAsType(source, R.id.creditCardLayout, "field 'mCreditCardLayout'", LinearLayout.class);
    target.mTopUpAmount = Utils.findRequiredViewAsType(source, R.id.creditAmount, "field 'mTopUpAmount'", MaEditText.class);
    target.mCardInputWidget = Utils.findRequiredViewAsType(source, R.id.card_input_widget, "field 'mCardInputWidget'", CardInputWidget.class);
    target.mOptionalMessageLayout = Utils.findRequiredViewAsType(source, R.id.optional_message_layout, "field 'mOptionalMessageLayout'", LinearLayout.class);
    target.mOptionalMessage = Utils.findRequiredViewAsType(source, R.id.optional_message, "field 'mOptionalMessage'", MaEditText.class);
    target.amountLayout = Utils.findRequiredViewAsType(source, R.id.amountLayout, "field 'amountLayout'", LinearLayout.class);
    target.selectAmountLayout = Utils.findRequiredViewAsType(source, R.id.selectAmountLayout, "field 'selectAmountLayout'", LinearLayout.class);

    // The button is looked up only for its click handler; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.topup_button, "method 'topupButton'");
    topup_button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topupButton();
      }
    });
  }

  @Override
  public void unbind() {
    final TopUpFragment target = this.target;
    // Guards against a second unbind after the bindings were already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTopupMethod = null;
    target.mAmountMethod = null;
    target.voucherLayout = null;
    target.lineEditText = null;
    target.mContact = null;
    target.mCreditCardLayout = null;
    target.mTopUpAmount = null;
    target.mCardInputWidget = null;
    target.mOptionalMessageLayout = null;
    target.mOptionalMessage = null;
    target.amountLayout = null;
    target.selectAmountLayout = null;

    // The kept view references let the listeners be detached even though the target's fields were
    // already nulled.
    lineEditText.setOnClickListener(null);
    lineEditText = null;
    contact.setOnClickListener(null);
    contact = null;
    topup_button.setOnClickListener(null);
    topup_button = null;
  }
}

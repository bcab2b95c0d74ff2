/*
 * Binds the account-switch fragment's list view to its mAccountList field, and unbind clears that
 * field again; unbind throws if it is called a second time.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

public class AccountSwitchFragment_ViewBinding implements Unbinder {
  private AccountSwitchFragment target;

  public AccountSwitchFragment_ViewBinding(AccountSwitchFragment target, View source) {
    this.target = target;

    // This lookup throws if the layout has no lv_accountList view or that view is not a
    // MaListView.
    target.mAccountList = Utils.findRequiredViewAsType(source, R.id.lv_accountList, "field 'mAccountList'", MaListView.class);
  }

  @Override
  public void unbind() {
    AccountSwitchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountList = null;
  }
}

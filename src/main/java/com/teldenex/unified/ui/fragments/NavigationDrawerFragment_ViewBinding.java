/*
 * Binds NavigationDrawerFragment's menu list, account type, user name, profile box, logo and
 * selected-line views by id. No click listeners are set here, so unlike the other bindings it
 * keeps no source view, and unbind only nulls the six fields. A missing id or a view of the wrong
 * type makes the constructor throw.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  private NavigationDrawerFragment target;

  public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
    this.target = target;

    target.mMenu = Utils.findRequiredViewAsType(source, R.id.lv_navList, "field 'mMenu'", MaListView.class);
    target.mTvAccountType = Utils.findRequiredViewAsType(source, R.id.account_type, "field 'mTvAccountType'", MaTextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'mTvUserName'", MaTextView.class);
    target.mProfileBox = Utils.findRequiredViewAsType(source, R.id.profileBox, "field 'mProfileBox'", RelativeLayout.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.customer_logo, "field 'mLogo'", ImageView.class);
    target.mSelectedLine = Utils.findRequiredViewAsType(source, R.id.tv_selected_line, "field 'mSelectedLine'", MaTextView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    // unbind may run once; target is cleared right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenu = null;
    target.mTvAccountType = null;
    target.mTvUserName = null;
    target.mProfileBox = null;
    target.mLogo = null;
    target.mSelectedLine = null;
  }
}

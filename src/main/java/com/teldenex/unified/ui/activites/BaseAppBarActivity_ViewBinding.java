/*
 * Adds the drawer binding on top of the base toolbar bindings, using a required lookup that throws
 * when R.id.drawer_layout is missing. unbind clears this class's field first, then delegates to
 * the base unbind, which clears the toolbar fields.
 */
package com.teldenex.unified.ui.activites;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class BaseAppBarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseAppBarActivity target;

  public BaseAppBarActivity_ViewBinding(BaseAppBarActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    BaseAppBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;

    super.unbind();
  }
}

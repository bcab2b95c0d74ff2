/*
 * Binds a footer row holder: tv_title as its TextView and separator as a plain View, both
 * required.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class FooterAdapter$FooterItemViewHolder_ViewBinding implements Unbinder {
    private FooterAdapter.FooterItemViewHolder target;

    public FooterAdapter$FooterItemViewHolder_ViewBinding(FooterAdapter.FooterItemViewHolder target, View view) {
        this.target = target;
        target.itemTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'itemTitle'", TextView.class);
        // findRequiredView checks only that the view exists, so any view type works for the
        // separator.
        target.separator = Utils.findRequiredView(view, R.id.separator, "field 'separator'");
    }

    @Override
    public void unbind() {
        // Clears only this binding's reference.
        target = null;
    }
}

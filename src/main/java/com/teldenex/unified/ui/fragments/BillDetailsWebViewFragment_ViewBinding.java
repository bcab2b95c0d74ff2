/*
 * Binds the fragment's single WebView field to the wv_content view when constructed and clears it
 * on unbind; a second unbind throws because the stored target is already null.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class BillDetailsWebViewFragment_ViewBinding implements Unbinder {
    private BillDetailsWebViewFragment target;

    public BillDetailsWebViewFragment_ViewBinding(BillDetailsWebViewFragment target, View source) {
        this.target = target;

        target.mShowUrl = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mShowUrl'", WebView.class);
    }

    @Override
    public void unbind() {
        BillDetailsWebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShowUrl = null;
    }
}

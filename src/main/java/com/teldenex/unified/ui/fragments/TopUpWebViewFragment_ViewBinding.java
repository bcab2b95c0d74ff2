/*
 * Puts the WebView with id wv_content into the fragment's mShowUrl field when constructed. unbind
 * nulls that field and the stored target, so the binding no longer holds the fragment's views.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class TopUpWebViewFragment_ViewBinding implements Unbinder {
    private TopUpWebViewFragment target;

    public TopUpWebViewFragment_ViewBinding(TopUpWebViewFragment topUpWebViewFragment, View view) {
        this.target = topUpWebViewFragment;
        topUpWebViewFragment.mShowUrl = Utils.findRequiredViewAsType(view, R.id.wv_content, "field 'mShowUrl'", WebView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TopUpWebViewFragment topUpWebViewFragment = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (topUpWebViewFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        topUpWebViewFragment.mShowUrl = null;
    }
}

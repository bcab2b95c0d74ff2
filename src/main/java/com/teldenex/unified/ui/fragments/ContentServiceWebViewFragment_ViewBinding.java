/*
 * Binds and clears the fragment's WebView field for the view-binding library. The constructor
 * looks up wv_content in the source view and fails if it is missing, and unbind nulls the field.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class ContentServiceWebViewFragment_ViewBinding implements Unbinder {
    private ContentServiceWebViewFragment target;

    public ContentServiceWebViewFragment_ViewBinding(ContentServiceWebViewFragment target, View source) {
        this.target = target;

        target.mContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mContent'", WebView.class);
    }

    @Override
    public void unbind() {
        ContentServiceWebViewFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
    }
}

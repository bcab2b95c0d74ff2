/*
 * Binds the custom_catalog_wv_content WebView into CustomCatalogFragment, failing if the layout
 * lacks it. unbind clears the field and may run only once per instance.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class CustomCatalogFragment_ViewBinding implements Unbinder {
    private CustomCatalogFragment target;

    public CustomCatalogFragment_ViewBinding(CustomCatalogFragment target, View source) {
        this.target = target;

        target.mCustomCatalogUrl = Utils.findRequiredViewAsType(source, R.id.custom_catalog_wv_content, "field 'mCustomCatalogUrl'", WebView.class);
    }

    @Override
    public void unbind() {
        CustomCatalogFragment target = this.target;
        // Throws on a repeated unbind, because target is nulled next.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomCatalogUrl = null;
    }
}

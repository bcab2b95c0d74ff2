/*
 * Binds the WebView of MarketingBannerFragment by id, and clears it once in unbind.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class MarketingBannerFragment_ViewBinding implements Unbinder {

    private MarketingBannerFragment target;


    public MarketingBannerFragment_ViewBinding(final MarketingBannerFragment target, View source) {
        this.target = target;

        target.mShowUrl = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mShowUrl'", WebView.class);
    }

    @Override
    public void unbind() {
        MarketingBannerFragment target = this.target;
        // A repeated unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShowUrl = null;
    }
}

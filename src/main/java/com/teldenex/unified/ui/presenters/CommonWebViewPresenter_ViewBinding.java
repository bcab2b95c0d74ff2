/*
 * Binds and releases the WebView field of a CommonWebViewPresenter in the ButterKnife style: the
 * constructor finds the required view with id wv_content inside source and stores it in mShowUrl,
 * and unbind clears it.
 */
package com.teldenex.unified.ui.presenters;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class CommonWebViewPresenter_ViewBinding implements Unbinder {
    private CommonWebViewPresenter target;

    public CommonWebViewPresenter_ViewBinding(CommonWebViewPresenter target, View source) {
        this.target = target;

        target.mShowUrl = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mShowUrl'", WebView.class);
    }

    @Override
    public void unbind() {
        CommonWebViewPresenter target = this.target;
        // Unbinding is allowed once; a second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShowUrl = null;
    }
}

/*
 * Binds the root layout, title, accept button and web view of TermsConditionsFragment by id and
 * sends accept-button clicks to submit. unbind nulls each field, removes the click listener and
 * throws IllegalStateException if it is called a second time.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class TermsConditionsFragment_ViewBinding implements Unbinder {
    private TermsConditionsFragment target;

    /**
     * Held so unbind can detach the listener; the button is bound after login too, when the
     * fragment hides it.
     */
    private View acceptButtonView;

    public TermsConditionsFragment_ViewBinding(final TermsConditionsFragment target, View source) {
        this.target = target;

        View view;
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'linearLayout'", LinearLayout.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", MaTextView.class);
        // A missing btn_primary fails here, with a message naming both the field and the submit
        // method that need it.
        view = Utils.findRequiredView(source, R.id.btn_primary, "field 'maBtnAccept' and method 'submit'");
        target.maBtnAccept = Utils.castView(view, R.id.btn_primary, "field 'maBtnAccept'", MaButton.class);
        acceptButtonView = view;
        // Debounced, so a quick double tap on accept reaches submit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        // Bound last, but like the other fields it must be in the layout, or binding fails with an
        // exception naming mFaqContent.
        target.mFaqContent = Utils.findRequiredViewAsType(source, R.id.wv_cms_content, "field 'mFaqContent'", WebView.class);
    }

    @Override
    public void unbind() {
        TermsConditionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout = null;
        target.titleText = null;
        target.maBtnAccept = null;
        target.mFaqContent = null;

        acceptButtonView.setOnClickListener(null);
        acceptButtonView = null;
    }
}

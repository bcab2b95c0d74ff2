/*
 * Binds the pager, title and skip button of TeaserFragment and sends skip-button clicks to
 * navigateToHome; unbind clears the fields and the click listener, and a second call throws
 * IllegalStateException.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.MaViewPager;
import com.teldenex.unified.ui.controls.common.MaButton;

public class TeaserFragment_ViewBinding implements Unbinder {
    private TeaserFragment target;

    /**
     * Kept so unbind can still remove the click listener after the target's field has been
     * cleared.
     */
    private View skipButtonView;

    public TeaserFragment_ViewBinding(final TeaserFragment target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.teaser_view_pager, "field 'mViewPager'", MaViewPager.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.teaser_title, "field 'mTvTitle'", TextView.class);
        // One lookup serves both the field and the click binding, so the message names both uses
        // if the id is missing.
        view = Utils.findRequiredView(source, R.id.teaser_skip_btn, "field 'mSkipTeaserButton' and method 'navigateToHome'");
        target.mSkipTeaserButton = Utils.castView(view, R.id.teaser_skip_btn, "field 'mSkipTeaserButton'", MaButton.class);
        skipButtonView = view;
        // The debouncing listener drops further clicks until the next frame, so a double tap calls
        // navigateToHome once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateToHome();
            }
        });
    }

    @Override
    public void unbind() {
        TeaserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTvTitle = null;
        target.mSkipTeaserButton = null;

        skipButtonView.setOnClickListener(null);
        skipButtonView = null;
    }
}

/*
 * Binds TeaserView's two fields to child views by id and clears them again. The constructor looks
 * up each view as a required one, so a missing id or wrong type fails at bind time. unbind nulls
 * both fields and throws IllegalStateException if called a second time.
 */
package com.teldenex.unified.ui.controls;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class TeaserView_ViewBinding implements Unbinder {
    private TeaserView target;

    public TeaserView_ViewBinding(TeaserView target, View source) {
        this.target = target;

        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'mAnimationView'", LottieAnimationView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.teaser_view_title, "field 'mText'", MaTextView.class);
    }

    @Override
    public void unbind() {
        TeaserView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAnimationView = null;
        target.mText = null;
    }
}

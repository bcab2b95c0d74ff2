/*
 * Binds the three annotated views of TeaserContentFragment by id in the constructor and clears
 * them in unbind, which may run only once; a second call throws IllegalStateException.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class TeaserContentFragment_ViewBinding implements Unbinder {
    private TeaserContentFragment target;

    public TeaserContentFragment_ViewBinding(TeaserContentFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the layout lacks the id or holds
        // another view type there.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.teaser_imageview, "field 'mImage'", ImageView.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.teaser_view_title, "field 'mText'", MaTextView.class);
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'mAnimationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        TeaserContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mText = null;
        target.mAnimationView = null;
    }
}

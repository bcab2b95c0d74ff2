/*
 * Connects a LiveTrackingFragment to its inflated layout. The constructor finds the start button
 * and the tracking text view, stores them in the fragment's fields and sends debounced clicks on
 * the button to StartTracking. unbind reverses this, and only once.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class LiveTrackingFragment_ViewBinding implements Unbinder {
    private LiveTrackingFragment target;

    private View startTrackingView;

    public LiveTrackingFragment_ViewBinding(final LiveTrackingFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.start_tracking, "field 'mStartTracking' and method 'StartTracking'");
        target.mStartTracking = Utils.castView(view, R.id.start_tracking, "field 'mStartTracking'", MaButton.class);
        startTrackingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.StartTracking();
            }
        });
        target.mTrackingInformation = Utils.findRequiredViewAsType(source, R.id.tracking_information, "field 'mTrackingInformation'", MaTextView.class);
    }

    @Override
    public void unbind() {
        LiveTrackingFragment target = this.target;
        // A second unbind finds target already null and fails here instead of touching views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartTracking = null;
        target.mTrackingInformation = null;

        // The listener captures the fragment, so removing it stops the button from keeping the
        // fragment reachable.
        startTrackingView.setOnClickListener(null);
        startTrackingView = null;
    }
}

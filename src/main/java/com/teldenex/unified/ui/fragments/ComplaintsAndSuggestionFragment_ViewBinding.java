/*
 * Binds ComplaintsAndSuggestionFragment's annotated fields to views in the inflated layout and
 * connects the submit, date, location and confirm-location views to the fragment's click methods.
 * The constructor does every lookup at once. unbind undoes it, nulling each field and removing
 * each listener, and can run only once.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;

/**
 * Keeps the target and each clicked view so unbind can detach the listeners later.
 */
public class ComplaintsAndSuggestionFragment_ViewBinding implements Unbinder {
    private ComplaintsAndSuggestionFragment target;

    private View submitView;
    private View dateView;
    private View locationView;
    private View selectedLocationView;

    /**
     * Every lookup is required: a missing id or a wrong view type throws, with the quoted field or
     * method name in the message.
     */
    public ComplaintsAndSuggestionFragment_ViewBinding(final ComplaintsAndSuggestionFragment target, View source) {
        this.target = target;

        View view;
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmail'", MaEditText.class);
        target.mFeedbackCategorySelector = Utils.findRequiredViewAsType(source, R.id.sp_feedback_category_selector, "field 'mFeedbackCategorySelector'", Spinner.class);
        target.mFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mFeedback'", MaEditText.class);
        target.mTextWatcher = Utils.findRequiredViewAsType(source, R.id.text_watcher, "field 'mTextWatcher'", MaTextView.class);
        // The submit view is both a field and a click target, so it is found once, cast for the
        // field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmit' and method 'submitTicket'");
        target.mSubmit = Utils.castView(view, R.id.btn_submit, "field 'mSubmit'", MaButton.class);
        submitView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handed off, so a rapid double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitTicket();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_date, "field 'mDate' and method 'submitDate'");
        target.mDate = Utils.castView(view, R.id.et_date, "field 'mDate'", EditText.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_location, "field 'mLocation' and method 'submitLocation'");
        target.mLocation = Utils.castView(view, R.id.et_location, "field 'mLocation'", EditText.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitLocation();
            }
        });
        // The location container is kept as a plain View, so no type check is made.
        target.mLocationContainer = Utils.findRequiredView(source, R.id.location_container, "field 'mLocationContainer'");
        target.mDateContainer = Utils.findRequiredViewAsType(source, R.id.date_container, "field 'mDateContainer'", LinearLayout.class);
        target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mMapContainer'", RelativeLayout.class);
        target.mDataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'mDataContainer'", LinearLayout.class);
        // The confirm-location button has no field; it is kept only for its listener.
        view = Utils.findRequiredView(source, R.id.submit_selected_location, "method 'selectedLocation'");
        selectedLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectedLocation();
            }
        });
    }

    @Override
    public void unbind() {
        final ComplaintsAndSuggestionFragment target = this.target;
        // A second call throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmail = null;
        target.mFeedbackCategorySelector = null;
        target.mFeedback = null;
        target.mTextWatcher = null;
        target.mSubmit = null;
        target.mDate = null;
        target.mLocation = null;
        target.mLocationContainer = null;
        target.mDateContainer = null;
        target.mMapContainer = null;
        target.mDataContainer = null;

        // Listeners are cleared so the views no longer reach the fragment.
        submitView.setOnClickListener(null);
        submitView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        selectedLocationView.setOnClickListener(null);
        selectedLocationView = null;

    }
}

/*
 * Binds the header, details text and register button of LoyaltyClubRegistrationFragment by id, and
 * routes clicks on the button to register. unbind clears these references and the listener once,
 * and throws if it is called again.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class LoyaltyClubRegistrationFragment_ViewBinding implements Unbinder {

    private LoyaltyClubRegistrationFragment target;

    private View registerButtonView;

    public LoyaltyClubRegistrationFragment_ViewBinding(final LoyaltyClubRegistrationFragment target, View source) {
        this.target = target;

        View view;
        target.mClubInformationHeader = Utils.findRequiredViewAsType(source, R.id.club_registration_title, "field 'mClubInformationHeader'", MaTextView.class);
        target.mClubInformationText = Utils.findRequiredViewAsType(source, R.id.club_registration_details, "field 'mClubInformationText'", MaTextView.class);
        // The view is looked up once, then used both for the typed field and for the click
        // listener. A missing id or wrong type throws.
        view = Utils.findRequiredView(source, R.id.btn_primary, "field 'mRegisterButton' and method 'register'");
        target.mRegisterButton = Utils.castView(view, R.id.btn_primary, "field 'mRegisterButton'", Button.class);
        registerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.register();
            }
        });
    }

    @Override
    public void unbind() {
        LoyaltyClubRegistrationFragment target = this.target;
        // A repeated unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClubInformationHeader = null;
        target.mClubInformationText = null;
        target.mRegisterButton = null;

        // The listener is removed before the view reference is dropped, so later clicks no longer
        // reach the fragment.
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
    }
}

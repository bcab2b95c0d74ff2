/*
 * Connects LoyaltyClubPointsCodeFragment to its inflated layout. The constructor looks up each
 * required view by id and assigns it to the matching fragment field. It also attaches click
 * listeners that call sendEmail and copyCode. unbind reverses all of this once and throws if it is
 * called again.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class LoyaltyClubPointsCodeFragment_ViewBinding implements Unbinder {

    private LoyaltyClubPointsCodeFragment target;

    /**
     * Kept so that unbind can remove the email button's click listener.
     */
    private View emailButtonView;

    /**
     * Kept so that unbind can remove the copy button's click listener.
     */
    private View copyCodeView;

    public LoyaltyClubPointsCodeFragment_ViewBinding(final LoyaltyClubPointsCodeFragment target, View source) {
        this.target = target;

        // Scratch reference reused for the two views that need both a field and a click handler.
        View view;
        target.mSuccessText = Utils.findRequiredViewAsType(source, R.id.successText, "field 'mSuccessText'", TextView.class);
        target.mSuccessImage = Utils.findRequiredViewAsType(source, R.id.success_image, "field 'mSuccessImage'", ImageView.class);
        target.mPointsTitle = Utils.findRequiredViewAsType(source, R.id.points_title, "field 'mPointsTitle'", TextView.class);
        target.mPointsDetails = Utils.findRequiredViewAsType(source, R.id.points_details, "field 'mPointsDetails'", TextView.class);
        // The view is looked up once, then cast for the field and reused for the listener. A
        // missing id or a wrong type throws, and the description string names the field.
        view = Utils.findRequiredView(source, R.id.btn_email, "field 'mButton1' and method 'sendEmail'");
        target.mButton1 = Utils.castView(view, R.id.btn_email, "field 'mButton1'", MaButton.class);
        emailButtonView = view;
        // The debouncing listener drops a second click that arrives right after the first, so
        // sendEmail is not fired twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendEmail();
            }
        });
        target.mQrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mQrCode'", ImageView.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmail'", MaEditText.class);
        target.mLoyaltyPointStatus = Utils.findRequiredViewAsType(source, R.id.loyalty_points_status, "field 'mLoyaltyPointStatus'", MaTextView.class);
        target.mLoyaltyPointDescription = Utils.findRequiredViewAsType(source, R.id.loyalty_points_description, "field 'mLoyaltyPointDescription'", MaTextView.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.root, "field 'layoutContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.copyCode, "field 'mCopyCode' and method 'copyCode'");
        target.mCopyCode = Utils.castView(view, R.id.copyCode, "field 'mCopyCode'", MaButton.class);
        copyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyCode();
            }
        });
    }

    @Override
    public void unbind() {
        LoyaltyClubPointsCodeFragment target = this.target;
        // A second unbind throws instead of quietly nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the fragment is no longer referenced even while the
        // remaining fields are being nulled.
        this.target = null;

        target.mSuccessText = null;
        target.mSuccessImage = null;
        target.mPointsTitle = null;
        target.mPointsDetails = null;
        target.mButton1 = null;
        target.mQrCode = null;
        target.mEmail = null;
        target.mLoyaltyPointStatus = null;
        target.mLoyaltyPointDescription = null;
        target.layoutContainer = null;
        target.mCopyCode = null;

        // Each listener is detached before its view reference is dropped, so the views stop
        // calling back into the fragment.
        emailButtonView.setOnClickListener(null);
        emailButtonView = null;
        copyCodeView.setOnClickListener(null);
        copyCodeView = null;
    }
}

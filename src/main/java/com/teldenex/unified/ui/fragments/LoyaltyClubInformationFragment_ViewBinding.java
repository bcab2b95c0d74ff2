/*
 * Binds the five membership text views of the club information layout to the fragment in the
 * constructor and clears all five in unbind. Each view is looked up by id in the source view and
 * checked against MaTextView.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

/**
 * Binds the five membership lines of the club information layout.
 */
public class LoyaltyClubInformationFragment_ViewBinding implements Unbinder {

    private LoyaltyClubInformationFragment target;

    public LoyaltyClubInformationFragment_ViewBinding(final LoyaltyClubInformationFragment target, View source) {
        this.target = target;

        // The title and description ids map to name and description, and tv_line_item1 to
        // tv_line_item3 map to available points, due points and expiration date in that order.
        target.mMembershipName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mMembershipName'", MaTextView.class);
        target.mMembershipDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mMembershipDescription'", MaTextView.class);
        target.mAvailablePoints = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'mAvailablePoints'", MaTextView.class);
        target.mDuePoints = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'mDuePoints'", MaTextView.class);
        target.mExpirationDate = Utils.findRequiredViewAsType(source, R.id.tv_line_item3, "field 'mExpirationDate'", MaTextView.class);
    }

    @Override
    public void unbind() {
        LoyaltyClubInformationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind fails at the null check
        // rather than nulling fields twice.
        this.target = null;

        target.mMembershipName = null;
        target.mMembershipDescription = null;
        target.mAvailablePoints = null;
        target.mDuePoints = null;
        target.mExpirationDate = null;
    }
}

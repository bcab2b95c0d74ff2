/*
 * Binds the club home fragment's card container by id in the constructor and clears it in unbind.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

/**
 * Binds the card container of the club home layout.
 */
public class LoyaltyClubHomeFragment_ViewBinding implements Unbinder {

    private LoyaltyClubHomeFragment target;

    public LoyaltyClubHomeFragment_ViewBinding(final LoyaltyClubHomeFragment target, View source) {
        this.target = target;

        // This throws if the layout has no ll_card_container or if that view is not a
        // LinearLayout.
        target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_card_container, "field 'mCardContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoyaltyClubHomeFragment target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardContainer = null;
    }
}

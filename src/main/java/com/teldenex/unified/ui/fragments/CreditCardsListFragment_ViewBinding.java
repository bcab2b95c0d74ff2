/*
 * Binds the credit_cards_list view into the fragment's list field, failing if the layout lacks it.
 * unbind clears the field and may run only once per instance.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

public class CreditCardsListFragment_ViewBinding implements Unbinder {
    private CreditCardsListFragment target;

    public CreditCardsListFragment_ViewBinding(CreditCardsListFragment target, View source) {
        this.target = target;

        target.mCreditCardsList = Utils.findRequiredViewAsType(source, R.id.credit_cards_list, "field 'mCreditCardsList'", MaListView.class);
    }

    @Override
    public void unbind() {
        CreditCardsListFragment target = this.target;
        // Throws on a repeated unbind, because target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCreditCardsList = null;
    }
}

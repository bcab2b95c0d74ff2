/*
 * Fills the three view fields of a stored card row holder from a row view. ButterKnife.bind in the
 * holder's constructor finds this class by the holder's name plus "_ViewBinding".
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class CreditCardListAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
    private CreditCardListAdapter.DrawerItemHolder target;

    public CreditCardListAdapter$DrawerItemHolder_ViewBinding(CreditCardListAdapter.DrawerItemHolder target, View view) {
        this.target = target;
        // Each required lookup throws, naming the field, if the id is absent under the view or the
        // view has another type.
        target.mCardNumber = Utils.findRequiredViewAsType(view, R.id.card_number, "field 'mCardNumber'", MaTextView.class);
        target.mCardExpiryDate = Utils.findRequiredViewAsType(view, R.id.card_expiry_date, "field 'mCardExpiryDate'", MaTextView.class);
        target.mRemoveStoredCardButton = Utils.findRequiredViewAsType(view, R.id.card_delete_image, "field 'mRemoveStoredCardButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Clears only this binding's holder reference; the holder's view fields keep their values.
        target = null;
    }
}

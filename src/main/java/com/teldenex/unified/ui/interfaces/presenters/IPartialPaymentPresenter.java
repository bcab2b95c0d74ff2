package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.umw.model.KeyValuePair;

/**
 * Contract for applying a partial payment to a bill or service.
 */
public interface IPartialPaymentPresenter {
    /**
     * Applies a partial payment amount.
     *
     * @param amount   Payment amount
     * @param invoice  Selected invoice/account
     * @param format   Amount format type
     */
    void applyPartialPayment(String amount, KeyValuePair invoice, int format);
}

package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.unified.ui.viewmodel.PaymentPointModel;

/**
 * Contract for the payment point details view.
 */
public interface IPaymentPointPresenter {
    /**
     * Shows details for a selected payment point.
     *
     * @param item Payment point model to display
     */
    void showPaymentPoint(PaymentPointModel item);
}

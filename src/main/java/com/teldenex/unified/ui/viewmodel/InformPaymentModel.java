package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * Choices of the inform payment form: the payment modes, and the first (payerName) and last
 * (message) dates of the selectable date range.
 */
public class InformPaymentModel {

    private List<PaymentModeItem> paymentModes;
    /**
     * Holds the first selectable date as text, not a name.
     */
    private String payerName;
    /**
     * Holds the last selectable date as text, not a message.
     */
    private String message;

    public List<PaymentModeItem> getPaymentModes() {
        return paymentModes;
    }

    public void setPaymentModes(List<PaymentModeItem> paymentModes) {
        this.paymentModes = paymentModes;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

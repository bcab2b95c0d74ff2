/*
 * Holds the date text, method text and icon id of one payment row, with no logic of its own.
 */
package com.teldenex.unified.ui.viewmodel;

/**
 * One payment of the bill payment history; receiptNumber holds the row icon's drawable id.
 */
public class BillPaymentHistoryItem {

    private String paymentDate;
    private String paymentMethod;
    /**
     * An int, so a row never given an icon reads 0.
     */
    private int receiptNumber;

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getReceiptNumber() {
        return receiptNumber;
    }

    public void setReceiptNumber(int receiptNumber) {
        this.receiptNumber = receiptNumber;
    }
}

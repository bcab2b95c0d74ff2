/*
 * Extends IPresenter with one switch that enables or disables payment.
 */
package com.teldenex.unified.ui.interfaces.presenters;

public interface IAddonPaymentPresenter extends IPresenter {

    void setPaymentEnabled(boolean enabled);
}

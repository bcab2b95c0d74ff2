/*
 * Marker presenter for informing a payment that adds nothing to IPresenter.
 */
package com.teldenex.unified.ui.interfaces.presenters;

public interface IInformPaymentPresenter
        extends     IPresenter {
}

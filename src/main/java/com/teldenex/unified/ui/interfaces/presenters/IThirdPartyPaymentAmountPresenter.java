/*
 * Contract for the payment amount presenter that adds nothing to IPresenter.
 */
package com.teldenex.unified.ui.interfaces.presenters;

public interface IThirdPartyPaymentAmountPresenter extends IPresenter
{
}

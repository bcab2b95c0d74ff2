/*
 * Bill-pay presenter contract with continue and account validation calls; it does not extend
 * IPresenter.
 */
package com.teldenex.unified.ui.interfaces.presenters;

public interface IThirdPartyBillPayPresenter
{
   void onContinue();
   void validateAccount(String account, int paymentMethodIndex);
}

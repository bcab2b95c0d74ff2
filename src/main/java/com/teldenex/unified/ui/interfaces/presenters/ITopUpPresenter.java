/*
 * Top-up presenter contract that covers top-up requests by number, PIN and amount, voucher
 * top-ups, and optional message visibility keyed by string. It also covers navigation that carries
 * extra data.
 */
package com.teldenex.unified.ui.interfaces.presenters;

import java.util.Map;

/**
 * Top-up flow presenter; it does not extend IPresenter.
 */
public interface ITopUpPresenter
{
   void requestTopUp(String number, String pin, String amount);
   void checkContactsPermission();
   void topUpByVoucher(String number, String pin, String btnSelected);
   void setSuppressBind(boolean suppress);
   Map<String, Boolean> getTopUpOptionalMessageVisibility();
   void navigateWithAdditionalData(String number, String pin, String amount);
   boolean isTopUpWebViewAmountVisible();

}

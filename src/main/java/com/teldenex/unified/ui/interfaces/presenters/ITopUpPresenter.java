package com.teldenex.unified.ui.interfaces.presenters;

import java.util.Map;

/**
 * Top-up flow presenter; it does not extend IPresenter and tracks its own processing flag.
 */
public interface ITopUpPresenter
{
   void submitTopUp(String cardPin, String phoneNumber, String optionId);
   void resetTopUp();
   void validateTopUp(String topUpAmount, String cardPin, String phoneNumber);
   void setProcessing(boolean isProcessing);
   Map<String, Boolean> getValidationErrors();
   void startTopUp(String topUpAmount, String cardPin, String phoneNumber);
   boolean isProcessing();

}

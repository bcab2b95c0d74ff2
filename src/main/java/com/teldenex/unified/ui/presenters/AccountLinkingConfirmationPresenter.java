/*
 * Shows the confirmation text for a newly linked extra account. The text is fixed at construction
 * and sent to the view in onCreate. setActive calls onCreate again, so every activation change
 * re-sends the same text; the toolbar title is set in the constructor.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.unified.R;
import com.teldenex.unified.ui.interfaces.views.IView;

public class AccountLinkingConfirmationPresenter extends BasePresenter
{
   private Activity activity;
   private IAccountLinkingConfirmationPresenterView view3;
   private String confirmationText;

   public interface IAccountLinkingConfirmationPresenterView extends IView
   {
      public void showConfirmationText(String text);
   }

   public AccountLinkingConfirmationPresenter(Activity activity, IAccountLinkingConfirmationPresenterView view, String text)
   {
      super(view);
      this.activity = activity;
      this.view3 = view;
      this.confirmationText = text;
      setToolbarTitleRes(R.string.key_account_linking_confirmation_screen_title,activity);
   }

   @Override
   public void onCreate()
   {
      super.onCreate();
      view3.showConfirmationText(confirmationText);
   }

   @Override
   public void setActive(boolean active)
   {
      super.setActive(active);
      // This runs for both true and false, so the text is sent again even when the screen becomes
      // inactive.
      this.onCreate();
   }

}

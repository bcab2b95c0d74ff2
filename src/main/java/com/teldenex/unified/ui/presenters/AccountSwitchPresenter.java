/*
 * Lists the accounts held in Session so the user can switch between them. onStart sets the toolbar
 * title and calls onCreate. When Session holds a response, onCreate hands the flattened account
 * navigation to the view with index 0 selected. switchAccount compares the chosen key with the
 * current account's key, ignoring case: a different key posts a ChangeLineEvent, while the same
 * key posts a REMOVE_SELF navigation event that carries the view. Both events go through the
 * application's event bus.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.umw.model.Account;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.events.ChangeLineEvent;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.FlattenAccountNavigationItem;
import com.teldenex.unified.utils.L;

import java.util.List;

public class AccountSwitchPresenter extends BasePresenter
{
   public interface ISwitchAccountView extends IView
   {
      public void showAccounts(List<FlattenAccountNavigationItem> names, int selectedAccount);
   }

   Activity activity;
   ISwitchAccountView switchView;

   public AccountSwitchPresenter(Activity context, IView accountView)
   {
      super(accountView);
      this.activity = context;
      // The view must implement ISwitchAccountView, otherwise this cast throws ClassCastException.
      switchView = (ISwitchAccountView) accountView;
      // onPageStarted runs once at construction, before onStart.
      onPageStarted();
   }

   @Override
   public void onStart()
   {
      super.onStart();
      setToolbarTitleRes(R.string.account_switch_title,activity);
      onCreate();
   }

   /**
    * Synchronized on the presenter, so overlapping onCreate calls run one after another.
    */
   @Override
   synchronized public void onCreate()
   {
      super.onCreate();
      L.logTagged(getClass().getSimpleName(), ".bind()");
      if (Session.getInstance().getResponse() != null)
      {
         List<FlattenAccountNavigationItem> namesOf = Session.getInstance().flattenAccountNavigation();
         L.logMessage("Current selected sidenav value: " + Session.getInstance().getSelectedMsisdn());
         // The selected index is always 0, whatever msisdn is logged as selected above.
         switchView.showAccounts(namesOf, 0);
      }
   }

   public void switchAccount(final String key, final String msisdn)
   {
      // Nothing is posted when Session has no response or no current account.
      if (Session.getInstance().getResponse() != null)
      {
         Account account = Session.getInstance().getCurrentAccount();

         // key must be non-null whenever an account exists. The comparison ignores case, so "ABC"
         // and "abc" both count as the current account.
         if (account != null && !key.equalsIgnoreCase(account.getKey()))
         {
            ((UnifiedApp) activity.getApplicationContext()).getEventBus().post(new ChangeLineEvent(key, msisdn));
         }
         else if (account != null && key.equalsIgnoreCase(account.getKey()))
         {
         	NavigationEvent event = new NavigationEvent();
         	event.setActionId(NavigationConstants.REMOVE_SELF);
         	// The view travels as generic data with the REMOVE_SELF action.
         	event.setGenericData(switchView);
            ((UnifiedApp) activity.getApplicationContext()).getEventBus().post(event);
         }
      }
   }
}

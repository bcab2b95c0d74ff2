/*
 * Drives the first step of account linking. onCreate reads the configured service types once,
 * resolves each display text from string resources and gives the view the list of choices; with
 * exactly one type it also opens that type's entry form. The display text the user picks is later
 * mapped back to its service type key through serviceTypeKeys. linkAccountWithPassword sends a
 * phone number and opens the code activation screen on success or on an activation-code-required
 * status. linkAccountWithCredentials sends an account id and password and, on success, either
 * refreshes home or opens the confirmation screen. The result of every request is tagged as an
 * analytics event.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.AccountLinkingRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.AccountLinking.AccountLinkingTypeDetails;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IAccountLinkingPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountLinkingPresenter extends BasePresenter implements IAccountLinkingPresenter
{

   private Activity activity;
   private AccountLinkingView view4;
   /**
    * Service types from CommonConfiguration, keyed by service type key; onCreate writes the
    * resolved display text into each entry. The field stays null when the configuration has no
    * service types.
    */
   private Map<String, AccountLinkingTypeDetails> linkTypesByName;
   /**
    * Resolved display texts in the map's iteration order, exactly as handed to showLinkTypes.
    */
   private String[] displayTextValues;
   /**
    * Reverse lookup from resolved display text to service type key; if two types resolve to the
    * same text, the one iterated last wins.
    */
   private Map<String, String> serviceTypeKeys;
   /**
    * Guards onCreate so the list is built only once, even though setActive calls onCreate on every
    * change.
    */
   private boolean firstBind;
   /**
    * True when the first account is being linked. It is sent with both requests, passed on to the
    * code screen and used to pick the navigation after a credential link.
    */
   private boolean accountLinkingFirst;
   /**
    * linkingLineSentEvent tags results of linkAccountWithPassword, and linkAccountEvent tags
    * results of linkAccountWithCredentials.
    */
   private final String linkingLineSentEvent = "AccountLinkingLineSent";
   private final String linkAccountEvent = "LinkAccount";
   private final String statusKey = "status";
   private final String successValue = "success";
   private final String failureValue = "failure";
   private final String notApplicableValue = "not applicable";
   private final String failureReasonKey = "failure reason";
   private final String serviceTypeKey = "service type";
   private final String ipValue = "ip";
   private final String nonIpValue = "non-ip";
   private final String failureSourceKey = "failure source";
   private final String noDescriptionValue = "error: no description available";


   public interface AccountLinkingView extends IView
   {
      public void showSmsEntry();

      public void hideSmsEntry();

      public void showBillInfoEntry();

      public void hideBillInfoEntry();

      /**
       * showSpinner is false when only one service type exists and true otherwise.
       */
      public void showLinkTypes(String[] items, boolean showSpinner);
   }

   public AccountLinkingPresenter(Activity activity, AccountLinkingView view, boolean isLinkingFirst)
   {
      super(view);
      this.activity = activity;
      this.view4 = view;
      setToolbarTitleRes(R.string.key_account_linking_page_title,activity);
      this.accountLinkingFirst = isLinkingFirst;
      firstBind = true;
      serviceTypeKeys = new HashMap<String, String>();
   }


   @Override
   public void onCreate()
   {
      super.onCreate();
      if (firstBind)
      {
         // firstBind is cleared before any work, so later calls do nothing even when the
         // configuration had no service types.
         firstBind = false;
         // The counter is incremented before use, so the first entry goes to index 0 of
         // displayTextValues.
         int linkCounter = 0;

         // All three checks must pass: the configuration exists, its service types are non-null,
         // and at least one type is present. Otherwise no list is shown and linkTypesByName stays
         // null.
         if (CommonConfiguration.getInstance(activity).getAccountLinking() != null && CommonConfiguration.getInstance(activity).getAccountLinking().getServiceTypes() != null &&
            !CommonConfiguration.getInstance(activity).getAccountLinking().getServiceTypes().isEmpty())
         {
            this.linkTypesByName = CommonConfiguration.getInstance(activity).getAccountLinking().getServiceTypes();

            // With exactly one type, its entry form opens right away and the user has nothing to
            // choose.
            if (linkTypesByName.size() == 1)
            {
               displayTextValues = new String[linkTypesByName.size()];

               for (Map.Entry<String, AccountLinkingTypeDetails> entry : this.linkTypesByName.entrySet())
               {
                  linkCounter++;
                  AccountLinkingTypeDetails details = entry.getValue();
                  // The display text is resolved by its resource name and stored in the details,
                  // because linkAccount later compares against this stored value.
                  details.setDisplayTextValue(ResourceUtils.getStringByName(activity,entry.getValue().getDisplayTextKey()));
                  displayTextValues[linkCounter - 1] = details.getDisplayTextValue();
                  serviceTypeKeys.put(details.getDisplayTextValue(), entry.getKey());


                  // The link type is matched ignoring case, and a type other than "sms" or
                  // "billInfo" opens neither form.
                  if (details.getLinkType().equalsIgnoreCase("sms"))
                  {
                     showSmsLinking();
                  }
                  else if (details.getLinkType().equalsIgnoreCase("billInfo"))
                  {
                     showBillInfoLinking();
                  }
                  // The loop has a single entry, so the list is shown exactly once.
                  view4.showLinkTypes(displayTextValues, false);
               }
            }

            else
            {
               // With several types the array is filled the same way, but no form opens until the
               // user picks one through linkAccount.
               displayTextValues = new String[linkTypesByName.size()];

               for (Map.Entry<String, AccountLinkingTypeDetails> entry : this.linkTypesByName.entrySet())
               {
                  linkCounter++;
                  AccountLinkingTypeDetails details = entry.getValue();
                  details.setDisplayTextValue(ResourceUtils.getStringByName(activity,entry.getValue().getDisplayTextKey()));
                  displayTextValues[linkCounter - 1] = details.getDisplayTextValue();
                  serviceTypeKeys.put(details.getDisplayTextValue(), entry.getKey());
               }

               view4.showLinkTypes(displayTextValues, true);
            }
         }
      }
   }

   @Override
   public void setActive(boolean active)
   {
      // setActive reruns onCreate, and firstBind keeps that from rebuilding the list.
      super.setActive(active);
      this.onCreate();
   }

   @Override
   public void linkAccount(String displayText)
   {

      // Requires linkTypesByName to be loaded by onCreate. The first entry whose display text
      // matches ignoring case and whose link type is sms or billInfo picks the form; an unknown
      // text changes nothing.
      for (Map.Entry<String, AccountLinkingTypeDetails> entry : linkTypesByName.entrySet())
      {
         if (entry.getValue().getDisplayTextValue().equalsIgnoreCase(displayText))
         {
            if (entry.getValue().getLinkType().equalsIgnoreCase("sms"))
            {
               showSmsLinking();
               break;
            }
            else if (entry.getValue().getLinkType().equalsIgnoreCase("billInfo"))
            {
               showBillInfoLinking();
               break;
            }
         }
      }
   }

   /**
    * Exactly one of the two entry forms is shown and the other hidden, so switching types never
    * leaves both visible.
    */
   void showSmsLinking()
   {
      view4.showSmsEntry();
      view4.hideBillInfoEntry();
   }

   void showBillInfoLinking()
   {
      view4.hideSmsEntry();
      view4.showBillInfoEntry();
   }

   @Override
   public void linkAccountWithPassword(final String phoneNumber, String displayText)
   {
      // serviceType is null when displayText was not one produced by onCreate; the request is
      // still sent with that null value.
      final String serviceType = serviceTypeKeys.get(displayText);
      // hideProgress runs before sending, and each callback starts with onPageStarted.
      hideProgress();
      new AccountLinkingRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
         @Override
         public void onResponse(com.teldenex.umw.response.Response usefulResponse)
         {
            handleResponse(usefulResponse);
         }

         public void handleResponse(com.teldenex.umw.response.Response response)
         {
            onPageStarted();
            // Any status other than success or activation-code-required is a failure here; an
            // activation-code-required answer with isStatusSuccess false still opens the code
            // screen.
            if (response.getStatusCode() != StatusCode.STATUS_ACTIVATION_CODE_REQUIRED && !response.isStatusSuccess())
            {

               // Line-sent events carry status, failure source and reason but no service type,
               // unlike the LinkAccount events.
               Map<String, String> eventAttributes = new HashMap<String, String>();
               eventAttributes.put(statusKey,failureValue);
               eventAttributes.put(failureSourceKey,ipValue);
               // A null or empty server message is tagged as the no-description value and shown as
               // an empty warning.
               if (response.getStatusUserMessage() != null && !StringUtils.isNullOrEmpty(response.getStatusUserMessage()))
               {
                  eventAttributes.put(failureReasonKey, response.getStatusUserMessage());
                  LocalyticsEvents.getInstance().tagLocalyticsEvent(linkingLineSentEvent, activity, eventAttributes);
                  showWarning(response.getStatusUserMessage());
               }
               else{
                  eventAttributes.put(failureReasonKey, noDescriptionValue);
                  LocalyticsEvents.getInstance().tagLocalyticsEvent(linkingLineSentEvent, activity, eventAttributes);
                  showWarning("");
               }


            }
            else
            {
               // Order on success: soft update message, Session update, analytics, then navigation
               // to the code screen.
               showSoftUpdateMessage(response);
               Session.getInstance().updateResponse(response);
               Map<String, String> eventAttributes = new HashMap<String, String>();
               eventAttributes.put(statusKey,successValue);
               eventAttributes.put(failureReasonKey,notApplicableValue);
               eventAttributes.put(failureSourceKey,notApplicableValue);
               LocalyticsEvents.getInstance().tagLocalyticsEvent(linkingLineSentEvent, activity, eventAttributes);
               openLinkingCodeScreen(phoneNumber, serviceType);
            }
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error)
         {
            onPageStarted();
            showWarning(activity.getString(R.string.key_request_error_message_unreachable));
            // Only getMessage is used for the reason here, with no getLocalizedMessage fallback as
            // in linkAccountWithCredentials.
            String errorMessage = noDescriptionValue;
            if (error.getMessage() != null && !StringUtils.isNullOrEmpty(error.getMessage()))
            {
               errorMessage = error.getMessage();
            }
            Map<String, String> eventAttributes = new HashMap<String, String>();
            eventAttributes.put(statusKey,failureValue);
            eventAttributes.put(failureSourceKey,nonIpValue);
            eventAttributes.put(failureReasonKey, errorMessage);
            LocalyticsEvents.getInstance().tagLocalyticsEvent(linkingLineSentEvent, activity, eventAttributes);
         }
      }, phoneNumber, serviceType, accountLinkingFirst).execute();
   }

   void openLinkingCodeScreen(String phoneNumber, String serviceType)
   {
      // The bundle carries the phone number, service type key and first-link flag, which match
      // what AccountLinkingCodeActivationPresenter takes in its constructor and in
      // activateCodeWithDetails.
      Bundle args = new Bundle();
      args.putString("accountLinkingTypeKey", serviceType);
      args.putString("accountLinkingPhoneNumber", phoneNumber);
      args.putBoolean("isAccountLinkingFirst", accountLinkingFirst);
      NavigationEvent navigationEvent = new NavigationEvent(args, NavigationConstants.ACCOUNT_LINKING_CODE_ACTIVATION_SCREEN);
      ((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
   }

   @Override
   public void linkAccountWithCredentials(String accountId, String accountPassword, String displayText)
   {
      // Looked up the same way as in linkAccountWithPassword, so it may be null.
      final String serviceType = serviceTypeKeys.get(displayText);
      hideProgress();
      new AccountLinkingRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
         @Override
         public void onResponse(com.teldenex.umw.response.Response usefulResponse)
         {
            handleResponse(usefulResponse);
         }

         public void handleResponse(com.teldenex.umw.response.Response response)
         {
            onPageStarted();
            // Only a success status counts; an activation-code-required answer falls to the
            // failure branch here.
            if (response.isStatusSuccess())
            {
               showSoftUpdateMessage(response);
               Session.getInstance().updateResponse(response);
               Map<String, String> eventAttributes = new HashMap<String, String>();
               eventAttributes.put(statusKey,successValue);
               eventAttributes.put(failureReasonKey,notApplicableValue);
               eventAttributes.put(failureSourceKey,notApplicableValue);
               // The success event carries the same four keys as the failure events, with "not
               // applicable" for reason and source.
               eventAttributes.put(serviceTypeKey,serviceType);
               LocalyticsEvents.getInstance().tagLocalyticsEvent(linkAccountEvent, activity, eventAttributes);
               // The server message becomes the confirmation text when an extra account was
               // linked.
               navigateAfterConfirmation(response.getStatusUserMessage());
            }
            else
            {
               Map<String, String> eventAttributes = new HashMap<String, String>();
               eventAttributes.put(statusKey,failureValue);
               eventAttributes.put(serviceTypeKey,serviceType);
               // "ip" marks a failure returned inside a response, while the error listener below
               // uses "non-ip".
               eventAttributes.put(failureSourceKey,ipValue);
               if (response.getStatusUserMessage() != null && !StringUtils.isNullOrEmpty(response.getStatusUserMessage()))
               {
                  eventAttributes.put(failureReasonKey, response.getStatusUserMessage());
                  showWarning(response.getStatusUserMessage());
               }
               else {
                  eventAttributes.put(failureReasonKey, noDescriptionValue);
                  showWarning("");
               }
               LocalyticsEvents.getInstance().tagLocalyticsEvent(linkAccountEvent, activity, eventAttributes);
            }
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error)
         {
            onPageStarted();
            showWarning(activity.getString(R.string.key_request_error_message_unreachable));
            Map<String, String> eventAttributes = new HashMap<String, String>();
            eventAttributes.put(statusKey,failureValue);
            eventAttributes.put(serviceTypeKey,serviceType);
            eventAttributes.put(failureSourceKey,nonIpValue);
            // The reason falls back from getMessage to getLocalizedMessage and then to the
            // no-description value.
            if (error.getMessage() != null && !StringUtils.isNullOrEmpty(error.getMessage()))
            {
               eventAttributes.put(failureReasonKey, error.getMessage());
            }
            else if (error.getLocalizedMessage() != null && !StringUtils.isNullOrEmpty(error.getLocalizedMessage()))
            {
               eventAttributes.put(failureReasonKey, error.getLocalizedMessage());
            }
            else{
               eventAttributes.put(failureReasonKey, noDescriptionValue);
            }
            LocalyticsEvents.getInstance().tagLocalyticsEvent(linkAccountEvent, activity, eventAttributes);
         }
      }, accountId, accountPassword, serviceType, accountLinkingFirst).execute();
   }

   /**
    * Moves on directly when the first account is being linked, otherwise opens the
    * account linking confirmation screen with the given text.
    */
   void navigateAfterConfirmation(String confirmationText)
   {
      // if you're here to link your first account
      if (accountLinkingFirst)
      {
         // Same navigation rule as after code activation: first link uses event 119, extra links
         // use 147 with the text.
         NavigationEvent navigationEvent = new NavigationEvent(NavigationConstants.REFRESH_HOME_SCREEN);
         ((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
      }
      // if you're here to link an extra account
      else
      {
         Bundle args = new Bundle();
         // A null server message is stored as null in the bundle.
         args.putString("accountLinkingConfirmationText", confirmationText);
         NavigationEvent navigationEvent = new NavigationEvent(args, NavigationConstants.ACCOUNT_LINKING_CONFIRMATION_SCREEN);
         ((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
      }

   }

}

/*
 * Handles the code entry step of account linking. activateCode sends the phone number and code;
 * when the answer is a success or an activation-code-required status, it stores the response in
 * Session and asks the view for a resend alert. activateCodeWithDetails sends the code, service
 * type and phone number. On success it stores the response, tags a LinkAccount analytics event and
 * navigates on; on any failure it tags the event with a failure reason and shows a warning. The
 * accountLinkingFirst flag given at construction goes with both requests and decides where
 * navigation leads after a link.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.AccountLinkingCodeVerificationRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.presenters.IAccountLinkingCodeActivationPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountLinkingCodeActivationPresenter extends BasePresenter implements IAccountLinkingCodeActivationPresenter
{

   private Activity activity;
   /**
    * Same object as the view given to the constructor, kept with its narrower type so
    * showResendAlert can be called.
    */
   private AccountLinkingSMSCodeActivationView view2;
   /**
    * True when the first account is being linked; it is sent with every verification request and
    * read by navigateAfterLink.
    */
   private boolean accountLinkingFirst;
   /**
    * Analytics event name, followed by the attribute keys and values used to build every
    * LinkAccount event map below.
    */
   private final String eventName = "LinkAccount";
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


   public interface AccountLinkingSMSCodeActivationView extends IView
   {
      void showResendAlert(String title, String message);
   }

   public AccountLinkingCodeActivationPresenter(Activity activity, AccountLinkingSMSCodeActivationView view, boolean accountLinkingFirst)
   {
      super(view);
      this.view2 = view;
      this.activity = activity;
      this.accountLinkingFirst = accountLinkingFirst;
      // The toolbar title is set at construction, before onCreate runs.
      setToolbarTitleRes(R.string.key_account_linking_page_title, this.activity);
   }


   @Override
   public void onCreate()
   {
      super.onCreate();
   }

   @Override
   public void activateCode(final String phoneNumber, String code)
   {
      // hideProgress runs before the request is sent, and every callback path below starts with
      // onPageStarted.
      hideProgress();
      new AccountLinkingCodeVerificationRequest(this.activity, new Response.Listener<com.teldenex.umw.response.Response>() {
         @Override
         public void onResponse(com.teldenex.umw.response.Response usefulResponse)
         {
            handleResponse(usefulResponse);
         }

         public void handleResponse(com.teldenex.umw.response.Response response)
         {
            onPageStarted();
            // Activation-code-required counts as a usable answer here and not as an error: a
            // response with that status and isStatusSuccess false still reaches the resend alert.
            if (!response.isStatusSuccess() && response.getStatusCode() != StatusCode.STATUS_ACTIVATION_CODE_REQUIRED)
            {
               showWarning(response.getStatusUserMessage());
            }
            else if (view2 != null)
            {
               // Session is updated only when there is a view to show the alert; with a null view
               // the response is not stored.
               Session.getInstance().updateResponse(response);
               // The alert message is the resource text followed by one space and the phone
               // number.
               view2.showResendAlert(activity.getString(R.string.key_account_linking_sms_resend_alert_title), activity.getString(R.string.key_account_linking_sms_resend_alert_message) + " " + phoneNumber);
            }
         }
      }, new Response.ErrorListener() {
         @Override
         public void onErrorResponse(VolleyError error)
         {
            onPageStarted();
            // A Volley error, such as a network failure, gets a fixed unreachable message instead
            // of server text.
            showWarning(activity.getString(R.string.key_request_error_message_unreachable));
         }
      }, phoneNumber, code, accountLinkingFirst).execute();

   }

   /**
    * Unlike activateCode, only a success status counts here; activation-code-required goes to the
    * failure branch.
    */
   @Override
   public void activateCodeWithDetails(final String code, final String serviceType, final String phoneNumber)
   {
      hideProgress();
      new AccountLinkingCodeVerificationRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
         @Override
         public void onResponse(com.teldenex.umw.response.Response usefulResponse)
         {
            handleResponse(usefulResponse);
         }

         public void handleResponse(com.teldenex.umw.response.Response response)
         {
            onPageStarted();
            if (response.isStatusSuccess())
            {
               // Order on success: the soft update message gets the response first, then Session,
               // analytics and navigation follow.
               showSoftUpdateMessage(response);

               Session.getInstance().updateResponse(response);

               // Success fills the failure reason and source with "not applicable", so every
               // LinkAccount event carries the same four keys: status, failure reason, failure
               // source and service type.
               Map<String, String> eventAttributes = new HashMap<String, String>();
               eventAttributes.put(statusKey,successValue);
               eventAttributes.put(failureReasonKey,notApplicableValue);
               eventAttributes.put(failureSourceKey,notApplicableValue);
               eventAttributes.put(serviceTypeKey,serviceType);
               LocalyticsEvents.getInstance().tagLocalyticsEvent(eventName, activity, eventAttributes);
               // The server's user message becomes the confirmation text when an extra account was
               // linked, and it may be null.
               navigateAfterLink(response.getStatusUserMessage());
            }
            else
            {
               Map<String, String> eventAttributes = new HashMap<String, String>();
               eventAttributes.put(statusKey,failureValue);
               eventAttributes.put(serviceTypeKey,serviceType);
               // "ip" marks a failure returned inside a response, while the error listener below
               // uses "non-ip".
               eventAttributes.put(failureSourceKey,ipValue);
               // A null or empty user message is tagged as the no-description value, and the
               // warning is shown with an empty string.
               if (response.getStatusUserMessage() != null && !StringUtils.isNullOrEmpty(response.getStatusUserMessage()))
               {
                  eventAttributes.put(failureReasonKey, response.getStatusUserMessage());
                  showWarning(response.getStatusUserMessage());
               }
               else{
                  eventAttributes.put(failureReasonKey, noDescriptionValue);
                  showWarning("");
               }
               LocalyticsEvents.getInstance().tagLocalyticsEvent(eventName, activity, eventAttributes);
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
            // The reason falls back from getMessage to getLocalizedMessage to the no-description
            // value; a VolleyError with neither message set is tagged "error: no description
            // available".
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
            LocalyticsEvents.getInstance().tagLocalyticsEvent(eventName, activity, eventAttributes);
         }
      }, code, serviceType, phoneNumber, accountLinkingFirst).execute();
   }

   /**
    * Moves on directly when the first account is being linked, otherwise opens the
    * account linking confirmation screen with the given text.
    */
   void navigateAfterLink(String confirmationText)
   {
      // if you're here to link your first account
      if (accountLinkingFirst)
      {
         // First link: navigation goes straight on to the home of the new line (event 119), and
         // the confirmation text is not used.
         NavigationEvent navigationEvent = new NavigationEvent(NavigationConstants.REFRESH_HOME_SCREEN);
         ((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
      }
      // if you're here to link an extra account
      else
      {
         Bundle args = new Bundle();
         // Bundle accepts a null string, so a missing server message reaches the confirmation
         // screen as null.
         args.putString("accountLinkingConfirmationText", confirmationText);
         NavigationEvent navigationEvent = new NavigationEvent(args, NavigationConstants.ACCOUNT_LINKING_CONFIRMATION_SCREEN);
         ((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
      }

   }

}

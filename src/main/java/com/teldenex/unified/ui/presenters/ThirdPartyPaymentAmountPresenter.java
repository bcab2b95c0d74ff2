/*
 * Drives the amount step of a third-party bill payment, for an account already checked on the
 * previous screen. onCreate fills the description from the response held in the shared Session,
 * and uses a format with the account name when one exists. submitPayment sends the amount, the
 * account id, the session currency code and the chosen card. A success with a card ends on the
 * success screen; a success without a card shows the web page the server returns. setActive runs
 * onCreate again, so the description is rebuilt each time the screen becomes active.
 */
package com.teldenex.unified.ui.presenters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.response.CreditCardsList;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.ThirdPartyPaymentRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IThirdPartyPaymentAmountPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.StringUtils;

public class ThirdPartyPaymentAmountPresenter extends BasePresenter implements IThirdPartyPaymentAmountPresenter {

    /**
     * Account id passed from the validation step; onCreate shows no description when it is null.
     */
    private String accountId;
    /**
     * Card chosen earlier, or null when none was picked. It is sent with the request and decides
     * which success path submitPayment takes.
     */
    private CreditCardsList paymentMethod;
    private Activity activity;

    public ThirdPartyPaymentAmountPresenter(Activity activity, IThirdPartyBillPayAmountView view, String accountId, CreditCardsList paymentMethod) {
        super(view);
        this.activity = activity;
        this.accountId = accountId;
        this.paymentMethod = paymentMethod;
        setToolbarTitleRes(R.string.key_third_party_account_verify_page_title, this.activity);
    }

    public interface IThirdPartyBillPayAmountView extends IView {
        void showDescription(String accountInfo);
        void showUrl(String url);
        void showHtml(String html);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onCreate() {
        super.onCreate();
        // Both the account id and the view must exist, otherwise the description is left
        // unchanged.
        if(accountId != null && view != null) {
            // When a name is present, the description string takes the session currency code and
            // the account name as format arguments.
            if(Session.getInstance().getResponse().accountName != null && !StringUtils.isNullOrEmpty(Session.getInstance().getResponse().accountName)) {
                String descriptionText = activity.getString(R.string.third_party_bill_payment_amount_description_with_name, Session.getInstance().getResponse().currencyCode ,Session.getInstance().getResponse().accountName);
                ((IThirdPartyBillPayAmountView) view).showDescription(descriptionText);
            } else {
                // With no name, the currency code from the session response is used when present,
                // and otherwise the symbol from common configuration.
                if(Session.getInstance().getResponse() != null && Session.getInstance().getResponse().currencyCode != null) {
                    String descriptionText = activity.getString(R.string.third_party_bill_payment_amount_description,  Session.getInstance().getResponse().currencyCode);
                    ((IThirdPartyBillPayAmountView) view).showDescription(descriptionText);
                } else {
                    String descriptionText = activity.getString(R.string.third_party_bill_payment_amount_description,  CommonConfiguration.getInstance(activity).getCurrencySymbol());
                    ((IThirdPartyBillPayAmountView) view).showDescription(descriptionText);
                }
            }
        }
    }

    public void submitPayment(final String amount) {
        if (view == null) {
            return;
        }
        hideProgress();
        new ThirdPartyPaymentRequest(this.activity, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    processResponse((com.teldenex.umw.response.Response) response);
                }

                public void processResponse(com.teldenex.umw.response.Response response) {
                    onPageStarted();
                    if (response.isStatusSuccess()) {
                        // A card payment finishes inside the app: the current screen is removed
                        // and a success screen is shown.
                        if(paymentMethod != null) {
                            NavigationEvent webEvent = new NavigationEvent();
                            webEvent.setActionId(NavigationConstants.REMOVE_SELF);
                            // The view itself is sent as data, so the navigation handler knows
                            // which screen to remove. The remove event is posted before the
                            // success event.
                            webEvent.setGenericData(view);
                            ((UnifiedApp) activity.getApplicationContext()).getEventBus().post(webEvent);
                            Bundle confirmationTextBundle = new Bundle();
                            // The confirmation string is formatted with the amount exactly as the
                            // user typed it.
                            String confirmationTextPayment = activity.getString(R.string.key_bill_payment_confirmation_text, amount);
                            confirmationTextBundle.putString("CONFIRMATION TEXT KEY", confirmationTextPayment);
                            ((UnifiedApp) activity.getApplicationContext()).getEventBus().post(new NavigationEvent(confirmationTextBundle, NavigationConstants.SUCCESS_SCREEN));
                        } else {
                            // Without a card the payment continues in a web view. The URL wins
                            // when both URL and HTML are set, and nothing is shown when both are
                            // empty.
                            if(!StringUtils.isNullOrEmpty(response.getWebviewLocation().getUrl())) {
                                ((IThirdPartyBillPayAmountView) view).showUrl(response.getWebviewLocation().getUrl());
                            } else if(!StringUtils.isNullOrEmpty(response.getWebviewLocation().getHtml())) {
                                ((IThirdPartyBillPayAmountView) view).showHtml(response.getWebviewLocation().getHtml());
                            }
                        }
                    } else {
                        // A non-success status shows the server's message in an error dialog.
                        ThirdPartyPaymentAmountPresenter.this.view.showErrorDialog(response.getStatusUserMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPageStarted();
                    handleVolleyError(error);
                }
            }, amount, accountId, Session.getInstance().getResponse().currencyCode , paymentMethod).execute();
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Runs onCreate again on every activation change, whether active is true or false.
        onCreate();
    }
}

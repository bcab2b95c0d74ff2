/*
 * Drives the third-party bill pay screen, where an account is checked before payment. onCreate
 * reads the line mask and the contacts-allowed flag from configuration and passes them to the
 * view. onContinue picks between enabling the buttons and opening contacts, based on the
 * READ_CONTACTS permission. validateAccount sends the account to the server; on success it stores
 * the response in the shared Session and posts a navigation event to the amount screen with the
 * account and the chosen card. Each activation runs onStart, which runs onCreate again.
 */
package com.teldenex.unified.ui.presenters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.response.CreditCardsList;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.ThirdPartyPaymentValidateAccountRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IThirdPartyBillPayPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;

public class ThirdPartyBillPayPresenter extends BasePresenter implements IThirdPartyBillPayPresenter {

    private CommonConfiguration commonConfiguration;
    private BillConfiguration billConfiguration;
    private Activity activity;
    /**
     * Line mask from common configuration, given to the view as the account info text and reloaded
     * on each onCreate.
     */
    String lineMask;
    /**
     * Whether contacts may be used for this payment, as set in bill configuration.
     */
    boolean contactsAllowed;

    public ThirdPartyBillPayPresenter(Activity activity, IThirdPartyBillPayView view) {
        super(view);
        this.activity = activity;
        setToolbarTitleRes(R.string.key_third_party_account_verify_page_title, this.activity);
    }

    /**
     * Callbacks the presenter makes on its view. The view passed in must implement this, because
     * onCreate, onContinue and validateAccount cast view to it.
     */
    public interface IThirdPartyBillPayView extends IView {
        void showAccountInfo(String accountInfo, boolean contactsAllowed);

        void enableButtons();

        void showContacts();
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onCreate() {
        super.onCreate();
        setToolbarTitleRes(R.string.key_third_party_account_verify_page_title, activity);
        commonConfiguration = CommonConfiguration.getInstance(activity);
        billConfiguration = BillConfiguration.getInstance(activity);
        lineMask = commonConfiguration.getLineMask();
        contactsAllowed = billConfiguration.isAllowContactsForThirdPartyPayment();
        ((IThirdPartyBillPayView) view).showAccountInfo(lineMask, contactsAllowed);
    }

    @Override
    public void onContinue() {
        // Without READ_CONTACTS the view only gets its buttons enabled; with it, the contacts list
        // opens.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ((IThirdPartyBillPayView) view).enableButtons();
        } else {
            ((IThirdPartyBillPayView) view).showContacts();
        }
    }

    @Override
    public void validateAccount(final String account, final int paymentMethodIndex) {
        hideProgress();
        // The request carries the account. Its first listener runs when the server answers and the
        // second when the network call fails.
        new ThirdPartyPaymentValidateAccountRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                processResponse((com.teldenex.umw.response.Response) response);
            }

            public void processResponse(com.teldenex.umw.response.Response response) {
                // Runs on both the success and the failure path, before any result is shown.
                onPageStarted();
                if (response.isStatusSuccess()) {
                    // Stores the response in the Session, so the next lines read its payment
                    // methods from there.
                    Session.getInstance().updateResponse(response);
                    NavigationEvent aNavigationEvent = new NavigationEvent();
                    aNavigationEvent.setActionId(NavigationConstants.THIRD_PARTY_BILL_AMOUNT_PAY);
                    Bundle chooseBundle = new Bundle();
                    chooseBundle.putString("arg_account", account);
                    // paymentMethodIndex counts from one, and zero means no card. Index 2 with
                    // three stored methods picks get(1). Index 4 with three methods fails the
                    // bound check and gives null. Index 0 gives null.
                    CreditCardsList cardMethod = paymentMethodIndex > 0 ? (paymentMethodIndex - 1) < Session.getInstance().getResponse().getPaymentMethods().size() ? Session.getInstance().getResponse().getPaymentMethods().get(paymentMethodIndex - 1) : null : null;
                    // The card may be null here; the amount screen receives it as
                    // arg_payment_method.
                    chooseBundle.putParcelable("arg_payment_method", cardMethod);
                    aNavigationEvent.setGenericData(chooseBundle);
                    ((UnifiedApp) activity.getApplicationContext()).getEventBus().post(aNavigationEvent);
                } else {
                    // The server rejected the account, so the user sees the server's own message.
                    ThirdPartyBillPayPresenter.this.view.showErrorDialog(response.getStatusUserMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
            }
        }, account).execute();
    }

    @Override
    public void setActive(boolean active) {
        // Forwards to onStart, so each activation rebuilds the screen.
        super.setActive(active);
        onStart();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Builds a credit card list presenter on the same view, cast to the card list view type.
        // It then runs onCreate again and sets the card presenter inactive.
        CreditCardsListPresenter cardsPresenter = new CreditCardsListPresenter(activity, (CreditCardsListPresenter.ICreditCardsListView)view);
        onCreate();
        cardsPresenter.setActive(false);
    }
}

/*
 * Runs the partial payment screen. onCreate picks a bill from the session's selected bills, by
 * billKey or the first one when there is no key, and shows its amount with the currency symbol
 * removed; when no bills are selected it fetches the bill history first. applyPartialPayment
 * routes by the chosen payment option: the Stripe entry opens the card payment screen, no option
 * or the add-card entry opens the bill payment screen, and any other option submits the payment
 * directly. onStart runs onCreate and then, depending on the account's "bill" payment category,
 * loads cards or shows an empty card list.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Bill;
import com.teldenex.umw.model.KeyValuePair;
import com.teldenex.umw.response.CreditCardsList;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.BillHistoryRequest;
import com.teldenex.unified.data.service.SubmitPaymentRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IPartialPaymentPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PartialPaymentPresenter extends BasePresenter implements IPartialPaymentPresenter {

    public interface IPartialPaymentView extends IView {
        void showAmount(String amount, String title);
    }

    private IPartialPaymentView view;
    private Activity mActivity;
    private Bill selectedBill;
    private String displayAmount;
    private String amountTitle;
    /**
     * A null or empty key means the first selected bill is used.
     */
    private String billKey;

    public PartialPaymentPresenter(Activity activity, IPartialPaymentView view, String billKey) {
        super(view);
        this.mActivity = activity;
        this.view = view;
        this.billKey = billKey;
        // The toolbar title is set at construction rather than in onCreate.
        setToolbarTitleRes(R.string.key_partial_pay_page_title, mActivity);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        List<Bill> billList = Session.getInstance().getSelectedBills();
        if (billList == null || billList.isEmpty()) {
            // On a non-empty successful response the history is stored in the session and onCreate
            // runs again to read it.
            fetchBillHistory();
        } else {
            if (!StringUtils.isNullOrEmpty(billKey)) {
                for (Bill bill : billList) {
                    if (billKey.equals(bill.getKey())) {
                        selectedBill = bill;
                        break;
                    }
                }
            } else {
                selectedBill = billList.get(0);
            }
            // If the key matched no bill, selectedBill keeps its old value, and the empty state is
            // shown in place of the amount field and the pay button if it is still null.
            if (selectedBill == null) {
                view.showNoDataAvailable();
            } else if (selectedBill.amount != null && selectedBill.amount.text != null) {
                final String currencySymbol = CommonConfiguration.getInstance(mActivity).getCurrencySymbol();
                amountTitle = mActivity.getString(R.string.key_partial_pay_amount_title, selectedBill.currencyCode);
                // The amount appears only when a currency symbol is configured. Example: with
                // symbol "$", the text "$25.00" shows as "25.00" and "25.00" shows unchanged; with
                // an empty symbol the empty state is shown instead.
                if (!currencySymbol.isEmpty()) {
                    if (selectedBill.amount.text.contains(currencySymbol)) {
                        displayAmount = selectedBill.amount.text.replace(currencySymbol, "");
                    } else {
                        displayAmount = selectedBill.amount.text;
                    }
                    view.showAmount(displayAmount, amountTitle);
                } else {
                    view.showNoDataAvailable();

                }
            }
        }
    }

    @Override
    public void applyPartialPayment(String amount, KeyValuePair keyValuePair, int mIndexSelectedItem) {
        // Options are matched by key against string resources, and the Stripe check runs first.
        if ((keyValuePair != null) && keyValuePair.key.equals(mActivity.getString(R.string.key_credit_card_use_stripe))) {
            NavigationEvent navigationEvent = new NavigationEvent();
            navigationEvent.setActionId(NavigationConstants.REMOVE_SELF);
            navigationEvent.setGenericData(view);
            ((UnifiedApp) (mActivity.getApplicationContext())).getEventBus().post(navigationEvent);

            // This screen is removed first, then the card payment screen opens with the typed
            // amount and the bill sidebar ID.
            Bundle data = new Bundle();
            data.putString("navigationID", "key_sidebar_bill");
            data.putString("partial_amount", amount);
            ((UnifiedApp) (mActivity.getApplicationContext())).getEventBus().post(new NavigationEvent(data, NavigationConstants.CARD_PAYMENT_PARTIAL_BILLS));
        } else if ((keyValuePair == null) || keyValuePair.key.equals(mActivity.getString(R.string.key_credit_card_add_credit_card))) {
            LocalyticsEvents.getInstance().tagLocalyticsEvent("bill_pay_started", mActivity, null);
            NavigationEvent navigationEvent = new NavigationEvent();
            navigationEvent.setActionId(NavigationConstants.REMOVE_SELF);
            navigationEvent.setGenericData(view);
            ((UnifiedApp) (mActivity.getApplicationContext())).getEventBus().post(navigationEvent);

            Bundle data = new Bundle();
            data.putString("selected_bill", selectedBill.getKey());
            data.putString("partial_amount", amount);
            ((UnifiedApp) (mActivity.getApplicationContext())).getEventBus().post(new NavigationEvent(data, NavigationConstants.BILL_PAYMENT_SCREEN));
        } else {
            // Any other option is treated as a saved payment method.
            submitPayment(amount, mIndexSelectedItem);
        }
    }

    private void submitPayment(String amount, int mIndexSelectedItem) {
        hideProgress();
        // Every character except digits and dots is stripped before parsing, so "$1,234.50"
        // becomes 1234.5. Input that still does not parse leaves the payment unsent.
        try {
            selectedBill.amount.numeric = Double.parseDouble(amount.replaceAll("[^\\d\\.]", ""));
        } catch (NumberFormatException e) {
            L.logMessage("Partial payment amount could not be parsed.");
            return;
        }
        // The payment method is read at index mIndexSelectedItem - 1 of the session's payment
        // methods, so item 1 picks the first method. The parsed amount travels inside
        // selectedBill.
        new SubmitPaymentRequest(mActivity, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                handleResult(response);
            }

            public void handleResult(com.teldenex.umw.response.Response response) {
                onPageStarted();
                if (view != null) {
                    if (response.isStatusSuccess()) {
                        final NavigationEvent navigationEvent = new NavigationEvent();
                        navigationEvent.setActionId(NavigationConstants.REMOVE_SELF);
                        navigationEvent.setGenericData(view);
                        ((UnifiedApp) (mActivity.getApplicationContext())).getEventBus().post(navigationEvent);
                        Bundle data = new Bundle();
                        // The confirmation text uses the amount as typed, so "$1,234.50" appears
                        // in that form rather than as the parsed 1234.5.
                        data.putString("CONFIRMATION TEXT KEY", PartialPaymentPresenter.this.mActivity.getString(R.string.key_bill_payment_confirmation_text, amount));
                        ((UnifiedApp) (mActivity.getApplicationContext())).getEventBus().post(new NavigationEvent(data, NavigationConstants.SUCCESS_SCREEN));
                    } else {
                        PartialPaymentPresenter.this.handleResponse(response);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view != null) {
                    onPageStarted();
                    // Network errors show a fixed client network message, not the Volley message.
                    view.showErrorDialog(mActivity.getString(R.string.err_client_network_error));
                }
            }
        }, Session.getInstance().getResponse().getPaymentMethods().get(mIndexSelectedItem - 1), selectedBill).execute();
    }

    public void fetchBillHistory() {
        new BillHistoryRequest(mActivity, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                handleResult(response);
            }

            public void handleResult(com.teldenex.umw.response.Response response) {
                // Only a successful response with at least one bill is stored; anything else,
                // including success with no bills, goes to handleResponse.
                if (response.isStatusSuccess() && (response.getBills() != null) && (!response.getBills().isEmpty())) {
                    Session.getInstance().updateResponse(response);
                    onCreate();
                } else {
                    onPageStarted();
                    PartialPaymentPresenter.this.handleResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A null view means the screen is already unbound, so the error is logged and
                // dropped.
                if (view == null) {
                    L.logMessage("bind() called after onStop(). Ignoring.");
                    return;
                }
                ((BillCurrentBalancePresenter.IViewBillCurrentBalance) view).hideLoading();
                onPageStarted();
                handleVolleyError(error);
            }
        }).execute();
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Every activation change goes through onStart, which reruns onCreate.
        onStart();
    }

    @Override
    public void onStart() {
        super.onStart();
        onCreate();
        // If the "bill" category is true, a new CreditCardsListPresenter drives this same view as
        // a card list. If it is false or the key is missing, the view gets an empty card list. If
        // the map is null, neither happens.
        HashMap<String, Boolean> pair = Session.getInstance().getCurrentAccount().paymentCategoryConfig;
        if (pair != null) {
            if (pair.containsKey("bill") && pair.get("bill")) {
                new CreditCardsListPresenter(mActivity, (CreditCardsListPresenter.ICreditCardsListView) view).setActive(false);
            } else {
                ((CreditCardsListPresenter.ICreditCardsListView) view).showCards(new ArrayList<>());
            }
        }
    }

}

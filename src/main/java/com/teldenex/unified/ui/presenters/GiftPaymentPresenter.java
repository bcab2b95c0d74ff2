/*
 * Runs the balance transfer screen. It reads display flags and defaults from the gift payment and
 * common configurations, restores the last recipient and amount from preferences, and submits the
 * transfer to the backend. onCreate fills the view once per presenter instance, guarded by the
 * bound flag; onStart calls it, so the work happens on the first start only. submitGiftPayment
 * strips the number to digits when a line mask is configured and sends a BalanceTransferRequest.
 * On success it updates the Session, saves the recipient and amount for next time, and shows a
 * success model built from the response.
 */
package com.teldenex.unified.ui.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.Balance;
import com.teldenex.umw.response.BalanceTransferConfigResponse;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.BalanceTransferConfigRequest;
import com.teldenex.unified.data.service.BalanceTransferRequest;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Gift.GiftPaymentConfiguration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IGiftPaymentPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.SuccessItem;
import com.teldenex.unified.ui.viewmodel.SuccessModel;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.MaskedUtils;
import com.teldenex.unified.utils.StringUtils;

/**
 * The Presenter for the Gift payment screen
 */
public class GiftPaymentPresenter extends BasePresenter implements IGiftPaymentPresenter {

    private Activity activity;
    private AppPreferences preferences;
    private GiftPaymentConfiguration giftConfiguration;
    /**
     * These four flags are read from GiftPaymentConfiguration in onCreate and passed unchanged to
     * showFields.
     */
    private boolean hasPaymentMethod;
    private boolean hasSummary;
    private boolean hasExplanation;
    private boolean hasSecondaryButton;
    /**
     * Set in onCreate; submitGiftPayment reads it, so a transfer depends on onCreate having run
     * first.
     */
    private CommonConfiguration commonConfiguration;

    /**
     * transferName is what saveTransferDetails stores, while the stored number is the one actually
     * submitted.
     */
    private String transferName;
    private String transferNumber;
    /**
     * Tagged as an analytics event after each successful transfer.
     */
    final private String completeEventName = "balance_transfer_complete";
    /**
     * Holds the display form, for example "€10.00": the currency symbol followed by the saved or
     * default amount.
     */
    private String transferAmount;
    /**
     * Set at the end of a complete onCreate so that repeated onStart calls do not rebuild the
     * fields or request the config again.
     */
    private boolean bound;
    private boolean hasBalanceTransferWarning;

    /**
     * Interface exposed to the view
     */
    public interface IGiftPaymentView extends IView {
        /**
         * isNumber is true when no saved name exists and transferName carries the number instead.
         */
        void showFields(boolean hasPaymentMethod, boolean hasSummary, boolean hasExplanation, boolean hasSecondaryButton,
                        String mask, String transferName, String transferNumber, String transferAmount, boolean isNumber);

        void showSuccess(SuccessModel model);

        void showSummary(String mask);

        void requestPermission();

        void enableButtons();

        void hideLoading();
    }

    public GiftPaymentPresenter(Activity activity, IGiftPaymentView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        setToolbarTitleRes(R.string.credit_transfer, activity);
        preferences = AppPreferences.getInstance(activity);
        transferName = "";
        // Non-null defaults until validateGiftCard or onCreate replaces them.
        transferNumber = "";
    }

    /**
     * Store the name and number of the transfer recipient
     */
    @Override
    public void validateGiftCard(String transferName, String transferNumber) {
        // Only records the values; saveTransferDetails later writes this name after a successful
        // transfer.
        this.transferName = transferName;
        this.transferNumber = transferNumber;
    }

    /**
     * Submit the gift payment
     */
    @Override
    public void submitGiftPayment(final String number, String amount) {
        String mask = commonConfiguration.getLineMask();
        String phone = "";
        // The raw number is sent only when no line mask is configured; otherwise just its digits
        // go to the request.
        if (commonConfiguration != null && !TextUtils.isEmpty(mask)) {
            phone = MaskedUtils.digitsOnly(number);
        } else {
            phone = number;
        }
        hideProgress();
        BalanceTransferRequest transferRequest = new BalanceTransferRequest(activity, new Response.Listener() {

                @Override
                public void onResponse(Object transferResponse) {
                    onTransferResponse((com.teldenex.umw.response.Response)transferResponse);
                }

                public void onTransferResponse(com.teldenex.umw.response.Response transferResponse) {
                    onPageStarted();
                    if (transferResponse.isStatusSuccess()) {
                        // buildSuccessModel reads the current account from Session after this
                        // update.
                        Session.getInstance().updateResponse(transferResponse);
                        showSoftUpdateMessage(transferResponse);
                        // Saves the number as passed in, not the digits-only phone, together with
                        // the amount; onCreate restores them next time.
                        saveTransferDetails(amount, number);
                        LocalyticsEvents.getInstance().tagLocalyticsEvent(completeEventName, activity, null);
                        Session.getInstance().setTouchIdPrompted(true);
                        ((IGiftPaymentView) view).hideLoading();
                        ((IGiftPaymentView) view).showSuccess(buildSuccessModel(transferResponse));

                    } else {
                        handleResponse(transferResponse);
                        ((IGiftPaymentView) view).hideLoading();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPageStarted();
                    handleVolleyError(error);

                }
            }, phone, amount);

        transferRequest.execute();
    }

    /**
     * Construct the SuccessModel from the response returned from the backend
     */
    private SuccessModel buildSuccessModel(com.teldenex.umw.response.Response response) {
        if (response != null) {
            SuccessModel model = new SuccessModel();
            model.setSuccess(false);
            // The title is the backend's user message when present, otherwise the default success
            // string.
            if (!TextUtils.isEmpty(response.getStatusUserMessage())) {
                model.setTitle(response.getStatusUserMessage());
            } else {
                model.setTitle(activity.getString(R.string.defautl_topup_success_message));
            }
            // The button label becomes the first balance text of the selected account in the
            // response, but only when the account, its balance list, a first entry and its text
            // are all present.
            if (response.getAccountForKey(Session.getInstance().getSelectedAccountKey())!=null&&response.getAccountForKey(Session.getInstance().getSelectedAccountKey()).balances != null && response.getAccountForKey(Session.getInstance().getSelectedAccountKey()).balances.size() > 0
                    && response.getAccountForKey(Session.getInstance().getSelectedAccountKey()).balances.get(0).text != null) {
                model.setButtonLabel(response.getAccountForKey(Session.getInstance().getSelectedAccountKey()).balances.get(0).text);
            }

            // The extra item comes from the session's current account, not from the response, and
            // uses its first balance text.
            Account acct = Session.getInstance().getCurrentAccount();
            if (acct != null && acct.balances != null && !acct.balances.isEmpty()) {
                Balance balance = acct.balances.get(0);
                if (balance != null) {
                    SuccessItem item = new SuccessItem();
                    item.setLabel(activity.getString(R.string.balance_transfer_item_subtitle));
                    item.setValue(balance.text);
                    model.getItems().add(item);
                }
            }
            return model;
        }
        // Returns null only when no response is passed in.
        return null;
    }

    /**
     * Load the transfer configuration
     */
    public void loadTransferConfig() {
        view.showProgress();
        // onCreate calls this only when the gift configuration enables the balance transfer
        // warning.
        BalanceTransferConfigRequest configRequest = new BalanceTransferConfigRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object configResponse) {
                onConfigResponse((BalanceTransferConfigResponse)configResponse);
            }

            public void onConfigResponse(BalanceTransferConfigResponse configResponse) {
                onPageStarted();
                if (configResponse.isStatusSuccess() && view != null) {
                }else{
                    handleResponse(configResponse);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);

            }
        });
        configRequest.execute();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // After the first complete bind, later calls (including each onStart) return here, so
        // preferences and configuration are not read again.
        if(bound) return;

        L.logTagged(this.getClass().getSimpleName(), ".bind()");

        if (this.view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        giftConfiguration = GiftPaymentConfiguration.getInstance(activity);
        commonConfiguration = CommonConfiguration.getInstance(activity);
        String mask = commonConfiguration.getLineMask();
        hasPaymentMethod = giftConfiguration.getHasPaymentMethod();
        hasSummary = giftConfiguration.getHasSummary();
        hasExplanation = giftConfiguration.getHasExplanation();
        hasSecondaryButton = giftConfiguration.getHasSecondaryButton();
        hasBalanceTransferWarning = giftConfiguration.getHasBalanceTransferWarning();
        // These keys are the ones saveTransferDetails writes, so they hold the last successful
        // transfer.
        transferName = AppPreferences.getInstance(activity).getValue("balanceTransferName");
        transferNumber = AppPreferences.getInstance(activity).getValue("balanceTransferNumber");
        String name = null;
        boolean isNumber = false;
        // Example: with no saved name and a saved number "5551234", the view gets "5551234" as the
        // name and isNumber true.
        if(StringUtils.isNullOrEmpty(transferName)){
            name = transferNumber;
            isNumber = true;
        }else{
            name = transferName;
        }
        transferAmount = AppPreferences.getInstance(activity).getValue("balanceTransferAmount");
        // When nothing is saved, the configured default amount is used.
        if(StringUtils.isNullOrEmpty(transferAmount)){
            transferAmount = giftConfiguration.getDefaultTransferAmount();
        }
        if(!StringUtils.isNullOrEmpty(transferAmount)) {
            // Keeps only digits, dots and commas, so "$10.00 USD" becomes "10.00"; a symbol "€"
            // then gives "€10.00".
            transferAmount = transferAmount.replaceAll("[^\\d\\.,]", "");
            transferAmount = commonConfiguration.getCurrencySymbol() + transferAmount;
        }

        ((IGiftPaymentView) view).showFields(hasPaymentMethod, hasSummary, hasExplanation, hasSecondaryButton, mask, name, transferNumber, transferAmount, isNumber);
        if (hasBalanceTransferWarning)
            loadTransferConfig();
        String summary;
        if (hasSummary) {
            Account current = Session.getInstance().getCurrentAccount();
            // The summary shows the current account's msisdn formatted with the line mask, so it
            // needs a current account in Session.
            summary = activity.getString(R.string.gift_payment_summary, MaskedUtils.applyMask(current.msisdn, mask));
            ((IGiftPaymentView) view).showSummary(summary);
        }
        // Set last, so an early return on a null view leaves bound false and a later onCreate
        // tries again.
        bound = true;
    }


    @Override
    public void loadGiftPayment() {
        // Posts a REMOVE_SELF navigation event that carries this presenter's view as its data.
        NavigationEvent event = new NavigationEvent();
        event.setActionId(NavigationConstants.REMOVE_SELF);
        event.setGenericData(view);

        ((UnifiedApp)activity.getApplicationContext()).getEventBus().post(event);
    }

    @Override
    public void cancelGiftPayment() {
        // Without READ_CONTACTS the view is asked to request it; once it is granted, the buttons
        // are enabled instead.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ((IGiftPaymentView) view).requestPermission();
        }else
            ((IGiftPaymentView) this.view).enableButtons();
    }

    /**
     * Save the transfer details to the shared preferences
     */
    public void saveTransferDetails(String amount, String number) {
        // The keys must match the ones onCreate reads back.
        preferences.putValue("balanceTransferName", transferName);
        preferences.putValue("balanceTransferNumber", number);
        preferences.putValue("balanceTransferAmount", amount);
        preferences.save();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Delegates to onCreate; the bound flag makes this one-time work.
        onCreate();
    }
}

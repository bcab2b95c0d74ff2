/*
 * Drives the recharge-against-bill screen: fetches bill top-up options, builds cards from the
 * recharge configuration for the selected account type, and sends a purchase when a top-up is
 * chosen. onCreate either renders from the cached billResponse or, when there is none, calls
 * loadBillResponse, whose success stores the response and calls onCreate again. The card from
 * buildTopupCard reports selections through a bundle, which reach the view through showTopupItem.
 * rechargeWithTopup then buys the entry at that item's position.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.TopUp;
import com.teldenex.umw.response.TopupBillResponse;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.BuyTopupForBillRequest;
import com.teldenex.unified.data.service.TopupForBillRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.RechargePayConfiguration;
import com.teldenex.unified.ui.configuration.topup.TopupItem;
import com.teldenex.unified.ui.interfaces.presenters.IRechargeAndPayPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.BalancesFragmentModel;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.widgets.Balance.TopupCardData;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.ArrayList;
import java.util.List;

public class RechargeAndPayPresenter extends BasePresenter implements IRechargeAndPayPresenter {

    private Activity activity;
    /**
     * Null until the first successful fetch; whether it is set decides if onCreate renders or
     * fetches.
     */
    private TopupBillResponse billResponse;

    public RechargeAndPayPresenter(Activity activity, IView view){
        super(view);
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With a null view there is nothing to render into, so neither rendering nor fetching
        // starts.
        if (view == null) {
            return;
        }
        setToolbarTitleRes(R.string.recharge_against_future_bill, activity);
        BalancesFragmentModel model = new BalancesFragmentModel();

        if(billResponse != null) {
            List<TopUp> billTopUps = billResponse.getTopUpCards();
            // Read before the empty check, so an account must be selected whenever a response is
            // cached.
            String selectedAccountTypeKey = getAccount().typeKey;
            if(billTopUps != null && !billTopUps.isEmpty()){

                List<CardEx> cEx = new ArrayList<>();

                RechargePayConfiguration config = RechargePayConfiguration.getInstance(activity);
                // When the configuration is missing nothing is shown at all, not even the empty
                // state.
                if(config != null) {

                    // Cards are chosen by the selected account's type key; a type with no
                    // configured cards leaves this null, which is treated as no cards.
                    List<Card> cards = config.getCards().get(selectedAccountTypeKey);
                    if (cards == null) {
                        cards = new ArrayList<>();
                    }

                    for (Card card : cards) {

                        CardEx baseEx = new CardEx(card);

                        // Only the key_bill_topup card type gets data. Any other type leaves the
                        // card data null, and the check below drops that card from the list.
                        switch (card.getCardType()) {

                            case "key_bill_topup":
                                baseEx.setCardData(buildTopupCard(config));
                                break;

                        }
                        // Buttons from the configured card are copied onto its data, and each one
                        // gets a click listener that passes that button to handleButtonItem.
                        if (baseEx.getCardData() != null) {
                            final BaseCardData cardData = baseEx.getCardData();
                            cardData.setPrimaryButton(card.getPrimaryButton());
                            cardData.setSecondaryButton(card.getSecondaryButton());

                            if (cardData.getPrimaryButton() != null) {
                                cardData.getPrimaryButton().setListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        handleButtonItem(activity, cardData.getPrimaryButton());
                                    }

                                });
                            }
                            if (cardData.getSecondaryButton() != null) {
                                cardData.getSecondaryButton().setListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        handleButtonItem(activity, cardData.getSecondaryButton());
                                    }

                                });
                            }

                            cEx.add(baseEx);

                            // Navigation is bound separately for the buttons on the CardEx itself.
                            if (baseEx.getPrimaryButton() != null) {
                                bindButtonNavigation(baseEx.getPrimaryButton(), (UnifiedApp) activity.getApplicationContext());
                            }

                            if (baseEx.getSecondaryButton() != null) {
                                bindButtonNavigation(baseEx.getSecondaryButton(), (UnifiedApp) activity.getApplicationContext());
                            }

                        }

                    }

                    model.setCards(cEx);
                    ((IRechargePayView) view).showBalances(model);
                }
            }else {
                // A missing or empty top-up list shows the empty state instead of cards.
                view.showNoDataAvailable();
            }
        } else {
            loadBillResponse();
        }
    }

    public void loadBillResponse(){
        // Progress is shown here, and both callbacks call onPageStarted.
        view.showProgress();
        new TopupForBillRequest(activity, new Response.Listener<TopupBillResponse>() {
            @Override
            public void onResponse(TopupBillResponse serverResponse) {
                onBillResponseReceived(serverResponse);
            }

            public void onBillResponseReceived(TopupBillResponse serverResponse) {
                onPageStarted();
                if (serverResponse.isStatusSuccess()) {
                    showSoftUpdateMessage(serverResponse);
                    billResponse = serverResponse;
                    // The response is also saved to the session before onCreate renders from the
                    // field.
                    Session.getInstance().updateResponse(billResponse); //Saving the recharge against bill response to the session
                    onCreate();
                } else {
                    handleResponse(serverResponse);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
            }
        }).execute();
    }

    public void rechargeWithTopup(TopupItem item) {
        // Needs a cached bill response with at least one top-up; otherwise the method returns
        // without sending a request.
        if(item == null || billResponse == null || billResponse.getTopUpCards() == null || billResponse.getTopUpCards().isEmpty()){
            return;
        }
        // The item's position is the 0-based index set in buildTopupCard, so it selects the
        // matching entry of the same cached list and must lie within it.
        TopUp selectedToUp = billResponse.getTopUpCards().get(item.getPosition());
        // The recharge message is shown through showErrorMessage before the purchase request is
        // sent.
        showErrorMessage(activity.getString(R.string.key_rechargeagainstbill_recharge));
        new BuyTopupForBillRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>(){
        @Override
        public void onResponse(com.teldenex.umw.response.Response serverResponse){
                onRechargeResponseReceived(serverResponse);
            }

            public void onRechargeResponseReceived(com.teldenex.umw.response.Response serverResponse){
                onPageStarted();
                if (serverResponse.isStatusSuccess()){
                    showSoftUpdateMessage(serverResponse);
                    // On success the session response is updated and the server's user message is
                    // shown.
                    Session.getInstance().updateResponse(serverResponse); //Saving the recharge against bill response to the session
                    ((IRechargePayView) view).showMessage(serverResponse.getStatusUserMessage());
                } else {
                    handleResponse(serverResponse);
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
            }
        }, selectedToUp).execute();


    }

    /**
     * Opens the balances screen by posting a navigation event on the app's event bus.
     */
    public void openRechargeScreen() {

        ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(NavigationConstants.BALANCES_SCREEN));

    }


    public interface IRechargePayView extends IView {
        void showTopupItem(TopupItem item);  // interface method is by default public
        void showBalances(BalancesFragmentModel balances);
        void showMessage(String message);
    }

    /**
     * Builds the top-up card from the cached billResponse, so it needs that response and its
     * top-up list to be non-null, which onCreate ensures. Each top-up becomes an item titled with
     * its amount text, keyed by its key and positioned by its index. For example, three top-ups
     * give items at positions 0, 1 and 2.
     */
    private TopupCardData buildTopupCard(RechargePayConfiguration config) {

        TopupCardData topupCardData = new TopupCardData();

        final List<TopUp> topUps = billResponse.getTopUpCards();

        topupCardData.setCardTitle(activity.getString(R.string.key_rechargeagainstbill_title));

        final ArrayList<TopupItem> topupItems = new ArrayList<>();
        for (int i = 0; i < topUps.size(); i++) {
            if(topUps == null || topUps.isEmpty() || i >= topUps.size()) {
                break;
            }
            TopUp t = topUps.get(i);
            TopupItem item = new TopupItem();
            item.setTitle(t.getAmount().text);
            item.setKey(t.getKey());
            item.setPosition(i);
            topupItems.add(item);
        }

        topupCardData.setTopUps(topupItems);

        topupCardData.setCardDataListener(new BaseCardData.ICardDataListener() {

            @Override
            public void onDataReceived(Bundle data) {

                if (data != null) {
                    // -1 is the default when the bundle has no position, and the range check below
                    // rejects it.
                    int itemPosition = data.getInt("item_position", -1);

                    // The bundle position is treated as 1-based: position 1 selects
                    // topupItems.get(0), and a size of 3 allows positions 1 to 3. Position 0
                    // is rejected by this check.
                    if (itemPosition > 0 && itemPosition <= topupItems.size()) {
                        ((IRechargePayView) view).showTopupItem(topupItems.get(itemPosition - 1));
                    }

                }

            }

        });

        return topupCardData;

    }
}

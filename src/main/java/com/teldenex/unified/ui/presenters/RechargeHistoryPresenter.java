/*
 * Builds the recharge history screen from a fetched credit response. The first onCreate finds no
 * stored response and calls onStart, which requests recharge credits. On success the response is
 * kept in rechargeResponse and in the Session, and onCreate runs again to build one CardEx per
 * configured card for the account type. Regular and promotional groups become card data through
 * two builders, and card buttons are kept only when hasLongAdditionalFields finds a group with
 * more than minAdditionalFields extra fields.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.RechargeCreditGroup;
import com.teldenex.umw.request.GetRechargeCreditRequest;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.RechargeHistory.RechargeHistoryConfiguration;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.GroupItem;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.RechargeHistoryModel;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.ui.widgets.RechargeHistory.RechargeHistoryCardData;

import java.util.ArrayList;
import java.util.List;

/**
 * this class displays the Recharge History information
 */
public class RechargeHistoryPresenter extends BasePresenter {

    private Activity activity;
    private IRechargeHistoryView rechargeHistoryView;
    /**
     * Threshold for hasLongAdditionalFields: a group needs strictly more than this many additional
     * fields, so with 3 a group of 4 enables the buttons and a group of exactly 3 does not.
     */
    private int minAdditionalFields = 3;
    /**
     * Null until the first successful request; onCreate uses it to choose between building the
     * model and starting the fetch.
     */
    private Response rechargeResponse;

    public RechargeHistoryPresenter(Activity activity, IView view) {
        super(view);

        this.activity = activity;
        // The cast requires the view passed in to implement IRechargeHistoryView; a view of any
        // other type throws ClassCastException here.
        rechargeHistoryView = (IRechargeHistoryView) view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With no view there is nothing to show, so neither the model nor the request is started.
        if (rechargeHistoryView == null) {
            return;
        }
        setToolbarTitleRes(R.string.recharge_history_title, activity);

        RechargeHistoryModel rechargeHistoryModel = new RechargeHistoryModel();

        // A null response means nothing has been fetched yet, so the else branch starts the
        // request and this method runs again from its success callback.
        if (rechargeResponse != null) {

            List<RechargeCreditGroup> rechargeCreditGroups = rechargeResponse.getRechargeCreditGroups();
            List<RechargeCreditGroup> promotionalRechargeCreditGroups = rechargeResponse.getPromotionalCreditGroups();
            // The account type key selects which list of configured cards is used below.
            final String accountType = getAccount().typeKey;


            // Data counts as present when either list has at least one group; when both are null
            // or empty the no-data state is shown instead.
            if ((null != rechargeCreditGroups && !rechargeCreditGroups.isEmpty()) || (null != promotionalRechargeCreditGroups && !promotionalRechargeCreditGroups.isEmpty())) {
                List<CardEx> cardExList = new ArrayList<>();
                RechargeHistoryConfiguration rechargeHistoryConfiguration = RechargeHistoryConfiguration.getInstance(activity);

                if (rechargeHistoryConfiguration != null) {
                    // Cards are looked up by account type and added to cardExList in the order of
                    // this list.
                    List<Card> uiCardList = rechargeHistoryConfiguration.getCards().get(accountType);

                    for (Card uiCard : uiCardList) {
                        CardEx cardEx = new CardEx(uiCard);
                        // Only these two card types get data; a card of any other type keeps null
                        // card data and is skipped by the check below.
                        switch (uiCard.getCardType()) {
                            case "key_recharge_history":
                                cardEx.setCardData(buildRechargeCardData(rechargeCreditGroups));
                                break;
                            case "key_recharge_promotion_history":
                                cardEx.setCardData(buildPromotionalCardData(promotionalRechargeCreditGroups));
                                break;
                        }

                        // A builder returns null for a null or empty list, so a card whose own
                        // list is empty is left out even when the other list has data.
                        if (cardEx.getCardData() != null) {
                            final BaseCardData cardData = cardEx.getCardData();
                            cardData.setPrimaryButton(uiCard.getPrimaryButton());
                            // Buttons are first copied from the card configuration and may be
                            // cleared by the next step.
                            cardData.setSecondaryButton(uiCard.getSecondaryButton());

                            // if no group has more than minAdditionalFields additional fields then do not display the buttons
                            // and their OnClick actions.
                            if (!hasLongAdditionalFields()) {
                                cardData.setPrimaryButton(null);
                                cardData.setSecondaryButton(null);
                            }

                            // Listeners are attached after the clearing step, so only buttons that
                            // survive it get a click handler, and each click goes to
                            // handleButtonItem with that button.
                            if (cardData.getPrimaryButton() != null)
                                cardData.getPrimaryButton().setListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        handleButtonItem(activity, cardData.getPrimaryButton());
                                    }
                                });

                            if (cardData.getSecondaryButton() != null)
                                cardData.getSecondaryButton().setListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        handleButtonItem(activity, cardData.getSecondaryButton());
                                    }
                                });

                            cardExList.add(cardEx);

                            // Navigation is bound through the CardEx's own button accessors; the
                            // application context must be a UnifiedApp for the cast to succeed.
                            if (cardEx.getPrimaryButton() != null)
                                bindButtonNavigation(cardEx.getPrimaryButton(), (UnifiedApp) activity.getApplicationContext());
                            if (cardEx.getSecondaryButton() != null)
                                bindButtonNavigation(cardEx.getSecondaryButton(), (UnifiedApp) activity.getApplicationContext());
                        }
                    }

                    // The model is shown only when the configuration instance exists; if
                    // getInstance returns null, neither the model nor the no-data state is shown.
                    rechargeHistoryModel.setCards(cardExList);
                    rechargeHistoryView.showModel(rechargeHistoryModel);
                }
            }
            else {
                rechargeHistoryView.showNoDataAvailable();
            }
        }
        else
            onStart();
    }

    @Override
    public void onStart() {

        hideProgress();
        new GetRechargeCreditRequest(activity, new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onRechargeResponse((com.teldenex.umw.response.Response) response);
            }

            public void onRechargeResponse(com.teldenex.umw.response.Response response) {

                onPageStarted();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);

                    // The response is stored before onCreate runs again, so the second pass takes
                    // the building branch instead of requesting once more.
                    rechargeResponse = response;
                    // The Session gets the same response object that this presenter keeps.
                    Session.getInstance().updateResponse(response);
                    onCreate();

                }else {
                    // A non-success status goes to the base handler and rechargeResponse stays
                    // null, so a later onCreate fetches again.
                    handleResponse(response);
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);

            }
        }).execute();
    }

    /**
     * Maps each regular group to one GroupItem holding a single Item. The title comes from
     * groupName, the code from the amount text, the name from the date, and the additional fields
     * are passed through. For example, two groups give two GroupItems with one Item each. Returns
     * null for a null or empty list.
     */
    private RechargeHistoryCardData buildRechargeCardData(List<RechargeCreditGroup> rechargeCreditGroups) {
        if ((rechargeCreditGroups != null) && (!rechargeCreditGroups.isEmpty())) {
            RechargeHistoryCardData rechargeHistoryCardData = new RechargeHistoryCardData();
            List<GroupItem> groups = new ArrayList<>();

            for (RechargeCreditGroup rechargeCreditGroup : rechargeCreditGroups) {
                GroupItem group = new GroupItem();
                List<Item> items = new ArrayList<>();
                group.setTitle(rechargeCreditGroup.groupName);

                Item item = new Item();

                // Amount and date are set only when present, so a group without them still yields
                // an Item, with those fields unset.
                if (rechargeCreditGroup.amount != null)
                    item.setCode(rechargeCreditGroup.amount.getText());
                if (!TextUtils.isEmpty(rechargeCreditGroup.date))
                    item.setName(rechargeCreditGroup.date);

                item.setNonUnifiedFields(rechargeCreditGroup.rechargeCreditAdditionalFields);

                items.add(item);
                group.setItems(items);
                groups.add(group);
            }
            rechargeHistoryCardData.setItems(groups);

            return rechargeHistoryCardData;
        }
        return null;
    }

    /**
     * Applies the same mapping as buildRechargeCardData to the promotional groups, with the same
     * null result for a null or empty list.
     */
    private RechargeHistoryCardData buildPromotionalCardData(final List<RechargeCreditGroup> rechargeCreditGroups) {

        if ((rechargeCreditGroups != null) && (!rechargeCreditGroups.isEmpty())) {
            RechargeHistoryCardData cardDataRecharge = new RechargeHistoryCardData();
            List<GroupItem> groups = new ArrayList<>();

            for (RechargeCreditGroup rechargeCreditGroup : rechargeCreditGroups) {
                GroupItem group = new GroupItem();
                List<Item> items = new ArrayList<>();
                group.setTitle(rechargeCreditGroup.groupName);

                Item item = new Item();

                if (rechargeCreditGroup.amount != null)
                    item.setCode(rechargeCreditGroup.amount.getText());
                if (!TextUtils.isEmpty(rechargeCreditGroup.date))
                    item.setName(rechargeCreditGroup.date);

                item.setNonUnifiedFields(rechargeCreditGroup.rechargeCreditAdditionalFields);

                items.add(item);
                group.setItems(items);
                groups.add(group);
            }
            cardDataRecharge.setItems(groups);
            return cardDataRecharge;
        }

        return null;
    }


    /**
     * Only the regular groups are examined, so promotional groups never decide whether buttons are
     * shown. Returns true at the first group whose field list is longer than minAdditionalFields;
     * for example, sizes 2, 3 and 5 give true at the third. Groups with null field lists are
     * skipped.
     */
    private boolean hasLongAdditionalFields() {
        List<RechargeCreditGroup> rechargeCreditGroups = rechargeResponse.getRechargeCreditGroups();
        if (rechargeCreditGroups == null) {
            return false;
        }

        for (RechargeCreditGroup rechargeCreditGroup : rechargeCreditGroups) {
            if ((rechargeCreditGroup.rechargeCreditAdditionalFields != null) && (rechargeCreditGroup.rechargeCreditAdditionalFields.size() > minAdditionalFields)) {
                return true;
            }
        }

        return false;
    }

    /**
     * showModel receives the built card list; the showNoDataAvailable call used in onCreate is
     * inherited from IView.
     */
    public interface IRechargeHistoryView extends IView {
        void showModel(RechargeHistoryModel model);
    }
}

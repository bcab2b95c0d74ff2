/*
 * Builds the balances-and-top-ups screen as a list of cards. BalanceConfiguration sets the kinds
 * and order of the cards for the current account's type. onCreate is the single render path. With
 * no cached BalanceResponse it calls loadBalances2, whose callback caches the reply, updates
 * Session and calls onCreate again. On that pass each configured card type is mapped to a builder
 * and the finished model goes to the view. A builder returning null, or a card type with no
 * builder, drops that card. loadBalances clears the cache to force a fresh fetch.
 */
package com.teldenex.unified.ui.presenters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.AdditionalFields;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.model.Balance;
import com.teldenex.umw.model.TopUp;
import com.teldenex.umw.response.BalanceResponse;
import com.teldenex.umw.response.TopUpByMonthItem;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.BalanceRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Home.Arg;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.balance.BalanceConfiguration;
import com.teldenex.unified.ui.configuration.balance.TopupHistory;
import com.teldenex.unified.ui.interfaces.presenters.IBalancesPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.BalancesFragmentModel;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.TopupHistoryItem;
import com.teldenex.unified.ui.widgets.Addons.LastAddonsCardData;
import com.teldenex.unified.ui.widgets.Balance.BalanceCardData;
import com.teldenex.unified.ui.widgets.Balance.BalanceCardItem;
import com.teldenex.unified.ui.widgets.Balance.TopupHistoryCardData;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.ui.widgets.ButtonItem;
import com.teldenex.unified.ui.widgets.Text.TextCardData;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BalancesPresenter extends BasePresenter implements IBalancesPresenter {
    private Activity activity;
    /**
     * Reset to null at the start of each onCreate pass and refilled from balanceResponse, so
     * buildUpcomingChargesCard only sees the current reply's pending top-ups.
     */
    private List<Balance> pendingTopUps;
    /**
     * Cached fetch result. When it is null, onCreate fetches instead of rendering. The request
     * callback sets it for a success, and also for a failed status that still carries balances.
     */
    private BalanceResponse balanceResponse;
    /**
     * Assigned in onCreate before any card is built; getVisibleFieldKeys reads it, so the balance
     * builder must only run after that assignment.
     */
    private BalanceConfiguration configuration;
    /**
     * Hold the buttons of the last card handled in onCreate's loop; each iteration overwrites
     * them.
     */
    private ButtonItem primaryButton;
    private ButtonItem secondaryButton;

    public BalancesPresenter(Activity activity, IBalancesView view) {
        super(view);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onStart() {
        // Re-rendering on start uses the cached reply, or fetches one if loadBalances has cleared
        // it.
        onCreate();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (this.view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        setToolbarTitleRes(R.string.key_balancesandtopups_title, activity);
        BalancesFragmentModel model = new BalancesFragmentModel();
        // Only filled when the reply has no default account, because only that fallback reads
        // additional balances.
        List<Balance> additionalBalances = null;
        pendingTopUps = null;
        Account account = getAccount();
        // Without an account there is no type key to pick cards by, so no fetch is attempted.
        if (account == null) {
            view.showNoDataAvailable();
            return;
        }
        String selectedAccountType = account.typeKey;
        if ((balanceResponse != null)) {
            List<Balance> accountBalances = null;
            if (balanceResponse.getAccountForKey(balanceResponse.getDefaultAccountKey()) != null) {
                accountBalances = balanceResponse.getAccountForKey(balanceResponse.getDefaultAccountKey()).balances;
            }

            pendingTopUps = balanceResponse.getBalancesPendingTopUp();
            // When the default account's balances are missing, the reply's top-level balances and
            // additional balances are used instead.
            if (accountBalances == null) {
                accountBalances = balanceResponse.getBalances();
                additionalBalances = balanceResponse.getAdditionalBalances();
            }

            if ((balanceResponse == null) || (accountBalances == null)) {
                view.showNoDataAvailable();
                return;
            }

            List<CardEx> cards = new ArrayList<>();
            // Shared instance: changes made to its card lists below persist into later onCreate
            // passes.
            configuration = BalanceConfiguration.getInstance(activity);


            if (additionalBalances != null && !additionalBalances.isEmpty()) {
                // Inserts an other_balances card at index 1 of the configured list unless one is
                // already there, so repeated passes do not add copies. Example: [balance, addons]
                // becomes [balance, other_balances, addons], and the next pass finds
                // other_balances at index 1 and leaves it. This assumes the configuration has a
                // card list for this account type.
                if (configuration.getCards().get(selectedAccountType).size() <= 1 || !configuration.getCards().get(selectedAccountType).get(1).getCardType().equals("other_balances")) {
                    Card m_otherBalances = new Card();
                    m_otherBalances.setCardType("other_balances");
                    configuration.getCards().get(selectedAccountType).add(1, m_otherBalances);
                }
            }
            // Card types without a case leave the card data null, so the check after the switch
            // drops them.
            for (Card card : configuration.getCards().get(selectedAccountType)) {
                CardEx modelCard = new CardEx(card);
                switch (card.getCardType()) {
                    case "balance":
                        modelCard.setCardData(buildBalanceCard(getAccount()));
                        break;
                    case "addons":
                        modelCard.setCardData(buildAddonsCard());
                        break;
                    case "upcoming_charges":
                        modelCard.setCardData(buildUpcomingChargesCard());
                        break;
                    case "other_balances":
                        modelCard.setCardData(buildOtherBalancesCard(additionalBalances));
                        break;

                    case "text":
                        TextCardData m_textCardData = new TextCardData();
                        m_textCardData.setText(activity.getString(R.string.current_addons_card_text));
                        m_textCardData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        modelCard.setCardData(m_textCardData);
                        break;

                    case "topup_history":
                        TopupHistoryCardData topupHistory = buildTopupHistoryCard(getAccount(), configuration);
                        // A history card whose list is null or empty is left without data and so
                        // is not shown.
                        if (topupHistory == null || topupHistory.getTopupHistory() == null || topupHistory.getTopupHistory().isEmpty())
                            break;
                        modelCard.setCardData(topupHistory);
                        break;
                }
                // Only cards with data get buttons and are added to the model.
                if (modelCard.getCardData() != null) {
                    BaseCardData cardData = modelCard.getCardData();
                    primaryButton = card.getPrimaryButton();
                    secondaryButton = card.getSecondaryButton();
                    cardData.setPrimaryButton(primaryButton);
                    cardData.setSecondaryButton(secondaryButton);
                    if (cardData.getPrimaryButton() != null) {
                        // The listener re-reads the configured card's button at click time and
                        // passes it to the base presenter's handleButtonItem.
                        cardData.getPrimaryButton().setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleButtonItem(activity, card.getPrimaryButton());
                            }
                        });
                    }
                    if (cardData.getSecondaryButton() != null) {
                        cardData.getSecondaryButton().setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleButtonItem(activity, card.getSecondaryButton());
                            }
                        });
                    }
                    cards.add(modelCard);
                    if (modelCard.getPrimaryButton() != null) {
                        // Navigation is bound for the buttons as exposed by the model card
                        // wrapper, after the card is added.
                        bindButtonNavigation(modelCard.getPrimaryButton(), (UnifiedApp) activity.getApplicationContext());
                    }
                    if (modelCard.getSecondaryButton() != null) {
                        bindButtonNavigation(modelCard.getSecondaryButton(), (UnifiedApp) activity.getApplicationContext());
                    }
                }
            }
            model.setCards(cards);
            ((IBalancesView) this.view).showFragmentModel(model);

        } else {
            // No cached reply yet: fetch one; the callback calls onCreate again to render.
            loadBalances2();
        }
    }

    @SuppressLint("StringFormatInvalid")
    private BaseCardData buildOtherBalancesCard(List<Balance> otherBalances) {
        // Returns null so the other_balances card is dropped when there is nothing to list.
        if (otherBalances == null || otherBalances.isEmpty()) return null;
        BalanceCardData cardData = new BalanceCardData();
        List<BalanceCardItem> items = new ArrayList<>();
        cardData.setCardTitle(activity.getString(R.string.key_balance_card_other_title));
        for (Balance balance : otherBalances) {
            BalanceCardItem item = new BalanceCardItem();
            if(balance.balanceTitle!=null)
                item.setLineItem1(balance.balanceTitle);
            else
                item.setLineItem1(activity.getString(R.string.balance_item_generic_title));
            item.setLineItem2(balance.text);
            // The valid-until line is added only when an expiry date is present.
            if(!StringUtils.isNullOrEmpty(balance.expiryDate))
                item.setLineItem3(activity.getString(R.string.other_balance_valid_until, balance.expiryDate));
            if (balance.additionalFields != null) {
                List<Item> addtionalItems = new ArrayList<>();
                // Each extra field becomes an Item with its value as code and its label as name;
                // the list is attached only when non-empty.
                for (AdditionalFields additionalField : balance.additionalFields) {
                    Item additionalItem = new Item();
                    additionalItem.setCode(additionalField.value);
                    additionalItem.setName(additionalField.label);
                    addtionalItems.add(additionalItem);
                }
                if (addtionalItems.size() > 0) {
                    item.additionalItems = addtionalItems;
                }
            }
            items.add(item);
        }
        cardData.setBalances(items);
        return cardData;
    }

    /**
     * Only delegates to the base presenter.
     */
    @Override
    protected void bindButtonNavigation(ButtonItem buttonItem, UnifiedApp app) {
        super.bindButtonNavigation(buttonItem, app);
    }

    @SuppressLint("StringFormatInvalid")
    private BalanceCardData buildBalanceCard(Account account) {
        BalanceCardData cardData = new BalanceCardData();
        List<Balance> balances = account.balances;
        List<BalanceCardItem> items = new ArrayList<>();
        // Keys such as item1, item2 and item3 choose which lines each balance row shows.
        List<String> itemsToshow = getVisibleFieldKeys(account);
        // Any type key containing prepaid gets the prepaid title; every other type gets the
        // postpaid title.
        if (account.typeKey.contains("prepaid")) {
            cardData.setCardTitle(activity.getString(R.string.balance_card_title_prepaid));
        } else {
            cardData.setCardTitle(activity.getString(R.string.balance_card_title_postpaid));
        }
        if (balances != null) {
            for (Balance balance : balances) {
                BalanceCardItem item = new BalanceCardItem();
                if (itemsToshow != null && itemsToshow.size() > 0) {
                    if (itemsToshow.contains("item1") && balance.balanceTitle != null) {
                        item.setLineItem1(balance.balanceTitle);
                    } else {
                        item.setLineItem1(activity.getString(R.string.balance_item_generic_title));
                    }
                    if (itemsToshow.contains("item2")) {
                        item.setLineItem2(balance.text);
                    }

                    if (itemsToshow.contains("item3")) {
                        item.setLineItem3(activity.getString(R.string.valid_until, balance.expiryDate));
                    }

                } else {
                    // With no configured keys, all three lines are filled, using a different
                    // validity string.
                    if (balance.balanceTitle != null) {
                        item.setLineItem1(balance.balanceTitle);
                    } else {
                        item.setLineItem1(activity.getString(R.string.balance_item_generic_title));
                    }
                    item.setLineItem2(balance.text);
                    item.setLineItem3(activity.getString(R.string.balance_valid_until, balance.expiryDate));

                }
                items.add(item);
            }
        }

        cardData.setBalances(items);
        return cardData;
    }

    /**
     * Takes the value list of the fieldKey argument on balance cards for the account type. When
     * several match, the last one wins. It returns an empty list when none match.
     */
    private List<String> getVisibleFieldKeys(Account account) {
        List<String> itemsToshow = new ArrayList<>();
        for (Card card : configuration.getCards().get(account.typeKey)) {
            if (card.getCardType().equalsIgnoreCase("balance")) {
                if (card.getArgs() != null) {
                    for (Arg arg : card.getArgs()) {
                        if (arg.key.equalsIgnoreCase("fieldKey")) {
                            itemsToshow = arg.value;
                        }
                    }
                }
            }
        }
        return itemsToshow;
    }

    private TopupHistoryCardData buildTopupHistoryCard(Account account, BalanceConfiguration configuration) {
        TopupHistoryCardData cardData = new TopupHistoryCardData();
        cardData.setCardTitle(getContext().getString(R.string.topup_history_card_title));
        TopupHistory history = configuration.getTopupHistory();
        List<TopUp> topups = balanceResponse.getTopUps();

        if (topups != null && !topups.isEmpty()) {
            // A configured history limit caps the rows; without history configuration every top-up
            // is shown.
            int itemsToShow = 0;
            if (history != null) {
                itemsToShow = configuration.getTopupHistory().getItemsToDisplay();
            } else {
                itemsToShow = topups.size();
            }
            ArrayList<TopupHistoryItem> items = new ArrayList<>(itemsToShow);
            TopupHistoryItem item = null;
            // Stops at whichever is smaller, the limit or the number of top-ups.
            for (int i = 0; i < itemsToShow && topups != null && !topups.isEmpty() && i < topups.size(); i++) {
                TopUp topup = topups.get(i);
                item = new TopupHistoryItem();
                if (topup.getAmount() != null)
                    item.setDate(topup.getAmount().text);
                if (topup.getDate() != null)
                    item.setTitle(topup.getDate());
                if (history != null && history.isShowLeftIcon() && !TextUtils.isEmpty(history.getLeftIconEnabled())) {
                    // The status icon is set only when the history configuration enables a left
                    // icon and names one.
                    item.setStatus(history.getLeftIconEnabledResId(activity));
                }
                items.add(item);
            }

            // The primary button is disabled when every top-up already fits. Example: limit 3 with
            // 3 top-ups disables it; limit 3 with 5 top-ups enables it.
            if (topups != null && topups.size() <= itemsToShow) {
                cardData.setDisablePrimaryButton(true);
            } else {
                cardData.setDisablePrimaryButton(false);
            }

            cardData.setTopupHistory(items);
            cardData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });

            // The card's button opens the bill payment screen through an application navigation
            // event.
            cardData.setOnButtonClickListner(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UnifiedApp app = (UnifiedApp) activity.getApplicationContext();
                    NavigationEvent event = new NavigationEvent();
                    event.setActionId(NavigationConstants.BILL_PAYMENT_SCREEN);
                    app.postNavigationEvent(event);
                }
            });
        }
        // Takes at most the first four monthly totals, then reverses them. Example: months M1 to
        // M5 give M4, M3, M2, M1.
        List<Item> immultableItems = new ArrayList<>();
        int count = 0;
        if (balanceResponse.getTopUpsByMonth() != null) {
            for (TopUpByMonthItem topUpByMonthItem : balanceResponse.getTopUpsByMonth()) {
                if (count == 4) {
                    break;
                }
                Item m_item = new Item();
                m_item.setCode(topUpByMonthItem.month);
                m_item.setPrice(topUpByMonthItem.amount.numeric.doubleValue());
                m_item.setName(topUpByMonthItem.amount.text);
                immultableItems.add(m_item);
                count += 1;
            }
        }
        if (!immultableItems.isEmpty())
            Collections.reverse(immultableItems);
        // Monthly totals are set even when there are no top-ups, so this method always returns a
        // card.
        cardData.setTopupByMonth(immultableItems);
        return cardData;
    }

    private Context getContext() {
        return activity;
    }

    @Override
    public void loadBalances() {
        // Clearing the cache makes onCreate fetch instead of re-rendering the old reply.
        balanceResponse = null;
        onCreate();
    }

    public void loadBalances2() {
        // onPageStarted in either callback follows this progress call.
        view.showProgress();

        new BalanceRequest(activity, new Response.Listener<BalanceResponse>() {
            @Override
            public void onResponse(BalanceResponse response) {
                onBalanceResponse(response);
            }

            public void onBalanceResponse(BalanceResponse response) {
                onPageStarted();
                // Success caches the reply and renders it. A failed status that still has balances
                // is cached and rendered too, then a warning dialog is shown. Anything else goes
                // to the base response handler with nothing cached.
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    balanceResponse = response;
                    Session.getInstance().updateResponse(response);
                    onCreate();

                } else if (response.getBalances() != null && response.getBalances().size() > 0) {
                    // display error message but carry on
                    balanceResponse = response;
                    // The session receives the partial reply as well, matching the success path.
                    Session.getInstance().updateResponse(response);
                    onCreate();
                    // The warning appears after onCreate has already rendered the partial data.
                    if (view != null) {
                        view.showForceUpdateDialogWithTitle(response.getStatusUserMessage(), activity.getString(R.string.warning_dialog_title));
                    }

                } else {
                    handleResponse(response);
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                // Network errors leave balanceResponse unchanged, so a later onCreate would fetch
                // again if it was null.
                handleVolleyError(error);
            }
        }).execute();

    }

    @SuppressLint("StringFormatInvalid")
    private LastAddonsCardData buildAddonsCard() {
        LastAddonsCardData cardData = new LastAddonsCardData();
        cardData.setCardTitle(activity.getString(R.string.addons_card_text));
        cardData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationEvent event = new NavigationEvent();
                event.setActionId(NavigationConstants.MY_CURRENT_ADDONS_SCREEN);
                UnifiedApp app = (UnifiedApp) activity.getApplicationContext();
                app.postNavigationEvent(event);
            }
        });
        // The card is built only when the session's current account has a non-empty first addon
        // group; otherwise null drops it.
        if (Session.getInstance().getCurrentAccount().currentAddons != null &&
                Session.getInstance().getCurrentAccount().currentAddons.size() != 0 &&
                Session.getInstance().getCurrentAccount().currentAddons.get(0).addons != null &&
                Session.getInstance().getCurrentAccount().currentAddons.get(0).addons.size() != 0) {
            ArrayList<Item> addonsItems = new ArrayList<>();
            // Only the first addon of the first group is shown.
            Addon addon = Session.getInstance().getCurrentAccount().currentAddons.get(0).addons.get(0);
            Item addonItem = new Item();
            addonItem.setCode(addon.description);
            addonItem.setName(activity.getString(R.string.current_addons_expiration_date, addon.expiryDate.getText()));
            addonItem.setDescription(addon.costText);
            addonsItems.add(addonItem);
            // The total shown is the reply's pending top-up total, not the addon's cost.
            cardData.setTotal(balanceResponse.getTotalBalancePendingTopups());
            cardData.setAddonsList(addonsItems);

            return cardData;
        } else {
            return null;
        }
    }

    /**
     * Returns null, so the card is left out, when pendingTopUps is null. It is filled from
     * balanceResponse earlier in the same onCreate pass.
     */
    private LastAddonsCardData buildUpcomingChargesCard() {
        LastAddonsCardData cardData = new LastAddonsCardData();
        if (pendingTopUps == null) {
            return null;
        }
        cardData.setCardTitle(activity.getString(R.string.upcoming_charges));
        ArrayList<Item> addonsItems = new ArrayList<>();
        // Each pending top-up becomes an Item: its title as code, expiry date as name, text as
        // description, numeric amount as price. An empty list still yields a card.
        for (int i = 0; i < pendingTopUps.size(); i++) {
            Item addonItem = new Item();
            addonItem.setCode(pendingTopUps.get(i).balanceTitle);
            addonItem.setName(pendingTopUps.get(i).expiryDate);
            addonItem.setDescription(pendingTopUps.get(i).text);
            addonItem.setPrice(pendingTopUps.get(i).numeric.doubleValue());
            addonsItems.add(addonItem);
        }
        cardData.setTotal(balanceResponse.getTotalBalancePendingTopups());
        cardData.setAddonsList(addonsItems);

        return cardData;
    }


    /**
     * View contract for this presenter; it receives the complete card model built in onCreate.
     */
    public interface IBalancesView extends IView {
        void showFragmentModel(BalancesFragmentModel model);
    }
}

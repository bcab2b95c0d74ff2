/*
 * Drives the bills and payments screen. It fetches the bill history, then the payment history when
 * a payment_history card is configured for the account type. It then turns the data held in
 * Session into a HomeFragmentModel of cards for the view. onStart begins the chain, and each
 * request's callbacks end in onPageStarted plus either onCreate or the base error handling.
 * onCreate reads bills and payments from Session, so Session.updateResponse has to run first. The
 * card set and its order come from BillConfiguration keyed by the account's type key, and each
 * card type's builder returns card data, or null to drop the card.
 */
package com.teldenex.unified.ui.presenters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.Balance;
import com.teldenex.umw.model.Bill;
import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.umw.model.Payment;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.BillHistoryRequest;
import com.teldenex.unified.data.service.BillPaymentHistoryRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.configuration.Bill.ListItemConfig;
import com.teldenex.unified.ui.configuration.Home.Arg;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Home.HomeConfiguration;
import com.teldenex.unified.ui.interfaces.IRefreshListener;
import com.teldenex.unified.ui.interfaces.presenters.IBillCurrentBalancePresenter;
import com.teldenex.unified.ui.interfaces.presenters.IBillDownloadPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.BillHistoryItem;
import com.teldenex.unified.ui.viewmodel.BillPaymentHistoryItem;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.HomeFragmentModel;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.ui.widgets.Bill.BillHistoryCardData;
import com.teldenex.unified.ui.widgets.Bill.BillPaymentHistoryCardData;
import com.teldenex.unified.ui.widgets.Bill.LastBillCardData;
import com.teldenex.unified.ui.widgets.ButtonItem;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the view interface declared at the end of the class. The view passed in must
 * implement IViewBillCurrentBalance, because several callbacks cast it. The context must be an
 * Activity whose application object is UnifiedApp, because it is cast to both.
 */
public class BillCurrentBalancePresenter extends BasePresenter implements IRefreshListener, IBillCurrentBalancePresenter {
    /**
     * Tag for the per-card debug logs written in onCreate.
     */
    private static final String logTag = BillCurrentBalancePresenter.class.getSimpleName();
    /**
     * Receives the bill and file download requests from downloadBill and from the key_last_invoice
     * button.
     */
    private IBillDownloadPresenter downloadPresenter;
    /**
     * Used for strings, for the configuration singletons (cast to Activity) and for the UnifiedApp
     * event bus; the request objects are given it too.
     */
    private Context context;
    /**
     * Replaced with a new list each time buildBillHistoryCard runs.
     */
    private List<Bill> billHistoryBills;
    /**
     * Chooses the target screen in openBill. It keeps its default false until a bill history card
     * shows at least one row, and then keeps the last value it got. So opening a bill from the
     * last bill button depends on whether the history card was built first.
     */
    private boolean showBillDetailWebView;

    /**
     * Stores the collaborators only; no request starts until onStart or loadCurrentBalance.
     */
    public BillCurrentBalancePresenter(Context context, IViewBillCurrentBalance view, IBillDownloadPresenter downloadPresenter) {
        super(view);
        this.context = context;
        this.view = view;
        this.downloadPresenter = downloadPresenter;
    }

    /**
     * Shows progress, then starts the request chain. The indicator is hidden by hideLoading in the
     * bill history callbacks, not here.
     */
    @Override
    public void onStart() {
        view.showProgress();
        loadBillHistory();
    }

    /**
     * Sends the bill history request. Its outcome decides whether the screen is built from
     * configuration or whether the base presenter's error handling runs. It does not call
     * showProgress itself: onStart does so before calling it, and loadCurrentBalance does not.
     */
    public void loadBillHistory() {

            new BillHistoryRequest(context, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // The listener is raw-typed, so the reply is cast to the model layer's
                    // Response type; any other object here would throw ClassCastException.
                    onBillHistoryResponse((com.teldenex.umw.response.Response) response);
                }

                public void onBillHistoryResponse(final com.teldenex.umw.response.Response response) {
                    // Success hides loading and goes on to card handling. A failed status sets the
                    // title, starts the page and passes the response to the base handleResponse,
                    // without hideLoading and without building cards.
                    if (response.isStatusSuccess()) {
                        if (view != null) {
                            ((IViewBillCurrentBalance) view).hideLoading();
                        }
                        // Loading is already hidden at this point, even though a payment history
                        // request may still follow.
                        handleBillHistoryResponse(response);
                    } else {
                        setToolbarTitleRes(R.string.key_billsandpayments_title,context);
                        BillCurrentBalancePresenter.this.onPageStarted();
                        handleResponse(response);
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A late error after onStop is only logged. Unlike the success branch, this
                    // check returns before any UI work.
                    if (view == null) {
                        L.logMessage("bind() called after onStop(). Ignoring.");
                        return;
                    }
                    setToolbarTitleRes(R.string.key_billsandpayments_title,context);
                    ((IViewBillCurrentBalance) view).hideLoading();
                    BillCurrentBalancePresenter.this.onPageStarted();
                    handleVolleyError(error);
                }
            }).execute();
    }

    /**
     * Stores the response in Session, then either leaves screen building to the payment history
     * request or builds at once. getAccount() must not return null here, since its typeKey is read
     * without a check.
     */
    public void handleBillHistoryResponse(com.teldenex.umw.response.Response response) {
        Session.getInstance().updateResponse(response);
        boolean isCardFound = false;
        BillConfiguration configuration = BillConfiguration.getInstance((Activity) context);
        Account account = getAccount();
        // Cards are looked up by account type key. A type with no entry skips the payment history
        // fetch, and onCreate then builds no cards.
        List<Card> cards = configuration.getCards().get(account.typeKey);
        if(cards!=null){
            // Each payment_history card starts its own request, so two such cards mean two
            // requests and onCreate running once per reply.
            for (Card card : cards) {
                switch (card.getCardType()) {
                    case "payment_history":
                        isCardFound = true;
                        loadPaymentHistory();
                        break;
                }
            }
        }

        // With no payment_history card, the cards are built straight from the bill history
        // response.
        if (!isCardFound) {
            onPageStarted();
            onCreate();
        }
    }


    /**
     * Fetches payments and then builds the screen whatever the outcome, so a failed payment
     * request still shows the bill cards. Only a successful reply is passed to
     * Session.updateResponse. Otherwise buildPaymentHistoryCard reads payments from whatever
     * response Session already holds.
     */
    public void loadPaymentHistory() {
        new BillPaymentHistoryRequest(context, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onPaymentHistoryResponse((com.teldenex.umw.response.Response) response);
            }

            public void onPaymentHistoryResponse(final com.teldenex.umw.response.Response response) {
                if (response.isStatusSuccess()) {
                    Session.getInstance().updateResponse(response);
                    BillCurrentBalancePresenter.this.onPageStarted();
                    BillCurrentBalancePresenter.this.onCreate();
                } else {
                    BillCurrentBalancePresenter.this.onPageStarted();
                    BillCurrentBalancePresenter.this.onCreate();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error here is not shown to the user; the screen is simply built from
                // what Session already holds.
                BillCurrentBalancePresenter.this.onPageStarted();
                BillCurrentBalancePresenter.this.onCreate();
            }
        }).execute();

    }


    /**
     * Builds the card model from Session and configuration and hands it to showModel. The
     * configured list fixes the card order. A card whose builder yields no data is dropped, and
     * card types not named in the switch get no data and are dropped too.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        setToolbarTitleRes(R.string.key_billsandpayments_title,context);
        Account account = getAccount();

        List<Bill> selectedBills = Session.getInstance().getSelectedBills();

        // No selected bills means no cards at all, even for types that do not read bills, such as
        // unbilled_invoice and payment_history.
        if (selectedBills == null || selectedBills.isEmpty()) {
            if (view != null) {
                view.showNoDataAvailable();
            }
        } else {

            // A missing account gives the same empty state, since the card list is keyed by
            // account.typeKey.
            if (account == null) {
                view.showNoDataAvailable();
            } else {

                HomeFragmentModel model = new HomeFragmentModel();
                BillConfiguration configuration = BillConfiguration.getInstance((Activity) context);
                List<Card> configuredCards = configuration.getCards().get(account.typeKey);
                // An account type with no configured cards gives an empty model shown through
                // showModel, not the empty state.
                if (configuredCards == null) {
                    configuredCards = new ArrayList<>(0);
                }
                List<CardEx> cards = new ArrayList<>(0);
                List<Bill> bills = Session.getInstance().getSelectedBills();
                for (Card config : configuredCards) {
                    CardEx card = new CardEx(config);
                    switch (config.getCardType()) {
                        case "last_bill":
                            L.logTagged(BillCurrentBalancePresenter.logTag,"LAST_BILL_CARD");
                            // buildLastBillCard never returns null, so with bills present this
                            // card is always kept. If findCurrentBill finds no bill, for example
                            // when the current bill key is not in the response's map, the card
                            // carries blank data.
                            if (null != bills && bills.size() > 0) {
                                card.setCardData(buildLastBillCard(account, configuration,findCurrentBill(selectedBills)));
                            }
                            break;
                        case "bill_history":
                            L.logTagged(BillCurrentBalancePresenter.logTag,"BILL_HISTORY_CARD");
                            if (null != bills && bills.size() > 0) {
                                card.setCardData(buildBillHistoryCard(account, configuration, config));
                            }
                            break;
                        // bill builds the same data as last_bill.
                        case "bill":
                            L.logTagged(BillCurrentBalancePresenter.logTag,"BILL_CARD");
                            if (null != bills && bills.size() > 0) {
                                card.setCardData(buildLastBillCard(account, configuration,findCurrentBill(selectedBills)));
                            }
                            break;
                        case "unbilled_invoice":
                            L.logTagged(BillCurrentBalancePresenter.logTag,"UNBILLED_INVOICE_CARD");
                            // Always kept: buildUnbilledCard returns data even with no unbilled
                            // balance, leaving its fields unset.
                            card.setCardData(buildUnbilledCard());
                            break;
                        case "payment_history":
                            L.logTagged(BillCurrentBalancePresenter.logTag,"BILL_PAYMENT_HISTORY_CARD");
                            // Dropped when there are no payments, because the builder then returns
                            // null.
                            card.setCardData(buildPaymentHistoryCard(configuration));
                            break;
                    }

                    // Only cards with data get buttons and reach the model.
                    if(card.getCardData()!=null){
                        BaseCardData data = card.getCardData();

                        // These are locals, so each card's click handlers act on that card's own
                        // button items.
                        final ButtonItem primaryButton = config.getPrimaryButton();
                        final ButtonItem secondaryButton = config.getSecondaryButton();

                        // The card data takes the configured ButtonItem objects themselves, so the
                        // setListener calls below act on those objects.
                        data.setPrimaryButton(primaryButton);
                        data.setSecondaryButton(secondaryButton);

                        if (null != data.getPrimaryButton()) {
                            data.getPrimaryButton().setListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // handleButtonItem is the base presenter's handler; it
                                    // receives the ButtonItem, not the card.
                                    handleButtonItem(context,primaryButton);
                                }
                            });
                        }

                        if (null != data.getSecondaryButton()) {
                            data.getSecondaryButton().setListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleButtonItem(context,secondaryButton);
                                }
                            });
                        }

                        // This runs after the handleButtonItem listeners are set. For the keys it
                        // handles, bindButtonNavigation sets its own listener on the CardEx's
                        // buttons.
                        if(card.getPrimaryButton()!=null) {
                            this.bindButtonNavigation(card.getPrimaryButton(), (UnifiedApp) context.getApplicationContext());
                        }
                        if(card.getSecondaryButton()!=null) {
                            this.bindButtonNavigation(card.getSecondaryButton(), (UnifiedApp) context.getApplicationContext());
                        }
                        cards.add(card);
                    }

                    // This runs even when the card was not added. When the bill_history config has
                    // a primary button, it overwrites that button's listener to post action 13.
                    if(config.getCardType().equals("bill_history") && card.getPrimaryButton() != null) {
                        card.getPrimaryButton().setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NavigationEvent event = new NavigationEvent();
                                event.setActionId(NavigationConstants.BILL_HISTORY_SCREEN);
                                ((UnifiedApp) getContext().getApplicationContext()).postNavigationEvent(event);
                            }
                        });
                    }
                }

                // The model may be empty when every card was dropped; showModel is still called.
                model.setCards(cards);
                ((IViewBillCurrentBalance) view).showModel(model);
            }
        }
    }

    /**
     * With no current bill key on the current account, the first selected bill is used, which
     * needs the list to be non-empty; onCreate ensures that. Otherwise the bill comes from the
     * response's bill map by that key and is null when the key is absent.
     */
    private Bill findCurrentBill(List<Bill> selectedBills) {

        if(StringUtils.isNullOrEmpty(Session.getInstance().getCurrentAccount().currentBillKey)) {
            return selectedBills.get(0);
        } else {
           return  Session.getInstance().getResponse().getBills().get(Session.getInstance().getCurrentAccount().currentBillKey);
        }
    }

    /**
     * Builds a card from the response's unbilled balance. Its text is the main line. Its
     * description is the single extra line, or a fixed unbilled text when the description is null.
     * A null balance gives an empty data object, not null.
     */
    private LastBillCardData buildUnbilledCard() {
        LastBillCardData data = new LastBillCardData();
        Balance balance = Session.getInstance().getResponse().getUnbilled();
        if(balance!=null) {
            String amount = balance.text;
            String date = balance.description;
            data.setCardTitle(getContext().getString(R.string.unbill_invoice_card_title));
            data.setLineItem1(amount);

            ArrayList<String> addtionalItems = new ArrayList<String>();
            if (date != null) {
                addtionalItems.add(date);
            } else {
                addtionalItems.add(context.getString(R.string.unbilled_amount_text));
            }
            data.setAdditionalLines(addtionalItems);
        }
        return data;
    }

    /**
     * Fills the bill card: title, two button titles and the bill amount as the main line. Extra
     * lines follow in this order: the configured field keys, then the bill's additional fields. A
     * calendar listener is added when reminders are enabled. A null bill gives empty, non-null
     * data.
     */
    @SuppressLint("StringFormatInvalid")
    LastBillCardData buildLastBillCard(Account account, BillConfiguration configuration, Bill lastBill) {
        LastBillCardData data = new LastBillCardData();
        if ( lastBill != null) {
            data.setCardTitle(getContext().getString(R.string.last_bill_card_title));
            data.setButton1Title(getContext().getString(R.string.last_bill_card_button1));
            data.setButton2Title(getContext().getString(R.string.key_balances_paymentsettings));
            // lastBill.amount must not be null; its text is read without a check.
            data.setLineItem1(lastBill.amount.text);

            List<String> additionalLines = new ArrayList();

            // Field keys come from the first card configured for the account type, not necessarily
            // the card being built. When called from onCreate, that list held the current card, so
            // get(0) exists.
            String key = getAccount().typeKey;
            Card configuredCard = configuration.getCards().get(key).get(0);
            List<String> fieldKeys = new ArrayList<>();

            List<Arg> list = configuredCard.getArgs();
            if (list == null || list.isEmpty()) {
            } else {
                // Only the first arg whose key matches fieldKey in any case is used. With none,
                // fieldKeys stays empty and no field lines are added.
                for (Arg p : list) {
                    if (p.key.equalsIgnoreCase("fieldKey")) {
                        fieldKeys = p.value;
                        break;
                    }
                }
            }

            // Lines follow the configured key order, and unknown keys are skipped. Example: keys
            // dueDate then amount, on an overdue bill with an overdue amount, give the due date
            // line and then the balance due line. With overdue false, the second line becomes the
            // in favor line.
            for (String fieldKey : fieldKeys) {
                switch (fieldKey) {
                    case "amount":
                        if(lastBill.overdueAmount != null) {
                            if(!lastBill.overdue) {
                                additionalLines.add(context.getString(R.string.bill_card_in_favor_amount,lastBill.overdueAmount.text));
                            } else {
                                additionalLines.add(context.getString(R.string.bill_card_balance_due,lastBill.overdueAmount.text));
                            }

                        }
                        break;
                    case "dueDate":
                        if (lastBill.date != null) {
                            additionalLines.add(context.getString(R.string.bill_card_due_date) + " " + lastBill.date);
                        }
                        break;
                }
            }

            if (lastBill != null && lastBill.additionalFields != null && !lastBill.additionalFields.isEmpty()) {
                List<NonUnifiedField> fields = lastBill.additionalFields;
                // Each additional field becomes a "label: value" line after the configured field
                // lines.
                for (NonUnifiedField field : fields) {
                    additionalLines.add(field.label + ": " + field.value);
                }
            }

            // The calendar action posts the reminder screen with an empty bundle; with reminders
            // off, no listener is set.
            if (HomeConfiguration.getInstance((Activity) context).isCalendarReminderEnabled()) {
                data.setOnCalendarClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        UnifiedApp app = (UnifiedApp) context.getApplicationContext();
                        app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.ADD_CALENDAR_REMINDER_SCREEN));
                    }
                });
            }
            data.setAdditionalLines(additionalLines);
        }
        return data;
    }

    /**
     * Takes the first payments in list order, up to the configured display count. It returns null
     * when there are none, so onCreate drops the card. The primary button is disabled when every
     * payment fits: with itemsToDisplay 5, three payments give three rows and a disabled button,
     * while seven give five rows and an enabled one.
     */
    private BillPaymentHistoryCardData buildPaymentHistoryCard(BillConfiguration configuration) {
        BillPaymentHistoryCardData data = new BillPaymentHistoryCardData();
        List<Payment> billPayments = Session.getInstance().getResponse().getPayments();
        if (billPayments != null && !billPayments.isEmpty()) {

            ArrayList<BillPaymentHistoryItem> list = new ArrayList<>();
            int itemsToDisplay = configuration.getPaymentHistory().getItemsToDisplay();

            for (int i = 0; i < itemsToDisplay && billPayments != null && !billPayments.isEmpty() && i < billPayments.size(); i++) {
                Payment lastBill = billPayments.get(i);
                BillPaymentHistoryItem item = new BillPaymentHistoryItem();
                item.setPaymentDate(lastBill.date);
                if (lastBill.amount != null) {
                    // The payment's amount text is stored through setPaymentMethod, and a fixed
                    // icon resource through setReceiptNumber.
                    item.setPaymentMethod(lastBill.amount.getText());
                }
                item.setReceiptNumber(com.atni.myaccount.gtt.R.drawable.ic_payment_history);
                list.add(item);
            }

            if(billPayments!=null && billPayments.size()<= itemsToDisplay) {
                data.setDisablePrimaryButton(true);
            }else {
                data.setDisablePrimaryButton(false);
            }

            data.setmLastBills(list);
            data.setCardTitle(context.getString(R.string.payment_history_card_title));
            return data;
        }
        return null;
    }

    /**
     * Builds rows from the selected bills flagged for history, up to itemsToDisplay. It returns
     * null when there are no bills or no row is built, so onCreate drops the card. i counts rows
     * while j walks the bills, so skipped bills do not use up the display count.
     */
    private BillHistoryCardData buildBillHistoryCard(Account account, BillConfiguration configuration, Card config) {

        List<Bill> bills = Session.getInstance().getSelectedBills();
        if (bills == null || bills.isEmpty() || bills.size() < 1) {
            return null;
        } else {


            final BillHistoryCardData data = new BillHistoryCardData();
            data.setCardTitle(getContext().getString(R.string.last_history_bills));

            int itemsToDisplay = configuration.getBillHistory().getItemsToDisplay();
            ArrayList<BillHistoryItem> savedListItems = new ArrayList<>(itemsToDisplay);
            // bills actually shown on the card, in display order
            final List<Bill> selectedBills = new ArrayList<>(itemsToDisplay);
            // every bill walked through, shown or not
            billHistoryBills = new ArrayList<>();

            ListItemConfig listItemConfig = configuration.getBillHistory().getListItemConfig();
            List<Arg> listItemsArgs = null;

            if (listItemConfig != null) {
                listItemsArgs = listItemConfig.getArgs();
            }
            // Values from every arg keyed listItem are merged, unlike buildLastBillCard, which
            // takes only the first fieldKey arg.
            List<Object> listItem = new ArrayList<>();
            if (listItemsArgs != null && !listItemsArgs.isEmpty()) {
                for (Arg p : listItemsArgs) {
                    if (p.key.equalsIgnoreCase("listItem")) {
                        listItem.addAll(p.value);
                    }
                }
            }

            // Example: itemsToDisplay 2 and bills A (flagged), B (not), C (flagged), D (flagged).
            // Rows are built for A and C; the walk stops after C with i at 2, so D is never
            // reached or added to billHistoryBills.
            for (int i = 0, j = 0; i < itemsToDisplay && j < bills.size(); j++) {

                Bill bill = bills.get(j);

                billHistoryBills.add(bill);

                // only bills flagged for the history are shown
                if (!bill.showInBillHistory) {
                    continue;
                }

                BillHistoryItem item = new BillHistoryItem();


                // With reference_number configured, the amount slot shows the bill reference and
                // is left unset when the reference is null.
                if(listItem.contains("reference_number")){
                    if(bill.billReference!=null){
                        item.setAmount(bill.billReference);
                    }
                } else {
                    if (bill.amount.text != null) {
                        item.setAmount(bill.amount.text);
                    }
                }
                if (bill.date != null) {
                    item.setDate(bill.date);
                }

                // amount and amount.numeric must not be null for any shown bill. The value is
                // narrowed to float for the progress field.
                float progress = (float) bill.amount.numeric.doubleValue();
                item.setProgress(progress);
                item.setDescription(bill.amount.text);

                // A null paid flag counts as not expandable.
                if (bill.paid != null) {
                    item.setExpandable(bill.paid);
                } else {
                    item.setExpandable(false);
                }

                // listItemConfig may be null. Each use below checks it, so a bill history config
                // without a list item config falls back to the defaults.
                if (listItemConfig != null && listItemConfig.isShowLeftIcon()) {

                    // Left icon by paid state: true gives the enabled icon, false the disabled
                    // one, and null the default.
                    if(bill.paid!=null) {
                        if(bill.paid) {
                            item.setSequence(listItemConfig.getLeftIconEnabledResId(context));
                        }else {
                            item.setSequence(listItemConfig.getLeftIconDisabledResId(context));
                        }
                    } else {
                        item.setSequence(listItemConfig.getLeftIconDefaultResId(context));
                    }
                }

                if (listItemConfig != null && listItemConfig.isShowRightIcon()) {
                    item.setRowCount(listItemConfig.getRightIconEnabledResId(context));
                }

                // The row button is added for unpaid bills and for bills with no paid flag.
                if (listItemConfig != null && listItemConfig.getButtonItem() != null && !Boolean.TRUE.equals(bill.paid)) {
				item.setButton(listItemConfig.getButtonItem());
                }

                if (listItemConfig != null && listItemConfig.isDisableBillPaidText()) {
                    item.setOverdue(false);
                } else {
                    item.setOverdue(true);
                }

                if (listItemConfig != null && listItemConfig.isDisableDownloadImage()) {
                    item.setPaid(false);
                } else {
                    item.setPaid(true);
                }

                // Set on each built row to the same config value, so it changes only when at least
                // one row is built.
                showBillDetailWebView = listItemConfig != null && listItemConfig.isShowBillDetailWebView();

                savedListItems.add(item);
                selectedBills.add(bill);
                ++i;
            }

            // Example: four bills with itemsToDisplay 3 keep the button enabled even if only two
            // rows are shown, since the total bill count is over the limit. Three bills or fewer
            // disable it.
            if( bills!=null && bills.size()<=itemsToDisplay && selectedBills.size()<=itemsToDisplay) {
                data.setDisablePrimaryButton(true);
            }else {
                data.setDisablePrimaryButton(false);
            }
            data.setLastBills(savedListItems);

            data.setOnDownloadItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String key = null;
                    // Row position i indexes the shown bills, not Session's list, so positions
                    // line up with rows even after skipped bills. An out-of-range position passes
                    // a null key, which downloadBill reports as not found.
                    if (null != selectedBills && !selectedBills.isEmpty() && selectedBills.size() > i) {
                        key = selectedBills.get(i).getKey();
                    }
                    downloadBill(key);
                }
            });

            data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String key = null;
                    if (null != selectedBills && !selectedBills.isEmpty() && selectedBills.size() > i) {
                        key = selectedBills.get(i).getKey();
                    }
                    // A null key makes openBill do nothing.
                    openBill(key, "bill_history");
                }
            });

            // The card button opens the bill payment screen without passing any bill.
            data.setOnButtonClickListner(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UnifiedApp app = (UnifiedApp) context.getApplicationContext();
                    NavigationEvent event = new NavigationEvent();

                    event.setActionId(NavigationConstants.BILL_PAYMENT_SCREEN);

                    app.postNavigationEvent(event);


                }
            });

            // No rows means the card is dropped.
            if(data.getLastBills().size()==0) {
                return null;
            } else {
                return data;
            }

        }
    }

    /**
     * Opens the bill at a position in Session's selected bills, not in any card's shown rows. An
     * out-of-range position is only logged.
     */
    private void openBillAt(int position, String cardName) {
        List<Bill> bills = Session.getInstance().getSelectedBills();
        if (bills == null || bills.isEmpty() || bills.size() <= position) {
            L.logFormatted(getClass().getSimpleName(), "No bill for position : " + position, new Object[]{});
        } else {
            Bill selectedBill = bills.get(position);
            openBill(selectedBill.getKey(), cardName);
        }
    }

    /**
     * Looks the key up in the response's bill map and posts a navigation event. A null map or a
     * null or empty key does nothing, and an unknown key is only logged. The web detail screen
     * takes precedence when showBillDetailWebView is set and uses the bundle key
     * selected_bill_key; the other screens use selected_bill.
     */
    private void openBill(String billKey, String cardName) {
        Map<String, Bill> bills = Session.getInstance().getResponse().getBills();
        if (bills != null && !TextUtils.isEmpty(billKey)) {
            Bill selectedBill = bills.get(billKey);
            if (showBillDetailWebView) {
                if (selectedBill != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("selected_bill_key", selectedBill.getKey());
                    UnifiedApp app = (UnifiedApp) context.getApplicationContext();
                    app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.BILL_DETAILS_WEB_SCREEN));
                } else {
                    L.logFormatted(getClass().getSimpleName(), "No bill for key : " + billKey, new Object[]{});
                }
            } else {
                if (selectedBill != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("selected_bill", selectedBill.getKey());
                    BillConfiguration configuration = BillConfiguration.getInstance((Activity) context);
                    // For the last_bill card, the top-up setting is checked before custom details.
                    // So with both set, the custom payment screen opens, and it gets no bundle.
                    // Other card names always reach the plain detail screen.
                    if (configuration.isShowTopUpWebView() && cardName.equalsIgnoreCase("last_bill")) {
                        UnifiedApp app = (UnifiedApp) context.getApplicationContext();
                        app.getEventBus().post(new NavigationEvent(NavigationConstants.CUSTOM_BILL_PAYMENT_SCREEN));
                    } else if (configuration.isShowCustomDetails() && cardName.equalsIgnoreCase("last_bill")) {
                        UnifiedApp app = (UnifiedApp) context.getApplicationContext();
                        app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.ITEMIZED_BILL_DETAILS));
                    } else {
                        UnifiedApp app = (UnifiedApp) context.getApplicationContext();
                        app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.BILL_DETAILS_SCREEN));
                    }

                } else {
                    L.logFormatted(getClass().getSimpleName(), "No bill for key : " + billKey, new Object[]{});
                }
            }
        }
    }

    /**
     * Repeats the whole request chain without showing progress first.
     */
    @Override
    public void loadCurrentBalance() {
        loadBillHistory();
    }

    @Override
    public void onRefreshStarted(Object data) {
    }

    /**
     * Shows the refresh error dialog whatever data is passed.
     */
    @Override
    public void onRefreshFinished(Object data) {
        view.showErrorDialog(context.getString(R.string.err_fragment_refresh));

    }


    /**
     * Asks the download presenter for a PDF of the bill with this key. A null map, a null or empty
     * key, a key not in the map, or a key mapped to null all show bill not found instead.
     */
    public void downloadBill(String key) {

        Map<String, Bill> bills = Session.getInstance().getResponse().getBills();

        if (null == bills || TextUtils.isEmpty(key) || !bills.containsKey(key)) {
            ((IViewBillCurrentBalance) view).showBillNotFound();
            return;
        }

        Bill b = bills.get(key);
        if (b == null) {
            ((IViewBillCurrentBalance) view).showBillNotFound();
        } else {
            downloadPresenter.downloadBill(b, "application/pdf");
        }

    }

    private Context getContext() {
        return context;
    }

    /**
     * Sets click listeners for four button keys and passes any other key to the base class.
     * item.getKey() must not be null, since a switch on a null String throws NullPointerException.
     * Each event is built once here, so every click posts the same event object.
     */
    @Override
    protected void bindButtonNavigation(final ButtonItem item, final UnifiedApp app) {

        switch (item.getKey()) {
            case "key_bill_payment": {
                final NavigationEvent event = new NavigationEvent();
                // The action id comes from mapping the button's navigation string. The
                // card_payment_for_bills target, matched in any case, also carries bill as generic
                // data.
                event.setActionId(NavigationConstants.InternalRedirectMapings.lookup(item.getNavigation()));
                if(item.getNavigation().equalsIgnoreCase("card_payment_for_bills")) {
                    event.setGenericData("bill");
                }
                item.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        app.postNavigationEvent(event);
                    }
                });
                break;
            }
            case "key_last_invoice": {
                item.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downloadPresenter.downloadBillFile("image/*");
                    }
                });
                break;
            }
            case "key_bill_info_button": {
                item.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Always opens the first selected bill as a last_bill card. When a current
                        // bill key is set, this may not be the bill the card shows.
                        openBillAt(0, "last_bill");
                    }
                });
                break;
            }
            case "key_custom_bill":
            {
                final NavigationEvent event = new NavigationEvent();
                event.setActionId(NavigationConstants.CUSTOM_BILL_PAYMENT_SCREEN);
                item.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        app.postNavigationEvent(event);
                    }
                });
                break;
            }
            default:
                super.bindButtonNavigation(item, app);
        }
    }

    /**
     * Screen contract this presenter needs beyond IView: showModel receives the built cards,
     * showBillNotFound covers failed download lookups, and hideLoading ends the bill history
     * loading state.
     */
    public interface IViewBillCurrentBalance extends IView {
        void showModel(HomeFragmentModel model);

        void showBillNotFound();

        void hideLoading();
    }
}

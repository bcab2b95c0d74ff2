/*
 * Builds the home screen's card list for the session's current account and hands it to the
 * IHomeView. onCreate reads the shared Session response and maps the account's typeKey to a
 * normalised key. It uses that key to pick a card list from HomeConfiguration, and buildCards
 * turns each configured Card into a CardEx with data, dropping those that end up with none.
 * buildCards then splices in modem, alert, travel-pass, promotion and HTML cards. State is shared
 * through the Session singleton and through fields such as cardIndex, modemCardFound and the
 * static lastLocation, which the location callbacks set before the closest-store card is rebuilt.
 * The presenter also refreshes home-screen widgets, sends analytics profile values, and requests
 * surveys and store locations over Volley.
 */
package com.teldenex.unified.ui.presenters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.localytics.android.Localytics;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.model.Balance;
import com.teldenex.umw.model.Bill;
import com.teldenex.umw.model.InernetDevices;
import com.teldenex.umw.model.Person;
import com.teldenex.umw.model.StoreLocationDetails;
import com.teldenex.umw.response.Response;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.StoreLocationsRequest;
import com.teldenex.unified.data.service.SurveyRequest;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.CheckSurveyEventTriggerAndUpdateTriggerMap;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.LocalyticsCustomDimensionNumber;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.ChangeToolbarEvent;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.navigation.events.OpenBillViewerEvent;
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.configuration.Home.Arg;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Home.Header;
import com.teldenex.unified.ui.configuration.Home.HomeConfiguration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.events.HomeRefreshEvent;
import com.teldenex.unified.ui.fragments.UsageFragment;
import com.teldenex.unified.ui.homewidgets.HomeWidgetProvider;
import com.teldenex.unified.ui.homewidgets.RemoteFetchService;
import com.teldenex.unified.ui.interfaces.IRefreshListener;
import com.teldenex.unified.ui.interfaces.presenters.IBillDownloadPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.FlattenAccountNavigationItem;
import com.teldenex.unified.ui.viewmodel.HomeFragmentModel;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.widgets.Addons.LastAddonsCardData;
import com.teldenex.unified.ui.widgets.Balance.BalanceCardData;
import com.teldenex.unified.ui.widgets.Balance.BalanceCardItem;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.ui.widgets.Bill.LastBillCardData;
import com.teldenex.unified.ui.widgets.Broadband.BroadbandStatusCardData;
import com.teldenex.unified.ui.widgets.ButtonItem;
import com.teldenex.unified.ui.widgets.ChannelList.ChannelListCardData;
import com.teldenex.unified.ui.widgets.Modem.ModemStatusCardData;
import com.teldenex.unified.ui.widgets.RecentActivity.RecentActivityCardData;
import com.teldenex.unified.ui.widgets.StoreLocator.ClosestStoreCardData;
import com.teldenex.unified.ui.widgets.Text.TextCardData;
import com.teldenex.unified.ui.widgets.Usage.UsageCardData;
import com.teldenex.unified.ui.widgets.Welcome.WelcomeCardData;
import com.teldenex.unified.utils.GPSTracker;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.LocationUtils;
import com.teldenex.unified.utils.MaskedUtils;
import com.teldenex.unified.utils.StringUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the home fragment; it also acts as the refresh listener passed in
 * HomeRefreshEvent, so a refresh re-runs the whole onCreate build.
 */
public class HomeFragmentPresenter extends BasePresenter implements IRefreshListener {
    /**
     * Tag used for the per-card log lines in buildCards.
     */
    private static final String TAG = HomeFragmentPresenter.class.getSimpleName();

    /**
     * Set true when buildCards meets a modem_status_card entry, which triggers insertModemCards
     * after the loop. It is set false only in the constructor, so it stays true for every later
     * build by the same presenter.
     */
    private boolean modemCardFound;
    /**
     * Number of cards already kept when the modem config entry was reached; used as the index
     * where modem cards are inserted.
     */
    private int modemCardPosition;

    /**
     * Static, so it is shared by every presenter instance. It is set by requestStoreLocations and
     * onLocationUpdated, and a null value makes the closest-store card show its loading text.
     */
    private static Location lastLocation;

    /**
     * Home-specific view calls; the presenter casts the base view to this type before using them,
     * so the view passed in must implement it.
     */
    public interface IHomeView extends IView {
        void showHomeModel(HomeFragmentModel homeModel);
        void showClosestStore(ClosestStoreCardData closestStoreCardData);
        void showWelcome(WelcomeCardData welcomeData);
        void showRatingPrompt();
        void requestLocation();
        void refreshSurvey();
    }

    /**
     * One-shot flag: when true, the next onCreate returns before building anything and clears it,
     * so only one bind is skipped.
     */
    private boolean skipBind = false;
    /**
     * Incremented once per configured card in buildCards; reset to -1 at the start of onCreate and
     * again after modem cards are inserted.
     */
    private int cardIndex = -1;
    private Context context;
    /**
     * When non-empty, onCreate shows this text with showNoData instead of building cards.
     */
    private String message;
    private IBillDownloadPresenter billDownloadPresenter;
    /**
     * Hold the buttons of the card most recently processed; overwritten for every kept card and
     * every modem card.
     */
    private ButtonItem primaryButton, secondaryButton;
    /**
     * Configured cards keyed by the normalised account type ("postpaid", "prepaid", "hybrid", and
     * so on), loaded in onCreate.
     */
    private Map<String, List<Card>> cardsByType;
    /**
     * Filled by countSelectableAccounts with the type keys that are left out of the
     * selectable-account count.
     */
    private Map<String, String> accountTypeLabels;
    private HomeConfiguration homeConfiguration;
    private HomeFragmentCardPresenter cardPresenter;
    private GPSTracker gpsTracker;
    /**
     * Recreated on each successful survey response before its posts are checked.
     */
    private CheckSurveyEventTriggerAndUpdateTriggerMap surveyTriggerMap;


    /**
     * Stores the collaborators; the context is later cast to Activity, so it must be an Activity.
     * The view goes to the base presenter and is also assigned here.
     */
    public HomeFragmentPresenter(Context context, IHomeView view, IBillDownloadPresenter billDownloadPresenter, String message) {

        super(view);

        this.context = context;
        this.view = view;
        this.billDownloadPresenter = billDownloadPresenter;
        this.message = message;
        this.modemCardFound = false;
        accountTypeLabels = new HashMap<>();

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the view check, so the login method is saved even when the bind is ignored
        // or skipped.
        saveLoginMethod();

        // Card numbering restarts for every bind.
        cardIndex = -1;

        if (view == null) {
            // stopped. Bailing out.
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        // A pending skip consumes the flag and returns before the toolbar, the cards and
        // onPageStarted.
        if (skipBind) {
            skipBind = false;
            return;
        }
        setToolbarTitleRes(R.string.home, context);

        Response response = Session.getInstance().getResponse();
        // A non-empty session tag is written into the response as a soft-update status and user
        // message. It is shown, then cleared, so it appears only once.
        if (!StringUtils.isNullOrEmpty(Session.getInstance().getSessionTag())) {
            response.setStatus(StatusCode.STATUS_APP_SOFT_UPDATE, Session.getInstance().getSessionTag());
            response.setStatusUserMessage(Session.getInstance().getSessionTag());
            showSoftUpdateMessage(response);
            Session.getInstance().setSessionTag(null);
        }

        // Loads the home configuration through an Activity cast of the context; cardsByType is
        // read from it on every bind.
        homeConfiguration = HomeConfiguration.getInstance((Activity) context);
        cardsByType = homeConfiguration.getCards();

        // Order of outcomes: a missing response shows the default error, then a preset message
        // wins, and only after that are cards built.
        if (response == null) {
            // assert not null...but just in case it isn't just bailout
            view.showDefaultError();
        } else if(!StringUtils.isNullOrEmpty(message)){
            view.showNoData(message);
        } else {
            HomeFragmentModel homeModel = new HomeFragmentModel();

            Account account = null;
            account = Session.getInstance().getCurrentAccount();

            // The selected account is persisted before the cards are built for it.
            Session.getInstance().saveSelectedAccount();

            String accountType = null;
            // Analytics dimensions are sent whether or not the account turns out to have a
            // typeKey.
            sendLocalyticsProfile();

            // The typeKey is matched case-insensitively and reduced to a lowercase key; for
            // example "PrePaid" gives "prepaid". Any value not listed, such as "business", falls
            // through to "hybrid".
            if (account != null && account.typeKey != null) {
                if(account.typeKey.equalsIgnoreCase("postpaid")){
                    accountType = "postpaid";
                }
                else if(account.typeKey.equalsIgnoreCase("prepaid")){
                    accountType = "prepaid";
                }
                else if(account.typeKey.equalsIgnoreCase("fixed")){
                    accountType = "fixed";
                }
                else if(account.typeKey.equalsIgnoreCase("unsubscribed")){
                    accountType = "unsubscribed";
                }
                else if(account.typeKey.equalsIgnoreCase("cable")){
                    accountType = "cable";
                }
                else if(account.typeKey.equalsIgnoreCase("internet")){
                    accountType = "internet";
                }
                else if(account.typeKey.equalsIgnoreCase("fixed")){
                    accountType = "fixed";
                }
                else if(account.typeKey.equalsIgnoreCase("masteraccount")){
                    accountType = "masteraccount";
                }
                else if(account.typeKey.equalsIgnoreCase("tv")){
                    accountType = "tv";
                }
                else if(account.typeKey.equalsIgnoreCase("account")){
                    accountType = "account";
                }else {
                    accountType = "hybrid";
                }

                // With no card list configured for the key, the view shows "no data" instead of an
                // empty list.
                List<Card> cardsInfo = cardsByType.get(accountType);
                if(cardsInfo != null){
                    List<CardEx> cards = buildCards(account, cardsInfo);
                    homeModel.setCards(cards);
                    ((IHomeView) view).showHomeModel(homeModel);
                    // The rating prompt is checked only after a card list was shown.
                    promptAppRatingIfNeeded();
                }
                else{
                    view.showNoDataAvailable();
                }

                ((UnifiedApp) context.getApplicationContext().getApplicationContext()).getEventBus()
                        .post(new ChangeToolbarEvent(context.getString(R.string.home)));

                // Widgets are refreshed only when the account has a typeKey, whether or not a card
                // list was configured.
                updateHomeWidgets();

            }else{
                view.showNoDataAvailable();
            }

            // App-usage collection starts on every bind that has a response and no preset message.
            refreshAppsUsage();

        }
        // Reached on the error, message and card paths alike, but not after the early returns for
        // a null view or a skipped bind.
        onPageStarted();
    }

    /**
     * Stamps the session's updated-on time, then starts RemoteFetchService once for each placed
     * HomeWidgetProvider widget, passing its id. With no widgets placed, no service is started.
     */
    private void updateHomeWidgets() {

        SimpleDateFormat sdf = new SimpleDateFormat();
        Date now = new Date();
        String formattedDate = sdf.format(now);
        // The session's updated-on time is set to now, formatted with the default locale
        // pattern, before the widget services are started.
        Session.getInstance().setUpdatedOn(formattedDate);

        final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        final ComponentName cn = new ComponentName(context, HomeWidgetProvider.class);
        final int[] ids = mgr.getAppWidgetIds(cn);
        for (int id : ids) {
            Intent intent = new Intent(context,RemoteFetchService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            // Flag read by the fetch service for each widget id it is started with.
            intent.putExtra("data_loaded", true);
            context.startService(intent);
        }
    }

    /**
     * Starts self-usage collection through a presenter that has no view, so only its collection
     * side is used.
     */
    private void refreshAppsUsage() {
        AppsUsagePresenter appsUsagePresenter = new AppsUsagePresenter(context, null);
        appsUsagePresenter.startSelfUsageCollection();
    }

    /**
     * Walks the configured cards in order and fills a CardEx per card type; unknown types get no
     * data. Only cards whose data is non-null are kept and get button listeners. The extra card
     * groups are added after the loop, in a fixed order: modem, alerts, travel passes, promotions,
     * HTML.
     */
    public List<CardEx> buildCards(Account account, List<Card> cardsInfo) {
        // A fresh card presenter per build; it supplies the alert, travel-pass, promotion and HTML
        // cards added after the loop.
        cardPresenter = new HomeFragmentCardPresenter(context, view);
        List<CardEx> cards = new ArrayList<>(0);

        for (Card card : cardsInfo) {
            cardIndex++;

            CardEx cardEx = new CardEx(card);
            switch (card.getCardType()) {
                // The welcome card never gets card data, so it is dropped from the list; the view
                // receives it directly through showWelcome.
                case "welcome":
                    if (view != null) {
                        ((IHomeView) view).showWelcome(createWelcomeCard(card, account));
                    }
                    break;

                case "balance":
                    L.logTagged(TAG, "BALANCE_CARD");
                    // createBalanceCard always returns data, so the cast below is safe. A card
                    // with no balances left after filtering is cleared and therefore dropped.
                    cardEx.setCardData(createBalanceCard(account));

                    BalanceCardData balanceCardData = (BalanceCardData) cardEx.getCardData();
                    if (balanceCardData.getBalances() == null || balanceCardData.getBalances().size() == 0)
                        cardEx.setCardData(null);

                    break;

                case "usage":
                    L.logTagged(TAG, "USAGE_HOME_CARD");
                    // Kept only when the usage data has at least one group; the card's configured
                    // flags are then copied onto the data one by one.
                    UsageCardData usageCardData = createUsageCard(account, card.getTabIndex());

                    if (usageCardData != null && usageCardData.getUsageCardDataGroups() != null && !usageCardData.getUsageCardDataGroups().isEmpty()) {
                        if (card.getPrimaryButton() != null) {
                            usageCardData.setButtonTitle(card.getPrimaryButton().getKey());
                        }
                        if (card.isCustomiseUsageGraphColors()) {
                            usageCardData.setCustomiseUsageGraphColors(true);
                        } else {
                            usageCardData.setCustomiseUsageGraphColors(false);
                        }
                        if (card.isInnerGuageCircle()) {
                            usageCardData.setInnerGuageCircle(true);
                        } else {
                            usageCardData.setInnerGuageCircle(false);
                        }
                        if (card.isDisableOnClick()) {
                            usageCardData.setDisableOnClick(true);
                        } else {
                            usageCardData.setDisableOnClick(false);
                        }
                        if (card.isRemoveTitle()) {
                            usageCardData.setRemoveTitle(true);
                        } else {
                            usageCardData.setRemoveTitle(false);
                        }

                        if (card.isShowWarning()){
                            usageCardData.setShowWarning(true);
                        }else{
                            usageCardData.setShowWarning(false);
                        }

                        // Dividers are fixed for home usage cards regardless of the configuration.
                        usageCardData.setDisableChildDivider(true);
                        usageCardData.setShowHorizontalDivider(true);

                        cardEx.setCardData(usageCardData);
                    } else {
                        cardEx.setCardData(null);
                    }
                    break;

                case "horizontalUsage":
                    L.logTagged(TAG, "USAGE_HORIZONTAL_HOME_CARD");

                    // Built only when the account has allowance usages, so a null or empty list
                    // drops the card.
                    if (account != null && account.allowanceUsages != null && account.allowanceUsages.size() != 0) {

                        UsageCardData horizontalUsageCardData = createHorizontalUsageCard(account);

                        if (card.getPrimaryButton() != null) {
                            horizontalUsageCardData.setButtonTitle(card.getPrimaryButton().getKey());
                        }
                        if (card.isCustomiseUsageGraphColors()) {
                            horizontalUsageCardData.setCustomiseUsageGraphColors(true);
                        } else {
                            horizontalUsageCardData.setCustomiseUsageGraphColors(false);
                        }
                        if (card.isInnerGuageCircle()) {
                            horizontalUsageCardData.setInnerGuageCircle(true);
                        } else {
                            horizontalUsageCardData.setInnerGuageCircle(false);
                        }
                        if (card.isDisableOnClick()) {
                            horizontalUsageCardData.setDisableOnClick(true);
                        } else {
                            horizontalUsageCardData.setDisableOnClick(false);
                        }
                        if (card.isRemoveTitle()) {
                            horizontalUsageCardData.setRemoveTitle(true);
                        } else {
                            horizontalUsageCardData.setRemoveTitle(false);
                        }

                        if (card.isShowWarning()){
                            horizontalUsageCardData.setShowWarning(true);
                        }else{
                            horizontalUsageCardData.setShowWarning(false);
                        }

                        horizontalUsageCardData.setDisableChildDivider(true);
                        horizontalUsageCardData.setShowHorizontalDivider(true);

                        cardEx.setCardData(horizontalUsageCardData);
                    } else {
                        cardEx.setCardData(null);
                    }

                    break;

                case "bill": {
                    L.logTagged(TAG, "LAST_BILL_CARD");
                    // Only the first of the selected bills is shown; a null or empty list drops
                    // the card.
                    List<Bill> bills = Session.getInstance().getSelectedBills();
                    if (bills == null || bills.size() == 0) {
                        cardEx.setCardData(null);
                    } else {
                        LastBillCardData lastBillCardData = createLastBillCard(bills.get(0));
                        cardEx.setCardData(lastBillCardData);
                    }
                    break;
                }

                case "last_bill_widget":
                    L.logTagged(TAG, "LAST_BILL_WIDGET_CARD");
                    TextCardData lastBillWidgetCardData = createLastBillWidgetCard();
                    cardEx.setCardData(lastBillWidgetCardData);
                    break;

                case "addons":
                    L.logTagged(TAG, "ADDONS_CARD");
                    // Returns null when the account has no current add-ons, which drops the card.
                    cardEx.setCardData(createAddonsCard());
                    break;


                case "text": {
                    L.logTagged(TAG, "BUTTON_TEXT_CARD");
                    TextCardData textCardData = new TextCardData();
                    // Uses a fixed string resource, so any text configured for the card is not
                    // read.
                    textCardData.setText(context.getString(R.string.current_addons_card_text));
                    cardEx.setCardData(textCardData);
                    break;
                }

                case "closest_store":
                    L.logTagged(TAG, "CARD_CLOSEST_STORE");
                    // With GPS off or permission missing, the card gets no data and is dropped.
                    // Without a known location, the view is asked for one and the card shows its
                    // loading text until onLocationUpdated redraws it.
                    if(hasLocationPermission()){
                        if(lastLocation == null&&view != null){
                            ((IHomeView)view).requestLocation();
                        }
                        cardEx.setCardData(createClosestStoreCard());
                    }
                    break;

                case "broadband_status_card":
                    L.logTagged(TAG, "CARD_BROADBAND_STATUS");
                    cardEx.setCardData(createBroadbandStatusCard(account));
                    break;

                case "modem_status_card":
                    L.logTagged(TAG, "CARD_MODEM_STATUS");
                    // The modem config entry itself never gets data and is dropped. The recorded
                    // size is where the per-device cards go, so they take its place.
                    modemCardFound = true;
                    modemCardPosition = cards.size();
                    break;

                case "recent_activities":
                    L.logTagged(TAG, "CARD_RECENT_ACTIVITIES");
                    cardEx.setCardData(createRecentActivityCard());
                    break;

                case "channel_list":
                    L.logTagged(TAG, "CARD_CHANNEL_LIST");
                    cardEx.setCardData(createChannelListCard());
                    break;

            }

            // Only cards with data get their configured buttons. Each listener reads the button
            // from cardData when clicked, so it acts on whatever button the data holds at that
            // time.
            if (cardEx.getCardData() != null) {

                final BaseCardData cardData = cardEx.getCardData();

                // These are the config card's own ButtonItem objects, so each build sets new
                // listeners on the same objects.
                primaryButton = card.getPrimaryButton();
                secondaryButton = card.getSecondaryButton();

                Log.d("HomeFragmentPresenter", "secondary is null:" + (secondaryButton == null));

                cardData.setPrimaryButton(primaryButton);
                cardData.setSecondaryButton(secondaryButton);

                if (cardData.getPrimaryButton() != null) {
                    cardData.getPrimaryButton().setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleButtonItem(context, cardData.getPrimaryButton());
                        }
                    });
                }
                if (cardData.getSecondaryButton() != null) {
                    cardData.getSecondaryButton().setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleButtonItem(context, cardData.getSecondaryButton());
                        }
                    });
                }
                cards.add(cardEx);
            }

        }

        final Response response = Session.getInstance().getResponse();

        if (modemCardFound) {
            if (Session.getInstance().getResponse().getInternetConfig() != null && Session.getInstance().getResponse().getInternetConfig().devices != null) {
                // The insert position is modemCardPosition, the number of cards already kept when
                // the modem card was reached, so the modems take its place in the filtered list.
                // Example: configured [welcome, balance, modem] gives position 1, which puts them
                // after balance.
                cards = insertModemCards(cards, modemCardPosition);
                cardIndex = -1;
            }
        }

        // Alert cards are added only when the response has at least one alert.
        if (response.getAlerts() != null && response.getAlerts().size() > 0) {
            cards = cardPresenter.addAlertCards(cards);
        }

        // Travel-pass cards need three things: the configuration flag, a stored token and a
        // non-null add-on list in the response.
        if (HomeConfiguration.getInstance(context).isHasTravelCard() && Session.getInstance().getTokenStored()) {
            if(response.getAddons() != null) {
                cards = cardPresenter.addTravelPassCards(cards);
            }
        }

        if (Session.getInstance().getResponse().getPromotions() != null) {
            cards = cardPresenter.addPromotionCards(cards);
        }

        // HTML cards are skipped while a refresh is in progress. The else branch clears the
        // refreshing flag, so only one build is skipped; it is also cleared when the response has
        // no HTML cards.
        if(Session.getInstance().getResponse().getHtmlCards() != null && ! Session.getInstance().getRefreshing()) {
            cards = cardPresenter.addHtmlCards(cards);
        } else {
           Session.getInstance().setRefreshing(false);
        }

        return cards;
    }

    private ChannelListCardData createChannelListCard() {
        return new ChannelListCardData();
    }

    /**
     * Builds the welcome header from the selected person, or from the masked msisdn when there is
     * no person. It then adds the current account's number and titles. The first configured header
     * for the account's raw typeKey decides whether the account number and the name are hidden.
     */
    private WelcomeCardData createWelcomeCard(Card card, Account account) {

        CommonConfiguration common = CommonConfiguration.getInstance((Activity)context);

        Account mainAccount = Session.getInstance().getCurrentAccount();
        Person person = Session.getInstance().getSelectedPerson();

        WelcomeCardData welcomeData = new WelcomeCardData();

        HomeConfiguration homeConf = HomeConfiguration.getInstance((Activity)context);
        // Looked up by the current account's raw typeKey, and the first header is used, so that
        // type must have at least one header configured.
        List<Header> headerList = homeConf.getHeaders().get(Session.getInstance().getCurrentAccount().typeKey);
        Header header = headerList.get(0);

        // The short name is preferred for display and the full name is used as a fallback; the
        // full name is also stored separately when present.
        if (person != null) {
            if (person.getShortName() != null) {
                welcomeData.setName(person.getShortName());
            }else if(person.getFullName() != null){
                welcomeData.setName(person.getFullName());
            }
            if(person.getFullName() != null){
                welcomeData.setFullName(person.getFullName());
            }

        } else {
            // If person name is null use msisdn
            if (account != null && account.msisdn != null) {
                String lineMask = null;
                if(common != null)
                    lineMask = common.getLineMask().toString();
                String maskedLine = MaskedUtils.applyMask(account.msisdn, lineMask);
                welcomeData.setName(maskedLine);
            }
        }

        if(card.isExtraFields())
            welcomeData.setExtraFields(true);

        else{
            welcomeData.setExtraFields(false);

        }

        // The phone number, account number and titles are filled only when there is a current
        // account.
        if(mainAccount != null) {

            // Master accounts get only the account-number title, with no phone number.
            if(!account.typeKey.equals("masteraccount")){
                if (mainAccount != null && mainAccount.msisdn != null) {
                    String lineMask = common.getLineMask();

                    // Only prepaid, postpaid and fixed numbers are masked with the configured line
                    // mask; other types show the raw msisdn.
                    if(account.typeKey.equals("prepaid") ||
                            account.typeKey.equals("postpaid") ||
                            account.typeKey.equals("fixed")){
                        String maskedLine = MaskedUtils.applyMask(mainAccount.msisdn,
                                common == null ? null : lineMask);
                        welcomeData.setPhoneNumber(maskedLine);
                    }else{
                        //no need to mask the number for other home screen types
                        welcomeData.setPhoneNumber(mainAccount.msisdn);
                    }
                }

                // Cable and tv/internet use the same two strings but in swapped slots: cable puts
                // the account-number string in the phone-number title.
                if(account.typeKey.equals("cable")){
                    welcomeData.setPhoneNumberTitle(context.getResources().getString(R.string.account_number));
                    welcomeData.setAccountNumberTitle(context.getResources().getString(R.string.account_number_broadband));
                }else if(account.typeKey.equals("tv")){
                    welcomeData.setAccountNumberTitle(context.getResources().getString(R.string.account_number));
                    welcomeData.setPhoneNumberTitle(context.getResources().getString(R.string.account_number_broadband));
                }else if(account.typeKey.equals("unsubscribed")){
                    welcomeData.setAccountNumberTitle(context.getResources().getString(R.string.account_number));
                    welcomeData.setPhoneNumberTitle(context.getResources().getString(R.string.account_number_unsubscribed));
                }else if(account.typeKey.equals("internet")){
                    welcomeData.setAccountNumberTitle(context.getResources().getString(R.string.account_number));
                    welcomeData.setPhoneNumberTitle(context.getResources().getString(R.string.account_number_broadband));
                }else{
                    welcomeData.setAccountNumberTitle(context.getResources().getString(R.string.account_number));
                    welcomeData.setPhoneNumberTitle(context.getResources().getString(R.string.line_number));
                }
            }else{
                welcomeData.setAccountNumberTitle(context.getResources().getString(R.string.account_number));
            }

            // The account number is left out for any typeKey containing "cable".
            if (mainAccount != null  && mainAccount.accountNumber != null && !account.typeKey.contains("cable")) {
                welcomeData.setAccountNumber(mainAccount.accountNumber);
            }

        }

        // Header flags are applied last, so they override the number and title set above.
        if(header.isHideAccount()) {
            welcomeData.setAccountNumber(null);
            welcomeData.setAccountNumberTitle(null);
        }
        if(header.isHideName()){
            welcomeData.setHideName(true);
        }

        return welcomeData;
    }

    /**
     * Returns null, which drops the card, when the response or its activity list is missing or
     * empty.
     */
    private RecentActivityCardData createRecentActivityCard() {
        RecentActivityCardData data = new RecentActivityCardData();

        if (Session.getInstance().getResponse() != null && Session.getInstance().getResponse().getAccountActivities() != null && !Session.getInstance().getResponse().getAccountActivities().isEmpty()) {

            data.setRecentActivityCardDetails(Session.getInstance().getResponse().getAccountActivities());
            return data;
        }
        return null;
    }

    /**
     * Combines the connection status from the response's internet config, when present, with usage
     * data built for the account.
     */
    private BroadbandStatusCardData createBroadbandStatusCard(Account account) {
        BroadbandStatusCardData broadbandStatusCardData = new BroadbandStatusCardData();

        if(Session.getInstance().getResponse().getInternetConfig() != null) {

            broadbandStatusCardData.setBroadbandStatus(Session.getInstance().getResponse().getInternetConfig().connectionStatus);

        }

        CurrentUsagePresenter helper = new CurrentUsagePresenter(context, null);
        UsageCardData usageCardData = helper.buildUsageCardData(account);
        broadbandStatusCardData.setUsageData(usageCardData);

        return broadbandStatusCardData;
    }

    /**
     * Three outcomes: with stores and a location, details of the closest store; with an empty
     * store list, an error line; without store data or a location, a loading line. Every outcome
     * carries the same card title.
     */
    private ClosestStoreCardData createClosestStoreCard() {

        if (Session.getInstance().storeLocations != null && lastLocation != null) {

            if(Session.getInstance().storeLocations.storeLocations.size() > 0) {

                // The closest store is picked by findClosestStore from a fresh GPS fix, while the
                // distance shown is measured from lastLocation.
                StoreLocationDetails closest = findClosestStore(Session.getInstance().storeLocations.storeLocations);

                double distanceInKm = LocationUtils.distanceInKm(
                        new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                        new LatLng(Double.parseDouble(closest.getLatitude()), Double.parseDouble(closest.getLongitude())));

                ClosestStoreCardData data = new ClosestStoreCardData();
                data.setLineItem1(closest.getName());
                data.setLineItem2(closest.getAddress());
                data.setLineItem3(closest.getHours());

                // Kilometres are converted when the unit resource reads "miles". For example, 10
                // km becomes 10 / 1.609344 ≈ 6.21 miles.
                double dispDistance = distanceInKm;
                if( context.getString(R.string.distance_unit).equals("miles")) {
                    dispDistance = distanceInKm / 1.609344;
                }

                // Up to two decimals with trailing zeros dropped: 6.2137 formats as "6.21", 3.50
                // as "3.5" and 2.0 as "2".
                DecimalFormat decimalFormat=new DecimalFormat("########.##");


                data.setLineItem4(decimalFormat.format(dispDistance) + " " + context.getString(R.string.distance_unit));
                data.setLineItem5(closest.getDescription());
                if(closest.getLatitude() != null)
                        data.setLatitude(closest.getLatitude());
                if(closest.getLongitude() != null)
                        data.setLongitude(closest.getLongitude());

                data.setCardTitle(context.getString(R.string.key_storelocator_card_title));
                return data;
            } else {
                ClosestStoreCardData data = new ClosestStoreCardData();
                data.setLineItem2(context.getString(R.string.closest_card_error_message));
                data.setCardTitle(context.getString(R.string.key_storelocator_card_title));
                return data;
            }
        } else {
            ClosestStoreCardData data = new ClosestStoreCardData();
            data.setLineItem2(context.getString(R.string.closest_card_loading_message));
            data.setCardTitle(context.getString(R.string.key_storelocator_card_title));
            return data;
        }
    }

    /**
     * A null location is ignored. Otherwise the location becomes the shared lastLocation and
     * nearby stores are requested for its coordinates. On success the response is merged into the
     * session and the card is redrawn; an error leaves the card as it is.
     */
    public void requestStoreLocations(Location location) {
        if(location != null) {
            this.lastLocation = location;

            StoreLocationsRequest storeLocationsRequest =
                    new StoreLocationsRequest(context,
                            new com.android.volley.Response.Listener<com.teldenex.umw.response.Response>() {
                                @Override
                                public void onResponse(com.teldenex.umw.response.Response response) {
                                    Session.getInstance().updateResponse(response);
                                    refreshClosestStoreCard();

                                }
                            },
                            new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            } , location.getLatitude(), location.getLongitude());
            storeLocationsRequest.execute();
        }
    }

    /**
     * Stores the location and redraws the closest-store card from the store data already in the
     * session, without a new request.
     */
    public void onLocationUpdated(Location location) {
        this.lastLocation = location;

        if (view != null) {
            ((IHomeView)view).showClosestStore(createClosestStoreCard());
        }
    }

    public void refreshClosestStoreCard() {
        if (view != null) {
            ((IHomeView)view).showClosestStore(createClosestStoreCard());
        }
    }

    /**
     * Builds one item per account balance, choosing the title by typeKey. The "fieldKey" card args
     * decide which lines are filled, and the "typeKey" args decide which balances are kept. A null
     * balance list gives an empty item list, which buildCards then drops.
     */
    @SuppressLint("StringFormatInvalid")
    private BalanceCardData createBalanceCard(Account account) {
        BalanceCardData data = new BalanceCardData();

        List<Balance> balances = account.balances;
        List<BalanceCardItem> balanceItemList = new ArrayList<BalanceCardItem>();

        // Substring checks in order, so a typeKey containing both "prepaid" and "hybrid" gets the
        // prepaid title; any other type gets the postpaid title.
        if (account.typeKey != null && account.typeKey.contains("prepaid"))
            data.setCardTitle(getContext().getString(R.string.balance_card_title_prepaid));
        else if (account.typeKey != null && account.typeKey.contains("hybrid"))
            data.setCardTitle(getContext().getString(R.string.balance_card_title_hybrid));
        else
            data.setCardTitle(getContext().getString(R.string.balance_card_title_postpaid));

        List<String> balanceTypeKeys = getBalanceTypeKeys(account);

        List<String> balanceFieldKeys = getBalanceFieldKeys(account);

        if(balances != null) {
            for (Balance balance : balances) {
                BalanceCardItem item = new BalanceCardItem();

                // With field keys, the title is used only if "item1" is listed and a title exists
                // (otherwise the generic title). The text and expiry lines appear only if "item2"
                // and "item3" are listed. Without field keys, all three lines are filled.
                if(balanceFieldKeys != null && balanceFieldKeys.size() > 0) {
                    if(balanceFieldKeys.contains("item1") && balance.balanceTitle != null) {
                        item.setLineItem1(balance.balanceTitle);
                    } else {
                        item.setLineItem1(context.getString(R.string.balance_item_generic_title));
                    }
                    if(balanceFieldKeys.contains("item2")) {
                        item.setLineItem2(balance.text);
                    }
                    if(balanceFieldKeys.contains("item3")) {
                        item.setLineItem3(getContext().getString(R.string.balance_valid_until, balance.expiryDate)); // valid until
                    }
                } else {
                    if(balance.balanceTitle != null) {
                        item.setLineItem1(balance.balanceTitle);
                    } else {
                        item.setLineItem1(context.getString(R.string.balance_item_generic_title));
                    }
                    item.setLineItem2(balance.text);
                    item.setLineItem3(getContext().getString(R.string.balance_valid_until, balance.expiryDate));
                }

                // With type keys configured, only matching balances are kept; for example, keys
                // ["data"] keep a balance of typeKey "data" and drop one of "voice". With none,
                // every balance is kept.
                if(balanceTypeKeys != null && balanceTypeKeys.size() != 0) {
                    if (balanceTypeKeys.contains(balance.typeKey)) balanceItemList.add(item);
                } else {
                    balanceItemList.add(item);
                }

            }
        }

        data.setBalances(balanceItemList);


        return data;
    }

    /**
     * Looks up cards by the raw account typeKey, not by the normalised key bind() uses; with no
     * list for it, an empty list is returned. If several balance args have "typeKey", the last one wins.
     */
    private List<String> getBalanceTypeKeys(Account account) {
        List<String> balanceTypeKeys = new ArrayList<>(0);
        List<Card> accountCards = HomeConfiguration.getInstance(context).getCards().get(account.typeKey);
        if(accountCards == null) return balanceTypeKeys;
        List<Arg> cardArgs;

        for(Card crd : accountCards) {
            if(crd.getCardType().equalsIgnoreCase("balance")) {
                if(crd.getArgs() != null) {
                    cardArgs = crd.getArgs();
                    for(Arg arg : cardArgs) {
                        if(arg.key.equalsIgnoreCase("typeKey")) {
                            balanceTypeKeys = arg.value;
                        }
                    }
                }
            }
        }

        return balanceTypeKeys;
    }

    /**
     * Same lookup as getBalanceTypeKeys but for the "fieldKey" arg, whose values (item1, item2,
     * item3) select the lines createBalanceCard fills. The last matching arg wins, and an empty
     * list when none is found.
     */
    private List<String> getBalanceFieldKeys(Account account) {
        List<String> balanceFieldKeys = new ArrayList<>(0);
        List<Card> accountCards = HomeConfiguration.getInstance(context).getCards().get(account.typeKey);
        if(accountCards == null) return balanceFieldKeys;
        List<Arg> cardArgs;

        for(Card crd : accountCards) {
            if(crd.getCardType().equalsIgnoreCase("balance")) {
                if(crd.getArgs() != null) {
                    cardArgs = crd.getArgs();
                    for(Arg arg : cardArgs) {
                        if(arg.key.equalsIgnoreCase("fieldKey")) {
                            balanceFieldKeys = arg.value;
                        }
                    }
                }
            }
        }

        return balanceFieldKeys;
    }

    /**
     * Builds vertical usage data for the account. The button posts a navigation event to the usage
     * screen carrying the card's tab index, captured when the card is built.
     */
    private UsageCardData createUsageCard(Account account, final int tabIndex) {
        CurrentUsagePresenter helper = new CurrentUsagePresenter(context, null);
        UsageCardData data = helper.buildUsageCardData(account);

        data.setHorizontalOrientation(false);
        data.setOnButtonClickListner(new View.OnClickListener() {
            @Override public void onClick(View v) {
                NavigationEvent event = new NavigationEvent(NavigationConstants.USAGE_SCREEN);
                Bundle data = new Bundle();
                data.putInt(UsageFragment.tabIndexKey, tabIndex);
                event.setGenericData(data);
                ((UnifiedApp) context.getApplicationContext()).getEventBus().post(event);
            }
        });

        return data;
    }

    /**
     * Same usage data as the vertical card, laid out horizontally and without a button listener of
     * its own.
     */
    private UsageCardData createHorizontalUsageCard(Account account) {
        CurrentUsagePresenter helper = new CurrentUsagePresenter(context, null);
        UsageCardData data = helper.buildUsageCardData(account);

        data.setHorizontalOrientation(true);

        return data;
    }

    /**
     * Builds the card through a bill presenter with no view; the result may be null, and
     * buildCards then drops the card.
     */
    private LastBillCardData createLastBillCard(Bill bill) {
        BillCurrentBalancePresenter helper = new BillCurrentBalancePresenter(context, null, null);
        LastBillCardData data = helper.buildLastBillCard(null,
                BillConfiguration.getInstance((Activity) context), bill);


        if (data != null) return data;
        else return null;
    }

    /**
     * A text card whose click posts an event to open the bill viewer.
     */
    private TextCardData createLastBillWidgetCard() {

        TextCardData data = new TextCardData();
        data.setText(getContext().getString(R.string.last_bill_widget));
        data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenBillViewerEvent event = new OpenBillViewerEvent();
                ((UnifiedApp) context.getApplicationContext()).getEventBus().post(event);
            }
        });

        return data;
    }

    /**
     * Shows only the first add-on of the account's first current-add-on group. It returns null,
     * dropping the card, when either list is missing or empty.
     */
    @SuppressLint("StringFormatInvalid")
    private LastAddonsCardData createAddonsCard() {
        LastAddonsCardData data = new LastAddonsCardData();

        data.setCardTitle(getContext().getString(R.string.addons_card_text));
        data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.teldenex.unified.navigation.events.NavigationEvent event = new NavigationEvent();
                event.setActionId(NavigationConstants.CURRENT_ADDONS_SCREEN);
                ((UnifiedApp) context.getApplicationContext()).postNavigationEvent(event);
            }
        });

        ArrayList<Item> addonsList = new ArrayList<>();

        Addon addon;
        if ( ( Session.getInstance().getCurrentAccount().currentAddons != null &&
                Session.getInstance().getCurrentAccount().currentAddons.size() != 0 )
                && Session.getInstance().getCurrentAccount().currentAddons.get(0).addons != null
                && Session.getInstance().getCurrentAccount().currentAddons.get(0).addons.size() != 0 ) {

            addon = Session.getInstance().getCurrentAccount().currentAddons.get(0).addons.get(0);

        } else {
            return null;
        }

        Item addonItem = new Item();
        addonItem.setCode(addon.description);

        // The name line is set only when the add-on has an expiry date, formatted into the
        // resource string.
        if (addon.expiryDate != null)
            addonItem.setName(context.getString(R.string.current_addons_expiration_date, addon.expiryDate.getText()));
        addonItem.setDescription(addon.costText);

        addonsList.add(addonItem);


        data.setAddonsList(addonsList);

        return data;
    }

    private Context getContext() {
        return context;
    }

    /**
     * A refresh re-runs the whole bind.
     */
    @Override
    public void onRefreshStarted(Object o) {
        onCreate();
    }

    /**
     * Shows the refresh error text in a dialog whenever a refresh finishes.
     */
    @Override
    public void onRefreshFinished(Object o) {
        view.showErrorDialog(context.getString(R.string.err_fragment_refresh));
    }


    /**
     * Posts a refresh for the selected account key with this presenter as the listener, which
     * leads back to onRefreshStarted.
     */
    public void postHomeRefresh() {
        ((UnifiedApp) context.getApplicationContext()).getEventBus().post(new HomeRefreshEvent(Session.getInstance().getSelectedAccountKey(), this));
    }

    /**
     * A refresh is posted only when the touch-id prompt flag is set.
     */
    public void refreshIfPending() {
        if (Session.getInstance().getTouchIdPrompted()) {
            postHomeRefresh();
            // reset if we requested a refresh
            Session.getInstance().setTouchIdPrompted(false);
        }
    }

    @Override
    public void handleButtonItem(Context context, ButtonItem btnItem) {
        super.handleButtonItem(context, btnItem);
    }


    /**
     * Shows the rating prompt based on the stored answer, the launch count and the configured
     * limits; it does nothing unless both config values exist. With no answer stored, it prompts
     * once the launch count exceeds the limit: limit 5 and count 6 prompts, but count 5 does not.
     * The configured values and the stored count are parsed as integers.
     */
    public void promptAppRatingIfNeeded() {
        if(Configuration.getInstance(context).getLaunchCountLimit() == null || Configuration.getInstance(context).getLastPromptDays() == null)
            return;

        String appStoreRatingPromptAnswer = AppPreferences.getInstance(context).getValue("AppStoreRatingPromptAnswer");
        if(appStoreRatingPromptAnswer.equalsIgnoreCase("")) {
            int promptLimit = Integer.parseInt(Configuration.getInstance(context).getLaunchCountLimit());
            int launchCount = Integer.parseInt(AppPreferences.getInstance(context).getValue("AppStoreRatingLaunchCount"));
            if (launchCount > promptLimit) {
                if (view != null) {
                    ((IHomeView) view).showRatingPrompt();
                }
            }
        } else if(appStoreRatingPromptAnswer.equalsIgnoreCase("later")) {
            // After a "later" answer, the launch count must still exceed the limit, and more whole
            // days than the configured number must have passed since the last prompt.
            int promptLimit = Integer.parseInt(Configuration.getInstance(context).getLaunchCountLimit());
            int launchCount = Integer.parseInt(AppPreferences.getInstance(context).getValue("AppStoreRatingLaunchCount"));
            if (launchCount > promptLimit) {
                // The stored prompt time must use this same pattern to parse. The current time is
                // formatted and parsed back, so both values are truncated to seconds.
                DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

                String currentDateandTime = df.format(new Date());

                String appRatingPromptDateTime = null;

                long diffInMin;
                long diffInDays;

                appRatingPromptDateTime = AppPreferences.getInstance(context).getValue("AppStoreRatingLastPrompt");
                int promptDays = Integer.parseInt(Configuration.getInstance(context).getLastPromptDays());

                Date oldPromptDate;

                try {


                    oldPromptDate = df.parse(appRatingPromptDateTime);
                    Date currDate = df.parse(currentDateandTime);


                    // Only whole days decide; for example, 4 days 2 hours since the last prompt
                    // with promptDays 3 prompts, while exactly 3 days does not.
                    long diff = currDate.getTime() - oldPromptDate.getTime();

                    long seconds = diff / 1000;
                    long minutes = seconds / 60;
                    minutes    = minutes % 60;
                    long hours   = seconds / 3600;
                    long days    = seconds / 86400;

                    if (days > promptDays) {
                        if (view != null) {
                            ((IHomeView) view).showRatingPrompt();
                        }
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts one modem card per internet device into the given list, in device order, starting at
     * the given index. For example, index 1 with two devices puts them at 1 and 2 and shifts later
     * cards back. Devices are numbered from 0, and the same list object is returned.
     */
    private List<CardEx> insertModemCards(List<CardEx> cards, int afterModemCard) {
        CardEx modemCard = null;

        int cardPosition = afterModemCard;
        int modemNumber = 0;
        InernetDevices currentDevice = null;

        for(Iterator<InernetDevices> it = Session.getInstance().getResponse().getInternetConfig().devices.iterator(); it.hasNext();) {
            currentDevice = it.next();
            ModemStatusCardData modemCardData = new ModemStatusCardData();
            modemCardData.setModemActive(currentDevice.active);
            modemCardData.setModemName(currentDevice.deviceName);
            modemCardData.setModemIndexNumber(modemNumber);
            // Each modem card gets a new config Card whose only setting is the modem type; its
            // buttons are read back from that new Card.
            Card cardConfig = new Card();
            cardConfig.setCardType("modem_status_card");
            modemCard = new CardEx(cardConfig);
            modemCard.setCardData(modemCardData);
            if (modemCard.getCardData() != null) {
                final BaseCardData cardData = modemCard.getCardData();

                primaryButton = cardConfig.getPrimaryButton();
                secondaryButton = cardConfig.getSecondaryButton();

                cardData.setPrimaryButton(primaryButton);
                cardData.setSecondaryButton(secondaryButton);

                if (cardData.getPrimaryButton() != null) {
                    cardData.getPrimaryButton().setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleButtonItem(context, cardData.getPrimaryButton());
                        }
                    });
                }
                if (cardData.getSecondaryButton() != null) {
                    cardData.getSecondaryButton().setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleButtonItem(context, cardData.getSecondaryButton());
                        }
                    });
                }
                cards.add(cardPosition, modemCard);
                cardPosition++;
                modemNumber++;
            }
        }

        return cards;
    }

    /**
     * Picks the store nearest to a fresh GPS fix by straight-line distance, skipping stores with
     * empty coordinates. When no store has coordinates, a new empty details object is returned.
     * Without a GPS fix, the first store is returned, so the list must not be empty.
     */
    public StoreLocationDetails findClosestStore(List<StoreLocationDetails> details) {
        StoreLocationDetails returnValue = new StoreLocationDetails();
        gpsTracker = new GPSTracker(this.context);
        // The starting minimum is Integer.MAX_VALUE as a float, so any real distance replaces it.
        float smallestDistance = 2147483647;

        Location locationA = new Location("Point A");

        if(gpsTracker.isLocationAvailable()) {
            // Get the users location
            double usersLatitude = gpsTracker.getLatitude();
            double usersLongitude = gpsTracker.getLongitude();

            locationA.setLatitude(usersLatitude);
            locationA.setLongitude(usersLongitude);

            for (StoreLocationDetails d : details) {
                // Get the location of the store we are searching
                Location locationB = new Location("Point B");
                if(!d.getLatitude().isEmpty() && !d.getLongitude().isEmpty()) {

                    locationB.setLatitude(Double.parseDouble(d.getLatitude()));
                    locationB.setLongitude(Double.parseDouble(d.getLongitude()));

                    // Get the distance from the user to the given store location
                    float distance = locationA.distanceTo(locationB);

                    if (distance < smallestDistance) {
                        returnValue = d;
                        smallestDistance = distance;
                    }
                }
            }
        } else {
            // If we can't get their location, just return the first store in the list
            returnValue = details.get(0);
        }
        return returnValue;
    }

    /**
     * Requests a survey only when the configuration enables surveys. On a successful status, the
     * session is updated, trigger posts are rechecked and the view refreshes its survey; an
     * unsuccessful status does nothing. A network error is handled by the base presenter and the
     * survey is still refreshed.
     */
    public void requestSurvey() {
            if(CommonConfiguration.getInstance(context).isShowSurvey()) {

                SurveyRequest surveyRequest =
                    new SurveyRequest(context,
                        new com.android.volley.Response.Listener<com.teldenex.umw.response.Response>() {
                            @Override
                            public void onResponse(com.teldenex.umw.response.Response response) {

                                if (response.isStatusSuccess()) {
                                    Session.getInstance().updateResponse(response);
                                    surveyTriggerMap = new CheckSurveyEventTriggerAndUpdateTriggerMap(context);
                                    surveyTriggerMap.checkPosts();
                                    //refresh the survey
                                    if(view != null) {
                                        ((IHomeView)view).refreshSurvey();
                                    }
                                } else {

                                }
                            }
                        },
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                handleVolleyError(error);
                                //refresh the survey
                                if(view != null) {
                                    ((IHomeView)view).refreshSurvey();
                                }
                            }
                        });
                surveyRequest.execute();
            }
    }

    /**
     * Sets the one-shot flag read at the start of onCreate.
     */
    public void setSkipBind(boolean isSkipBind) {
        this.skipBind = isSkipBind;
    }

    /**
     * Returns true only when the GPS provider is enabled and fine-location permission is granted;
     * a device using network location alone gets false.
     */
    public boolean hasLocationPermission() {
        final LocationManager manager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );

        if ( manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED;
        }
        else {
            return false;
        }
    }

    /**
     * Runs only when the configuration has an analytics app key. It sets the subscription-type and
     * hashed-account dimensions when those values are non-empty, and adds the hashed key to the
     * profile's subscription-number set.
     */
    void sendLocalyticsProfile() {
        //set profile vars
        if(Configuration.getCurrentInstance().hasAppKey()) {

            if (Session.getInstance().getCurrentAccount() != null) {

                if (Session.getInstance().getCurrentAccount().typeKey != null && !StringUtils.isNullOrEmpty(Session.getInstance().getCurrentAccount().typeKey)) {
                    LocalyticsEvents.getInstance().setDimension(LocalyticsCustomDimensionNumber.SUBSCRIPTION_TYPE.getDimension(), Session.getInstance().getCurrentAccount().typeKey);
                }

                if (Session.getInstance().getCurrentAccount().hashedKey != null && !StringUtils.isNullOrEmpty(Session.getInstance().getCurrentAccount().hashedKey)) {
                    LocalyticsEvents.getInstance().setDimension(LocalyticsCustomDimensionNumber.HASHED_ACCOUNT_KEY.getDimension(), Session.getInstance().getCurrentAccount().hashedKey);
                    Localytics.addProfileAttributesToSet("subscription number", new String[]{Session.getInstance().getCurrentAccount().hashedKey}, Localytics.ProfileScope.APPLICATION);
                }


            }
        }
    }

    /**
     * Stores the session username under "login_method_used" when it is non-empty.
     */
    private void saveLoginMethod() {
        if(Session.getInstance().getUsername() != null && !StringUtils.isNullOrEmpty(Session.getInstance().getUsername())) {
            AppPreferences p = AppPreferences.getInstance(context);
            p.putValue("login_method_used", Session.getInstance().getUsername());
            p.save();
        }
    }

    /**
     * Counts the flattened navigation items that are selectable, have a non-empty typeKey and are
     * not one of the excluded labels. The count is returned as a string, and "0" is returned when
     * there is no response. For example, selectable prepaid, selectable masteraccount and
     * non-selectable postpaid give "1".
     */
    public String countSelectableAccounts() {
        Session sess = Session.getInstance();
        int accountCount = 0;

        if(sess != null && Session.getInstance().getResponse() != null) {
            // These keys are excluded from the count; putting them again on each call leaves the
            // map unchanged.
            accountTypeLabels.put("masteraccount", "masteraccount");
            accountTypeLabels.put("account", "account");
            accountTypeLabels.put("unsubscribed", "unsubscribed");
            accountTypeLabels.put("typeKey", "typeKey");

            List<FlattenAccountNavigationItem> flatNav = null;

            if(Session.getInstance().flattenAccountNavigation() != null)
                    flatNav = Session.getInstance().flattenAccountNavigation();

            if(flatNav != null && !flatNav.isEmpty()) {
                for(FlattenAccountNavigationItem item : flatNav) {
                    if(item.selectable &&
                            item.typeKey != null &&
                            !StringUtils.isNullOrEmpty(item.typeKey) &&
                            !accountTypeLabels.containsKey(item.typeKey)) {
                        accountCount++;
                    }
                }
            }
        }

        return Integer.toString(accountCount);
    }
}

/*
 * Builds optional home screen cards from the session's current response and inserts them into a
 * card list the caller passes in. The cards are an alert card, a promotion carousel, a travel pass
 * card and an HTML card. Each add method checks its part of the response, wraps the data in a
 * CardEx over a new Card, and passes it to addCard. addCard attaches button listeners and inserts
 * the card at index cardCount. cardCount only grows for the life of the presenter, so cards from
 * successive calls go to the front in call order, ahead of the cards already in the list. Each
 * method modifies the list it is given and returns that list.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.localytics.android.Localytics;
import com.teldenex.umw.model.HtmlCards;
import com.teldenex.umw.model.Promotion;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Home.HomeConfiguration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.widgets.Alerts.AlertCardData;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.ui.widgets.ButtonItem;
import com.teldenex.unified.ui.widgets.HtmlCard.HtmlCardData;
import com.teldenex.unified.ui.widgets.Image.ImageCardData;
import com.teldenex.unified.ui.widgets.TravelPass.TravelPassCardData;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentCardPresenter extends BasePresenter {

    /**
     * Kept as a field, so once one addAlertCards call has built it, a later call whose response
     * has no alerts still adds the earlier alert card.
     */
    private AlertCardData alertCardData;
    private ButtonItem primaryButton;
    private ButtonItem secondaryButton;
    /**
     * Index where addCard inserts the next card, which also equals the number of cards this
     * presenter has added.
     */
    private int cardCount;
    private Context context;
    public HomeFragmentCardPresenter(Context context, IView view) {
        super(view);
        this.context = context;
        cardCount = 0;
    }





    public List<CardEx> addAlertCards(List<CardEx> userCards) {
        final Response response = Session.getInstance().getResponse();
        // The session response must be non-null here; a null or empty alert list skips building
        // new alert data.
        if (response.getAlerts() != null && response.getAlerts().size() > 0) {
            alertCardData = new AlertCardData();
            // At most two alerts are kept. With three alerts, subList(0, 2) keeps the first two as
            // a view over the response's list, while a single alert is passed whole.
            if (response.getAlerts().size() > 1) {
                alertCardData.setAlertData(response.getAlerts().subList(0, 2));

            } else {
                alertCardData.setAlertData(response.getAlerts());
            }
        }

        if (alertCardData != null) {
            Card card = new Card();
            card.setCardType("key_alert");
            final CardEx cardEx = new CardEx(card);
            cardEx.setCardData(alertCardData);
            if (cardEx.getCardData() != null) {
                userCards = addCard(card, cardEx, alertCardData, userCards);
            }
        }

        return userCards;
    }

    public List<CardEx> addPromotionCards(List<CardEx> userCards) {
        final String accountKey = Session.getInstance().getSelectedAccountKey();
        final Map<String, List<Promotion>> promoMap = Session.getInstance().getResponse().getPromotions();
        ImageCardData imageCardData = null;
        // Promotions are keyed by account: only the list under the selected account key is used,
        // and a missing or empty list produces no promotion card.
        if ((promoMap != null && !promoMap.isEmpty() && promoMap.get(accountKey) != null && !promoMap.get(accountKey).isEmpty())) {
            imageCardData = new ImageCardData();
            final List<String> images = new ArrayList<>();
            final ArrayList<View.OnClickListener> listenerArrayList = new ArrayList<>();
            HomeConfiguration homeConfiguration = HomeConfiguration.getInstance((Activity) context);

            for (final Promotion promo : promoMap.get(accountKey)) {
                // Skipped promotions add neither an image nor a listener, so images and listeners
                // stay aligned by index.
                if (homeConfiguration.isPromoShowFeaturedOnly() && !(promo.featured)) {
                    continue;
                }
                images.add(promo.largeImage);
                // Copied into finals so that each listener keeps its own promotion's link, deep
                // link and title.
                final String link = promo.link;
                final String deepLink = promo.promotionDeepLink;
                final String title = promo.title;
                listenerArrayList.add(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (title != null && !StringUtils.isNullOrEmpty(title)) {
                            trackPromotionClick(title);
                        }
                        // A non-empty link takes priority and opens the common web view with the
                        // title as header; otherwise the deep link is resolved through
                        // DeepLinkCheck and the redirect table, and if both are empty the click is
                        // only tracked.
                        if (StringUtils.isNullOrEmpty(link)) {
                            if (!StringUtils.isNullOrEmpty(deepLink)) {
                                CommonConfiguration global = CommonConfiguration.getInstance(context);
                                DeepLinkCheck deepLinkCheck = new DeepLinkCheck(global, deepLink, context);
                                int nav_redirect = NavigationConstants.InternalRedirectMapings.lookup(deepLinkCheck.getResult());
                                // Deep links containing "addon_specific." in any case pass their
                                // keys as extras through openAddonDeepLink; other deep links post
                                // only the redirect.
                                if (deepLink.toLowerCase().contains("addon_specific.")) {
                                    openAddonDeepLink(deepLink, nav_redirect);
                                } else {
                                    ((UnifiedApp) context.getApplicationContext()).getEventBus().post(new NavigationEvent(nav_redirect));
                                }
                            }

                        } else {
                            Bundle extras = new Bundle();
                            extras.putString("webViewIdentifier", link);
                            extras.putString("header_title", title);
                            ((UnifiedApp) context.getApplicationContext()).getEventBus().post(new NavigationEvent(extras, NavigationConstants.COMMON_WEB_VIEW_SCREEN));
                        }

                    }
                });
            }

            // Limit the carousel to the configured maximum number of promotions
            imageCardData.setImageUrls(homeConfiguration.getMaxPromotions() > 1 && images.size() > homeConfiguration.getMaxPromotions()
                    ? images.subList(0, homeConfiguration.getMaxPromotions()) : images);
            // The image cap applies only when the maximum exceeds 1. With a maximum of 3 and five
            // images, the carousel gets the first three, while a maximum of 1 shows all five. The
            // listener list is not trimmed and can be longer than the image list.
            imageCardData.setOnClickListeners(listenerArrayList);

        }

        if (imageCardData != null) {
            Card card = new Card();
            card.setCardType("promotion");
            final CardEx cardEx = new CardEx(card);
            cardEx.setCardData(imageCardData);
            if (cardEx.getCardData() != null) {
                userCards = addCard(card, cardEx, imageCardData, userCards);
            }
        }

        return userCards;
    }

    public List<CardEx> addTravelPassCards(List<CardEx> userCards) {
        final Response response = Session.getInstance().getResponse();
        // A non-null addons list, even an empty one, is enough for the travel pass card to be
        // added.
        if (response.getAddons() != null) {
            Card card = new Card();
            card.setCardType("travel_pass_card");
            final CardEx cardEx = new CardEx(card);
            TravelPassCardData travelPassCardData = new TravelPassCardData();
            // Only the first addon's first subgroup is checked; an empty subgroup list counts as
            // no key. Without a key the card still shows, with an empty key.
            if (response.getAddons().size() > 0 && response.getAddons().get(0).addonsSubGroups != null && !response.getAddons().get(0).addonsSubGroups.isEmpty() && response.getAddons().get(0).addonsSubGroups.get(0).typeKey != null) {
                travelPassCardData.setCountrySpecificKey(response.getAddons().get(0).addonsSubGroups.get(0).typeKey);
                cardEx.setCardData(travelPassCardData);
            } else {
                travelPassCardData.setCountrySpecificKey("");
                cardEx.setCardData(travelPassCardData);
            }

            if (cardEx.getCardData() != null) {
                userCards = addCard(card, cardEx, travelPassCardData, userCards);
            }
        }

        return userCards;
    }


    /**
     * Copies the Card's primary and secondary buttons onto the card data. It attaches listeners
     * that route taps through handleButtonItem, then inserts the CardEx at cardCount. The
     * listeners read the buttons from the card data taken from cardEx when the card is added.
     */
    private List<CardEx> addCard(Card card, final CardEx cardEx, BaseCardData baseCardData, List<CardEx> userCards) {
        final BaseCardData cardData = cardEx.getCardData();
        // These fields are overwritten on every call and hold only the most recently added card's
        // buttons.
        primaryButton = card.getPrimaryButton();
        secondaryButton = card.getSecondaryButton();
        baseCardData.setPrimaryButton(primaryButton);
        baseCardData.setSecondaryButton(secondaryButton);

        if (baseCardData.getPrimaryButton() != null) {
            baseCardData.getPrimaryButton().setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleButtonItem(context, cardData.getPrimaryButton());
                }
            });
        }

        if (baseCardData.getSecondaryButton() != null) {
            baseCardData.getSecondaryButton().setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleButtonItem(context, cardData.getSecondaryButton());
                }
            });
        }

        // For example, with four existing cards, adding an alert and then a promotion puts them at
        // 0 and 1 and shifts the old cards to 2 through 5. The list must hold at least cardCount
        // elements, or add throws IndexOutOfBoundsException.
        userCards.add(cardCount, cardEx);
        cardCount++;

        return userCards;
    }


    /**
     * Only delegates to BasePresenter.
     */
    @Override
    public void handleButtonItem(Context context, ButtonItem item) {
        super.handleButtonItem(context, item);
    }

    private void openAddonDeepLink(String deepLink, int nav_redirect) {
        final Bundle bundle = new Bundle();
        // The whole link is lowercased and every "addon_specific." is removed before splitting.
        // For example, "addon_specific.roaming.eu" becomes typeKey "roaming" and specificAddonKey
        // "eu". Three or more parts give typeKey, subTypeKey and specificAddonKey, and any parts
        // after the third are ignored.
        String cleanedDeeplink = deepLink.toLowerCase().replaceAll("addon_specific\\.", "");
        String[] params = cleanedDeeplink.split("\\.");
        if (params.length == 1) {
            bundle.putString("typeKey", params[0]);
        } else if (params.length == 2) {
            bundle.putString("typeKey", params[0]);
            bundle.putString("specificAddonKey", params[1]);
        } else if (params.length >= 3) {
            bundle.putString("typeKey", params[0]);
            bundle.putString("subTypeKey", params[1]);
            bundle.putString("specificAddonKey", params[2]);
        }

        ((UnifiedApp) context.getApplicationContext()).getEventBus().post(new NavigationEvent(bundle, nav_redirect));
    }

    /**
     * Tags a "promotion clicked" event only when the current configuration has an app key, adding
     * the title as an attribute when it is non-empty.
     */
    void trackPromotionClick(String title) {
        if (Configuration.getCurrentInstance().hasAppKey()) {
            if (title != null && !StringUtils.isNullOrEmpty(title)) {
                Map<String, String> attributes = new HashMap<>();
                attributes.put("title", title);
                Localytics.tagEvent("promotion clicked", attributes);
            } else {
                Localytics.tagEvent("promotion clicked");
            }
        }
    }


    /**
     * Only the first HTML card listed for the selected account is used, and only when its
     * mobileLink is non-empty; otherwise no HTML card is added.
     */
    public List<CardEx> addHtmlCards(List<CardEx> userCards) {
        final String accountKey = Session.getInstance().getSelectedAccountKey();
        final Map<String, List<HtmlCards>> htmlCardsMap = Session.getInstance().getResponse().getHtmlCards();
        HtmlCardData htmlCardData = null;
        if ((htmlCardsMap != null && !htmlCardsMap.isEmpty() && htmlCardsMap.get(accountKey) != null && !htmlCardsMap.get(accountKey).isEmpty())) {
            if (htmlCardsMap.get(accountKey).get(0).mobileLink != null && !htmlCardsMap.get(accountKey).get(0).mobileLink.isEmpty()) {
                htmlCardData = new HtmlCardData();
                htmlCardData.setWebUrl(htmlCardsMap.get(accountKey).get(0).mobileLink);
            }
        }
        if (htmlCardData != null) {
            Card card = new Card();
            card.setCardType("html_card");
            final CardEx cardEx = new CardEx(card);
            cardEx.setCardData(htmlCardData);
            if (cardEx.getCardData() != null) {
                userCards = addCard(card, cardEx, htmlCardData, userCards);
            }
        }

        return userCards;
    }


}

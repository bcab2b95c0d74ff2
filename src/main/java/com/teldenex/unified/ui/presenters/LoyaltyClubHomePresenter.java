/*
 * Fetches the loyalty information, merges it into the session, and builds the club home from the
 * cards the club configuration lists for the current account's type. Each configured card is
 * wrapped in a CardEx; only my_points and points_history cards get data, and a card stays in the
 * model only when its data was built. Kept cards get their primary button wired to BasePresenter's
 * handleButtonItem, and history rows open the full history screen. The finished HomeFragmentModel
 * reaches the view in a single call.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.LoyaltyPointsConfig;
import com.teldenex.umw.model.LoyaltyPointsPackage;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.LoyaltyClubInformationRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Club.ClubConfiguration;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.interfaces.presenters.ILoyaltyClubHomePresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.HomeFragmentModel;
import com.teldenex.unified.ui.viewmodel.LoyaltyClubHistoryPointsItem;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.ui.widgets.Club.MyPointsCardData;
import com.teldenex.unified.ui.widgets.Club.PointsHistoryCardData;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Club home: the cards club.json lists for the account type, filled from
 * "/getLoyaltyPointsConfigAndHistory" (my points, and the latest points history entries).
 */
public class LoyaltyClubHomePresenter extends BasePresenter implements ILoyaltyClubHomePresenter {

    private Activity activity;
    private ILoyaltyClubHomeView homeView;

    public LoyaltyClubHomePresenter(Activity activity, ILoyaltyClubHomeView view) {
        super(view);
        this.activity = activity;
        this.homeView = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setToolbarTitleRes(R.string.key_loyaltyprogram_title, activity);
        loadHomeInfo();
    }

    @Override
    public void onStart() {
        // Each start reruns onCreate, resetting the title and fetching again.
        onCreate();
    }

    @Override
    public void loadHomeInfo() {
        hideProgress();
        new LoyaltyClubInformationRequest(activity, new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    Session.getInstance().updateResponse(response);
                    // Cards are built from the session response after the merge, not from the
                    // reply object itself.
                    showCards(Session.getInstance().getResponse());
                } else {
                    // Other statuses go to BasePresenter's handling and no cards are shown.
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

    private void showCards(Response response) {
        if (view == null) {
            return;
        }
        ClubConfiguration configuration = ClubConfiguration.getInstance(activity);
        // Cards are looked up by the account's type key; no card map or no entry for that type
        // leads to the empty state.
        List<Card> cards = configuration.getCards() != null ? configuration.getCards().get(getAccount().typeKey) : null;
        if (cards == null) {
            showEmpty();
            return;
        }

        List<CardEx> cardExList = new ArrayList<>();
        for (Card card : cards) {
            CardEx cardEx = new CardEx(card);
            // Other card types, and cards with nothing to show, stay without data and are skipped.
            switch (card.getCardType()) {
                case "my_points":
                    cardEx.setCardData(buildMyPoints(response.getLoyaltyPointsConfig()));
                    break;
                case "points_history":
                    cardEx.setCardData(buildPointsHistory(response.getLoyaltyPointsHistoryPackages(),
                            configuration.getPoints_history() != null ? configuration.getPoints_history().getItemsToDisplay() : 0));
                    break;
            }
            if (cardEx.getCardData() != null) {
                final BaseCardData cardData = cardEx.getCardData();
                // The configured button is copied onto the data first, and the listener is then
                // set on that button.
                cardData.setPrimaryButton(card.getPrimaryButton());
                if (cardData.getPrimaryButton() != null) {
                    cardData.getPrimaryButton().setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // cardData is final so the listener reads its primary button at click
                            // time.
                            handleButtonItem(activity, cardData.getPrimaryButton());
                        }
                    });
                }
                cardExList.add(cardEx);
            }
        }

        HomeFragmentModel model = new HomeFragmentModel();
        model.setCards(cardExList);
        homeView.showModel(model);
    }

    /**
     * Membership name as title, the available points as the main line, then whichever of the
     * description, due points and expiry date are given.
     */
    private MyPointsCardData buildMyPoints(LoyaltyPointsConfig config) {
        // No config gives no data, so the my_points card is dropped.
        if (config == null) {
            return null;
        }
        MyPointsCardData data = new MyPointsCardData();
        data.setCardTitle(config.loyaltyPointsMembershipName);
        data.setLineItem1(config.availablePoints != null ? config.availablePoints.getText() : null);
        List<String> lines = new ArrayList<>();
        // Null or empty values are skipped, e.g. a description and an expiry date but no due
        // points give two lines in that order.
        for (String line : new String[]{config.loyaltyPointsMembershipDescription, config.duePoints, config.expirationDate}) {
            if (!StringUtils.isNullOrEmpty(line)) {
                lines.add(line);
            }
        }
        data.setAdditionalLines(lines);
        return data;
    }

    /**
     * The first itemsToDisplay entries (all of them for 0); tapping one opens the full history on
     * top of this screen.
     */
    private PointsHistoryCardData buildPointsHistory(List<LoyaltyPointsPackage> history, int itemsToDisplay) {
        // No history gives no data, so the points_history card is dropped.
        if (history == null || history.isEmpty()) {
            return null;
        }
        ArrayList<LoyaltyClubHistoryPointsItem> items = new ArrayList<>();
        for (LoyaltyPointsPackage pointsPackage : history) {
            // Stops once the limit is reached: with 3 configured and 10 entries the first 3 are
            // kept, with 0 all 10.
            if (itemsToDisplay > 0 && items.size() == itemsToDisplay) {
                break;
            }
            String points = pointsPackage.pointsCost != null ? pointsPackage.pointsCost.getText() : null;
            LoyaltyClubHistoryPointsItem item = new LoyaltyClubHistoryPointsItem();
            item.setDate(pointsPackage.date);
            item.setDescription(pointsPackage.name);
            item.setReference(points);
            // The card shows this value as the row's icon.
            item.setPoints(points != null && points.contains("+") ? com.atni.myaccount.gtt.R.drawable.ic_credit : com.atni.myaccount.gtt.R.drawable.ic_debit);
            items.add(item);
        }

        PointsHistoryCardData data = new PointsHistoryCardData();
        // The card title is looked up by the history screen's resource name, so both screens show
        // the same heading.
        data.setCardTitle(ResourceUtils.getStringByName(activity, LoyaltyClubHistoryPresenter.NAVIGATION_LINK));
        data.setmLastPoints(items);
        // Every row posts the same event without its position, so any tap opens the whole history.
        data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent("notTopLevelFragment", NavigationConstants.CLUB_HISTORY_POINTS));
            }
        });
        return data;
    }

    public interface ILoyaltyClubHomeView extends IView {
        void showModel(HomeFragmentModel model);
    }
}

/*
 * Builds the top-up history list from the top-ups in the session's current response and hands it
 * to the view as an adapter. The toolbar title is set once, in the constructor. When the session
 * has no top-ups, or the list is empty, no adapter is shown at all.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ListAdapter;

import com.teldenex.umw.model.TopUp;
import com.teldenex.unified.R;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.adapters.TopupHistoryAdapter;
import com.teldenex.unified.ui.configuration.balance.BalanceConfiguration;
import com.teldenex.unified.ui.configuration.balance.TopupHistory;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.TopupHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class TopupHistoryPresenter extends BasePresenter {
    private Activity activity;
    private ITopupHistoryView historyView;

    public TopupHistoryPresenter(Activity activity, IView view) {
        super(view);
        this.activity = activity;
        // The view must implement ITopupHistoryView, or this cast throws ClassCastException.
        historyView = (ITopupHistoryView) view;

        setToolbarTitleRes(R.string.top_up_history_title, this.activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        BalanceConfiguration balanceConfiguration = BalanceConfiguration.getInstance(this.activity);
        TopupHistory topupHistory = balanceConfiguration.getTopupHistory();

        ArrayList<TopupHistoryItem> topupHistoryItems = new ArrayList<>();
        List<TopUp> topUps = Session.getInstance().getResponse().getTopUps();

        if(topUps != null && !topUps.isEmpty()) {
            for(TopUp item : topUps){
                TopupHistoryItem topupHistoryItem = new TopupHistoryItem();

                // The amount text goes into the item's date field and the date string into its
                // title field. Either one is left unset when its source is null.
                if(item.getAmount() != null) {
                    topupHistoryItem.setDate(item.getAmount().text);
                }

                if(item.getDate() != null) {
                    topupHistoryItem.setTitle(item.getDate());
                }

                // A status icon is set only when a history configuration exists, enables the left
                // icon and names a non-empty icon.
                if(topupHistory != null && topupHistory.isShowLeftIcon() && !TextUtils.isEmpty(topupHistory.getLeftIconEnabled())) {
                    topupHistoryItem.setStatus(topupHistory.getLeftIconEnabledResId(activity));
                }

                topupHistoryItems.add(topupHistoryItem);
            }

            final TopupHistoryAdapter adapter = new TopupHistoryAdapter(activity, topupHistoryItems);
            historyView.showAdapter(adapter);
        }
    }

    public interface ITopupHistoryView extends IView {
        void showAdapter(ListAdapter adapter);
    }
}

/*
 * Shows the account activities already held in the session's current response, or the empty state
 * when there are none; no request is made.
 */
package com.teldenex.unified.ui.presenters;

import android.content.Context;

import com.teldenex.umw.model.AccountActivities;
import com.teldenex.unified.R;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.interfaces.views.IView;

import java.util.List;

public class RecentActivityListPresenter extends BasePresenter {
    private Context context;
    private IRecentActivityListView listView;

    public RecentActivityListPresenter(Context context, IRecentActivityListView view) {
        super(view);
        this.listView = view;
        this.context = context;
        setToolbarTitleRes(R.string.key_account_activity_card_title, this.context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A null list and an empty list both lead to showNoDataAvailable; otherwise the list is
        // passed to the view as it is held in the session.
        if (Session.getInstance().getResponse().getAccountActivities() != null && Session.getInstance().getResponse().getAccountActivities().size() > 0) {

            this.listView.showActivities(Session.getInstance().getResponse().getAccountActivities());
        } else {
            this.listView.showNoDataAvailable();
        }
    }

    public interface IRecentActivityListView extends IView {
        void showActivities(List<AccountActivities> accountActivities);  // interface method is by default public

    }
}

/*
 * Shows recharge history read from the session's current response. Every additional field of every
 * recharge credit group becomes a row, with the field's label as primary text and its value as
 * secondary text. Groups with no fields add no rows, so a response whose groups are all empty
 * shows the same empty state as one with no groups.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.umw.model.RechargeCreditGroup;
import com.teldenex.unified.R;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.RechargeHistoryListModel;

import java.util.ArrayList;
import java.util.List;

public class RechargeHistoryListPresenter extends BasePresenter {

    private Activity activity;
    private IRechargeHistoryListView historyView;
    private List<RechargeCreditGroup> creditGroups;
    private List<RechargeHistoryListModel> historyItems;

    public RechargeHistoryListPresenter(Activity activity, IRechargeHistoryListView view) {
        super(view);
        this.activity = activity;
        this.historyView = view;
    }

    @Override
    public void onCreate() {

        creditGroups = Session.getInstance().getResponse().getRechargeCreditGroups();

        // The title is set directly on the activity rather than through the toolbar helpers.
        activity.setTitle(activity.getString(R.string.recharge_history_list_screen_title));

        if (creditGroups != null) {

            historyItems = new ArrayList<>();

            historyItems = buildHistoryItems();

            if (historyItems != null) {

                if (historyItems.size() > 0) {

                    historyView.showHistory(historyItems);

                } else {

                    historyView.showNoDataAvailable();

                }

            } else {

                historyView.showNoDataAvailable();

            }

        } else {

            historyView.showNoDataAvailable();
        }

    }

    /**
     * Walks the groups in order and the fields of each group in order, so the rows keep that
     * order. For example, two groups with 2 and 0 fields give 2 rows. Returns an empty list, not
     * null, when no fields are found.
     */
    private List<RechargeHistoryListModel> buildHistoryItems() {

        List<RechargeHistoryListModel> historyItems = new ArrayList<>();

        for (RechargeCreditGroup creditGroup : creditGroups) {

            if (creditGroup.rechargeCreditAdditionalFields != null && creditGroup.rechargeCreditAdditionalFields.size() > 0) {

                for (NonUnifiedField field : creditGroup.rechargeCreditAdditionalFields) {

                    RechargeHistoryListModel historyItem = new RechargeHistoryListModel();

                    historyItem.setPrimaryText(field.label);

                    historyItem.setSecondaryText(field.value);

                    historyItems.add(historyItem);

                }

            }

        }

        return historyItems;

    }


    public interface IRechargeHistoryListView extends IView {
        void showHistory(List<RechargeHistoryListModel> historyItems);  // interface method is by default public

    }

}

/*
 * Loyalty history presenter that handles list item clicks, refreshes history, lists filter names
 * and applies FilterArgs.
 */
package com.teldenex.unified.ui.interfaces.presenters;

import android.widget.AdapterView;

import com.teldenex.unified.data.service.args.FilterArgs;

import java.util.List;

public interface ILoyaltyClubHistoryPresenter
        extends
        AdapterView.OnItemClickListener,
        IPresenter {

    void refreshHistory();

    void applyHistoryFilter(FilterArgs sb);

    List<String> getHistoryFilters();

    /**
     * Details are looked up by a string reference, not by list position.
     */
    void showHistoryDetails(String reference);

    void initFilterDialog();
}

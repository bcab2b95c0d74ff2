/*
 * Presenter contract for usage history details with filtering. It receives the filter dialog view
 * and the category list, applies FilterArgs, opens the filter dialog or filter screen, checks the
 * filter results and exposes UsageDetails.
 */
package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.umw.model.UsageDetails;
import com.teldenex.unified.data.service.args.FilterArgs;
import com.teldenex.unified.ui.presenters.UsageHistoryPresenter;

import java.util.List;

public interface IUsageHistoryDetailsPresenter extends IPresenter
{
    void setFilterDialogView(UsageHistoryPresenter.IFilterDialogView filterDialogView);
    void setCategories(List<String> categories);
    void applyFilter(FilterArgs filterArgs);
    void showFilterDialog();
    UsageDetails getUsageDetails();
    void checkFilterResults();
    void openFilterScreen();
}

/*
 * Builds the details screen for one line of a bill held in the session. It finds the bill by key
 * and takes the summary item at the given index. Each sub-item of that line becomes one row under
 * a heading made from the line's own name and amount. The constructor only stores its inputs and
 * sets the toolbar title. onCreate does all the work, giving the view either the finished model or
 * its no-data state.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.Bill;
import com.teldenex.umw.model.BillSummaryItem;
import com.teldenex.unified.R;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IBillItemDetailsPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.BillDetailsItem;
import com.teldenex.unified.ui.viewmodel.BillDetailsModel;
import com.teldenex.unified.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BillItemDetailsPresenter extends BasePresenter implements IBillItemDetailsPresenter {

    private IViewBillDetails view;
    private String billKey;
    private int itemIndex;
    private Activity activity;

    public BillItemDetailsPresenter(Activity activity, IViewBillDetails view, String billKey, int itemIndex){
        super(view);
        this.activity = activity;
        this.view = view;
        this.billKey = billKey;
        this.itemIndex = itemIndex;
        setToolbarTitle(this.activity.getString(R.string.bill_item_details), activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Account account = Session.getInstance().getCurrentAccount();
        // Both lookups read shared session state filled by earlier requests; a current account or
        // a bill that is missing for billKey sends the screen to its no-data state.
        Bill bill = Session.getInstance().getResponse().getBills().get(billKey);

        if(account == null || bill == null){
            view.showNoDataAvailable();
        }else{
            List<BillDetailsItem> items = new ArrayList<>();
            BillDetailsModel model = new BillDetailsModel();
            BillConfiguration config = BillConfiguration.getInstance(activity);
            Logger.logMessage(config.toString());
            model.setItems(items);
            // Precondition: itemIndex must be a valid position in the bill's item list; List.get
            // throws for any index outside it, since nothing here checks the range.
            BillSummaryItem summaryItem = bill.getItems().get(itemIndex);
            model.setTitle(summaryItem.getName());
            model.setSubtitle(summaryItem.getAmount().getText());
            config.getBillDetails();
            // One row is built per sub-item in list order; a line with no sub-items still shows
            // its heading with an empty list.
            for(BillSummaryItem item : summaryItem.getItems()){
                BillDetailsItem itm = new BillDetailsItem();
                // Each row's value is the sub-item's name and its title is the sub-item's amount
                // text, the reverse of the heading, where the name is the title.
                itm.setValue(item.getName());
                itm.setTitle(item.getAmount().getText());
                items.add(itm);
            }

            view.showDetails(model);
        }

    }

    /**
     * Contract the bill-details screen must fulfil so this presenter can hand it the built model.
     */
    public interface IViewBillDetails extends IView {

        void showDetails(BillDetailsModel model);

    }
}

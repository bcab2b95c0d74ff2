/*
 * Loads the itemized summary of one bill and passes it to the view as groups of rows. On start it
 * finds the bill in the session's last response, so the request can carry that bill's opaque data
 * with the key. The bill with the same key in the answer becomes a model: one group per summary
 * item, titled with the item's total, with its sub-items and additional fields as rows. A missing
 * bill or an empty summary shows the default error, and an answer that comes after the view has
 * gone is ignored.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.Bill;
import com.teldenex.umw.model.BillItemizedSummaryItem;
import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.umw.model.Quantity;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.BillItemizedSummaryRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.interfaces.IItemizedBillDetailsPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.CustomBillDetailsItem;
import com.teldenex.unified.ui.viewmodel.CustomBillDetailsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Itemized summary of one bill from "/getBillItemizedSummary": one group per summary item with its
 * total, its sub-items and additional fields as the group's rows.
 */
public class ItemizedBillDetailsPresenter extends BasePresenter implements IItemizedBillDetailsPresenter {

    private Activity activity;
    private IViewItemizedBillDetails detailsView;
    /**
     * The same key is used to find the bill in the session and in the bills map of the response.
     */
    private String billKey;

    public ItemizedBillDetailsPresenter(Activity activity, IViewItemizedBillDetails view, String billKey) {
        super(view);
        this.activity = activity;
        this.detailsView = view;
        this.billKey = billKey;
    }

    @Override
    public void onStart() {
        setToolbarTitleRes(R.string.key_billdetails_title, activity);

        // Without a key no bill can be looked up, so no request is sent.
        if (TextUtils.isEmpty(billKey)) {
            showEmpty();
            return;
        }
        // This expects Session to already hold a response with a bills map; a key missing from
        // that map only leaves the opaque data null.
        Bill sessionBill = Session.getInstance().getResponse().getBills().get(billKey);

        hideProgress();
        new BillItemizedSummaryRequest(activity, new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    // If the response has no bills map, a null bill is passed on and ends in the
                    // default error.
                    showBill(response.getBills() != null ? response.getBills().get(billKey) : null);
                } else {
                    handleResponse(response);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
            }
        }, billKey, sessionBill != null ? sessionBill.getOpaqueData() : null).execute();
    }

    private void showBill(Bill bill) {
        if (view == null) {
            return;
        }
        // A missing bill, a null summary list and an empty summary list all lead to the same
        // default error.
        if (bill == null || bill.billItemizedSummaryItem == null || bill.billItemizedSummaryItem.isEmpty()) {
            detailsView.showDefaultError();
            return;
        }

        List<CustomBillDetailsItem> groups = new ArrayList<>();
        for (BillItemizedSummaryItem summaryItem : bill.billItemizedSummaryItem) {
            // Each group shows the item's total title and total amount as its own line.
            CustomBillDetailsItem group = newItem(summaryItem.totalTitle, summaryItem.totalAmount);
            List<CustomBillDetailsItem> rows = new ArrayList<>();
            // hideDetails keeps the group to its total line.
            if (!summaryItem.hideDetails) {
                // Only one level of nesting is shown; a sub-item's own items are not expanded.
                if (summaryItem.items != null) {
                    for (BillItemizedSummaryItem subItem : summaryItem.items) {
                        rows.add(newItem(subItem.totalTitle, subItem.totalAmount));
                    }
                }
                // Additional fields come after the sub-items, with their label and value copied as
                // they are.
                if (summaryItem.additionalFields != null) {
                    for (NonUnifiedField field : summaryItem.additionalFields) {
                        CustomBillDetailsItem row = new CustomBillDetailsItem();
                        row.setTitle(field.label);
                        row.setValue(field.value);
                        rows.add(row);
                    }
                }
            }
            // A group gets a list of rows even when it has none, including every group with
            // hideDetails set.
            group.setChildren(rows);
            groups.add(group);
        }

        CustomBillDetailsModel model = new CustomBillDetailsModel();
        // The bill's date is used as the model title and its total amount as the footer.
        model.setTitle(bill.date);
        model.setFooter(bill.amount != null ? bill.amount.getText() : null);
        model.setItems(groups);
        detailsView.showDetails(model);
    }

    private CustomBillDetailsItem newItem(String title, Quantity amount) {
        CustomBillDetailsItem item = new CustomBillDetailsItem();
        item.setTitle(title);
        // A null amount leaves the value null instead of throwing.
        item.setValue(amount != null ? amount.getText() : null);
        return item;
    }

    public interface IViewItemizedBillDetails extends IView {
        void showDetails(CustomBillDetailsModel model);
    }
}

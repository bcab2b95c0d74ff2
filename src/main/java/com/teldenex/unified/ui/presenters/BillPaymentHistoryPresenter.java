/*
 * Fills the payment history list from the payments stored in the session's last response. onCreate
 * stops early once the view has been released. Otherwise, when an account is present, it copies
 * each payment into a row holding its amount text, date and an icon id. It then gives the view a
 * list adapter with this presenter registered as the click listener. Without an account nothing is
 * shown.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.Payment;
import com.teldenex.unified.R;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.adapters.BillPaymentHistoryAdapter;
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IBillPaymentHistoryPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.BillPaymentHistoryItem;
import com.teldenex.unified.ui.widgets.Bill.BillPaymentHistoryCardData;
import com.teldenex.unified.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BillPaymentHistoryPresenter extends BasePresenter
                                         implements BillPaymentHistoryAdapter.OnClickListener,
                                                    IBillPaymentHistoryPresenter {

    private Activity activity;

    /**
     * Holds the same payments as the adapter rows, in the same order, so a row position also
     * indexes this list.
     */
    private List<Payment> payments;

    private BillConfiguration billConfiguration;

    public BillPaymentHistoryPresenter(Activity activity, IBillPaymentHistoryView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        this.setToolbarTitle(activity.getString(R.string.bill_payment_history),
                             activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //quick bail if after onStop
        if (view == null) {
            Logger.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        billConfiguration = BillConfiguration.getInstance(activity);

        BillPaymentHistoryCardData cardData   = new BillPaymentHistoryCardData();
        // getAccount comes from the base presenter; a null account skips the whole list and the
        // view receives no adapter.
        Account                    account    = getAccount();
        List<BillPaymentHistoryItem> listItems = new ArrayList<>();

        if (account != null) {
            cardData.setCardTitle(getContext().getString(R.string.last_bills));

            List<Payment> lastPayments = Session.getInstance().getResponse().getPayments();

            // Recreated on every onCreate, so running it again replaces the previous payments
            // rather than appending to them.
            payments = new ArrayList();

            int countVal = 0;
            // The condition checks for a null or empty list before any index is used; i and
            // countVal move together, so three payments give i = 0, 1, 2, and the break at the
            // last index ends the loop at the same point as the count check.
            for (int i = 0;
                     lastPayments != null &&
                     !lastPayments.isEmpty() &&
                     countVal < lastPayments.size();
                     i++) {
                Payment payment = lastPayments.get(i);
                payments.add(payment);
                BillPaymentHistoryItem item = new BillPaymentHistoryItem();

                // A payment's amount text is put in the row's payment-method field; a missing
                // amount or date leaves that field of the row unset.
                if (payment.amount != null) item.setPaymentMethod(payment.amount.getText());
                if (payment.date != null)   item.setPaymentDate(payment.date);

                // Every row gets the same drawable resource id in its receipt-number field.
                item.setReceiptNumber(com.atni.myaccount.gtt.R.drawable.ic_payment_history);
                listItems.add(item);

                countVal++;

                if (i == (lastPayments.size() - 1)) break;
            }

            // The adapter receives only the row models, not the Payment objects, which stay in
            // payments.
            BillPaymentHistoryAdapter adapter = new BillPaymentHistoryAdapter(activity, listItems);
            adapter.setListener(this);

            ((IBillPaymentHistoryView) view).showAdapter(adapter);
        }
    }

    /**
     * The activity serves as the Context for reading string resources.
     */
    private Context getContext() {
        return activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onItemClick(int position) {
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////////
// View Contracts

    public interface IBillPaymentHistoryView extends IView {
        /**
         * Called once per onCreate that has an account, with an adapter whose rows match payments
         * by position.
         */
        void showAdapter(ListAdapter adapter);
    }

}

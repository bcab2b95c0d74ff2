/*
 * Shows bill payment history rows built from BillPaymentHistoryItem objects. getView inflates a
 * row, or reuses a recycled one along with its tagged holder. It writes the payment date and
 * method into the two text views and sets the left icon from the item. Row taps go to the listener
 * given to setListener, along with the row's position.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.BillPaymentHistoryItem;

import java.util.List;

public class BillPaymentHistoryAdapter extends ArrayAdapter <BillPaymentHistoryItem>{

    List<BillPaymentHistoryItem> items;
    private OnClickListener listener;

    public BillPaymentHistoryAdapter(Context context, List<BillPaymentHistoryItem> paymentItems) {
        super(context, R.layout.standard_list_item, paymentItems);
        this.items = paymentItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        BillPaymentHistoryAdapter.DrawerItemHolder drawerHolder;
        View view = convertView;

        if (view == null) {
            // Because of this cast, the adapter's context must be an Activity.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            view = inflater.inflate(R.layout.bill_payment_history_list_item, parent, false);

            drawerHolder = new DrawerItemHolder(view);
            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }

        // This listener is set again on every bind, so a recycled row reports the position it now
        // shows. setListener must be called before the first tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });

        BillPaymentHistoryItem dItem = this.items.get(position);

        drawerHolder.lineItem1.setText(dItem.getPaymentDate());
        drawerHolder.lineItem2.setText(dItem.getPaymentMethod());
        // The receipt number goes to setImageResource, so it must be a valid drawable resource id.
        drawerHolder.iconLeft.setImageResource(dItem.getReceiptNumber());

        return view;
    }

    public void setListener(BillPaymentHistoryAdapter.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(int pos);
    }

    /**
     * ButterKnife.bind fills the three fields through the matching _ViewBinding class.
     */
    static class DrawerItemHolder {
        @BindView(R.id.tv_line_item1)
        MaTextView lineItem1;

        @BindView(R.id.tv_line_item2)
        MaTextView lineItem2;

        @BindView(R.id.icon_left)
        ImageView iconLeft;

        public DrawerItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Builds the rows of a bill history list from BillHistoryItem objects. getView inflates a row or
 * reuses a recycled one, then fills it from the item at that position: date, amount, icons, a
 * status label and an optional pay button. Taps on the row, the download icon and the button go to
 * the one OnClickListener given to setListener, along with the row position. resolveStringResource
 * turns the item's button key into display text by looking the key up as a string resource name.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.BillHistoryItem;

import java.util.List;

public class BillHistoryListAdapter extends ArrayAdapter<BillHistoryItem> {

    /**
     * This is the same list reference passed to the superclass, and getView reads rows from it by
     * position.
     */
    List<BillHistoryItem> items;

    /**
     * Receives every tap from every row. It stays null until setListener is called.
     */
    private OnClickListener listener;

    public BillHistoryListAdapter(Context context, List<BillHistoryItem> billItems) {
        super(context, R.layout.standard_list_item, billItems);
        this.items = billItems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DrawerItemHolder drawerHolder;
        View view = convertView;

        if (view == null) {
            // Because getContext() is cast to Activity, the adapter must be built with an Activity
            // context or the first inflate throws ClassCastException.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            view = inflater.inflate(R.layout.bill_history_list_item, parent, false);

            // The holder is built once per inflated row and kept in the view tag, so recycled rows
            // skip the view lookups.
            drawerHolder = new DrawerItemHolder(view);
            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }

        // A new listener is set on every bind, so a recycled row reports the position it now
        // shows, not the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick2(position);
            }
        });

        BillHistoryItem dItem = this.items.get(position);

        drawerHolder.lineItem1.setText(dItem.getDate());
        drawerHolder.lineItem2.setText(dItem.getAmount());
        // The sequence value goes straight to setImageResource, so it must be a drawable resource
        // id.
        drawerHolder.iconLeft.setImageResource(dItem.getSequence());

        // The download listener is set only for paid items. Unpaid rows hide the icon, so a
        // listener left over from an earlier paid item can't be tapped.
        if (dItem.isPaid()) {
            drawerHolder.downloadImage.setVisibility(View.VISIBLE);

            drawerHolder.downloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDownloadClick(position);
                }
            });
        }else {
            drawerHolder.downloadImage.setVisibility(View.GONE);
        }

        // A zero row count hides iconRight; a nonzero value is used as a drawable
        // resource id.
        if (!(dItem.getRowCount() == 0)) {
            drawerHolder.iconRight.setImageResource(dItem.getRowCount());
            drawerHolder.iconRight.setVisibility(View.VISIBLE);
        } else {
            drawerHolder.iconRight.setVisibility(View.GONE);
        }

        // Two cases here. An item that is both expandable and overdue shows the paid text in the
        // paid color and no button. Otherwise a non-overdue item hides the label, and an overdue
        // one shows the unpaid text in the unpaid color. After that, a button key hides the label
        // and shows the pay button instead. For example, with overdue true, expandable false and a
        // key set, the unpaid label is set, then hidden, and the button shows.
        if (dItem.isExpandable() && dItem.isOverdue()) {
            drawerHolder.button.setVisibility(View.GONE);
            drawerHolder.lineItem3.setVisibility(View.VISIBLE);
            drawerHolder.lineItem3.setText(com.teldenex.unified.R.string.key_billdetails_status_paid);
            drawerHolder.lineItem3.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.bill_paid_color));
        } else {
            if (!dItem.isOverdue()) {
                drawerHolder.lineItem3.setVisibility(View.GONE);
            } else {
                drawerHolder.lineItem3.setVisibility(View.VISIBLE);
                drawerHolder.lineItem3.setText(com.teldenex.unified.R.string.bill_card_unpaid);

                drawerHolder.lineItem3.setTextColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.bill_unpaid_color));
            }

            // Both the button and its key must be non-null. If either is null, the button is
            // hidden and the label state chosen above is kept.
            if (dItem.getButton() != null && dItem.getButton().getKey() != null) {
                drawerHolder.lineItem3.setVisibility(View.GONE);
                drawerHolder.button.setVisibility(View.VISIBLE);
                drawerHolder.button.setText(resolveStringResource(dItem.getButton().getKey()));

                drawerHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPayClick(position);
                    }
                });
            } else {
                drawerHolder.button.setVisibility(View.GONE);
            }
        }

        return view;

    }

    /**
     * Reads the static int field named key from the string resource class by reflection, then
     * returns getString for that id. For a hypothetical key "pay_now", the field pay_now gives the
     * id. If no such field exists or it can't be read, the stack trace is printed and the empty
     * string is returned, so the button text is blank.
     */
    private String resolveStringResource(String key) {
        String billLineItem = new String();

        try {
            Class resource = com.teldenex.unified.R.string.class;
            // getInt(null) reads a static field. A field that can't be read as an int throws an
            // unchecked exception, which these catch blocks don't handle.
            int id = resource.getField(key).getInt(null);
            billLineItem = getContext().getString(id);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return billLineItem;
    }

    /**
     * Call this before any row can be tapped. The adapter holds only this one listener, and a
     * later call replaces it.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the position the row had when it was last bound.
     */
    public interface OnClickListener {
        void onItemClick2(int pos);

        void onDownloadClick(int pos);

        void onPayClick(int pos);
    }

    /**
     * Holds the seven row views. ButterKnife.bind fills the annotated fields through the matching
     * _ViewBinding class.
     */
    static class DrawerItemHolder {

        @BindView(R.id.tv_line_item1)
        MaTextView lineItem1;

        @BindView(R.id.tv_line_item2)
        MaTextView lineItem2;

        @BindView(R.id.tv_line_item3)
        MaTextView lineItem3;

        @BindView(R.id.icon_left)
        ImageView iconLeft;

        @BindView(R.id.icon_right)
        ImageView iconRight;

        @BindView(R.id.icon_download)
        ImageView downloadImage;

        @BindView(R.id.button)
        MaButton button;


        public DrawerItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

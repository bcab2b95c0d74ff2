/*
 * Lists NonUnifiedField entries as label/value rows inflated from add_on_details_list. Each new
 * row gets a DrawerItemHolder stored as its view tag. A recycled row reuses that holder and only
 * has its texts and value colour set again.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.unified.ui.controls.common.MaTextView;

import java.util.List;

public class AddOnDetailsAdapter extends ArrayAdapter {

    private Context context;
    /**
     * This is the same list handed to ArrayAdapter, so the positions passed to getView index it
     * directly.
     */
    private List<NonUnifiedField> addOnDetails;

    public AddOnDetailsAdapter(Context context, int textViewResourceId, List<NonUnifiedField> addOnDetails) {
        super(context, textViewResourceId, addOnDetails);
        this.context = context;
        this.addOnDetails = addOnDetails;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        DrawerItemHolder holder;

        // A new row is inflated and bound only when there is nothing to recycle. The holder binds
        // to the inner add_on_detail_list layout, so both text views must sit inside it.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.add_on_details_list, parent, false);

            LinearLayout linearLayout = ButterKnife.findById(row, R.id.add_on_detail_list);
            holder = new DrawerItemHolder(linearLayout);

            row.setTag(holder);
        } else {
            holder = (DrawerItemHolder) row.getTag();
        }

        // Reads the entry's public label and value fields straight from the list at this position.
        holder.addOnDetailListLabel.setText(addOnDetails.get(position).label);
        holder.addOnDetailListValue.setText(addOnDetails.get(position).value);
        // The value colour is resolved from the application context and applied on every bind.
        holder.addOnDetailListValue.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.add_on_details_text));
        return row;
    }

    /**
     * Its two fields are filled by ButterKnife.bind in the constructor and reused for every bind
     * of the same row.
     */
    static class DrawerItemHolder {
        @BindView(R.id.add_on_detail_list_label)
        MaTextView addOnDetailListLabel;

        @BindView(R.id.add_on_detail_list_value)
        MaTextView addOnDetailListValue;


        public DrawerItemHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}

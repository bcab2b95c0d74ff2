/*
 * Shows add-on Items as rows with a code line, an optional category line and an icon, and reports
 * taps to a listener set through setClickListener. The add button is either hidden by the MyAddons
 * setting or reports the row's item to onItemClick. Tapping the row body replaces the selection
 * with just that item and passes the map to onItemsSelected, unless the item is required. The icon
 * is loaded with Picasso from the item's help text as an image address, falling back to the
 * drawable resource id held in the item's quantity.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.configuration.MyPlan.MyAddons;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class AvailableAddonsListAdapter extends ArrayAdapter<Item> {

    private static final String TAG = "AvailableAddonsListAdapter";
    private Context context;
    private List<Item> items;
    /**
     * After any accepted tap this holds exactly one entry, keyed by item code. The same map
     * instance is passed to the listener every time.
     */
    private HashMap<String, Item> selectedItems;
    private MyAddons myAddons;
    private OnClickListener clickListener;

    public interface OnClickListener {
        void onItemClick(Item item);

        void onItemsSelected(HashMap<String, Item> items);
    }

    public AvailableAddonsListAdapter(Activity context, List<Item> items) {
        super(context, R.layout.my_addons_list_item, items);
        this.items = items;
        this.context = context;
        this.selectedItems = new HashMap<String, Item>();
        // The MyAddons settings are read once here, and each bind checks them for the add-button
        // choice.
        this.myAddons = MyAddons.getInstance(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        DrawerItemHolder holder;

        if (row == null) {
            // getContext() is cast to Activity, which holds because the constructor only accepts
            // an Activity.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            row = inflater.inflate(R.layout.my_addons_list_item, parent, false);
            holder = new DrawerItemHolder(row);
            row.setTag(holder);
        } else {
            holder = (DrawerItemHolder) row.getTag();
        }

        final Item item = items.get(position);

        if (myAddons.isHideAddButton()) {
            holder.addIcon.setVisibility(View.GONE);
        } else {
            // A new listener is attached on each bind, so a recycled row reports the item at its
            // current position.
            holder.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(item);
                }
            });
        }

        holder.lineItem1.setText(item.getCode());

        // Picasso is used only for a non-empty help text; otherwise the resource-id path below
        // applies.
        if (item.getHelpText() != null && !StringUtils.isNullOrEmpty(item.getHelpText())) {
            try {
                Picasso.get().load(item.getHelpText()).into(holder.icon);
            } catch (Exception e) {
                holder.icon.setImageResource(item.getQuantity());
            }
        } else {
            // Cancelling any pending Picasso load stops a recycled row from later receiving the
            // image meant for its previous item.
            Picasso.get().cancelRequest(holder.icon);
            holder.icon.setImageResource(item.getQuantity());
        }

        // The delete icon and the third text line are hidden for every row.
        holder.deleteIcon.setVisibility(View.GONE);

        if (item.getCategory() != null) {
            holder.lineItem2.setText(item.getCategory());
            holder.lineItem2.setVisibility(View.VISIBLE);
        } else {
            holder.lineItem2.setVisibility(View.GONE);
        }

        holder.lineItem3.setVisibility(View.GONE);

        // A new listener per bind captures this row's item.
        holder.childListner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear selections on each click
                if (!item.isRequired()) {
                    selectedItems.clear();

                    selectedItems.put(item.getCode(), item);
                    clickListener.onItemsSelected(selectedItems);
                }
            }
        });

        return row;
    }

    /**
     * The listener is read when a tap happens, so it must be set before the first tap.
     */
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * ButterKnife.bind fills these fields once per inflated row, and the holder is then kept in
     * the row's tag.
     */
    static class DrawerItemHolder {
        @BindView(R.id.tv_line_item1)
        MaTextView lineItem1;

        @BindView(R.id.tv_line_item2)
        MaTextView lineItem2;

        @BindView(R.id.tv_line_item3)
        MaTextView lineItem3;

        @BindView(R.id.add_icon)
        ImageView addIcon;

        @BindView(com.stripe.android.R.id.icon)
        ImageView icon;

        @BindView(R.id.delete_icon)
        ImageView deleteIcon;

        @BindView(R.id.add_on_details_listner)
        LinearLayout childListner;


        public DrawerItemHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}

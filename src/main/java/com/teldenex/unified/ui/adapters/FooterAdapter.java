package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.configuration.navigation.NavigationItem;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.ResourceUtils;

import java.util.List;

/**
 * Footer menu rows whose title is a string resource name looked up at bind time.
 */
public class FooterAdapter extends BaseAdapter {

    private Context context;
    private List<NavigationItem> items;
    private int layoutResId;

    /**
     * Holds reference to the footer item view, which is to be reused for each list item.
     * For every inflated list item, this does allow us to avoid repeated calls findViewById.
     */
    static class FooterItemViewHolder {

        /**
         * The footer item separator
         */
        @BindView(R.id.separator)
        View separator;

        /**
         * The footer item title
         */
        @BindView(R.id.tv_title)
        TextView itemTitle;

        public FooterItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public FooterAdapter(Context context, int layoutResId, List<NavigationItem> items) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row has id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        NavigationItem currentItem = items.get(i);
        FooterItemViewHolder viewHolder;

        // Check if a reusable view, already exists
        if (convertView == null) {
            // Create a new view
            convertView = LayoutInflater.from(context).inflate(layoutResId, viewGroup, false);
            viewHolder = new FooterItemViewHolder(convertView);
            // Keep a copy of the viewHolder within this reusable view, for future reference
            convertView.setTag(viewHolder);
        } else {
            // Get the reference to the viewHolder we stored
            viewHolder = (FooterItemViewHolder) convertView.getTag();
        }

        // getTitle is a resource name that is resolved to display text, not the text itself.
        viewHolder.itemTitle.setText(ResourceUtils.getStringByName(context, currentItem.getTitle()));

        // Only the 1st item in the footer shows the separator
        if(i == 0) {
            viewHolder.separator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.separator.setVisibility(View.GONE);
        }

        // Logs each row as it is bound, e.g. "FooterItem No: 0 of 3".
        L.logTagged("FooterItem No: "+i +" of " + items.size(), currentItem.getTitle());

        return convertView;
    }
}

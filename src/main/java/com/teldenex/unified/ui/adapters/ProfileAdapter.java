/*
 * Binds a list of navigation items to rows inflated from the help item layout. Each row's title is
 * looked up by using the item's title as a string resource name. An icon block appears only when
 * the item resolves to a positive drawable id. A tap passes the item's link to the listener given
 * through setListener. Because the click handler reads the listener field at tap time, the
 * listener may be set or replaced after rows are already drawn.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.configuration.navigation.NavigationItem;
import com.teldenex.unified.utils.ResourceUtils;

import java.util.List;

/**
 * Profile menu rows in the help item layout. Titles are string resource names; a tap hands the
 * item's navigation link to the listener.
 */
public class ProfileAdapter extends BaseAdapter {

    public interface OnClickListener {
        void onNavigate(String link);
    }

    private Context context;
    private List<NavigationItem> items;
    private OnClickListener listener;

    public ProfileAdapter(Context context, List<NavigationItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list stays empty instead of failing; getItem and
        // getView still assume the list is non-null.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.help_item_layout, parent, false);
        }
        final NavigationItem item = items.get(position);

        ((TextView) convertView.findViewById(R.id.tv_title)).setText(ResourceUtils.getStringByName(context, item.getTitle()));

        View iconLayout = convertView.findViewById(R.id.rl_icon);
        int iconResId = item.getIconResourceId(context);
        // A value of zero or below means no icon, and the whole icon block is hidden so the title
        // takes its space. Both branches set visibility because a recycled row may still carry the
        // previous item's state.
        if (iconResId > 0) {
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(iconResId);
            iconLayout.setVisibility(View.VISIBLE);
        } else {
            iconLayout.setVisibility(View.GONE);
        }

        // A new click handler is set on every bind, so a recycled row reports the item now at this
        // position, not the one it showed first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNavigate(item.getNavlink());
                }
            }
        });
        return convertView;
    }
}

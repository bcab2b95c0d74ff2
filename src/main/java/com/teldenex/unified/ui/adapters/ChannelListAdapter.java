/*
 * Shows channel rows built from ChannelListData, each with a number, a name and an optional icon
 * image. getView inflates a row or reuses a recycled one. It binds the holder to an inner
 * LinearLayout and fills the text views. When the item has an icon string, it also starts a
 * Picasso load into the icon view.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.ChannelListData;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChannelListAdapter extends ArrayAdapter<ChannelListData> {

    List<ChannelListData> channels;

    private Context context;

    /**
     * resource only goes to ArrayAdapter. getView always inflates its own row layout.
     */
    public ChannelListAdapter(Context context, int resource, List<ChannelListData> objects) {
        super(context, resource, objects);
        channels = objects;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DrawerItemHolder drawerHolder;
        View view = convertView;

        if (view == null) {

            // The inflater comes from the system service, so any Context works here.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.channel_list_adapter, parent, false);
            // The holder binds from this inner layout, so the number, icon and name views must sit
            // inside it.
            LinearLayout layout = (LinearLayout) ButterKnife.findById(view, R.id.channel_list_adapter_layout);

            drawerHolder = new DrawerItemHolder(layout);
            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }

        drawerHolder.channelNumber.setText(channels.get(position).getChannelNumber());
        drawerHolder.channelName.setText(channels.get(position).getChannelName());
        final String icon = channels.get(position).getIcon();
        // Only a non-null, non-empty icon string is loaded.
        if(!StringUtils.isNullOrEmpty(icon)){
            drawerHolder.channelIcon.setVisibility(View.VISIBLE);
            try {
                Log.v("Channel Image",icon);
                // Picasso fills the view asynchronously. Any exception thrown while starting the
                // request goes to L.logException, and the row is still returned.
                Picasso.get()
                        .load(icon)
                        .into(drawerHolder.channelIcon);
            } catch (Exception e) {
                L.logException(e);
            }
        }else {
            // A recycled row that was hidden here is made visible again when the next item has an
            // icon.
            drawerHolder.channelIcon.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    static class DrawerItemHolder {

        @BindView(R.id.channel_number)
        MaTextView channelNumber;

        @BindView(R.id.channel_icon)
        ImageView channelIcon;

        @BindView(R.id.channel_name)
        MaTextView channelName;

        public DrawerItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

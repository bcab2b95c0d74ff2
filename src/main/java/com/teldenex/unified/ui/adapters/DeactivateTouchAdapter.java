package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

import java.util.List;

/**
 * Lists usernames, each row with its touch switch.
 */
public class DeactivateTouchAdapter extends ArrayAdapter<String> {

    private List<String> items;

    /**
     * Holds references to the views that are to be reused for each list item.
     * For every inflated list item, this does allow us to avoid repeated calls findViewById.
     */
    static class DrawerItemHolder {
        @BindView(R.id.username)
        MaTextView userName;

        @BindView(R.id.touch_switch)
        Switch touchSwitch;

        public DrawerItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    protected DeactivateTouchAdapter(Activity activity, List<String> items) {
        super(activity, 0, items);
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DrawerItemHolder drawerHolder;

        if (convertView == null) {
            // getContext must be an Activity for this cast.
            convertView =  ((Activity) getContext()).getLayoutInflater().inflate(R.layout.deactivate_touch_layout, parent, false);
            drawerHolder = new DrawerItemHolder(convertView);
            convertView.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) convertView.getTag();
        }

        // Only the name is set; the switch keeps whatever state the recycled view had.
        drawerHolder.userName.setText(items.get(position));
        return convertView;
    }
}

/*
 * Lists plain strings, one per row, in a single text view. getView inflates the row layout or
 * reuses a recycled row. On first inflate it binds a holder to the inner content_service
 * LinearLayout. It then writes the string at the position into serviceName.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

import java.util.List;

public class ContentServiceAdapter extends ArrayAdapter<String> {

    private List<String> services;
    
    private Context context;

    public ContentServiceAdapter(Context context, List<String> objects) {
        // The same layout id is given to ArrayAdapter and also inflated directly in getView.
        super(context, R.layout.content_service_layout, objects);
        services = objects;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DrawerItemHolder drawerHolder;
        View view = convertView;

        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.content_service_layout, parent, false);
            // The holder binds from this inner layout rather than the row root, so serviceName
            // must be inside it.
            LinearLayout layout = (LinearLayout) ButterKnife.findById(view, R.id.content_service);

            drawerHolder = new DrawerItemHolder(layout);
            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }

        // The tagged holder is reused, so only the text changes on each bind.
        drawerHolder.serviceName.setText(services.get(position));

        return view;
    }

    static class DrawerItemHolder {

        @BindView(R.id.service_name)
        MaTextView serviceName;

        public DrawerItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

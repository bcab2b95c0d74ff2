/*
 * Base list adapter over a list of Item that subclasses assign; it answers count, item lookup and
 * item ids, and treats a null list as empty.
 */
package com.teldenex.unified.ui.adapters;

import android.widget.BaseAdapter;

import com.teldenex.unified.ui.viewmodel.Item;

import java.util.List;

public abstract class MaListAdapter extends BaseAdapter {

    protected List<Item> items;

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items move.
        return position;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

}

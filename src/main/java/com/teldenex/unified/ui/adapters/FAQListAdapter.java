/*
 * Lists FAQ entry titles and narrows them with a text filter. The constructor keeps the full list
 * in allEntries and shows it through entries. filter sets entries to either that full list or a
 * flat list of matches built by collectMatches, then tells the list to redraw. Matching also walks
 * each entry's children, so nested entries can appear as top-level rows.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.FaqEntry;
import com.teldenex.unified.ui.controls.common.MaTextView;

import java.util.ArrayList;
import java.util.List;

public class FAQListAdapter extends BaseAdapter {

    private Context context;
    private List<FaqEntry> entries;
    /**
     * Never replaced after construction; every filter call searches from it.
     */
    private List<FaqEntry> allEntries;

    public FAQListAdapter(Context context, List<FaqEntry> entries) {
        this.context = context;
        this.entries = entries;
        this.allEntries = entries;
    }

    /**
     * Holds references to the views that are to be reused for each list item.
     * For every inflated list item, this does allow us to avoid repeated calls findViewById.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        MaTextView mTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        //check to see if the reused view is null or not, if is not null then reuse it
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.faq_list_adapter, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        String title = entries.get(position).title;
        viewHolder.mTitle.setText(title);

        return convertView;
    }

    @Override
    public int getCount() {
        if (entries == null) return 0;
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries != null ? entries.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the entry's hashCode, so equal entries share an id.
        return entries != null ? entries.get(position).hashCode() : 0;
    }

    public void filter(String text){
        entries = null;
        // Null or empty text brings back the full list.
        if(TextUtils.isEmpty(text)) {
            entries = allEntries;
        }else{

            //first collect all matching entries into a temp list
            List<FaqEntry> allCollectedMatches = new ArrayList<>();
            // Searches allEntries rather than the current entries, so each filter call starts from
            // the full set and filters do not stack.
            for(FaqEntry entry : allEntries) {
                List<FaqEntry> collected = collectMatches(text, entry);
                allCollectedMatches.addAll(collected);
            }

            entries = new ArrayList<>(allCollectedMatches);

        }

        notifyDataSetChanged();
    }

    public List<FaqEntry> collectMatches(String text, FaqEntry entry) {
        List<FaqEntry> matches = new ArrayList<>();
        // Children are collected before the entry itself. For a parent titled "Billing" with a
        // child "Billing date" and the text "bill", the result is [child, parent].
        if(entry.children != null && entry.children.size() > 0) {
            for(FaqEntry child : entry.children) {
                List<FaqEntry> collected = collectMatches(text, child);
                matches.addAll(collected);
            }
        }
        // Matching is a substring test that ignores case: "PAY" matches the title "How to pay".
        if(entry.title.toLowerCase().contains(text.toLowerCase())) {
            matches.add(entry);
        }

        return matches;
    }

}

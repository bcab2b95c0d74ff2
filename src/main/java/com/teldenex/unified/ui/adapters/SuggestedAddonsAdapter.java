/*
 * Pages through a list of Addon objects, each page showing an addon's name, cost text and icon.
 * instantiateItem inflates and fills a page, adds it to the container and returns the page view
 * itself as its key. That is why isViewFromObject compares by identity and destroyItem removes
 * that same view. Tapping a page whose addon does not hide details puts only that addon into the
 * shared selection map and passes the map to the listener.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.Addon;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.presenters.AvailableAddonsListPresenter;
import com.teldenex.unified.ui.viewmodel.Item;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class SuggestedAddonsAdapter extends PagerAdapter {

    private Context context;
    private List<Addon> addons;

    private OnClickListener onItemClickListener;

    /**
     * One map instance is reused for every tap and is cleared first each time. The listener
     * therefore receives a single entry keyed by the addon's name, and a caller that keeps the map
     * will see it change on the next tap.
     */
    private HashMap<String, Item> selectedItems;

    public interface OnClickListener {
        void onItemsSelected(HashMap<String, Item> selectedItems);
    }

    public SuggestedAddonsAdapter(Context context, List<Addon> addons) {
        this.context = context;
        this.addons = addons;
        selectedItems = new HashMap<>();
    }

    @Override
    public int getCount() {
        return addons.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.suggested_addons_view, container, false);
        final DrawerItemHolder holder = new DrawerItemHolder(layout);

        holder.mSuggestedAddonName.setText(addons.get(position).name);
        holder.mSuggestedAddonPrice.setText(addons.get(position).costText);
        // A null or empty icon URL skips loading and shows the default drawable instead.
        if (addons.get(position).iconUrl != null && !addons.get(position).iconUrl.isEmpty()) {
            try {
                // Picasso loads in the background, so this catch covers only exceptions thrown
                // while the request is being started; a download that fails later does not reach
                // the fallback below.
                Picasso.get().load(addons.get(position).iconUrl).into(holder.mSuggestedAddonIcon);
            } catch (Exception ex) {
                holder.mSuggestedAddonIcon.setImageResource(R.drawable.ic_special_all);
            }
        } else {
            holder.mSuggestedAddonIcon.setImageResource(R.drawable.ic_special_all);
        }

        container.addView(layout);

        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is captured per page, so each tap refers to the addon that page was
                // built for; addons with hideDetails set ignore taps.
                if (!addons.get(position).hideDetails) {
                    selectedItems.clear();
                    selectedItems.put(addons.get(position).name, AvailableAddonsListPresenter.createItem(addons.get(position)));
                    onItemClickListener.onItemsSelected(selectedItems);
                }
            }
        });

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(final OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 80% of the pager width, so part of the neighbouring page stays visible
        // beside the current one.
        return 0.8f;
    }

    static class DrawerItemHolder {
        @BindView(R.id.suggestedAddonName)
        MaTextView mSuggestedAddonName;
        @BindView(R.id.suggestedPrice)
        MaTextView mSuggestedAddonPrice;
        @BindView(R.id.suggestedAddonImage)
        ImageView mSuggestedAddonIcon;
        @BindView(R.id.suggestedAddonLayout)
        RelativeLayout mLayout;

        public DrawerItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

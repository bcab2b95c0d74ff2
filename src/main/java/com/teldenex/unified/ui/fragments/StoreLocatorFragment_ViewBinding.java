/*
 * Connects a StoreLocatorFragment to its inflated layout. The constructor finds each required view
 * under source, stores it in the matching fragment field, and attaches click listeners that call
 * submitLocationDetail and submitGoogleMap on the fragment. unbind undoes this by clearing the
 * fragment's view fields and detaching both listeners. Each binding can be unbound only once, and
 * a second call throws.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class StoreLocatorFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields. It is set to null on unbind, and that null
     * also marks the binding as already released.
     */
    private StoreLocatorFragment target;
    /**
     * Kept only so unbind can later remove the click listener from this view.
     */
    private View locationDetailView;
    private View googleMapNavView;

    public StoreLocatorFragment_ViewBinding(final StoreLocatorFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if source has no view with the id or the view is not of the given
        // class. The quoted text names the field in that error message.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.sl_tv_name, "field 'mTvName'", MaTextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.sl_tv_address, "field 'mTvAddress'", MaTextView.class);
        target.mTvHours = Utils.findRequiredViewAsType(source, R.id.sl_tv_hours, "field 'mTvHours'", MaTextView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.sl_tv_distance, "field 'mTvDistance'", MaTextView.class);
        target.mStoreList = Utils.findRequiredViewAsType(source, R.id.store_list, "field 'mStoreList'", ListView.class);
        target.mStoreLocatorInfoCard = Utils.findRequiredViewAsType(source, R.id.store_locator_info, "field 'mStoreLocatorInfoCard'", RelativeLayout.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.sl_tv_description, "field 'mTvDescription'", MaTextView.class);
	    view = Utils.findRequiredView(source, R.id.tv_store_locator_bottom_detail, "method 'submitLocationDetail'");
	    locationDetailView = view;
        // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
        // rapid double tap does not call submitLocationDetail twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
	            target.submitLocationDetail();
            }
        });
	    view = Utils.findRequiredView(source, R.id.google_map_nav, "method 'submitGoogleMap'");
	    googleMapNavView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
	            target.submitGoogleMap();
            }
        });
    }

    @Override
    public void unbind() {
        StoreLocatorFragment target = this.target;
        // The field is copied to a local and nulled first, so a repeated unbind fails here instead
        // of clearing everything a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvAddress = null;
        target.mTvHours = null;
        target.mTvDistance = null;
        target.mStoreList = null;
        target.mStoreLocatorInfoCard = null;
        target.mTvDescription = null;

        // Removing the listeners drops the anonymous listeners' references to the fragment.
        locationDetailView.setOnClickListener(null);
        locationDetailView = null;
        googleMapNavView.setOnClickListener(null);
        googleMapNavView = null;
    }
}

/*
 * Presents the store details screen: the constructor sets the toolbar title from the location
 * description, or from the default details title when the description is empty. onCreate only logs
 * when no view is attached.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.unified.R;
import com.teldenex.unified.ui.interfaces.presenters.IStoreDetailsPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;

public class StoreDetailsPresenter extends BasePresenter implements IStoreDetailsPresenter{
    public interface IStoreDetailsView extends IView {
    }
    private static final String TAG = "StoreDetailsPresenter";

    private Activity activity;

    private IStoreDetailsView storeDetailsView;

    public StoreDetailsPresenter(Activity activity, IStoreDetailsView view, String locationDescription) {
        super(view);
        this.activity = activity;
        this.storeDetailsView = view;

        // Only an exact empty string selects the default title; a null description is passed to
        // setToolbarTitle unchanged.
        if ("".equals(locationDescription)) {
            setToolbarTitleRes(R.string.store_locator_details_title, activity);
        } else {
            setToolbarTitle(locationDescription, activity);
        }
    }

    @Override
    public void onCreate() {
        if (storeDetailsView == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
    }
}

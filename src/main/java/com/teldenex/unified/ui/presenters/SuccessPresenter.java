/*
 * Drives the success screen: its title comes from SuccessConfiguration, and its message is set
 * only when one is given. showSuccess leaves the screen in one of two ways. An empty or null
 * next-screen id posts a REMOVE_SELF event carrying this view. Any other id is mapped through
 * InternalRedirectMapings and posted as a navigation event on the application's event bus.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.success.SuccessConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.ISuccessPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.StringUtils;

/**
 * Presenter for the Success Module
 */
public class SuccessPresenter extends BasePresenter implements ISuccessPresenter {

    private Activity activity;
    private ISuccessView successView;

    public SuccessPresenter(Activity activity, ISuccessView view) {
        super(view);
        this.activity = activity;
        this.successView = view;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        String title = SuccessConfiguration.getInstance(activity).getTitle();
        // A null configured title leaves the view's own title in place; the toolbar title below is
        // always the fixed success string.
        if (title != null) {
            successView.setTitle(title);
        }
        setToolbarTitle(activity.getString(R.string.success_screen_title),activity);

    }

    @Override
    public void showSuccess(String nextScreen) {
        if (StringUtils.isNullOrEmpty(nextScreen)) {
            /*
             * if next screen Id is empty of NULL that means we have to navigate to Default
             * Success flow.
             */
            NavigationEvent navigationEvent = new NavigationEvent();
            navigationEvent.setActionId(NavigationConstants.REMOVE_SELF);
            // The view rides along as generic data, so whoever handles REMOVE_SELF knows which
            // screen to remove.
            navigationEvent.setGenericData(successView);
            UnifiedApp application = (UnifiedApp) activity.getApplicationContext();
            application.getEventBus().post(navigationEvent);
        } else {
            /*
             * Get the mapped actionId and post the navigation event
             */
            int navigationId = NavigationConstants.InternalRedirectMapings.lookup(nextScreen);
            UnifiedApp application = (UnifiedApp) activity.getApplication();
            application.getEventBus().post(new NavigationEvent(navigationId));
        }
    }

    @Override
    public void showSuccessDetail(String message) {
        // A null message is ignored, so the view keeps whatever message it had.
        if (message != null) {
            successView.setMessage(message);
        }
    }

    public interface ISuccessView extends IView {

        void setTitle(String title);

        void setMessage(String message);
    }

}

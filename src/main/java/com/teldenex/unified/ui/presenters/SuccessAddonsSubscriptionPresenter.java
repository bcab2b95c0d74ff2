/*
 * Backs the screen shown after addons are bought, whose buttons are enabled each time it is
 * created or its active state is set. navigateAfterSuccess leaves it by posting a navigation event
 * to the current-addons screen on the application's event bus.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.views.IView;

/**
 * This Presenter is to show the User The message of sucessfully purchased addons.
 */
public class SuccessAddonsSubscriptionPresenter extends BasePresenter {

    public static String removeHeader = "remove_header";
    public static String removeFooter = "remove_footer";
    public static String addonName = "addon_name";
    public static String addonPrice = "addon_price";
    public static String addonIcon = "addon_icon";
    public static String confirmationTitle = "confirmation_title";
    public static String iconUrl = "icon_url";

    private Activity activity;
    /**
     * The view is kept as its narrower type, so enableButtons can be called without a cast.
     */
    private ISuccessAddonsSubscriptionView subscriptionView;

    public SuccessAddonsSubscriptionPresenter(Activity activity, ISuccessAddonsSubscriptionView view) {
        super(view);
        this.activity = activity;
        this.subscriptionView = view;
        setToolbarTitleRes(R.string.success_screen_title, this.activity);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        subscriptionView.enableButtons();
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // onCreate runs on every setActive call, including setActive(false), so the buttons are
        // enabled again each time.
        onCreate();
    }
    public void navigateAfterSuccess() {
        UnifiedApp app = (UnifiedApp) activity.getApplication();
        // Navigation goes through the application's event bus rather than starting an activity
        // directly.
        app.getEventBus().post(new NavigationEvent(NavigationConstants.MY_CURRENT_ADDONS_SCREEN));
    }


    public interface ISuccessAddonsSubscriptionView extends IView {
        void enableButtons();
    }
}

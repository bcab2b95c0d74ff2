/*
 * Shows the email from a reset-password result and forwards the result data to the change-password
 * action. showConfirmationEmail keeps a copy of the data and passes the email entry to the view;
 * onCreate then posts a navigation event carrying that copy on the app's event bus.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.views.IView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class displays the Reset Password Confirmation layout and text.
 */
public class ResetPasswordConfirmationPresenter extends BasePresenter {

    private Activity activity;
    private IResetPasswordConfirmationView confirmationView;

    /**
     * Null until showConfirmationEmail runs, so if onCreate is called first it posts the event
     * with null data.
     */
    private Map<String, String> genericData;
    private NavigationEvent navigationEvent;

    public ResetPasswordConfirmationPresenter(Activity activity, IResetPasswordConfirmationView view) {
        super(view);
        this.activity = activity;
        this.confirmationView = view;

    }

    @Override
    public void onCreate() {


        navigationEvent = new NavigationEvent();
        navigationEvent.setActionId(NavigationConstants.CHANGE_PASSWORD);
        navigationEvent.setGenericData(genericData);

        ((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);

    }

    public void showConfirmationEmail(Map<String, String> genericData) {

        // The copy is taken before the loop runs, so it still holds every entry, including the
        // ones the loop removes from the caller's map.
        this.genericData = new HashMap<>(genericData);
        Iterator<Map.Entry<String, String>> it = genericData.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, String> pair = it.next();

            // The loop stops at the first email entry, and each entry reached before it is removed
            // from the passed map; when there is no email entry, the view is given nothing.
            if (pair.getKey().equals("email")) {
                String email = pair.getValue().toString();
                confirmationView.showEmail(email);
                return;
            }
            // Removing unwanted reference from the map
            it.remove();
        }


    }

    public interface IResetPasswordConfirmationView extends IView {
        void showEmail(String email);
    }
}

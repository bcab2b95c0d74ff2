/*
 * Runs the notification settings screen. It reads the notification config cached in the session
 * and pushes the notification types, contact details, availability, editability and edit message
 * to the view, then works out which SMS and email channels are available and selected. Each
 * setActive call runs fetchSettings, which requests the current settings, stores a successful
 * response in the session and reruns onCreate with configLoaded cleared so the view is refreshed.
 * saveNotificationSetting sends the entered phone and email together with the types loaded in
 * onCreate. On success it posts a navigation event that removes this screen and shows a toast.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.response.NotificationChannels;
import com.teldenex.umw.response.NotificationSettingsConfig;
import com.teldenex.umw.response.NotificationTypes;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.CurrentNotificationSettingRequest;
import com.teldenex.unified.data.service.UpdateNotificationSettingsConfigRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.presenters.INotificationSettingsPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;

import java.util.List;

public class NotificationSettingsPresenter extends BasePresenter implements INotificationSettingsPresenter {

    /**
     * onCreate calls showSettings, showAvailability, setEditable, showContactInfo and
     * showEditMessage in that order; loadNotificationSettings calls showChannelSelection between
     * the first two.
     */
    public interface INotificationSettingsView extends IView {
        void showSettings(List<NotificationTypes> notificationTypes, String phoneNumber, String email, boolean emailAvailable, boolean phoneNumberAvailable);

        void showContactInfo(String email, String phoneNumber);

        void showAvailability(boolean emailAvailable, boolean phoneNumberAvailable);

        void showEditMessage(String message);

        void setEditable(boolean emailEditable, boolean phoneNumberEditable);

        void showChannelSelection(boolean sms, boolean email, boolean smsAvailable, boolean emailAvailable);

    }

    private INotificationSettingsView view;
    private Activity mActivity;
    /**
     * Stays null until onCreate finds a non-empty config; the same list is sent back as the types
     * of every save request.
     */
    private List<NotificationTypes> notificationTypes;
    private boolean emailAvailable;
    private boolean phoneNumberAvailable;
    private boolean emailEditable;
    private boolean phoneNumberEditable;
    private String phoneNumber;
    private String email;
    private String editMessage;
    /**
     * Guards onCreate so the session config is pushed to the view only once per load;
     * fetchSettings resets it and re-enters onCreate after a successful reload.
     */
    private boolean configLoaded;

    /**
     * The contact fields start empty so they are not null before any config is loaded, and
     * configLoaded starts false so the first onCreate reads the session.
     */
    public NotificationSettingsPresenter(Activity activity, INotificationSettingsView view) {
        super(view);
        mActivity = activity;
        this.view = view;
        configLoaded = false;
        phoneNumber = "";
        email = "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setToolbarTitleRes(R.string.key_notification_settings_option, mActivity);
        if (!configLoaded) {
            // The empty state is shown in three cases: there is no session response, there is no
            // notification config, or the types list is empty. configLoaded is still set
            // afterwards, so later onCreate calls do nothing until fetchSettings clears it.
            if ((Session.getInstance().getResponse() == null) || (Session.getInstance().getResponse().getNotificationSettingsConfig() == null) || (Session.getInstance().getResponse().getNotificationSettingsConfig().notificationTypes.isEmpty())) {
                view.showNoDataAvailable();
            } else {
                notificationTypes = Session.getInstance().getResponse().getNotificationSettingsConfig().notificationTypes;
                email = Session.getInstance().getResponse().getNotificationSettingsConfig().email;
                phoneNumber = Session.getInstance().getResponse().getNotificationSettingsConfig().phoneNumber;
                emailAvailable = Session.getInstance().getResponse().getNotificationSettingsConfig().emailAvailable;
                phoneNumberAvailable = Session.getInstance().getResponse().getNotificationSettingsConfig().phoneNumberAvailable;
                emailEditable = Session.getInstance().getResponse().getNotificationSettingsConfig().emailEditable;
                phoneNumberEditable = Session.getInstance().getResponse().getNotificationSettingsConfig().phoneNumberEditable;
                editMessage = Session.getInstance().getResponse().getNotificationSettingsConfig().editMessage;
                view.showSettings(notificationTypes, phoneNumber, email, emailAvailable, phoneNumberAvailable);
                // Runs after showSettings, so the channel selection is pushed once the type list
                // is already on screen.
                loadNotificationSettings();
                view.showAvailability(emailAvailable, phoneNumberAvailable);
                view.setEditable(emailEditable, phoneNumberEditable);
                view.showContactInfo(email, phoneNumber);
                view.showEditMessage(editMessage);
            }
            configLoaded = true;
        }
    }

    /**
     * Requests the server's current settings; hideProgress runs before the request and
     * onPageStarted runs first in both callbacks.
     */
    public void fetchSettings() {
        hideProgress();
        new CurrentNotificationSettingRequest(mActivity, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                handleResult(response);
            }

            public void handleResult(com.teldenex.umw.response.Response response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    Session.getInstance().updateResponse(response);
                    // Resets configLoaded and re-enters onCreate to push the new session config.
                    configLoaded = false;
                    onCreate();
                } else {
                    // On a failure status the session and the view keep the config they already
                    // had.
                    view.showErrorDialog(response.getStatusUserMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                // A network error only shows a dialog with the Volley message; the session is left
                // untouched.
                view.showErrorDialog(error.getMessage());
            }
        }).execute();
    }

    @Override
    public void saveNotificationSetting(final String normalizedPhoneNumber, final String email) {
        // Builds the update payload from the typed phone and email plus the types list from
        // onCreate; no other config fields are set here.
        final NotificationSettingsConfig notificationSettingsConfig = new NotificationSettingsConfig();
        notificationSettingsConfig.phoneNumber = normalizedPhoneNumber;
        notificationSettingsConfig.email = email;
        notificationSettingsConfig.notificationTypes = notificationTypes;
        hideProgress();
        new UpdateNotificationSettingsConfigRequest(mActivity, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                handleResult(response);
            }

            public void handleResult(com.teldenex.umw.response.Response response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    // Success first removes this screen through the event bus, then shows the
                    // server's message as a toast.
                    postNavigationEvent();
                    showToast(response.getStatusUserMessage());
                } else {
                    if (view != null) {
                        // A failure status keeps the screen open and shows the server's message as
                        // a warning.
                        showWarning(response.getStatusUserMessage());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view != null) {
                    view.showErrorDialog(error.getMessage());
                }
            }
        }, notificationSettingsConfig).execute();
    }

    @Override
    public void loadNotificationSettings() {
        // Scans every channel of every type. A channel keyed "sms" or "email" (case-insensitive)
        // marks that channel available, and a single selected instance marks it selected. Example:
        // sms is selected in one type and unselected in another, and no type has an email channel,
        // so sms and smsAvailable are true and both email flags stay false.
        boolean sms = false, smsAvailable = false;
        boolean email = false, emailAvailable = false;
        for (NotificationTypes typesObj : notificationTypes) {
            for (NotificationChannels channelObj : typesObj.notificationChannels) {
                if (channelObj.getKey().equalsIgnoreCase("sms")) {
                    if (channelObj.selected) {
                        sms = true;
                        smsAvailable = true;
                    } else
                        smsAvailable = true;
                }
                // The email channel is available when present and selected when marked so
                if (channelObj.getKey().equalsIgnoreCase("email")) {
                    if (channelObj.selected) {
                        email = true;
                        emailAvailable = true;
                    } else
                        emailAvailable = true;
                }
            }
        }
        // The view gets one combined result for all types, not one per type.
        view.showChannelSelection(sms, email, smsAvailable, emailAvailable);


    }

    /**
     * Posts a REMOVE_SELF event that carries the view, so the navigation layer can drop this
     * screen; it does nothing without an activity.
     */
    public void postNavigationEvent() {
        if (mActivity != null) {
            NavigationEvent navigationEvent = new NavigationEvent();
            navigationEvent.setActionId(NavigationConstants.REMOVE_SELF);
            navigationEvent.setGenericData(view);

            ((UnifiedApp) (mActivity.getApplicationContext())).getEventBus().post(navigationEvent);
        }
    }

    public void showToast(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();

    }

    @Override
    public void setActive(boolean active) {
        // Every activation change, true or false, sends a fresh fetch, which reruns onCreate on
        // success.
        super.setActive(active);
        fetchSettings();
    }

}

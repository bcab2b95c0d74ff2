/*
 * Builds the settings screen as two SettingsModel groups: service settings taken from a
 * ContentServiceRequest reply, and notification and privacy settings whose state comes from
 * AppPreferences. loadServiceSettings fetches and caches the reply, then onCreate rebuilds both
 * groups from it. onSettingChanged records the changed id and state in fields, then either sends a
 * ServiceActivateDeactivateRequest or writes the preference. updateSettingActive then sets that
 * state on the matching section and re-enables the view's buttons, so it needs models built by
 * onCreate.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.teldenex.umw.response.ServiceSettingResponse;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.ContentServiceRequest;
import com.teldenex.unified.data.service.ServiceActivateDeactivateRequest;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.Settings.SettingSection;
import com.teldenex.unified.ui.interfaces.presenters.ISettingPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.SettingsModel;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;
import java.util.List;

public class SettingsPresenter extends BasePresenter implements ISettingPresenter {

    public interface ISettingsView extends IView {
        void showMessage(String message);
        void showModels(List<SettingsModel> values);
        void enableButtons();
    }

    private Activity activity;
    private ServiceSettingResponse settingsResponse;
    private List<SettingsModel> models;

    /**
     * Shared by onSettingChanged, the activation request and updateSettingActive; a newer change
     * overwrites these before an earlier reply applies them.
     */
    private String changedSettingId;
    private boolean changedSettingActive;

    private List<SettingSection> serviceSections;
    private List<SettingSection> applicationSections;
    private List<String> sectionNames;

    public SettingsPresenter(Activity activity, ISettingsView view) {
        super(view);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        // Without a cached reply the view is told that no data is available, and models stays as
        // it was.
        if (settingsResponse != null) {
            models = new ArrayList<>();
            serviceSections = new ArrayList<>();
            applicationSections = new ArrayList<>();

            SettingSection settingSection;
            SettingsModel settingsModel;

            // Each service setting becomes one section with the server's id, name and active
            // state, marked as a service setting.
            for (int i=0; i < settingsResponse.getSettings().size(); i++) {
                settingSection = new SettingSection();
                settingSection.setName(settingsResponse.getSettings().get(i).getName());
                settingSection.setId(settingsResponse.getSettings().get(i).getId());
                settingSection.setIsActive(settingsResponse.getSettings().get(i).isActive());
                settingSection.setIsServiceSetting(true);
                serviceSections.add(settingSection);
            }
            settingsModel = new SettingsModel();
            settingsModel.setTitle(activity.getString(R.string.settings_screen_title));
            settingsModel.setSettingSections(serviceSections);
            models.add(settingsModel);

            sectionNames = new ArrayList<>();
            sectionNames.add(activity.getString(R.string.settings_screen_notification_settings));
            sectionNames.add(activity.getString(R.string.settings_screen_privacy));

            for (int i = 0; i < sectionNames.size(); i++) {
                settingSection = new SettingSection();
                settingSection.setName(sectionNames.get(i));
                // Application sections use their display name as their id, so later matching
                // compares against the same localized strings.
                settingSection.setId(sectionNames.get(i));
                settingSection.setIsActive(false);

                if (sectionNames.get(i).equals(activity.getString(R.string.settings_screen_privacy))) {
                    // A stored "true" marks the section active; a missing or any other value
                    // leaves it inactive.
                    if (Boolean.parseBoolean(AppPreferences.getInstance(activity).getValue("privacy_setting_is_on"))) {
                        settingSection.setIsActive(true);
                    }
                } else if (sectionNames.get(i).equals(activity.getString(R.string.settings_screen_notification_settings))) {
                    if ((Boolean.parseBoolean(AppPreferences.getInstance(activity).getValue("notification_setting_is_on")))) {
                        settingSection.setIsActive(true);
                    }
                }
                settingSection.setIsServiceSetting(false);
                applicationSections.add(settingSection);
            }

            settingsModel = new SettingsModel();
            settingsModel.setTitle(activity.getString(R.string.settings_screen_application_settings));
            settingsModel.setSettingSections(applicationSections);
            models.add(settingsModel);
            ((ISettingsView)view).showModels(models);
        } else {
            view.showNoDataAvailable();
        }
    }

    public void loadServiceSettings() {
        hideProgress();

        ContentServiceRequest contentServiceRequest = new ContentServiceRequest(activity,

                new Response.Listener<ServiceSettingResponse>() {
                    @Override
                    public void onResponse(ServiceSettingResponse response) {
                        handleSettingsResponse(response);
                    }

                    public void handleSettingsResponse(ServiceSettingResponse response) {

                        // The view is cleared after onStop, so progress is hidden only while it is
                        // attached; a late reply is still kept and shown once the view is attached.
                        onPageStarted();

                        if (response.isStatusSuccess()) {
                            // The soft-update message is shown before the reply is cached and the
                            // models are rebuilt.
                            showSoftUpdateMessage(response);
                            settingsResponse = response;
                            onCreate();
                        } else {
                            handleResponse(response);
                        }
                    }
                }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onPageStarted();
                    handleVolleyError(volleyError);
                }
            }
        );

        contentServiceRequest.execute();
    }

    public void activateDeactivateService() {

        // Progress is shown on the view directly, so this needs an attached view when it is
        // called.
        view.showProgress();

        ServiceActivateDeactivateRequest activateDeactivateRequest = new ServiceActivateDeactivateRequest(activity,
                new Response.Listener<com.teldenex.umw.response.Response>() {
                    @Override
                    public void onResponse(com.teldenex.umw.response.Response response) {
                        handleActivationResponse(response);
                    }

                    public void handleActivationResponse(com.teldenex.umw.response.Response response) {
                        onPageStarted();

                        // Confirmation-required replies update the Session and show the server's
                        // message, but the section's state is not changed.
                        if (response.getStatusCode() == StatusCode.STATUS_CONFIRMATION_REQUIRED) {
                            Session.getInstance().updateResponse(response);

                            if (view != null)
                                ((ISettingsView) view).showMessage(response.getStatusUserMessage());
                        } else if (response.isStatusSuccess()) {
                            // Only a success reply sets the new state on the model, through
                            // updateSettingActive.
                            Session.getInstance().updateResponse(response);
                            updateSettingActive();
                        } else {
                            handleResponse(response);
                        }
                    }
                }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onPageStarted();
                    handleVolleyError(volleyError);
                }
            }, changedSettingId, changedSettingActive);

        activateDeactivateRequest.execute();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks unconsumed.
        return false;
    }

    public void onSettingChanged(String settingId, boolean settingActive, boolean isService) {

        // A service change waits for the server; the model is updated only when the reply
        // succeeds.
        if (isService) {
            changedSettingId = settingId;
            changedSettingActive = settingActive;
            activateDeactivateService();
        } else {
            changedSettingId = settingId;
            changedSettingActive = settingActive;
            AppPreferences appPreferences = AppPreferences.getInstance(activity);

            if (changedSettingId.equals(activity.getString(R.string.settings_screen_privacy))) {
                // The privacy preference is stored as "true" or "false", saved, and applied to the
                // model straight away.
                if (changedSettingActive) {
                    appPreferences.putValue("privacy_setting_is_on", "true");
                } else {
                    appPreferences.putValue("privacy_setting_is_on", "false");
                }
                appPreferences.save();
                updateSettingActive();
            } else if (changedSettingId.equals(activity.getString(R.string.settings_screen_notification_settings))) {

                // Turning notifications on or off is only written as a preference, saved, and
                // applied to the model when Google Play services is available; otherwise
                // the UI is left as it was.
                if (isGooglePlayAvailable()) {
                    appPreferences.putValue("notification_setting_is_on", String.valueOf(changedSettingActive));
                    appPreferences.save();
                    updateSettingActive();
                }
            }
        }
    }

    private boolean isGooglePlayAvailable() {
        int isGooglePlayAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        // Any result other than SUCCESS counts as unavailable.
        return isGooglePlayAvailable == ConnectionResult.SUCCESS;
    }

    public void clearConfirmationData() {
        // Requires a response in the Session; its confirmation data is set to null.
        Session.getInstance().getResponse().setConfirmationData(null);
    }

    public void updateSettingActive(){

        for (int i = 0; i < models.size(); i++) {
            for (int j = 0; j < models.get(i).getSettingSections().size(); j++) {
                // Ids are compared ignoring case; the break ends only the inner loop, so each
                // group can still update one matching section.
                if (models.get(i).getSettingSections().get(j).getId().equalsIgnoreCase(changedSettingId)) {
                    models.get(i).getSettingSections().get(j).setIsActive(changedSettingActive);
                    break;
                }
            }
        }
        // Buttons are re-enabled only while a view is attached; the model change happens either
        // way.
        if (view != null)
            ((ISettingsView)view).enableButtons();
    }
}

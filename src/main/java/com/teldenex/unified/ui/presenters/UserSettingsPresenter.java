/*
 * Builds the settings menu from the settings configuration, choosing the section list by account
 * type and falling back to "prepaid". It removes the fingerprint item when fingerprint use is
 * unavailable and the notification item below Android O, then sends the menu and switch states to
 * the view. Child clicks resolve the chosen item from the same sections field set in onCreate and
 * post a navigation event on the application's event bus.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ExpandableListView;

import com.teldenex.umw.model.Account;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.configuration.UserSettings.UserSettingsConfiguration;
import com.teldenex.unified.ui.configuration.help.Section;
import com.teldenex.unified.ui.configuration.navigation.NavigationItem;
import com.teldenex.unified.ui.interfaces.presenters.IUserSettingsPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.HelpModel;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserSettingsPresenter extends BasePresenter implements IUserSettingsPresenter {

    private IUserSettings settingsView;

    /**
     * @param view current view.
     */
    public UserSettingsPresenter(Activity activity, IUserSettings view) {
        super(view);
        this.activity = activity;
        this.settingsView = view;
        // The login configuration is loaded here because canUseFingerprint checks it for web
        // login.
        loginConfig = LoginConfiguration.getInstance(this.activity);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        onPageStarted();
        setToolbarTitle(activity.getString(R.string.settings), activity);
        settingsConfig = UserSettingsConfiguration.getInstance(activity);

        HelpModel model = new HelpModel();

        Map<String, List<Section>> roles = settingsConfig.getMenuItems();

        Account account = getAccount();

        // A missing account or type key falls back to "prepaid".
        if (account != null && account.typeKey != null)
            accountType = account.typeKey;
        else
            accountType = "prepaid";


        // If the configuration has no entry for the account type, the "prepaid" menu is used.
        sections = roles.get(accountType);
        // A null result from the chosen or "prepaid" key ends with an empty list, so the loops
        // below and later clicks see no items rather than null.
        if (sections == null)
            sections = roles.get("prepaid");
        if (sections == null)
            sections = new ArrayList<>();

        model.setSections(sections);

        List<Section> list = model.getSections();

        // At most one "deactivate_touch" item is removed per section; the break ends that
        // section's scan right after the removal.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getItems().size(); j++){
                if (list.get(i).getItems().get(j).getNavlink().equalsIgnoreCase("deactivate_touch") &&
                    !canUseFingerprint() ){
                    model.getSections().get(i).getItems().remove(j);
                    break;
                }
            }
        }


        // Same pass for "manage_notification", removing it when notification management is
        // unsupported.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getItems().size(); j++){
                if (list.get(i).getItems().get(j).getNavlink().equalsIgnoreCase("manage_notification") &&
                    !isNotificationSupported() ){
                    model.getSections().get(i).getItems().remove(j);
                    break;
                }
            }
        }


        settingsView.showMenu(model);
        // Both helpers return false, so the view receives false for each switch.
        settingsView.setFingerprintChecked(isCardsHidden());
        settingsView.setSwitchChecked(isBiometricHidden());
    }

    @Override
    public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
        try {
            // Indices come straight from the list view, so they must match the filtered sections;
            // a NullPointerException here, such as when no sections are set, is caught and logged.
            NavigationItem selectedItem = sections.get(groupPosition).getItems().get(childPosition);
            if (selectedItem != null) {
                // Maps the item's navlink to a view identifier for the navigation event.
                int subView = NavigationConstants.InternalRedirectMapings.lookup(selectedItem.getNavlink());
                NavigationEvent navigationEvent = new NavigationEvent(subView);
                ((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
            }
        } catch (NullPointerException e) {
            L.logException(e);
        }
        // Returns false whether or not navigation was posted.
        return false;
    }


    public interface IUserSettings extends IView {
        void showMenu(final HelpModel model);

        void setSwitchChecked(boolean hidden);

        void setFingerprintChecked(boolean hidden);
    }

    private LoginConfiguration loginConfig;
    private Activity activity;
    private FingerprintManager fingerprintManager;

    /**
     * Filled by onCreate and read by onChildClick to resolve the clicked item.
     */
    private List<Section> sections;
    private UserSettingsConfiguration settingsConfig;
    private String accountType;


    /**
     * Returns false when the login configuration says login is web-based. Otherwise it requires
     * API 23 or higher, a granted USE_FINGERPRINT permission and detected fingerprint hardware.
     */
    public boolean canUseFingerprint() {
        if (loginConfig != null && loginConfig.getLoginWeb() != null && loginConfig.getLoginWeb().isLoginWeb())
            return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isNotificationSupported(){
        // Notification settings are offered only on API 26 (Android O) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    private boolean isBiometricHidden(){
        return false;
    }

    public boolean isCardsHidden() {
        return false;
    }

}

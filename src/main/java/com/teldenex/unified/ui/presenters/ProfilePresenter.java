/*
 * Shows the profile menu for the current account. onCreate picks the menu sections configured for
 * the account's type key and hands them to the view. updateProfile turns a selected item key into
 * a navigation event on the app's event bus. Each activation rebuilds the menu.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.umw.model.Account;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Profile.ProfileConfiguration;
import com.teldenex.unified.ui.configuration.help.Section;
import com.teldenex.unified.ui.interfaces.presenters.IProfilePresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.ProfileModel;

import java.util.List;
import java.util.Map;

public class ProfilePresenter extends BasePresenter implements IProfilePresenter {

    private Activity activity;
    private IProfileView profileView;
    private ProfileConfiguration profileConfiguration;
    private String typeKey;
    private List<Section> sections;

    public ProfilePresenter(Activity activity, IProfileView profileView) {
        super(profileView);
        this.activity = activity;
        this.profileView = profileView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setToolbarTitleRes(R.string.key_sidebar_group_title_profile, activity);
        profileConfiguration = ProfileConfiguration.getInstance(activity);
        ProfileModel profileModel = new ProfileModel();
        Map<String, List<Section>> menuList = profileConfiguration.getMenuItems();
        Account account = getAccount();
        // Falls back to "prepaid" when there is no account or it has no type key. A type key that
        // is absent from the configured map leaves sections null, and that null is still passed to
        // the view.
        if (account != null && account.typeKey != null) {
            typeKey = account.typeKey;
        } else {
            typeKey = "prepaid";
        }
        sections = menuList.get(typeKey);
        profileModel.setSections(sections);
        profileView.showProfile(profileModel);

    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Every activation rebuilds the profile model, so account changes made since the last
        // display are picked up.
        onCreate();
    }

    @Override
    public void updateProfile(String key) {
        // The key is mapped to a navigation constant, and the result is posted as it is.
        int lookup = NavigationConstants.InternalRedirectMapings.lookup(key);
        ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(lookup));
    }


    public interface IProfileView extends IView {
        void showProfile(ProfileModel profile);
    }


}

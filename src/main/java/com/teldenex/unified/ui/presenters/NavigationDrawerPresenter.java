/*
 * Builds the side navigation drawer for the current account and sends drawer taps to the event
 * bus. onCreate reads the sidebar groups from MasterConfiguration by the lower-cased account type
 * key. It turns them into NavigationItems, lets hideLoyaltyGroupItems cut the loyalty group down
 * for non-members, and flattens everything into one list: a header row per group followed by that
 * group's items. It then appends the footer rows from buildFooterItems and hands the list to the
 * view, along with either logged-in user details or the guest state. drawerItems is kept so
 * getHomeIndex can later find the home row's position.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.Person;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.events.LinkNavigationEvent;
import com.teldenex.unified.ui.configuration.Group;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.configuration.MasterConfiguration;
import com.teldenex.unified.ui.configuration.UserSettings.UserSettingsConfiguration;
import com.teldenex.unified.ui.configuration.help.Section;
import com.teldenex.unified.ui.configuration.navigation.GroupNavigationItem;
import com.teldenex.unified.ui.configuration.navigation.NavigationItem;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NavigationDrawerPresenter extends BasePresenter {

    Activity activity;
    ISideNavView sideNavView;
    private FingerprintManager fingerprintManager;
    private LoginConfiguration loginConfiguration;
    private UserSettingsConfiguration userSettingsConfiguration;
    /**
     * drawerItems is the flat list last shown to the view, footer included. drawerItemsCopy holds
     * per-row copies made before the footer was added, and only when no row is titled
     * key_sidebar_loyalty.
     */
    List<NavigationItem> drawerItems, drawerItemsCopy;

    public NavigationDrawerPresenter(Activity context, IView view) {
        super(view);
        this.activity = context;
        this.sideNavView = (ISideNavView) view;
        loginConfiguration = LoginConfiguration.getInstance(activity);
        userSettingsConfiguration = UserSettingsConfiguration.getInstance(activity);
    }

    @Override
    public synchronized void onCreate() {
        super.onCreate();
        L.logTagged(this.getClass().getSimpleName(), ".bind()");
        // The type key is lower-cased before the lookup. A missing account and a null key both
        // fall back to the masteraccount sidebar.
        String accountKey = null;
        Account account = getAccount();
        if (account != null) {
            accountKey = account.typeKey;
            if (null != accountKey)
                accountKey = accountKey.toLowerCase();
        }
        if (accountKey == null)
            accountKey = "masteraccount";
        boolean copyRequired = true;
        drawerItems = new ArrayList<>();
        List<GroupNavigationItem> groupNavigationItems = new ArrayList<>();
        List<Group> groups = MasterConfiguration.getInstance(activity).getSidenav(accountKey);

        // Each configured item string serves at once as navlink, title and icon key. Titles become
        // display text in the flattening pass below.
        for (Group group : groups) {
            GroupNavigationItem groupNavigationItem = new GroupNavigationItem();
            groupNavigationItem.setGroupTitle(group.group);
            List<NavigationItem> navigationItems = new ArrayList<>();
            for (String item : group.items) {
                NavigationItem navitem = new NavigationItem();
                navitem.setNavlink(item);
                navitem.setTitle(item);
                navitem.setIcon(item);
                navigationItems.add(navitem);
            }
            groupNavigationItem.setGroupItems(navigationItems);
            groupNavigationItems.add(groupNavigationItem);
        }
        // Runs before flattening, so the trimmed loyalty group is what reaches drawerItems and any
        // copy made from it.
        hideLoyaltyGroupItems(groupNavigationItems);
        for (GroupNavigationItem groupNavigationItem : groupNavigationItems) {
            // Every group adds a header row first. When the group title is null or empty, that
            // header row is added with no title.
            NavigationItem navigationItem = new NavigationItem();
            if (!StringUtils.isNullOrEmpty(groupNavigationItem.getGroupTitle())) {
                navigationItem.setTitle(ResourceUtils.getStringByName(activity, groupNavigationItem.getGroupTitle()));
            }
            drawerItems.add(navigationItem);
            // Items with a title are replaced by a new item with the resolved display string,
            // keeping the icon and navlink. Items with an empty title are added unchanged, and an
            // empty or null group adds only its header.
            if (groupNavigationItem.getGroupItems() != null && !(groupNavigationItem.getGroupItems().size() <= 0)) {
                for (NavigationItem navigationItems : groupNavigationItem.getGroupItems()) {
                    if (!StringUtils.isNullOrEmpty(navigationItems.getTitle())) {
                        L.logMessage(navigationItems.getTitle());
                        NavigationItem navItem = new NavigationItem();
                        navItem.setTitle(ResourceUtils.getStringByName(activity, navigationItems.getTitle()));
                        navItem.setIcon(navigationItems.getIcon());
                        navItem.setNavlink(navigationItems.getNavlink());
                        navigationItems = navItem;
                    }
                    drawerItems.add(navigationItems);
                }
            }
        }

        if (null != drawerItems) {
            for (NavigationItem item : drawerItems) {
                if (item != null) {
                    if ("key_sidebar_loyalty".equals(item.getTitle())) {
                        copyRequired = false;
                    }
                }
            }
            // The copy uses NavigationItem's copy constructor for each row. It contains no footer
            // rows, because it is made before buildFooterItems is appended.
            if (copyRequired) {
                drawerItemsCopy = new ArrayList<NavigationItem>();
                for (NavigationItem item : drawerItems) {
                    NavigationItem copyValue = new NavigationItem(item);
                    drawerItemsCopy.add(copyValue);
                }
            }
        }

        List<NavigationItem> bottomlist = buildFooterItems();
        drawerItems.addAll(bottomlist);
        if (null != drawerItems) {
            sideNavView.showDrawer(drawerItems);
            Log.d(getClass().getSimpleName(), "drawer set");
        }
        String userName = null;
        if (account != null) {
            // flattenAccountNavigation runs only when the session holds a response, and it runs
            // before the selected person and msisdn are read from the session.
            if (null != Session.getInstance().getResponse()) {
                Session.getInstance().flattenAccountNavigation();
                L.logMessage("Current selected sidenav value: " + Session.getInstance().getSelectedMsisdn());
            }
            Person currentPerson = Session.getInstance().getSelectedPerson();
            if (currentPerson != null) {
                userName = currentPerson.getFullName();
            }
            // The drawer header shows the selected person's full name, or the current account's
            // msisdn when that name is null or empty. The second argument is the session's msisdn
            // for the current selection in both cases.
            if (null != userName && !userName.isEmpty()) {
                sideNavView.showUserDetails(userName, Session.getInstance().getMsisdnForSelection());
            } else {
                sideNavView.showUserDetails(Session.getInstance().getCurrentAccount().msisdn, Session.getInstance().getMsisdnForSelection());
            }
            sideNavView.showLoggedIn();
        } else {
            sideNavView.showGuest();
        }
    }

    /**
     * For non-member accounts, cuts the loyalty group down to its first item, retitled and
     * relinked to key_sidebar_loyalty, so the drawer shows one placeholder row. Member accounts
     * keep the full group. The first item is changed in place, so the group must have at least one
     * item.
     */
    private synchronized void hideLoyaltyGroupItems(List<GroupNavigationItem> groupNavigationItems) {
        if (groupNavigationItems != null) {
            for (GroupNavigationItem item : groupNavigationItems) {
                if (item != null) {
                    if ("key_sidebar_group_title_loyalty".equals(item.getGroupTitle())) {
                        if (!Session.getInstance().getCurrentAccount().loyaltyPointsMember) {
                            ArrayList<NavigationItem> loyaltyList = new ArrayList<>();
                            NavigationItem loyalty = item.getGroupItems().get(0);
                            loyalty.setTitle("key_sidebar_loyalty");
                            loyalty.setNavlink("key_sidebar_loyalty");
                            loyaltyList.add(loyalty);
                            item.setGroupItems(loyaltyList);
                        }
                    }
                }
            }
        }
    }

    /**
     * The footer starts with an untitled NavigationItem, then an optional settings row, then help
     * and logout. isSettingsDisabled returns false, so the settings row depends on fingerprint
     * support, Android 8.0 or newer, or a notification settings entry. For example, an Android 8.0
     * device with none of the other conditions gets four footer rows.
     */
    private List<NavigationItem> buildFooterItems() {
        List<NavigationItem> list = new ArrayList<>();
        list.add(new NavigationItem());
        if (isFingerprintAvailable() || isSettingsDisabled() || isOreoOrNewer() || hasNotificationSettings()) {
            NavigationItem item = new NavigationItem();
            item.setTitle(ResourceUtils.getStringByName(activity, "settings"));
            item.setNavlink("user_settings");
            list.add(item);
        }
        NavigationItem item = new NavigationItem();
        item.setTitle(ResourceUtils.getStringByName(activity, "key_sidebar_help"));
        item.setNavlink("help");
        list.add(item);
        item = new NavigationItem();
        item.setTitle(ResourceUtils.getStringByName(activity, "key_sidebar_logout"));
        item.setNavlink("logout");
        list.add(item);
        return list;
    }

    private boolean hasNotificationSettings() {
        Map<String, List<Section>> sections = userSettingsConfiguration.getMenuItems();
        boolean hasNotifications = false;
        Account selectedAccount = getAccount();
        // Defaults to the "prepaid" menu, which a type key with no sections also uses; an empty
        // section list throws here.
        String accountKey = "prepaid";
        if (selectedAccount != null) {
            // A type key replaces the default only when the sections map has an entry for it.
            if (selectedAccount.typeKey != null && sections.containsKey(selectedAccount.typeKey)) {
                accountKey = selectedAccount.typeKey;
            }
        }
        // Only the first section of the chosen menu is searched. The navlink match against
        // notification_settings ignores case.
        List<NavigationItem> items = sections.get(accountKey).get(0).getItems();
        for (NavigationItem item : items) {
            if (item.getNavlink().equalsIgnoreCase("notification_settings")) {
                hasNotifications = true;
                break;
            }
        }
        return hasNotifications;
    }

    private boolean isOreoOrNewer() {
        // VERSION_CODES.O is API level 26.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Sets the session's PIN-required flag on every drawer navigation, and does so before posting
     * a LinkNavigationEvent that carries the item's navlink.
     */
    public void navigateTo(NavigationItem item) {
        L.logTagged(this.getClass().getName(), "navigate: " + item.getNavlink());
        LinkNavigationEvent navigationEvent = new LinkNavigationEvent();
        navigationEvent.setLinkText(item.getNavlink());
        Session.getInstance().setPinRequired(true);
        ((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
    }

    public boolean isFingerprintAvailable() {
        // A web login configuration reports fingerprint as unavailable before any system check is
        // made.
        if (loginConfiguration != null &&
                loginConfiguration.getLoginWeb() != null &&
                loginConfiguration.getLoginWeb().isLoginWeb()) {
            return false;
        }
        boolean fingerPrintAvailable = false;
        // Below API 23 the result stays false. From API 23 on, it needs the USE_FINGERPRINT
        // permission granted and a non-null FingerprintManager that reports detected hardware.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) this.activity.getSystemService(Context.FINGERPRINT_SERVICE);
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                // The user must enable the permission before the fingerprint manager becomes active.
                fingerPrintAvailable = false;
            } else {
                fingerprintManager = (FingerprintManager) this.activity.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                    fingerPrintAvailable = true;
                } else {
                    fingerPrintAvailable = false;
                }
            }
        }
        return fingerPrintAvailable;
    }

    /**
     * Searches drawerItems for the first title equal to key_sidebar_home, ignoring case, and
     * returns its index. With no list, an empty list or no match, it returns 0, the first row.
     */
    public int getHomeIndex() {
        if (drawerItems != null && !drawerItems.isEmpty()) {
            for (int i = 0; i < drawerItems.size(); i++) {
                if (!StringUtils.isNullOrEmpty(drawerItems.get(i).getTitle()) && drawerItems.get(i).getTitle().equalsIgnoreCase("key_sidebar_home")) {
                    return i;
                }
            }
        }
        return 0;
    }

    public boolean isSettingsDisabled() {
        return false;
    }

    public interface ISideNavView extends IView {

        void showUserDetails(String fullName, String msisdn);

        void showDrawer(List<NavigationItem> drawerItems);

        void showGuest();

        void showLoggedIn();
    }
}

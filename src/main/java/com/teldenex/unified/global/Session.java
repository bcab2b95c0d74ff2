/*
 * Holds one process-wide record of login state, user flags and the most recent server Response,
 * reached through getInstance. updateResponse adopts the first Response whole and folds each later
 * one into it field by field. When the incoming Response carries an auth token or opaque data, it
 * writes that to AppPreferences. The account helpers resolve the selected key against the
 * Response's accounts, navigation list and account hierarchy, and fall back to the default
 * account. setContext must be called before any step that writes preferences, because
 * saveAuthToken, saveOpaqueData and saveSelectedAccount all use the stored context.
 */
package com.teldenex.unified.global;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.AccountHierarchy;
import com.teldenex.umw.model.AccountNavigationItem;
import com.teldenex.umw.model.Bill;
import com.teldenex.umw.model.KeyValuePair;
import com.teldenex.umw.model.KeyValuePairGroup;
import com.teldenex.umw.model.Person;
import com.teldenex.umw.model.StoreLocations;
import com.teldenex.umw.model.SubAccountNavigationGroupItem;
import com.teldenex.umw.model.SubAccountNavigationItem;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.ui.viewmodel.FlattenAccountNavigationItem;
import com.teldenex.unified.utils.AESCrypt;
import com.teldenex.unified.utils.FileUtils;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance is created lazily by getInstance, and the private constructor keeps
 * other classes from building their own.
 */
public class Session {

  /**
   * Holds the values a login was made with; only the username can be read back, and clearSession
   * drops the whole object.
   */
  public static class Credentials {
    private String username;
    private String password;
    private String passcode;

    public String getUsername() {
      return username;
    }

    public void setUsername(String username) {
      this.username = username;
    }

    public void setPassword(String password) { this.password = password; }
    public void setPasscode(String passcode) { this.passcode = passcode; }
  }

  @Expose private String locale;
  @Expose private String username;
  @Expose private boolean remembered;
  @Expose private String accountNumber;
  @Expose private String nickname;
  @Expose private String pendingPin;
  @Expose private String customerKey;
  @Expose private Credentials credentials;
  @Expose private Response response;
  @Expose private boolean touchIdEnabled;
  @Expose private boolean pinRequired;
  @Expose private Context context;
  @Expose private boolean dirty;
  @Expose private HashMap<String, String> headers;
  @Expose private boolean initialized;
  @Expose private String updatedOn;
  @Expose private boolean offline;
  @Expose private boolean refreshing;
  @Expose private boolean multiAccount;
  @Expose private boolean tosAccepted;
  /**
   * Rebuilt from zero on every flattenAccountNavigation call, so it only reflects the last
   * flattening.
   */
  @Expose private int selectableCount;
  /**
   * When null, getSelectedAccountKey falls back to the current account's key; getCurrentAccount
   * and findKeyValuePair read this field directly, without that fallback.
   */
  @Expose private String selectedAccountKey;
  /**
   * A trimmed copy built and persisted by saveSelectedAccount, separate from the live account in
   * the Response.
   */
  @Expose private Account selectedAccount;
  @Expose private boolean guestMode;
  @Expose private boolean tokenStored;
  private boolean passwordSaved;

  private boolean touchIdReady;
  private boolean touchIdPrompted;
  private boolean locationPermissionRequested;
  private String sessionTag;
  private String deviceId;


  public final String channelSms = "sms";
  public final String channelNative = "native";
  public final String channelNetwork = "network";


  public int getSelectableCount() {
    return selectableCount;
  }


  public boolean getMultiAccount() {
    return multiAccount;
  }

  public void setMultiAccount(boolean multiAccount) {
    this.multiAccount = multiAccount;
  }

  public boolean getInitialized() {
    return initialized;
  }

  public void setInitialized(boolean initialized) {
    this.initialized = initialized;
  }

  public HashMap<String, String> getHeaders() {
    return headers;
  }

  public void setHeaders(HashMap<String, String> headers) {
    this.headers = headers;
  }

  public boolean getRefreshing() { return refreshing; }

  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
  }

  public boolean getOffline() { return offline; }

  public void setOffline(boolean offline) {
    this.offline = offline;
  }

  public boolean getGuestMode() { return guestMode; }

  public void setGuestMode(boolean guestMode) { this.guestMode = guestMode; }

  public boolean getRemembered() { return remembered; }
  public void setRemembered(boolean remembered) { this.remembered = remembered; }

  public String getUsername() { return username; }
  public void setUsername(String username) { this.username = username; }

  public boolean getTouchIdReady() { return touchIdReady; }
  public void setTouchIdReady(boolean touchIdReady) { this.touchIdReady = touchIdReady; }

  public boolean getPinRequired() { return pinRequired; }
  public void setPinRequired(boolean pinRequired) { this.pinRequired = pinRequired; }

  public String getAccountNumber() { return accountNumber; }
  public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }

  public String getNickname() { return nickname; }
  public void setNickname(String nickname) { this.nickname = nickname; }

  public boolean getTouchIdEnabled() { return touchIdEnabled; }
  public void setTouchIdEnabled(boolean touchIdEnabled) { this.touchIdEnabled = touchIdEnabled; }

  public String getLocale() { return locale; }
  public void setLocale(String locale) { this.locale = locale; }

  public String getPendingPin() { return pendingPin; }
  public void setPendingPin(String pendingPin) { this.pendingPin = pendingPin; }

  public String getCustomerKey() { return customerKey; }
  public void setCustomerKey(String customerKey) { this.customerKey = customerKey; }

  public void setCredentials(Credentials credentials) { this.credentials = credentials; }
  public Credentials getCredentials() { return credentials; }

  public void setContext(Context context) { this.context = context; }
  public Response getResponse() { return response; }

  public String getDeviceId() { return deviceId; }
  public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

  public String getUpdatedOn() { return updatedOn; }
  public void setUpdatedOn(String updatedOn) { this.updatedOn = updatedOn; }

  public String getSessionTag() { return sessionTag; }
  public void setSessionTag(String sessionTag) { this.sessionTag = sessionTag; }

  public boolean getPasswordSaved() {
    return passwordSaved;
  }

  public void setPasswordSaved(boolean passwordSaved) {
    this.passwordSaved = passwordSaved;
  }

  public boolean getTouchIdPrompted() { return touchIdPrompted; }
  public void setTouchIdPrompted(boolean touchIdPrompted) { this.touchIdPrompted = touchIdPrompted; }

  public boolean isLocationPermissionRequested() { return locationPermissionRequested; }
  public void setLocationPermissionRequested(boolean locationPermissionRequested) { this.locationPermissionRequested = locationPermissionRequested; }

  /**
   * Kept outside the Response so mergeResponse can decide on its own whether a new location list
   * replaces the old one.
   */
  public StoreLocations storeLocations;

  private static Session instance;

  private Session() {
  } // prevent direct instantiation

  /**
   * The first non-null Response becomes the stored one as is; after that each call merges, so
   * partial replies add to earlier data instead of replacing it. Persistence reads the incoming
   * Response, not the merged one. A reply without a token or opaque data therefore leaves the
   * previously saved values in preferences untouched.
   */
  public void updateResponse(Response response) {

    if (this.response == null) {
      this.response = response;
    } else {
      mergeResponse(response);
    }
    // An empty token string is skipped, so a reply with an empty token never overwrites a stored
    // one.
    if (response != null && response.getAuthToken() != null && !StringUtils.isNullOrEmpty(response.getAuthToken())) {
      saveAuthToken(response.getAuthToken());
    }
    // An empty map is also skipped here, although mergeResponse still copies an empty, non-null
    // map into the held Response.
    if (response != null && response.getOpaqueData() != null && !response.getOpaqueData().isEmpty()) {
      saveOpaqueData(response.getOpaqueData());
    }
  }

  public boolean getTokenStored() { return tokenStored; }
  public void setTokenStored(boolean tokenStored) { this.tokenStored = tokenStored; }

  /**
   * The rule for most fields is to overwrite only when the incoming value is non-null, so a reply
   * that omits a section keeps the earlier one. Accounts, bills, addresses, persons and favourite
   * numbers go through merge methods instead of replacement. Field errors, form errors,
   * confirmation data and the reached flag are always copied. For example, a reply holding only
   * bills merges the bills, leaves the accounts alone, and sets field errors to whatever the reply
   * has, possibly null.
   */
  private void mergeResponse(Response response) {
    if (response != null) {
      // save refreshable data
      if (response.getMarketingBanner() != null) {
        this.response.setMarketingBanner(response.getMarketingBanner());
      }
      if (response.getOpaqueData() != null) {
        this.response.setOpaqueData(response.getOpaqueData());
      }
      // Needs a non-empty value, not just a non-null one, unlike most fields here.
      if (!StringUtils.isNullOrEmpty(response.getHashedCustomerId())) {
        this.response.setHashedCustomerId(response.getHashedCustomerId());
      }

      if (response.getUnbilled() != null) {
        this.response.setUnbilled(response.getUnbilled());
      }
      if (response.getPromotions() != null) {
        this.response.setPromotions(response.getPromotions());
      }
      if (response.getContentServicesList() != null) {
        this.response.setContentServicesList(response.getContentServicesList());
      }
      if (response.getAccountsList() != null) {
        this.response.setAccountsList(response.getAccountsList());
      }
      if (response.getPlans() != null) {
        this.response.setPlans(response.getPlans());
      }
      if (response.getAccountTypes() != null) {
        this.response.setAccountTypes(response.getAccountTypes());
      }
      if (response.getAuthToken() != null) {
        this.response.setAuthToken(response.getAuthToken());
      }
      // These collections are merged into the held Response, so entries from earlier replies
      // survive unless the merge method replaces them.
      if (response.getAccounts() != null) {
        this.response.mergeAccounts(response.getAccounts());
      }
      if (response.getBills() != null) {
        this.response.mergeBills(response.getBills());
      }
      if (response.getAddresses() != null) {
        this.response.mergeAddresses(response.getAddresses());
      }
      if (response.getPersons() != null) {
        this.response.mergePersons(response.getPersons());
      }
      // Validity is copied only together with a token, so it stays paired with the token it
      // belongs to.
      if (response.getAuthToken() != null) {
        this.response.setAuthToken(response.getAuthToken());
        this.response.setAuthTokenValidity(response.getAuthTokenValidity());
      }
      if (response.getPersistentToken() != null) {
        this.response.setPersistentToken(response.getPersistentToken());
      }
      if (response.getToken() != null) {
        this.response.setToken(response.getToken());
      }
      if (response.getCurrency() != null) {
        this.response.setCurrency(response.getCurrency());
      }
      if (response.getStatusClass() != null) {
        this.response.setStatusClass(response.getStatusClass());
      }
      // Code, message, user message and class are written as a set only when a message is present;
      // otherwise the earlier status remains.
      if (response.getStatusMessage() != null) {
        this.response.setStatus(response.getStatusCode(), response.getStatusMessage(), response.getStatusUserMessage(), response.getStatusClass());
      }
      if (response.getStatusUserMessage() != null) {
        this.response.setStatusUserMessage(response.getStatusUserMessage());
      }



      if (response.getTransactionId() != null) {
        this.response.setTransactionId(response.getTransactionId());
      }
      if (response.getWebviewLocation() != null) {
        this.response.setWebviewLocation(response.getWebviewLocation());
      }

      if (response.getStatusUserMessage() != null) {
        this.response.setStatusUserMessage(response.getStatusUserMessage());
      }
      if (response.getDefaultAccountKey() != null) {
        this.response.setDefaultAccountKey(response.getDefaultAccountKey());
      }
      if (response.getTermsAndConditions() != null) {
        this.response.setTermsAndConditions(response.getTermsAndConditions());
      }
      if (response.getRegistrationTermsAndConditions() != null) {
        this.response.setRegistrationTermsAndConditions(response.getRegistrationTermsAndConditions());
      }
      if (response.getCallCenterConfig() != null) {
        this.response.setCallCenterConfig(response.getCallCenterConfig());
      }
      if (response.getTeasers() != null) {
        this.response.setTeasers(response.getTeasers());
      }
      if (response.getFaqs() != null) {
        this.response.setFaqs(response.getFaqs());
      }

      // Copied even when null, so errors and confirmation data from a previous reply are cleared
      // by the next one.
      this.response.setFieldErrors(response.getFieldErrors());
      this.response.setFormErrors(response.getFormErrors());
      this.response.setConfirmationData(response.getConfirmationData());

      if (response.getAccountNavigationList() != null) {
        this.response.setAccountNavigationList(response.getAccountNavigationList());
      }

      if (response.getEmail() != null){
        this.response.setEmail(response.getEmail());
      }

      if (response.getBillMethodId() != null){
        this.response.setBillMethodId(response.getBillMethodId());
      }

      if (response.getFavouriteNumbers() != null) {
        this.response.mergeFavouriteNumbers(response.getFavouriteNumbers());
      }

      // The first non-null set of locations is always taken. After that, it is replaced only by a
      // set whose inner list has entries. For example, 5 stored locations stay when a reply brings
      // an empty or null list, and are replaced when it brings 3.
      if (response.getStoreLocations() != null) {
        if (storeLocations == null) {
          storeLocations = response.getStoreLocations();
        } else {
          if ((response.getStoreLocations().storeLocations != null) && (response.getStoreLocations().storeLocations.size() > 0)) {
            storeLocations = response.getStoreLocations();
          }
        }
      }

      if(response.getSharedUsages() != null) {
        this.response.setSharedUsages(response.getSharedUsages());
      }

      if (response.getSharedMemberAllowanceUsages() != null) {
        this.response.setSharedMemberAllowanceUsages(response.getSharedMemberAllowanceUsages());
      }

      if (response.getLoyaltyPointsConfig() != null){
        this.response.setLoyaltyPointsConfig(response.getLoyaltyPointsConfig());
      }

      if (response.getLoyaltyPointsHistoryPackages() != null){
        this.response.setLoyaltyPointsHistoryPackages(response.getLoyaltyPointsHistoryPackages());
      }

      if (response.getLoyaltyPointsHistoryPackageTypes() != null ){
        this.response.setLoyaltyPointsHistoryPackageTypes(response.getLoyaltyPointsHistoryPackageTypes());
      }

      if (response.getLoyaltyPointsAvailablePackages() != null){
        this.response.setLoyaltyPointsAvailablePackages(response.getLoyaltyPointsAvailablePackages());
      }

      if (response.getLoyaltyPointsAvailablePackageTypes() != null){
        this.response.setLoyaltyPointsAvailablePackageTypes(response.getLoyaltyPointsAvailablePackageTypes());
      }

      if (response.getPayments() != null) {
        this.response.setPayments(response.getPayments());
      }

      if (response.getTopUps() != null) {
        this.response.setTopUps(response.getTopUps());
      }

      if (response.getTotalTitle() != null) {
        this.response.setTotalTitle(response.getTotalTitle());
      }

      if (response.getTotalQuantity() != null) {
        this.response.setTotalQuantity(response.getTotalQuantity());
      }

      if (response.getMiscCharges() != null) {
        this.response.setMiscCharges(response.getMiscCharges());
      }

      if (response.getAlerts() != null) {
        this.response.setAlerts(response.getAlerts());
      }

      if (response.getRechargeCreditGroups() != null) {
        this.response.setRechargeCreditGroups(response.getRechargeCreditGroups());
      }

      if (response.getPromotionalCreditGroups() != null) {
        this.response.setPromotionalCreditGroups(response.getPromotionalCreditGroups());
      }

      if (response.getCmsData() != null) {
        this.response.setCmsData(response.getCmsData());
      }

      if (response.getLoyaltyPointsPackage() != null) {
        this.response.setLoyaltyPointsPackage(response.getLoyaltyPointsPackage());
      }

      if (response.getInternetConfig() != null) {
        this.response.setInternetConfig(response.getInternetConfig());
      }

      if (response.getWebViewLocations() != null) {
        this.response.setWebViewLocations(response.getWebViewLocations());
      }

      if (response.getAccountActivities() != null) {
        this.response.setAccountActivities(response.getAccountActivities());
      }

      if (response.getUsageDetails() != null) {
        this.response.setUsageDetails(response.getUsageDetails());
      }

      if (response.getChannels() != null) {
        this.response.setChannels(response.getChannels());
      }

      if (response.getAddons() != null) {
        this.response.setAddons(response.getAddons());
      }

      if (response.currencyCode != null) {
        this.response.currencyCode = response.currencyCode;
      }

      if (response.accountName != null) {
        this.response.accountName = response.accountName;
      }

      if (response.getVoucherAmount() != null) {
        this.response.setVoucherAmount(response.getVoucherAmount());
      }

      if (response.getAccountHierarchy() != null) {
        this.response.setAccountHierarchy(response.getAccountHierarchy());
      }

      if (response.getCurrentLocation() != null) {
        this.response.setCurrentLocation(response.getCurrentLocation());
      }

      if (response.getDestinationLocation() != null) {
        this.response.setDestinationLocation(response.getDestinationLocation());
      }

      if (response.getCurrentLocationMessage() != null) {
        this.response.setCurrentLocationMessage(response.getCurrentLocationMessage());
      }

      if (response.getContactUs() != null) {
        this.response.setContactUs(response.getContactUs());
      }

      // A boolean has no "missing" state here, so each merge overwrites it.
      this.response.setReached(response.isReached());

      if (response.getComplaintsAndSuggestionsConfig() != null) {
        this.response.setComplaintsAndSuggestionsConfig(response.getComplaintsAndSuggestionsConfig());
      }

      if (response.getHtmlCards() != null) {
        this.response.setHtmlCards(response.getHtmlCards());
      }

      if (response.getUsageDetailsInsights() != null) {
        this.response.setUsageDetailsInsights(response.getUsageDetailsInsights());
      }

      if (response.getNotificationSettingsConfig() != null) {
        this.response.setNotificationSettingsConfig(response.getNotificationSettingsConfig());
      }

      if (response.getPaperlessBillingConfig() != null) {
        this.response.setPaperlessBillingConfig(response.getPaperlessBillingConfig());
      }

      if (response.getPaymentMethods() != null) {
        this.response.setPaymentMethods(response.getPaymentMethods());
      }
    }
  }

  /**
   * Lazily creates the single instance on first use; every caller then shares the same state.
   */
  public static Session getInstance() {
    if (instance == null) {
      instance = new Session();
    }
    return instance;
  }

  public void clear() {
    clearSession();
  }

  /**
   * Resets only the response, credentials, customer key, pending PIN, dirty flag and saved
   * selected account. Username, locale, headers, device id, selectedAccountKey, storeLocations and
   * the other flags keep their values.
   */
  public void clearSession() {
    response = null;
    credentials = null;
    customerKey = null;
    pendingPin = null;
    dirty = false;
    selectedAccount = null;
  }

  public void clearResponse() {
    discardResponse();
  }

  /**
   * Drops only the Response. The next updateResponse then adopts its argument whole instead of
   * merging.
   */
  private void discardResponse() {
    response = null;
  }

  /**
   * Returns the explicit key when one is set. Otherwise it returns the key of getCurrentAccount,
   * and null when there is no Response or no account to fall back to.
   */
  public String getSelectedAccountKey() {
    if (selectedAccountKey == null) {
      if (getCurrentAccount() == null) {
        L.logFormatted("Session", "null selected account", new Object[]{});
        return null;
      }
      return getCurrentAccount().getKey();
    } else
      return selectedAccountKey;
  }


  public void setSelectedAccountKey(String selectedAccountKey) {
    this.selectedAccountKey = selectedAccountKey;
  }

  /**
   * Resolves in order: the account for selectedAccountKey, then the default account when the
   * accounts collection exists, then the default account again if the lookup found nothing. For
   * example, a selected key absent from the accounts falls through to getDefaultAccount.
   */
  public Account getCurrentAccount() {
    if(response == null) {
      return null;
    }

    Account account = null;
    // if something is selected return that
    if (!TextUtils.isEmpty(selectedAccountKey)) {
      account = response.getAccountForKey(selectedAccountKey);
    } else {
      // if nothing is selected, use the default account
      if (response.getAccounts() != null) {
        account = response.getDefaultAccount();
      }
    }

    // if the account can't be found, fall back to the default account
    if (account == null) {
      account = response.getDefaultAccount();
    }

    return account;
  }

  /**
   * Returns null without a Response; otherwise it passes the current account, which may itself be
   * null, to the Response lookup.
   */
  public Person getSelectedPerson() {
    if (response != null) {
      return response.getPersonForAccount(getCurrentAccount());
    } else {
      return null;
    }
  }

  /**
   * Same pattern as getSelectedPerson, but for the current account's bills.
   */
  public List<Bill> getSelectedBills() {
    if (response != null) {
      return response.getBillsForAccount(getCurrentAccount());
    } else {
      return null;
    }
  }

  /**
   * Deletes the "cache" folder under the app's files directory; it is static and touches no
   * session state.
   */
  public static void clearCache(Context context) {
    String path = context.getFilesDir() + "/" + "cache";
    FileUtils.deleteDirectory(new File(path));
  }

  /**
   * Prefers the value of the navigation entry matching the selected key, and then the current
   * account's msisdn. It returns null when neither exists.
   */
  public String getSelectedMsisdn() {
    String selected = null;
    KeyValuePair selectedPair = getSelectedKeyValuePair();

    if(selectedPair != null) {
      selected = selectedPair.value;
    }

    if(selected == null && getCurrentAccount() != null) {
      selected = getCurrentAccount().msisdn;
    }

    return selected;
  }

  public KeyValuePair getSelectedKeyValuePair() {
    return findKeyValuePair(selectedAccountKey);
  }

  /**
   * Scans every navigation group in order and returns the first pair whose key matches, ignoring
   * case. It returns null for an empty key, a missing Response or a missing navigation list. It
   * reads through getInstance, which is this same object, because the constructor is private.
   */
  public KeyValuePair findKeyValuePair(String key) {
    if(!TextUtils.isEmpty(key) && Session.getInstance().getResponse() != null) {
      List<KeyValuePairGroup> accountNavigationList = Session.getInstance().getResponse().getAccountNavigationList();
      if(accountNavigationList != null) {
        for (KeyValuePairGroup group : accountNavigationList) {
          for(KeyValuePair pair : group.items) {
            if(pair.key.equalsIgnoreCase(key)) {
              return pair;
            }
          }
        }
      }
    }
    return null;
  }

  public boolean getDirty() {
    return dirty;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /**
   * Walks the account hierarchy depth first and emits a flat list with sort order 0 for hierarchy
   * entries, 1 for navigation entries and 3 for sub-entries, while counting selectable ones into
   * selectableCount. Returns null without a Response. With no hierarchy, it returns at most one
   * entry for the current account. For example, one hierarchy entry with a value, two plans with
   * groups and one sub-entry give 4 items.
   */
  public List<FlattenAccountNavigationItem> flattenAccountNavigation() {
    selectableCount = 0;
    if (getResponse() == null) {
      return null;
    }
    List<AccountHierarchy> accountHierarchy = getResponse().getAccountHierarchy();
    List<FlattenAccountNavigationItem> sortable = new ArrayList<FlattenAccountNavigationItem>();
    if (accountHierarchy != null) {
      for (AccountHierarchy item : accountHierarchy) {
        // Hierarchy entries with an empty value are left out of the list, but their children are
        // still walked.
        if (!StringUtils.isNullOrEmpty(item.value)) {
          FlattenAccountNavigationItem sortableItem = new FlattenAccountNavigationItem();
          sortableItem.setKey(item.getKey());
          sortableItem.value = item.value;
          sortableItem.setSortOrder(0);
          sortableItem.typeKey = item.typeKey;
          sortableItem.selectable = item.selectable;
          if (sortableItem.selectable) {
            selectableCount += 1;
          }
          sortableItem.group = item.group;
          // Compared through getSelectedAccountKey, so with no explicit selection the current
          // account's entry is the one marked selected.
          sortableItem.selected = getSelectedAccountKey() != null && getSelectedAccountKey().equals(item.getKey());
          sortable.add(sortableItem);
        }

        if (item.accountNavigationList != null) {
          for (AccountNavigationItem priceplan : item.accountNavigationList) {
            // Plan-level entries are filtered on an empty group, not an empty value.
            if (!StringUtils.isNullOrEmpty(priceplan.group)) {
              FlattenAccountNavigationItem sortableItem = new FlattenAccountNavigationItem();
              sortableItem.setKey(priceplan.getKey());
              sortableItem.value = priceplan.value;
              sortableItem.setSortOrder(1);
              sortableItem.typeKey = priceplan.typeKey;
              sortableItem.selectable = priceplan.selectable;
              if (sortableItem.selectable) {
                selectableCount += 1;
              }
              sortableItem.selected = getSelectedAccountKey() != null && getSelectedAccountKey().equals(priceplan.getKey());
              sortable.add(sortableItem);
            }

            if (priceplan.subAccountNavigationList != null) {
              for (SubAccountNavigationGroupItem groupItem : priceplan.subAccountNavigationList) {
                // Group entries themselves are not emitted; only their sub-entries are, and those
                // are added without any emptiness filter.
                if (groupItem.getSubAccountNavigationItems() != null) {
                  for (SubAccountNavigationItem addonItem : groupItem.getSubAccountNavigationItems()) {
                    FlattenAccountNavigationItem sortableItem = new FlattenAccountNavigationItem();
                    sortableItem.setKey(addonItem.getKey());
                    sortableItem.typeKey = addonItem.typeKey;
                    sortableItem.value = addonItem.getValue();
                    sortableItem.group = groupItem.getGroup();
                    sortableItem.setSortOrder(3);
                    sortableItem.selectable = addonItem.selectable;
                    if (sortableItem.selectable) {
                      selectableCount += 1;
                    }
                    sortableItem.selected = getSelectedAccountKey() != null && getSelectedAccountKey().equals(addonItem.getKey());
                    sortable.add(sortableItem);
                  }
                }
              }
            }
          }
        }
      }

    } else {
      // add a single item which is the current account
      Account account = getInstance().getCurrentAccount();
      if (account != null) {
        FlattenAccountNavigationItem sortableItem = new FlattenAccountNavigationItem();
        sortableItem.setKey(account.getKey());
        sortableItem.value = account.msisdn;
        sortableItem.setSortOrder(0);
        sortableItem.typeKey = account.typeKey;
        sortableItem.selectable = true;
        selectableCount += 1;
        // Marked selectable and selected, since it is the only entry and it is the current
        // account.
        sortableItem.selected = true;
        sortable.add(sortableItem);
      }
    }
    return sortable;
  }

  /**
   * Searches the hierarchy depth first for the selected key and returns the value at the first
   * match. Unlike flattenAccountNavigation, this also matches sub-account group entries. Returns
   * null without a Response or a selected key, and otherwise falls back to the current account's
   * msisdn.
   */
  public String getMsisdnForSelection() {
    if (getResponse() == null || getSelectedAccountKey() == null) {
      return null;
    }
    List<AccountHierarchy> accountHierarchy = getResponse().getAccountHierarchy();
    List<FlattenAccountNavigationItem> sortable = new ArrayList<FlattenAccountNavigationItem>();
    if (accountHierarchy != null) {
      for (AccountHierarchy item : accountHierarchy) {
        if (getSelectedAccountKey().equals(item.getKey())) {
          return item.value;
        }
        if (item.accountNavigationList != null) {
          for (AccountNavigationItem priceplan : item.accountNavigationList) {
            if (getSelectedAccountKey().equals(priceplan.getKey())) {
              return priceplan.value;
            }

            if (priceplan.subAccountNavigationList != null) {
              for (SubAccountNavigationGroupItem groupItem : priceplan.subAccountNavigationList) {
                if (getSelectedAccountKey().equals(groupItem.getKey())) {
                  return groupItem.getValue();
                }
                if (groupItem.getSubAccountNavigationItems() != null) {
                  for (SubAccountNavigationItem addonItem : groupItem.getSubAccountNavigationItems()) {
                    if (getSelectedAccountKey().equals(addonItem.getKey())) {
                      return addonItem.getValue();
                    }
                  }
                }
              }
            }
          }
        }
      }

    }
    // if nothing found, check against current account
    Account current = getCurrentAccount();
    return current != null ? current.msisdn : null;
  }

  /**
   * Looks up the selected key exactly in the accounts map, whereas findKeyValuePair ignores case.
   * If the key is not there, it does nothing. Otherwise it copies key, msisdn, type key and opaque
   * data into a new Account and stores it as JSON under "selected_account_key_object".
   */
  public void saveSelectedAccount() {

    if (getResponse() != null && getResponse().getAccounts() != null && getResponse().getAccounts().get(getSelectedAccountKey()) != null) {
      Account account = getResponse().getAccounts().get(getSelectedAccountKey());

      selectedAccount = new Account();

      selectedAccount.setKey(account.getKey());
      selectedAccount.msisdn = account.msisdn;
      selectedAccount.typeKey = account.typeKey;
      selectedAccount.setOpaqueData(account.getOpaqueData());

      Gson gson = new Gson();
      AppPreferences.getInstance(context).putValue("selected_account_key_object", gson.toJson(selectedAccount));
      AppPreferences.getInstance(context).save();
    }
  }

  public void setSelectedAccount(Account selectedAccount) { this.selectedAccount = selectedAccount; }
  public Account getSelectedAccount() {
    return selectedAccount;
  }

  /**
   * The device id is read from ANDROID_ID only the first time and kept on the singleton, so later
   * calls build AESCrypt from the same id. The encrypted token replaces any earlier value under
   * "auth_token".
   */
  void saveAuthToken(String authToken) {
    AppPreferences prefs = AppPreferences.getInstance(context);
    AESCrypt crypt;

    if (this.getDeviceId() == null || StringUtils.isNullOrEmpty(this.getDeviceId())) {
      String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      Session.getInstance().setDeviceId(androidId);
      crypt = new AESCrypt(androidId, context);
    } else {
      crypt = new AESCrypt(this.getDeviceId(), context);
    }
    prefs.putValue("auth_token", crypt.encrypt(authToken));
    prefs.save();
  }

  /**
   * Stores the incoming map as JSON under "opaque_data", replacing the previous value.
   */
  void saveOpaqueData(Map<String, String> data) {
    AppPreferences prefs = AppPreferences.getInstance(context);
    Gson gson = new Gson();
    prefs.putValue("opaque_data", gson.toJson(data));
    prefs.save();
  }
  public boolean getTosAccepted() { return tosAccepted; }
  public void setTosAccepted(boolean tosAccepted) { this.tosAccepted = tosAccepted; }
}

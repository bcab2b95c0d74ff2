/*
 * Carries the outcome of an operation: a status with its messages, tokens, keyed maps of accounts,
 * persons, bills and addresses, and many lists and config objects, and passes all of it between
 * Android components as a Parcelable. Callers fill it through setStatus, setStatusOK and the
 * setters, and isStatusSuccess reads the status back as a single success flag. The merge methods
 * fold another result's maps into this one; accounts, bills and persons with the same key are
 * merged entry by entry, while addresses and favourite numbers are overwritten. The lookup helpers
 * join these maps through keys held on Account and Person. writeToParcel and the Parcel
 * constructor share one field order, because the stream holds values only and no field names.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.AccountActivities;
import com.teldenex.umw.model.AccountHierarchy;
import com.teldenex.umw.model.AddonGroup;
import com.teldenex.umw.model.Address;
import com.teldenex.umw.model.Alert;
import com.teldenex.umw.model.AllowanceUsageGroup;
import com.teldenex.umw.model.Balance;
import com.teldenex.umw.model.Bill;
import com.teldenex.umw.model.CallCenterConfig;
import com.teldenex.umw.model.ChannelListData;
import com.teldenex.umw.model.CmsData;
import com.teldenex.umw.model.ComplaintsAndSuggestionsConfig;
import com.teldenex.umw.model.ContentServicesList;
import com.teldenex.umw.model.Currency;
import com.teldenex.umw.model.Faqs;
import com.teldenex.umw.model.FavoriteNumbers;
import com.teldenex.umw.model.HtmlCards;
import com.teldenex.umw.model.InternetConfig;
import com.teldenex.umw.model.KeyValuePair;
import com.teldenex.umw.model.KeyValuePairGroup;
import com.teldenex.umw.model.Line;
import com.teldenex.umw.model.LoyaltyPointsConfig;
import com.teldenex.umw.model.LoyaltyPointsPackage;
import com.teldenex.umw.model.LoyaltyPointsPackageType;
import com.teldenex.umw.model.MiscCharges;
import com.teldenex.umw.model.Payment;
import com.teldenex.umw.model.Person;
import com.teldenex.umw.model.Plan;
import com.teldenex.umw.model.Promotion;
import com.teldenex.umw.model.Quantity;
import com.teldenex.umw.model.RechargeCreditGroup;
import com.teldenex.umw.model.StoreLocations;
import com.teldenex.umw.model.Teaser;
import com.teldenex.umw.model.TermsAndConditions;
import com.teldenex.umw.model.TopUp;
import com.teldenex.umw.model.TopupConfig;
import com.teldenex.umw.model.UsageDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Response implements Parcelable
{
    /**
     * Public, and like accountName it is not written by writeToParcel, so both fields are null
     * after a Parcel round trip.
     */
    public String currencyCode;

    public String accountName;
    private String token;
    private String transactionId;
    private String hashedCustomerId;
    private String encryptedCustomerId;
    private String email;
    private String billMethodId;
    private String displayMessage;
    /**
     * Key that getDefaultAccount tries first in accounts. It may name a key that is absent, and
     * then getDefaultAccount falls back to an entry of the map's own choosing.
     */
    private String defaultAccountKey;
    private String html;

    /**
     * Null until setStatus or setStatusCode is called. It goes into the parcel as its ordinal,
     * with -1 standing for null.
     */
    private StatusCode statusCode;
    private String statusMessage;
    private String statusUserMessage;
    // Transient so that Gson, which can't write a Class, leaves it out of toString's JSON.
    private transient Class<? extends Object> statusClass;
    private String authToken;
    private String persistentToken;
    private String currentLocationMessage;
    private String totalTitle;

    /**
     * Neither reached nor count is written by writeToParcel, so after unparcelling they hold false
     * and 0.
     */
    private boolean reached;
    private List<FieldError> fieldErrors;
    private List<FormError> formErrors;
    private List<KeyValuePair> accountTypes;
    private List<Line> accountsList;
    private List<AccountHierarchy> accountHierarchy;
    private List<KeyValuePairGroup> accountNavigationList;
    private List<Plan> plans;
    private List<WebviewLocation> webViewLocations;
    /**
     * Flat string map. In the parcel it is a size followed by key and value pairs, and null is
     * written as size 0.
     */
    private Map<String, String> opaqueData;
    /**
     * Keyed by account key. Account.personKey and Account.billKeys hold keys into persons and
     * bills, and the lookup helpers below follow those links.
     */
    private Map<String, Account> accounts;
    /**
     * Keyed by the values found in Account.personKey. A Person's address keys point into
     * addresses.
     */
    private Map<String, Person> persons;
    private Map<String, Bill> bills;
    private Map<String, Address> addresses;
    private Map<String, FavoriteNumbers> favouriteNumbers;
    private Map<String, Teaser> teasers;
    private Map<String, String> confirmationData;
    /**
     * Public and also reachable through a getter and setter. Each key maps to its own list, and
     * each list is written as a typed list right after its key.
     */
    public Map<String, List<Promotion>> promotions;
    public Map<String, List<Promotion>> marketingBanner;
    /**
     * Not written by writeToParcel, so it is null after a Parcel round trip.
     */
    private CallCenterConfig callCenterConfig;
    private Currency currency;
    private Faqs faqs;

    public StoreLocations storeLocations;

    private Balance unbilled;
    private Quantity totalQuantity;
    private WebviewLocation webviewLocation;
    private TermsAndConditions termsAndConditions;
    private TermsAndConditions registrationTermsAndConditions;
    private int count;
    private int authTokenValidity;

    private List<AllowanceUsageGroup> sharedUsages;
    /**
     * Declared as a HashMap and not a Map because it is written with writeSerializable and cast
     * back to HashMap on read. Its values must therefore be Java-serializable as well as
     * Parcelable.
     */
    private HashMap<String, AllowanceUsageGroup> sharedMemberAllowanceUsages;

    private LoyaltyPointsConfig loyaltyPointsConfig;
    private List<LoyaltyPointsPackageType> loyaltyPointsHistoryPackageTypes;
    private List<LoyaltyPointsPackage> loyaltyPointsHistoryPackages;
    private List<LoyaltyPointsPackage> loyaltyPointsAvailablePackages;
    private List<LoyaltyPointsPackageType> loyaltyPointsAvailablePackageTypes;
    private ComplaintsAndSuggestionsConfig complaintsAndSuggestionsConfig;
    private Quantity voucherAmount;
    private MiscCharges miscCharges;
    private List<Payment> payments;
    private List<TopUp> topUps;
    private List<Alert> alerts;

    private List<AddonGroup> addons;
    private List<RechargeCreditGroup> rechargeCreditGroups;
    private List<RechargeCreditGroup> promotionalCreditGroups;

    /**
     * Not parcelled, unlike usageDetailsInsights, so it is null after a Parcel round trip.
     */
    private UsageDetails usageDetails;
    private LatLongLocation destinationLocation;
    private LatLongLocation currentLocation;

    private CmsData cmsData;

    private ContactUs contactUs;

    private InternetConfig internetConfig;

    private LoyaltyPointsPackage loyaltyPointsPackage;

    private List<ContentServicesList> contentServicesList;

    private List<AccountActivities> accountActivities;
    private List<ChannelListData> channels;
    private NotificationSettingsConfig notificationSettingsConfig;
    private PaperlessBillingConfig paperlessBillingConfig;
    private UsageDetailsInsights usageDetailsInsights;

    /**
     * Last block in the parcel stream: a size, then for each key a typed list of cards.
     */
    private Map<String, List<HtmlCards>> htmlCards;

    /**
     * Leaves every reference field null. A fresh instance therefore has no status, and
     * isStatusSuccess returns false until a status is set.
     */
    public Response()
    {
    }

    /**
     * Will merge the accounts from newly loaded with the existing ones
     *
     * @param toAdd
     */
    public void mergeAccounts(Map<String, Account> toAdd)
    {
        // With nothing held yet, the incoming map is adopted as is. Later merges then change that
        // same map object, which the caller may still hold.
        if (accounts == null)
        {
            accounts = toAdd;
        }
        else if (toAdd != null)
        {

            for (Map.Entry<String, Account> newAccount : toAdd.entrySet())
            {

                // A key already present triggers an in-place merge of the stored Account. For
                // example, existing {A: a1} with toAdd {A: a2, B: b} calls a1.mergeAccount(a2) and
                // then adds B.
                if (accounts.containsKey(newAccount.getKey()))
                {
                    Account target = accounts.get(newAccount.getKey());

                    // A key present with a null value is skipped. The incoming account is neither
                    // merged nor stored, so the null entry stays.
                    if (target != null)
                    {
                        // Keeps the existing Account object, so references that other code already
                        // holds to it see the merged data.
                        target.mergeAccount(newAccount.getValue());
                    }
                }
                else
                {
                    // The account does not exists just add it
                    accounts.put(newAccount.getKey(), newAccount.getValue());
                }
            }
        }

    }

    /**
     * Same rules as mergeAccounts, applied to bills: adopt the map when bills is null, merge
     * entries with a matching key, add the rest, and ignore a null toAdd.
     */
    public void mergeBills(Map<String, Bill> toAdd)
    {
        if (bills == null)
        {
            bills = toAdd;
        }
        else if (toAdd != null)
        {
            for (Map.Entry<String, Bill> newBill : toAdd.entrySet())
            {
                if (bills.containsKey(newBill.getKey()))
                {
                    Bill target = bills.get(newBill.getKey());
                    if (target != null)
                    {
                        // The existing Bill absorbs the new one in place. A key that maps to null
                        // keeps its null and drops the incoming bill.
                        target.merge(newBill.getValue());
                    }
                }
                else
                {
                    // The bill does not exists just add it
                    bills.put(newBill.getKey(), newBill.getValue());
                }
            }
        }

    }

    /**
     * Same rules as mergeAccounts, applied to persons, using Person.merge for keys that are
     * already present.
     */
    public void mergePersons(Map<String, Person> toAdd)
    {
        if (persons == null)
        {
            persons = toAdd;
        }
        else if (toAdd != null)
        {
            for (Map.Entry<String, Person> newPerson : toAdd.entrySet())
            {
                if (persons.containsKey(newPerson.getKey()))
                {
                    Person target = persons.get(newPerson.getKey());
                    if (target != null)
                    {
                        target.merge(newPerson.getValue());
                    }
                }
                else
                {
                    persons.put(newPerson.getKey(), newPerson.getValue());
                }

            }
        }
    }

    /**
     * Unlike the merges above, putAll replaces a stored Address with the same key outright instead
     * of combining the two. Example: existing {h: x} with toAdd {h: y} ends as {h: y}.
     */
    public void mergeAddresses(Map<String, Address> toAdd)
    {
        if (addresses == null)
        {
            addresses = toAdd;
        }
        else
        {
            addresses.putAll(toAdd);
        }
    }

    /**
     * Replace-on-key like mergeAddresses. When nothing is held yet, the incoming map is adopted by
     * reference.
     */
    public void mergeFavouriteNumbers(Map<String, FavoriteNumbers> toAdd) {
        if (favouriteNumbers == null)
        {
            favouriteNumbers = toAdd;
        }
        else
        {
            favouriteNumbers.putAll(toAdd);
        }
    }

    //region Getters & Setters
    public TopupConfig getTopupConfig() {
        return topupConfig;
    }

    public void setTopupConfig(TopupConfig topupConfig) {
        this.topupConfig = topupConfig;
    }

    /**
     * Declared among its accessors. In the parcel it sits second to last, just before htmlCards.
     */
    private TopupConfig topupConfig;

    public List<CreditCardsList> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<CreditCardsList> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    /**
     * Parcelled as a typed list near the end of the stream and rebuilt with
     * CreditCardsList.CREATOR.
     */
    private List<CreditCardsList> paymentMethods;

    /**
     * Requires a non-null account and a persons map that holds a Person under account.personKey;
     * the result keeps the order of that person's address keys.
     */
    public List<Address> getAddressesForAccount(Account account)
    {
        Person person = getPersons().get(account.personKey);
        List<String> addressKeys = person.getAddressKeys();
        List<Address> ret = new ArrayList<Address>();
        if (addressKeys != null)
        {
            for (String key : addressKeys)
            {
                // A key with no entry in addresses adds null, so the list can hold null slots. Its
                // size always equals the number of keys.
                ret.add(getAddresses().get(key));
            }
        }
        return ret;
    }

    /**
     * Null-safe on every link. It returns null when the account, its personKey or the persons map
     * is null, or when no person has that key.
     */
    public Person getPersonForAccount(Account account)
    {
        return account != null && account.personKey != null && getPersons() != null ? getPersons().get(account.personKey) : null;
    }

    /**
     * Needs a non-null account. It returns an empty list when the account has no bill keys or no
     * bills map is loaded.
     */
    public List<Bill> getBillsForAccount(Account account)
    {
        List<Bill> ret = new ArrayList<Bill>();
        Map<String, Bill> bills = getBills();
        if (account.billKeys != null && bills != null)
        {
            for (String key : account.billKeys)
            {
                // A bill key missing from the map adds null, so callers should expect null slots
                // in the list.
                ret.add(bills.get(key));
            }
        }
        return ret;
    }

    public StoreLocations getStoreLocations() {
        return storeLocations;
    }

    public void setStoreLocations(StoreLocations storeLocations) {
        this.storeLocations = storeLocations;
    }

    /**
     * Shorthand that sets the placeholder user message "DEFAULT_MESSAGE" and lets the status class
     * default to this object's runtime class.
     */
    public void setStatus( StatusCode code, String message)
    {
        setStatus(code, message, "DEFAULT_MESSAGE", null);
    }

    /**
     * Like the two-argument form, but records the given class, or the runtime class when sClass is
     * null.
     */
    public void setStatus( StatusCode code, String message, Class<?> sClass)
    {
        setStatus(code, message, "DEFAULT_MESSAGE", sClass);
    }

    /**
     * Sets all four status fields together. Calling setStatusCode alone instead leaves the
     * message, user message and class as they were.
     */
    public void setStatus( StatusCode code, String message, String userMessage, Class<?> sClass)
    {
        statusCode = code;
        statusMessage = message;
        statusUserMessage =  userMessage;
        // A null class falls back to getClass(), so a subclass of Response records its own type
        // here.
        this.statusClass = sClass == null ? Response.this.getClass() : sClass;
    }

    /**
     * Serializes the object, including the token fields but not the transient status class, to
     * JSON with a fresh Gson instance on each call.
     */
    @Override
    public String toString()
    {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Sets STATUS_OK with message "OK", which makes isStatusSuccess return true.
     */
    public void setStatusOK() {
        setStatus(StatusCode.STATUS_OK, "OK");
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    /**
     * Counts four codes as success: soft update, OK, partial home data and additional info
     * required. Example: a status of STATUS_PARTIAL_HOME_DATA returns true, while a null status or
     * any other code returns false.
     */
    public boolean isStatusSuccess() {
        if (statusCode == StatusCode.STATUS_APP_SOFT_UPDATE || statusCode == StatusCode.STATUS_OK || statusCode == StatusCode.STATUS_PARTIAL_HOME_DATA || statusCode == StatusCode.STATUS_ADDITIONAL_INFO_REQUIRED)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Changes only the code. Messages set by an earlier setStatus stay, so they can describe a
     * different code.
     */
    public void setStatusCode(StatusCode code)
    {
        this.statusCode = code;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public Map<String, List<Promotion>> getPromotions() {
        return promotions;
    }

    public void setPromotions(Map<String, List<Promotion>> promotions) {
        this.promotions = promotions;
    }

    public String getStatusUserMessage()
    {
        return statusUserMessage;
    }

    public void setStatusUserMessage(String statusUserMessage)
    {
        this.statusUserMessage = statusUserMessage;
    }

    public Map<String, List<Promotion>> getMarketingBanner() {
        return marketingBanner;
    }

    public void setMarketingBanner(Map<String, List<Promotion>> marketingBanner) {
        this.marketingBanner = marketingBanner;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public Map<String, Account> getAccounts() {
        return accounts;
    }

    public void setAccounts(Map<String, Account> accounts) {
        this.accounts = accounts;
    }

    public final Map<String, Bill> getBills() {
        return bills;
    }

    public final void setBills(Map<String, Bill> bills) {
        this.bills = bills;
    }

    public final Map<String, Address> getAddresses() {
        return addresses;
    }

    public final void setAddresses(Map<String, Address> addresses) {
        this.addresses = addresses;
    }

    /**
     * Null if no setStatus overload has run. It is not in the Gson output of toString, but it is
     * written to the parcel as a Serializable.
     */
    public Class<? extends Object> getStatusClass()
    {
        return statusClass;
    }

    public void setStatusClass(Class<? extends Object> statusClass)
    {
        this.statusClass = statusClass;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setTermsAndConditions(TermsAndConditions termsAndConditions)
    {
        this.termsAndConditions = termsAndConditions;
    }

    public TermsAndConditions getTermsAndConditions() {
        return termsAndConditions;
    }

    public TermsAndConditions getRegistrationTermsAndConditions() {
        return registrationTermsAndConditions;
    }

    public void setRegistrationTermsAndConditions(TermsAndConditions registrationTermsAndConditions) {
        this.registrationTermsAndConditions = registrationTermsAndConditions;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }

    public final String getPersistentToken() {
        return persistentToken;
    }

    public final void setPersistentToken(String persistentToken) {
        this.persistentToken = persistentToken;
    }

    public List<FieldError> getFieldErrors()
    {
        return fieldErrors;
    }

    public void setFieldErrors(List<FieldError> errors)
    {
        fieldErrors = errors;
    }

    public void setFormErrors(List<FormError> errors)
    {
        formErrors = errors;
    }

    public List<FormError> getFormErrors() {
        return formErrors;
    }

    public WebviewLocation getWebviewLocation() {
        return webviewLocation;
    }

    public void setWebviewLocation(WebviewLocation location) {
        this.webviewLocation = location;
    }

    public String getDefaultAccountKey() {
        return defaultAccountKey;
    }

    public void setDefaultAccountKey(String defaultAccountKey) {
        this.defaultAccountKey = defaultAccountKey;
    }

    public List<KeyValuePairGroup> getAccountNavigationList() {
        return accountNavigationList;
    }

    public void setAccountNavigationList(List<KeyValuePairGroup> accountNavigationList) {
        this.accountNavigationList = accountNavigationList;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public Map<String, String> getConfirmationData() {
        return confirmationData;
    }

    public void setConfirmationData(Map<String, String> confirmationData) {
        this.confirmationData = confirmationData;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String string) {
        this.html = string;
    }

    public Map<String, Person> getPersons() {
        return persons;
    }

    public void setPersons(Map<String, Person> persons) {
        this.persons = persons;
    }

    public final List<Plan> getPlans() {
        return plans;
    }

    public final void setPlans(List<Plan> plans) {
        this.plans = plans;
    }

    public LoyaltyPointsConfig getLoyaltyPointsConfig() {
        return loyaltyPointsConfig;
    }

    public void setLoyaltyPointsConfig(LoyaltyPointsConfig loyaltyPointsConfig) {
        this.loyaltyPointsConfig = loyaltyPointsConfig;
    }

    public List<LoyaltyPointsPackageType> getLoyaltyPointsHistoryPackageTypes() {
        return loyaltyPointsHistoryPackageTypes;
    }

    public void setLoyaltyPointsHistoryPackageTypes(List<LoyaltyPointsPackageType> loyaltyPointsHistoryPackageTypes) {
        this.loyaltyPointsHistoryPackageTypes = loyaltyPointsHistoryPackageTypes;
    }

    public List<LoyaltyPointsPackage> getLoyaltyPointsHistoryPackages() {
        return loyaltyPointsHistoryPackages;
    }

    public void setLoyaltyPointsHistoryPackages(List<LoyaltyPointsPackage> loyaltyPointsHistoryPackages) {
        this.loyaltyPointsHistoryPackages = loyaltyPointsHistoryPackages;
    }

    public List<LoyaltyPointsPackage> getLoyaltyPointsAvailablePackages() {
        return loyaltyPointsAvailablePackages;
    }

    public void setLoyaltyPointsAvailablePackages(List<LoyaltyPointsPackage> loyaltyPointsAvailablePackages) {
        this.loyaltyPointsAvailablePackages = loyaltyPointsAvailablePackages;
    }

    public List<LoyaltyPointsPackageType> getLoyaltyPointsAvailablePackageTypes() {
        return loyaltyPointsAvailablePackageTypes;
    }

    public void setLoyaltyPointsAvailablePackageTypes(List<LoyaltyPointsPackageType> loyaltyPointsAvailablePackageTypes) {
        this.loyaltyPointsAvailablePackageTypes = loyaltyPointsAvailablePackageTypes;
    }

    public List<AccountHierarchy> getAccountHierarchy() {
        return accountHierarchy;
    }

    public void setAccountHierarchy(List<AccountHierarchy> accountHierarchy) {
        this.accountHierarchy = accountHierarchy;
    }

    public UsageDetails getUsageDetails()
    {
        return usageDetails;
    }

    public void setUsageDetails(UsageDetails usageDetails)
    {
        this.usageDetails = usageDetails;
    }

    /**
     * Picks an account without throwing on an empty map: null when accounts is null or empty, the
     * keyed account when defaultAccountKey matches a non-null entry, and otherwise the first entry
     * the map's iterator yields.
     */
    public Account getDefaultAccount()
    {
        Account account = null;
        // The size check guards the iterator().next() calls below, which would throw
        // NoSuchElementException on an empty map.
        if (accounts != null && accounts.size() > 0)
        {
            if (defaultAccountKey != null)
            {
                // Example: with accounts {A: a, B: b} and defaultAccountKey "B", this returns b.
                // With "C", the lookup gives null and the fallback below runs.
                account = accounts.get(defaultAccountKey);
                if (account == null)
                {
                    // Which entry comes first depends on the map implementation's iteration order,
                    // so for a HashMap the fallback account is not predictable.
                    Map.Entry<String, Account> entry = accounts.entrySet().iterator().next();
                    if (entry != null)
                    {
                        account = entry.getValue();
                    }
                }
            }
            else
            {
                new ArrayList<Map.Entry<String, Account>>(accounts.entrySet());
                // With no default key set, the first entry in iteration order is used directly.
                account = accounts.entrySet().iterator().next().getValue();
            }

            // If we does not find an account by key
            // just return the first one.
            if (account == null)
            {
                account = accounts.entrySet().iterator().next().getValue();
            }
        }
        return account;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setOpaqueData(Map<String, String> opaqueData) {
        this.opaqueData = opaqueData;
    }

    public Map<String, String> getOpaqueData() {
        return opaqueData;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBillMethodId() {
        return billMethodId;
    }

    public void setBillMethodId(String billMethodId) {
        this.billMethodId = billMethodId;
    }

    public Faqs getFaqs() {
        return faqs;
    }

    public void setFaqs(Faqs faqs) {
        this.faqs = faqs;
    }

    public Map<String, FavoriteNumbers> getFavouriteNumbers() {
        return favouriteNumbers;
    }

    public void setFavouriteNumbers(Map<String, FavoriteNumbers> favouriteNumbers) {
        this.favouriteNumbers = favouriteNumbers;
    }

    public List<Line> getAccountsList() {
        return accountsList;
    }

    public void setAccountsList(List<Line> accountsList) {
        this.accountsList = accountsList;
    }

    public List<KeyValuePair> getAccountTypes() {
        return accountTypes;
    }

    public void setAccountTypes(List<KeyValuePair> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public void setTeasers(Map<String, Teaser> map) {
        this.teasers = map;
    }

    public Map<String, Teaser> getTeasers() {
        return teasers;
    }

    /**
     * Null-safe lookup: null when the accounts map itself is null or the key is absent.
     */
    public Account getAccountForKey(String accountKey) {
        return accounts != null ? accounts.get(accountKey) : null;
    }

    public CallCenterConfig getCallCenterConfig() {
        return callCenterConfig;
    }

    public void setCallCenterConfig(CallCenterConfig config) {
        callCenterConfig = config;
    }

    public List<WebviewLocation> getWebViewLocations() {
        return webViewLocations;
    }

    public void setWebViewLocations(List<WebviewLocation> webViewLocations) {
        this.webViewLocations = webViewLocations;
    }

    /**
     * Returns the HashMap type itself, because the parcel code writes and reads this field as a
     * Serializable HashMap.
     */
    public HashMap<String, AllowanceUsageGroup> getSharedMemberAllowanceUsages() {
        return sharedMemberAllowanceUsages;
    }

    public void setSharedMemberAllowanceUsages(HashMap<String, AllowanceUsageGroup> sharedMemberAllowanceUsages)
    {
        this.sharedMemberAllowanceUsages = sharedMemberAllowanceUsages;
    }

    public List<AllowanceUsageGroup> getSharedUsages() {
        return sharedUsages;
    }

    public void setSharedUsages(List<AllowanceUsageGroup> sharedUsages) {
        this.sharedUsages = sharedUsages;
    }

    public int getAuthTokenValidity() {
        return authTokenValidity;
    }

    public void setAuthTokenValidity(int authTokenValidity) {
        this.authTokenValidity = authTokenValidity;
    }

    public ComplaintsAndSuggestionsConfig getComplaintsAndSuggestionsConfig() {
        return complaintsAndSuggestionsConfig;
    }

    public void setComplaintsAndSuggestionsConfig(ComplaintsAndSuggestionsConfig complaintsAndSuggestionsConfig) {
        this.complaintsAndSuggestionsConfig = complaintsAndSuggestionsConfig;
    }

    public MiscCharges getMiscCharges() {
        return miscCharges;
    }

    public void setMiscCharges(MiscCharges miscCharges) {
        this.miscCharges = miscCharges;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public Balance getUnbilled() {
        return unbilled;
    }

    public void setUnbilled(Balance unbilled) {
        this.unbilled = unbilled;
    }

    public String getTotalTitle() {
        return totalTitle;
    }

    public void setTotalTitle(String totalTitle) {
        this.totalTitle = totalTitle;
    }

    public Quantity getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Quantity totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public List<TopUp> getTopUps() {
        return topUps;
    }

    public void setTopUps(List<TopUp> topUps) {
        this.topUps = topUps;
    }

    public List<Alert> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<Alert> alerts) {
        this.alerts = alerts;
    }

    public List<RechargeCreditGroup> getRechargeCreditGroups() {
        return rechargeCreditGroups;
    }

    public void setRechargeCreditGroups(List<RechargeCreditGroup> rechargeCreditGroups) {
        this.rechargeCreditGroups = rechargeCreditGroups;
    }

    public List<RechargeCreditGroup> getPromotionalCreditGroups() {
        return promotionalCreditGroups;
    }

    public void setPromotionalCreditGroups(List<RechargeCreditGroup> promotionalCreditGroups) {
        this.promotionalCreditGroups = promotionalCreditGroups;
    }

    public CmsData getCmsData() {
        return cmsData;
    }

    public void setCmsData(CmsData cmsData) {
        this.cmsData = cmsData;
    }

    public ContactUs getContactUs() {
        return contactUs;
    }

    public void setContactUs(ContactUs contactUs) {
        this.contactUs = contactUs;
    }

    public LatLongLocation getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(LatLongLocation currentLocation) {
        this.currentLocation = currentLocation;
    }

    public LatLongLocation getDestinationLocation() {
        return destinationLocation;
    }

    public void setDestinationLocation(LatLongLocation destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public String getCurrentLocationMessage() {
        return currentLocationMessage;
    }

    public void setCurrentLocationMessage(String string) {
        this.currentLocationMessage = string;
    }

    /**
     * Not parcelled, so it reads false after unparcelling whatever was set before.
     */
    public boolean isReached() {
        return reached;
    }

    public void setReached(boolean string) {
        this.reached = string;
    }

    /**
     * Not parcelled, so it reads 0 after unparcelling.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public InternetConfig getInternetConfig() {
        return internetConfig;
    }

    public void setInternetConfig(InternetConfig internetConfig) {
        this.internetConfig = internetConfig;
    }

    public LoyaltyPointsPackage getLoyaltyPointsPackage() {
        return loyaltyPointsPackage;
    }

    public void setLoyaltyPointsPackage(LoyaltyPointsPackage loyaltyPointsPackage) {
        this.loyaltyPointsPackage = loyaltyPointsPackage;
    }

    public List<ContentServicesList> getContentServicesList() {
        return contentServicesList;
    }

    public void setContentServicesList(List<ContentServicesList> contentServicesList) {
        this.contentServicesList = contentServicesList;
    }

    public List<AccountActivities> getAccountActivities() {
        return accountActivities;
    }

    public void setAccountActivities(List<AccountActivities> accountActivities) {
        this.accountActivities = accountActivities;
    }

    public List<AddonGroup> getAddons() {
        return addons;
    }

    public void setAddons(List<AddonGroup> addons) {
        this.addons = addons;
    }

    public List<ChannelListData> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelListData> channels) {
        this.channels = channels;
    }

    public String getEncryptedCustomerId() {
        return encryptedCustomerId;
    }

    public void setEncryptedCustomerId(String encryptedCustomerId) {
        this.encryptedCustomerId = encryptedCustomerId;
    }

    public String getHashedCustomerId() {
        return hashedCustomerId;
    }

    public void setHashedCustomerId(String hashedCustomerId) {
        this.hashedCustomerId = hashedCustomerId;
    }

    public Quantity getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(Quantity voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public UsageDetailsInsights getUsageDetailsInsights() {
        return usageDetailsInsights;
    }

    public void setUsageDetailsInsights(UsageDetailsInsights usageDetailsInsights) {
        this.usageDetailsInsights = usageDetailsInsights;
    }

    public NotificationSettingsConfig getNotificationSettingsConfig() {
        return notificationSettingsConfig;
    }

    public void setNotificationSettingsConfig(NotificationSettingsConfig notificationSettingsConfig) {
        this.notificationSettingsConfig = notificationSettingsConfig;
    }

    public PaperlessBillingConfig getPaperlessBillingConfig() {
        return paperlessBillingConfig;
    }

    public void setPaperlessBillingConfig(PaperlessBillingConfig paperlessBillingConfig) {
        this.paperlessBillingConfig = paperlessBillingConfig;
    }

    //endregion

    @Override
    public int describeContents() {
        // Returns 0 because no field written below is a file descriptor, which is the only special
        // content describeContents reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The stream has no field names. The Parcel constructor must read each value in exactly
        // this order with a matching type, so any field added, removed or moved here must be
        // changed there at the same position.
        dest.writeInt(this.statusCode == null ? -1 : this.statusCode.ordinal());
        dest.writeString(this.statusMessage);
        dest.writeString(this.statusUserMessage);
        // A Class is Serializable, so it goes through Java serialization rather than parceling,
        // and the reader casts it back.
        dest.writeSerializable(this.statusClass);
        dest.writeString(this.authToken);
        dest.writeString(this.persistentToken);
        dest.writeInt(this.authTokenValidity);
        dest.writeParcelable(this.webviewLocation, flags);
        // writeTypedList writes -1 for a null list and createTypedArrayList turns that back into
        // null, so null and empty lists both survive the round trip unchanged.
        dest.writeTypedList(webViewLocations);
        dest.writeTypedList(this.fieldErrors);
        dest.writeTypedList(this.formErrors);
        // Maps are written by hand as a size and then key/value pairs. Example: {"a":"1"} writes
        // 1, "a", "1".
        if (this.opaqueData != null) {
            dest.writeInt(this.opaqueData.size());
            for (Map.Entry<String, String> entry : this.opaqueData.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            // A null map is written as size 0, so the reader builds an empty HashMap. After a
            // round trip the field is empty, not null.
            dest.writeInt(0);
        }
        if (this.accounts != null) {
            dest.writeInt(this.accounts.size());
            for (Map.Entry<String, Account> entry : this.accounts.entrySet()) {
                dest.writeString(entry.getKey());
                // Each Account value carries its own class name through writeParcelable, and the
                // reader loads it with Account's class loader.
                dest.writeParcelable(entry.getValue(), flags);
            }
        } else {
            dest.writeInt(0);
        }
        if (this.persons != null) {
            dest.writeInt(this.persons.size());
            for (Map.Entry<String, Person> entry : this.persons.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        } else {
            dest.writeInt(0);
        }
        if (this.bills != null) {
            dest.writeInt(this.bills.size());
            for (Map.Entry<String, Bill> entry : this.bills.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        } else {
            dest.writeInt(0);
        }
        if (this.addresses != null) {
            dest.writeInt(this.addresses.size());
            for (Map.Entry<String, Address> entry : this.addresses.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        } else {
            dest.writeInt(0);
        }
        // Fields not written anywhere in this method, such as currencyCode, accountName, reached,
        // count, currentLocationMessage, usageDetails and callCenterConfig, come back at their
        // Java defaults.
        dest.writeString(this.defaultAccountKey);
        dest.writeTypedList(accountNavigationList);
        dest.writeParcelable(this.currency, flags);
        dest.writeString(this.transactionId);
        dest.writeParcelable(this.termsAndConditions, flags);
        dest.writeParcelable(this.registrationTermsAndConditions, flags);
        if (this.favouriteNumbers != null) {
            dest.writeInt(this.favouriteNumbers.size());
            for (Map.Entry<String, FavoriteNumbers> entry : this.favouriteNumbers.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        } else {
            dest.writeInt(0);
        }
        if (this.teasers != null) {
            dest.writeInt(this.teasers.size());
            for (Map.Entry<String, Teaser> entry : this.teasers.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeParcelable(this.faqs, flags);
        dest.writeString(this.token);
        dest.writeString(this.billMethodId);
        dest.writeString(this.email);
        dest.writeTypedList(accountTypes);
        // Uses writeList rather than writeTypedList, which stores each element's class with it.
        // The reader pairs this with readList into a list it creates itself.
        dest.writeList(this.accountsList);
        dest.writeString(this.displayMessage);
        dest.writeTypedList(plans);
        if (this.confirmationData != null) {
            dest.writeInt(this.confirmationData.size());
            for (Map.Entry<String, String> entry : this.confirmationData.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeParcelable(this.storeLocations, flags);
        dest.writeParcelable(this.unbilled, flags);
        if (this.promotions != null) {
            dest.writeInt(this.promotions.size());
            for (Map.Entry<String, List<Promotion>> entry : this.promotions.entrySet()) {
                dest.writeString(entry.getKey());
                // Each key is followed by its own typed list. A null list for a key is written as
                // -1 and read back as null under that key.
                dest.writeTypedList(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        if (this.marketingBanner != null) {
            dest.writeInt(this.marketingBanner.size());
            for (Map.Entry<String, List<Promotion>> entry : this.marketingBanner.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeTypedList(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeString(this.html);
        // Java serialization of the whole HashMap. Writing fails if any key or value in it is not
        // Serializable.
        dest.writeSerializable(this.sharedMemberAllowanceUsages);
        dest.writeTypedList(this.sharedUsages);
        dest.writeParcelable(this.loyaltyPointsConfig, flags);
        dest.writeTypedList(this.loyaltyPointsHistoryPackageTypes);
        dest.writeTypedList(this.loyaltyPointsHistoryPackages);
        dest.writeTypedList(this.loyaltyPointsAvailablePackages);
        dest.writeTypedList(this.loyaltyPointsAvailablePackageTypes);
        dest.writeParcelable(this.complaintsAndSuggestionsConfig, flags);
        dest.writeParcelable(this.miscCharges, flags);
        dest.writeTypedList(this.payments);
        dest.writeString(this.totalTitle);
        dest.writeParcelable(this.totalQuantity, flags);
        dest.writeTypedList(this.topUps);
        dest.writeTypedList(this.alerts);
        // addons is written here and again further down. The reader reads both copies at the same
        // two positions, and the second copy replaces the first.
        dest.writeTypedList(this.addons);
        dest.writeTypedList(this.rechargeCreditGroups);
        dest.writeTypedList(this.promotionalCreditGroups);
        dest.writeTypedList(accountHierarchy);
        dest.writeParcelable(this.cmsData, flags);
        dest.writeParcelable(this.internetConfig, flags);
        dest.writeParcelable(this.loyaltyPointsPackage, flags);
        dest.writeTypedList(this.contentServicesList);
        dest.writeTypedList(this.accountActivities);
        // Second write of addons. It has to stay in step with the second createTypedArrayList of
        // AddonGroup in the constructor, or every later field is read at the wrong position.
        dest.writeTypedList(this.addons);
        dest.writeTypedList(this.channels);
        dest.writeString(this.encryptedCustomerId);
        dest.writeString(this.hashedCustomerId);
        dest.writeParcelable(this.voucherAmount, flags);
        dest.writeParcelable(this.contactUs, flags);
        dest.writeParcelable(this.currentLocation, flags);
        dest.writeParcelable(this.destinationLocation, flags);
        dest.writeParcelable(this.usageDetailsInsights,flags);
        dest.writeParcelable(this.notificationSettingsConfig,flags);
        dest.writeParcelable(this.paperlessBillingConfig,flags);
        dest.writeTypedList(this.paymentMethods);
        dest.writeParcelable(this.topupConfig,flags);
        // Last block. The constructor's final loop reads it, so new fields belong after this block
        // on both sides.
        if (this.htmlCards != null) {
            dest.writeInt(this.htmlCards.size());
            for (Map.Entry<String, List<HtmlCards>> entry : this.htmlCards.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeTypedList(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * Rebuilds a Response in the same order writeToParcel used. Android calls it through CREATOR.
     */
    protected Response(Parcel in) {
        int tmpStatusCode = in.readInt();
        // -1 maps back to null. Any other value indexes StatusCode.values(), so an ordinal outside
        // the enum's range would throw.
        this.statusCode = tmpStatusCode == -1 ? null : StatusCode.values()[tmpStatusCode];
        this.statusMessage = in.readString();
        this.statusUserMessage = in.readString();
        // Unchecked cast of whatever Class was serialized. It is null when none was written.
        this.statusClass = (Class<? extends Object>) in.readSerializable();
        this.authToken = in.readString();
        this.persistentToken = in.readString();
        this.authTokenValidity = in.readInt();
        this.webviewLocation = in.readParcelable(WebviewLocation.class.getClassLoader());
        this.webViewLocations = in.createTypedArrayList(WebviewLocation.CREATOR);
        this.fieldErrors = in.createTypedArrayList(FieldError.CREATOR);
        this.formErrors = in.createTypedArrayList(FormError.CREATOR);
        // The size sets the initial capacity and the loop count. A size of 0, written for both
        // empty and null maps, yields an empty map.
        int opaqueDataSize = in.readInt();
        this.opaqueData = new HashMap<String, String>(opaqueDataSize);
        for (int i = 0; i < opaqueDataSize; i++) {
            String key = in.readString();
            String value = in.readString();
            opaqueData.put(key, value);
        }
        int accountsSize = in.readInt();
        this.accounts = new HashMap<String, Account>(accountsSize);
        for (int i = 0; i < accountsSize; i++) {
            String key = in.readString();
            Account value = in.readParcelable(Account.class.getClassLoader());
            accounts.put(key, value);
        }
        int personsSize = in.readInt();
        this.persons = new HashMap<String, Person>(personsSize);
        for (int i = 0; i < personsSize; i++) {
            String key = in.readString();
            Person value = in.readParcelable(Person.class.getClassLoader());
            persons.put(key, value);
        }
        int billsSize = in.readInt();
        this.bills = new HashMap<String, Bill>(billsSize);
        for (int i = 0; i < billsSize; i++) {
            String key = in.readString();
            Bill value = in.readParcelable(Bill.class.getClassLoader());
            bills.put(key, value);
        }
        int addressesSize = in.readInt();
        this.addresses = new HashMap<String, Address>(addressesSize);
        for (int i = 0; i < addressesSize; i++) {
            String key = in.readString();
            Address value = in.readParcelable(Address.class.getClassLoader());
            addresses.put(key, value);
        }
        this.defaultAccountKey = in.readString();
        this.accountNavigationList = in.createTypedArrayList(KeyValuePairGroup.CREATOR);
        this.currency = in.readParcelable(Currency.class.getClassLoader());
        this.transactionId = in.readString();
        this.termsAndConditions = in.readParcelable(TermsAndConditions.class.getClassLoader());
        this.registrationTermsAndConditions = in.readParcelable(TermsAndConditions.class.getClassLoader());
        int favouriteNumbersSize = in.readInt();
        this.favouriteNumbers = new HashMap<String, FavoriteNumbers>(favouriteNumbersSize);
        for (int i = 0; i < favouriteNumbersSize; i++) {
            String key = in.readString();
            FavoriteNumbers value = in.readParcelable(FavoriteNumbers.class.getClassLoader());
            favouriteNumbers.put(key, value);
        }
        int teasersSize = in.readInt();
        this.teasers = new HashMap<String, Teaser>(teasersSize);
        for (int i = 0; i < teasersSize; i++) {
            String key = in.readString();
            Teaser value = in.readParcelable(Teaser.class.getClassLoader());
            teasers.put(key, value);
        }
        this.faqs = in.readParcelable(Faqs.class.getClassLoader());
        this.token = in.readString();
        this.billMethodId = in.readString();
        this.email = in.readString();
        this.accountTypes = in.createTypedArrayList(KeyValuePair.CREATOR);
        // A fresh list is created first because readList only appends into an existing list.
        // accountsList is therefore a list object after unparcelling, not null.
        this.accountsList = new ArrayList<Line>();
        in.readList(this.accountsList, Line.class.getClassLoader());
        this.displayMessage = in.readString();
        this.plans = in.createTypedArrayList(Plan.CREATOR);
        int confirmationDataSize = in.readInt();
        this.confirmationData = new HashMap<String, String>(confirmationDataSize);
        for (int i = 0; i < confirmationDataSize; i++) {
            String key = in.readString();
            String value = in.readString();
            confirmationData.put(key, value);
        }
        this.storeLocations = in.readParcelable(StoreLocations.class.getClassLoader());
        this.unbilled = in.readParcelable(Balance.class.getClassLoader());
        int promotionsSize = in.readInt();
        this.promotions = new HashMap<String, List<Promotion>>(promotionsSize);
        for (int i = 0; i < promotionsSize; i++) {
            String key = in.readString();
            ArrayList<Promotion> value = in.createTypedArrayList(Promotion.CREATOR);
            promotions.put(key, value);
        }
        int marketingBannerSize = in.readInt();
        this.marketingBanner = new HashMap<String, List<Promotion>>(marketingBannerSize);
        for (int i = 0; i < marketingBannerSize; i++) {
            String key = in.readString();
            ArrayList<Promotion> value = in.createTypedArrayList(Promotion.CREATOR);
            marketingBanner.put(key, value);
        }
        this.html = in.readString();
        // Unchecked cast back to HashMap, matching the writeSerializable call in writeToParcel.
        this.sharedMemberAllowanceUsages = (HashMap<String, AllowanceUsageGroup>) in.readSerializable();
        this.sharedUsages = in.createTypedArrayList(AllowanceUsageGroup.CREATOR);
        this.loyaltyPointsConfig = in.readParcelable(LoyaltyPointsConfig.class.getClassLoader());
        this.loyaltyPointsHistoryPackageTypes = in.createTypedArrayList(LoyaltyPointsPackageType.CREATOR);
        this.loyaltyPointsHistoryPackages = in.createTypedArrayList(LoyaltyPointsPackage.CREATOR);
        this.loyaltyPointsAvailablePackages = in.createTypedArrayList(LoyaltyPointsPackage.CREATOR);
        this.loyaltyPointsAvailablePackageTypes = in.createTypedArrayList(LoyaltyPointsPackageType.CREATOR);
        this.complaintsAndSuggestionsConfig = in.readParcelable(ComplaintsAndSuggestionsConfig.class.getClassLoader());
        this.miscCharges = in.readParcelable(MiscCharges.class.getClassLoader());
        this.payments = in.createTypedArrayList(Payment.CREATOR);
        this.totalTitle = in.readString();
        this.totalQuantity = in.readParcelable(Quantity.class.getClassLoader());
        this.topUps = in.createTypedArrayList(TopUp.CREATOR);
        this.alerts = in.createTypedArrayList(Alert.CREATOR);
        // First read of addons, consumed only to keep the stream aligned. The assignment is
        // overwritten by the second read below.
        this.addons = in.createTypedArrayList(AddonGroup.CREATOR);
        this.rechargeCreditGroups = in.createTypedArrayList(RechargeCreditGroup.CREATOR);
        this.promotionalCreditGroups = in.createTypedArrayList(RechargeCreditGroup.CREATOR);
        this.accountHierarchy = in.createTypedArrayList(AccountHierarchy.CREATOR);
        this.cmsData = in.readParcelable(CmsData.class.getClassLoader());
        this.internetConfig = in.readParcelable(InternetConfig.class.getClassLoader());
        this.loyaltyPointsPackage = in.readParcelable(LoyaltyPointsPackage.class.getClassLoader());
        this.contentServicesList = in.createTypedArrayList(ContentServicesList.CREATOR);
        this.accountActivities = in.createTypedArrayList(AccountActivities.CREATOR);
        // Second read of addons. This value is the one that remains on the object.
        this.addons = in.createTypedArrayList(AddonGroup.CREATOR);
        this.channels = in.createTypedArrayList(ChannelListData.CREATOR);
        this.encryptedCustomerId = in.readString();
        this.hashedCustomerId = in.readString();
        this.voucherAmount = in.readParcelable(Quantity.class.getClassLoader());
        this.contactUs = in.readParcelable(ContactUs.class.getClassLoader());
        this.currentLocation = in.readParcelable(LatLongLocation.class.getClassLoader());
        this.destinationLocation = in.readParcelable(LatLongLocation.class.getClassLoader());
        this.usageDetailsInsights = in.readParcelable(UsageDetailsInsights.class.getClassLoader());
        this.notificationSettingsConfig = in.readParcelable(NotificationSettingsConfig.class.getClassLoader());
        this.paperlessBillingConfig = in.readParcelable(PaperlessBillingConfig.class.getClassLoader());
        this.paymentMethods = in.createTypedArrayList(CreditCardsList.CREATOR);
        this.topupConfig = in.readParcelable(TopupConfig.class.getClassLoader());
        // Reads htmlCards last, matching the end of writeToParcel. Each entry's list is rebuilt
        // with HtmlCards.CREATOR.
        int htmlCardsSize = in.readInt();
        this.htmlCards = new HashMap<String, List<HtmlCards>>(htmlCardsSize);
        for (int i = 0; i < htmlCardsSize; i++)
        {
            String key = in.readString();
            List<HtmlCards> value = in.createTypedArrayList(HtmlCards.CREATOR);
            htmlCards.put(key, value);
        }
    }

    public Map<String, List<HtmlCards>> getHtmlCards() {
        return htmlCards;
    }

    public void setHtmlCards(Map<String, List<HtmlCards>> htmlCards) {
        this.htmlCards = htmlCards;
    }

    /**
     * Android finds this public static field by name to rebuild Response objects from a Parcel.
     */
    public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads every field back in write
            // order.
            return new Response(source);
        }

        @Override
        public Response[] newArray(int size) {
            // Used by the framework for Response arrays. Every slot starts null.
            return new Response[size];
        }
    };
}

/*
 * Turns the usage-details page held in the shared Session response into grouped list rows for a
 * usage-history screen, and drives paging and filtering against the server. fetchUsageDetails
 * sends a UsageDetailsRequest with the current cycle dates, category list, free-usage flag and
 * offset. A successful reply is stored in the Session, and loadDetails then sorts its records,
 * groups them by date, type or a single amount bucket, and pushes them to the view. A true
 * lastPage argument means a reset: the offset returns to 1 and the accumulated rows are replaced
 * rather than appended. After each render, row endpoint codes are swapped for contact names, taken
 * from the Session header cache or from a background contacts lookup, and applyFilter feeds the
 * filter dialog's choices into the next reset fetch.
 */
package com.teldenex.unified.ui.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.UsageDetails;
import com.teldenex.umw.model.UsageDetailsCategory;
import com.teldenex.umw.model.UsageDetailsRecord;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.UsageDetailsRequest;
import com.teldenex.unified.data.service.args.FilterArgs;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.filter.FilterDialogConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IUsageHistoryDetailsPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.GroupItem;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.UsageDetailsModel;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UsageHistoryPresenter extends BasePresenter implements IUsageHistoryDetailsPresenter {

    private static String TAG = "UsageHistoryPresenter";

    private Context             context;
    private IFilterDialogView   filterDialogView;
    /**
     * Group title to group. LinkedHashMap keeps groups in the order their first record appears in
     * the sorted list, and the map survives non-reset pages so later records can join existing
     * groups.
     */
    private Map<String, GroupItem> groups;
    /**
     * Flat list of every row across all pages since the last reset. It is the list sent to the
     * view, and the contact-name passes rewrite its rows in place.
     */
    private ArrayList<Item>     items;
    private String              filterStartDate = null;
    private String              filterEndDate = null;
    /**
     * Date range sent with each request. Holds raw usage-detail strings when the configuration
     * filters from usage details; otherwise holds the reformatDate output, which is null if
     * parsing failed.
     */
    private String              cycleStartDate;
    private String              cycleEndDate;
    private boolean             excludeFree;
    private String              order;
    /**
     * Offset from the last successful reply. Null means there are no more pages, so a non-reset
     * fetch only hides the loading indicator.
     */
    private Integer             nextOffset;
    private List<String>        categories;
    private FilterArgs          filterArgs;
    private FilterDialogConfiguration filterConfiguration;
    /**
     * Both formats start equal and are replaced from FilterDialogConfiguration. reformatDate
     * parses with the display format and formats with the server format.
     */
    private String displayDateFormat = "yyyy-MM-dd";
    private String serverDateFormat = "yyyy-MM-dd";
    /**
     * Cleared by the first reply. Until then, fetchUsageDetails and the success listener skip
     * their hideProgress and onPageStarted calls.
     */
    private boolean firstLoad = true;
    /**
     * Last fetched reply, read by checkFilterResults; it is kept separately from the Session copy.
     */
    private Response response;

    public UsageHistoryPresenter(Context context, IUsageDetailsView view, IFilterDialogView filterDialogView) {
        super(view);
        this.context = context;
        this.view = view;
        this.filterDialogView = filterDialogView;
        // The cast requires the passed context to be an Activity; otherwise construction throws
        // ClassCastException.
        filterConfiguration = FilterDialogConfiguration.getInstance((Activity) this.context);
    }

    @Override
    public void setCategories(List<String> pCategories){
        categories = pCategories;
    }

    /**
     * Renders the Session's usage-detail records into rows. With lastPage true, the group map and
     * row list are rebuilt and the view gets showItems; with false, records are appended to the
     * existing groups and rows and the view gets updateItems. The Boolean is unboxed, so null
     * throws.
     */
    public void loadDetails(Boolean lastPage) {
        super.onCreate();
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        UsageDetailsModel model = new UsageDetailsModel();
        FilterDialogConfiguration filterConfig = FilterDialogConfiguration.getInstance((Activity) context);
        if(!TextUtils.isEmpty(filterConfig.getDisplayDateFormat())) {
            displayDateFormat = filterConfig.getDisplayDateFormat();
        }
        if(groups == null || lastPage){
            groups = new LinkedHashMap<String, GroupItem>();
        }
        if(items == null || lastPage){
            items = new ArrayList<Item>();
        }
        ArrayList<GroupItem> resultGroupItems = new ArrayList<GroupItem>();
        UsageDetails usageDetails;

        // A missing response or missing usage details ends rendering with the no-data view and
        // leaves the rows untouched.
        if(Session.getInstance().getResponse()==null){
            view.showNoDataAvailable();
            return;
        }

        usageDetails = Session.getInstance().getResponse().getUsageDetails();
        if (usageDetails == null) {
            view.showNoDataAvailable();
            return;
        }
        if((filterConfiguration != null && filterConfiguration.isFilterFromUsageDetail())) {
            if(TextUtils.isEmpty(filterStartDate)) {
                filterStartDate = usageDetails.startDate;
            }
            if(TextUtils.isEmpty(filterEndDate)) {
                filterEndDate = usageDetails.endDate;
            }
        }

        List<UsageDetailsRecord> records = usageDetails.records;
        GroupItem groupTemp;
        List<Item> groupItems;
        String groupKey;
        // Sorting happens in place on the record list held by the Session response. Amount order
        // sorts by cost, highest first. Type order sorts ascending without case and is then
        // reversed, so blank types end last. Any other order, including none, puts the newest
        // timestamp first.
        if(!TextUtils.isEmpty(order) &&
                order.equalsIgnoreCase(context.getString(R.string.filter_amount))){
        Collections.sort(records, new PriceComparator());
        } else if(!TextUtils.isEmpty(order) &&
                order.equalsIgnoreCase(context.getString(R.string.filter_type))){
            Collections.sort(records, new TypeComparator());
            Collections.reverse(records);
        }else{
            Collections.sort(records, new DateComparator());
        }
        for (UsageDetailsRecord record : records) {
            // The group key is the date string by default. Type order groups by type, with blank
            // types under the default-type label. Amount order puts every record in one group
            // titled with the amount label, so that group keeps the price order.
            groupKey = record.date;

            if(!TextUtils.isEmpty(order) &&
                    order.equalsIgnoreCase(context.getString(R.string.filter_type))){
                groupKey = record.type;
                if(TextUtils.isEmpty(groupKey)){
                    groupKey = context.getString(R.string.filter_default_type);
                }
            }else if(!TextUtils.isEmpty(order) &&
                    order.equalsIgnoreCase(context.getString(R.string.filter_amount))){
                groupKey = context.getString(R.string.filter_amount);
            }
            // Reusing an existing group lets records from a later page join a group built from an
            // earlier page.
            if (groups.containsKey(groupKey)) {
                groupTemp = groups.get(groupKey);
                groupItems = groupTemp.getItems();
            } else {
                groupTemp = new GroupItem();
                groupTemp.setTitle(groupKey);
                groupItems = new ArrayList<Item>();
                groupTemp.setItems(groupItems);
            }
            Item dataRow = new Item();
            // A null endpoint leaves the row code unset, while an empty endpoint is stored as
            // empty; the contact lookup skips both.
            if (record.endpoint != null) {
                if(record.endpoint.equalsIgnoreCase("")){
                    dataRow.setCode("");
                }else{
                    dataRow.setCode(record.endpoint);
                }
            }

            if (record.cost != null) {
                dataRow.setName(StringUtils.formatWithCurrency(record.cost.text));
            } else {
                dataRow.setName("");
            }
            // Date goes to description and time goes to unit, each only when non-empty, so a
            // record with only a time gets no description.
            if (record.date != null && record.time != null && !TextUtils.isEmpty(record.date) && !TextUtils.isEmpty(record.time)) {
                dataRow.setDescription(record.date);
                dataRow.setUnit(record.time);
            } else if (record.date != null && !TextUtils.isEmpty(record.date)) {
                dataRow.setDescription(record.date);
            } else if (record.time != null && !TextUtils.isEmpty(record.time)) {
                dataRow.setUnit(record.time);
            }
            if (record.consumed != null) {
                dataRow.setCategory(record.consumed);
            } else {
                dataRow.setCategory("");
            }
            // A null type falls back to the default-type label. An empty, non-null type stays
            // empty here, even though its group key uses the label.
            if (record.type != null) {
                dataRow.setStatus(record.type);
            } else {
                dataRow.setStatus(context.getString(R.string.filter_default_type));
            }
            if (record.incoming != null) {
                dataRow.setEnabled(record.incoming);
            } else {
                dataRow.setEnabled(null);
            }
            groupItems.add(dataRow);
            groupTemp.setItems(groupItems);
            groups.put(groupKey, groupTemp);
            items.add(dataRow);
        }
        for (Map.Entry<String, GroupItem> entry : groups.entrySet()) {
            GroupItem group = entry.getValue();
            resultGroupItems.add(group);
        }
        model.setGroups(resultGroupItems);
        // Both view calls receive the full accumulated row list, not just this page.
        if(lastPage) {
            ((IUsageDetailsView)view).showItems(items);
        }else {
            ((IUsageDetailsView)view).updateItems(items);
        }

        // Insights are offered only when the response carries a non-empty list of insight
        // categories.
        if (Session.getInstance().getResponse().getUsageDetailsInsights()!= null
                && Session.getInstance().getResponse().getUsageDetailsInsights().usageDetailsInsightsCategories != null
                && !Session.getInstance().getResponse().getUsageDetailsInsights().usageDetailsInsightsCategories.isEmpty()) {
            ((IUsageDetailsView)view).showInsights();
        }
        // Runs after the view already has the rows, so resolved names arrive in a second update.
        updateContactNames();
    }

    /**
     * Takes the cycle range from the usage details when configured to filter from them, else from
     * the selected account's cycle progress. Expects a non-null Session response, and leaves the
     * dates as they were when the source is missing.
     */
    private void loadCycleDates() {
        if(filterConfiguration != null && filterConfiguration.isFilterFromUsageDetail()) {
            UsageDetails usageDetails = Session.getInstance().getResponse().getUsageDetails();
            if (usageDetails != null) {
                cycleStartDate = usageDetails.startDate;
                cycleEndDate = usageDetails.endDate;
            }
        } else {
            String key = Session.getInstance().getSelectedAccountKey();
            Account account = Session.getInstance().getResponse().getAccounts().get(key);

            if(account != null && account.cycleProgress != null) {
                // Account dates are converted from display format to server format; a parse
                // failure stores null.
                cycleStartDate = reformatDate(account.cycleProgress.getStart());
                cycleEndDate = reformatDate(account.cycleProgress.getEnd());
            }
        }
    }

    /**
     * Requests one page. With lastPage true it resets to offset 1; otherwise it sends nextOffset
     * and the reply is appended. Example: a reset reply carrying nextOffset 2 makes the next
     * scroll call send 2, and after a reply with null, a non-reset call only hides loading.
     */
    public void fetchUsageDetails(final Boolean lastPage){
        // Cycle dates load only while both are null, so a range set by a filter is kept.
        if(cycleEndDate == null && cycleStartDate == null) {
            loadCycleDates();
        }
        if(lastPage) {
            nextOffset = 1;
        }
        if(nextOffset != null || lastPage) {
            if (!lastPage) {
                ((IUsageDetailsView) view).showLoading();
            }
            if(!firstLoad) {
                hideProgress();
            }
            UsageDetails usageDetails = Session.getInstance().getResponse().getUsageDetails();
            Map opaqueData = null;
            // Opaque data from the stored usage details goes only with continuation pages; a reset
            // sends none.
            if (usageDetails != null && !lastPage) {
                opaqueData = usageDetails.usageOpaqueData;
            }
            UsageDetailsRequest req = new UsageDetailsRequest(context, new com.android.volley.Response.Listener<Response>() {
                @Override
                public void onResponse(Response data) {
                    handleResponse(data);
                }
                // Clears the Session header cache so that the following loadDetails starts a fresh
                // contact lookup. The Session response is replaced even when the reply failed.
                public void handleResponse(Response response){
                    if(!firstLoad) {
                        onPageStarted();
                    }
                    Session.getInstance().setHeaders(null);
                    firstLoad = false;
                    UsageHistoryPresenter.this.response = response;
                    Session.getInstance().updateResponse(response);
                    // Only a successful reply with usage details moves the offset. An empty record
                    // list shows the no-data message without touching the rows, and any other
                    // reply goes to the base presenter's handleResponse.
                    if(response != null && response.isStatusSuccess() && response.getUsageDetails()!= null) {
                        nextOffset = response.getUsageDetails().nextOffset;
                        if (response.getUsageDetails().records.size() > 0) {
                            loadDetails(lastPage);
                        } else {
                            if (view != null) {
                                view.showNoData(context.getString(R.string.no_data_available_message));
                                ((IUsageDetailsView) view).hideLoading();
                            }
                        }
                    } else {
                        UsageHistoryPresenter.this.handleResponse(response);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // nextOffset is left unchanged on failure, so the next non-reset call asks for
                    // the same offset.
                    UsageHistoryPresenter.this.onPageStarted();
                    if(view != null) {
                        ((IUsageDetailsView) view).hideLoading();
                    }
                    handleVolleyError(error);
                }
            }, cycleStartDate, cycleEndDate, excludeFree, nextOffset, this.categories, opaqueData);
            req.execute();
        }else{
            if(view != null) {
                ((IUsageDetailsView) view).hideLoading();
            }
        }
    }

    /**
     * Shows the loading text as the no-data message, then starts a reset fetch.
     */
    @Override
    public void onStart() {
        view.showNoData(context.getString(R.string.key_loading));
        fetchUsageDetails(true);
    }
    @Override
    public void applyFilter(FilterArgs pFilterArgs) {
        L.logTagged(TAG, "filter(FilterArgs args)");
        applyFilterArgs(pFilterArgs);
        hideProgress();
        fetchUsageDetails(true);
    }

    /**
     * Only supplied fields override earlier values: a null or empty date or category list, or a
     * null flag or order, keeps the previous value, so this method cannot clear the categories.
     */
    private void applyFilterArgs(FilterArgs pFilterArgs) {
        filterArgs = pFilterArgs;

        if (pFilterArgs.startDate != null && !pFilterArgs.startDate.isEmpty()) {
            cycleStartDate = reformatDate(pFilterArgs.startDate);
        }

        if (pFilterArgs.endDate != null && !pFilterArgs.endDate.isEmpty()) {
            cycleEndDate = reformatDate(pFilterArgs.endDate);
        }
        if (pFilterArgs.categories != null && !pFilterArgs.categories.isEmpty()) {
            categories = pFilterArgs.categories;
        }
        if( pFilterArgs.excludeFree != null) {
            excludeFree = pFilterArgs.excludeFree;
        }
        if( pFilterArgs.order != null) {
            order = pFilterArgs.order;
        }
    }

    /**
     * Parses the input with displayDateFormat and re-formats it with serverDateFormat. When both
     * use the default pattern, a parseable string comes back in the same layout; unparseable input
     * returns null.
     */
    private String reformatDate(String pDateStr) {
        SimpleDateFormat display = new SimpleDateFormat(displayDateFormat);
        SimpleDateFormat server = new SimpleDateFormat(serverDateFormat);
        try {
            return server.format(display.parse(pDateStr));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showFilterDialog() {
        FilterDialogConfiguration filterConfig = FilterDialogConfiguration.getInstance((Activity) context);
        setToolbarTitleRes((R.string.filter_title), context);

        // Runs before the formats below are refreshed, so account dates are converted with the
        // formats held at this point.
        if(cycleEndDate == null && cycleStartDate == null) {
            loadCycleDates();
        }
        if(!TextUtils.isEmpty(filterConfig.getDisplayDateFormat())) {
            displayDateFormat = filterConfig.getDisplayDateFormat();
        }
        if(!TextUtils.isEmpty(filterConfig.getServerDateFormat())) {
            serverDateFormat = filterConfig.getServerDateFormat();
        }
        if(filterConfig.getDisplayDatesPicker() != null && filterConfig.getDisplayDatesPicker()) {
            filterDialogView.showDatesPicker();
            // Both timestamps default to now. If the start date fails to parse, the end date also
            // stays at now, because the try block stops at the first failure.
            long endDateTS = System.currentTimeMillis();
            long startDateTS = System.currentTimeMillis();
            DateFormat dateFormat = new SimpleDateFormat(serverDateFormat);
            try {
                if(cycleStartDate != null) {
                    startDateTS = dateFormat.parse(cycleStartDate).getTime();
                }
                if(cycleEndDate != null) {
                    endDateTS = dateFormat.parse(cycleEndDate).getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            filterDialogView.setEndDate(startDateTS, filterConfig.getDisplayDateFormat());
            filterDialogView.setStartDate(endDateTS, filterConfig.getDisplayDateFormat());
        } else {
            filterDialogView.hideDatesPicker();
        }
        if(filterConfig.getDisplayOrderBy()) {
            filterDialogView.setFilterCategories(filterConfig.getOrderByType());
            filterDialogView.showOrderByOptions();
        }else{
            filterDialogView.hideOrderByOptions();
            filterDialogView.hideFilterTypes();
        }
        UsageDetails usageDetails = Session.getInstance().getResponse().getUsageDetails();
        filterDialogView.setUsageDetails(usageDetails,  filterConfig.isShowFilterTypeImage());
        // The flag shown comes from the stored usage details, not from the excludeFree field set
        // by applyFilter, and is pushed only when present.
        Boolean excludeFree = null;
        if(usageDetails != null ) {
            excludeFree = usageDetails.excludeFree;
        }
        if (excludeFree != null) {
            filterDialogView.setExcludeFree(excludeFree);
        }
    }

    @Override
    public void setFilterDialogView(IFilterDialogView pFilterDialogView) {
        filterDialogView = pFilterDialogView;
    }

    /**
     * Formats epoch milliseconds in the server date format, using the default time zone.
     */
    public String formatTimestamp(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(serverDateFormat);
        return sdf.format(date);
    }

    @Override
    public void onCreate(){
        super.onCreate();
        loadDetails( true);
    }

    /**
     * With no cached names, starts a background contacts lookup, but only if READ_CONTACTS is
     * granted. Otherwise it replaces codes that match cached numbers on the calling thread and
     * pushes the rows.
     */
    public void updateContactNames(){
        if((view != null && Session.getInstance().getHeaders() == null) || (Session.getInstance().getHeaders().isEmpty())){
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                new GetContactDetails().execute();
            }

        }else {
            // Writes into the shared items list, so these names stay on the rows until the next
            // reset.
            ArrayList<Item> mListItems = items;
            for (int i = 0; i < mListItems.size(); i++) {
                String number = mListItems.get(i).getCode();
                if (Session.getInstance().getHeaders() != null && !Session.getInstance().getHeaders().isEmpty()) {
                    if (Session.getInstance().getHeaders().containsKey(number)) {
                        mListItems.get(i).setCode(Session.getInstance().getHeaders().get(number));
                    }
                }
            }
            ((IUsageDetailsView)view).updateItems(mListItems);
        }
    }

    /**
     * Resolves each row code off the main thread, checking first its own per-run map, then the
     * Session cache, then the contacts phone lookup.
     */
    private class GetContactDetails extends AsyncTask {
        /**
         * Refers to the presenter's row list as it was when the task was created; renaming writes
         * into those rows directly.
         */
        ArrayList<Item> items = UsageHistoryPresenter.this.items;
        /**
         * Names found by the contacts query in this run, so a number that repeats is queried only
         * once.
         */
        HashMap<String, String> headers = new HashMap<String, String>();
        @Override
        protected Object doInBackground(Object[] params) {

            String contactName = "";
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCode() != null && !items.get(i).getCode().equals("")) {
                    String number = items.get(i).getCode();
                    if (headers.containsKey(number)) {
                        items.get(i).setCode(headers.get(number));
                    } else if (Session.getInstance().getHeaders() != null && !Session.getInstance().getHeaders().isEmpty()
                            && Session.getInstance().getHeaders().containsKey(number)) {
                        items.get(i).setCode(Session.getInstance().getHeaders().get(number));
                    } else {
                        // The query uses the encoded number and takes the first match's display
                        // name. No match leaves contactName empty and the code unchanged.
                        Cursor c = context.getContentResolver()
                                .query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                                        new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
                        contactName = "";
                        if(c != null && c.moveToFirst()) {
                            contactName = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        }
                        if(c!=null && !c.isClosed()) {
                            c.close();
                        }
                        if (!contactName.equals("")) {
                            headers.put(number, contactName);
                            items.get(i).setCode(contactName);
                        }
                    }
                }
            }

            return null;
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if(view!=null) {
                Session.getInstance().setHeaders(headers);
                ((IUsageDetailsView)view).updateItems(items);
            }
        }
    }

    @Override
    public void checkFilterResults(){
        if(response==null || response.getUsageDetails() == null || response.getUsageDetails().categories == null){
            if (view != null) {
                view.showForceUpdateDialogWithTitle(context.getString(R.string.error_filter_no_data), "");
            }
        }else {
            // The checks above read the stored response field, while this list comes from the
            // Session response.
            List<UsageDetailsCategory> filterCategories = Session.getInstance().getResponse().getUsageDetails().categories;
            if(filterCategories == null || filterCategories.isEmpty()){
                if (view != null) {
                    if (Session.getInstance().getResponse().getStatusUserMessage() != null && !StringUtils.isNullOrEmpty(Session.getInstance().getResponse().getStatusUserMessage())) {
                        view.showForceUpdateDialogWithTitle(Session.getInstance().getResponse().getStatusUserMessage(), "");
                    } else {
                        view.showForceUpdateDialogWithTitle(context.getString(R.string.error_filter_no_data), "");
                    }
                }
            }else{
                ((IUsageDetailsView)view).enableButtons();
            }
        }
    }

    @Override
    public void openFilterScreen(){
        ((UnifiedApp)context.getApplicationContext()).getEventBus().post(new NavigationEvent(NavigationConstants.USAGE_INSIGHT_SCREEN));
    }

    @Override
    public UsageDetails getUsageDetails(){
        return Session.getInstance().getResponse().getUsageDetails();
    }

    /**
     * Orders records newest timestamp first; a null record counts as -1 and sorts last. Example:
     * timestamps 100, 300 and 200 sort to 300, 200, 100.
     */
    class DateComparator implements Comparator<UsageDetailsRecord> {
        @Override
        public int compare(UsageDetailsRecord lhs, UsageDetailsRecord rhs) {
            return compareByDate(lhs, rhs);
        }
        public int compareByDate(UsageDetailsRecord lhs, UsageDetailsRecord rhs) {
            Long l = Long.valueOf(-1);
            Long r = Long.valueOf(-1);

            if (lhs != null) {
                l = lhs.timestamp;
            }

            if (rhs != null) {
                r = rhs.timestamp;
            }
            // Putting r before l reverses the natural order, giving descending results.
            return r.compareTo(l);
        }
    }
    /**
     * Orders records by numeric cost, highest first; a missing record, cost or number counts as
     * 0.0. Example: costs 5.0, none and 2.5 sort to 5.0, 2.5, none.
     */
    class PriceComparator implements Comparator<UsageDetailsRecord> {
        @Override
        public int compare(UsageDetailsRecord lhs, UsageDetailsRecord rhs) {
            return compareByPrice(lhs, rhs);
        }
        public int compareByPrice(UsageDetailsRecord lhs, UsageDetailsRecord rhs) {
            Double l = 0.0;
            Double r = 0.0;

            if (lhs != null && lhs.cost != null && lhs.cost.numeric != null) {
                l = lhs.cost.numeric;
            }

            if (rhs != null && rhs.cost != null && rhs.cost.numeric != null) {
                r = rhs.cost.numeric;
            }


            return r.compareTo(l);
        }
    }
    /**
     * Orders records by type ascending, ignoring case; a null record or blank type counts as the
     * empty string and sorts first. Example: sms, Data and a blank type sort to blank, Data, sms,
     * which loadDetails then reverses.
     */
    class TypeComparator implements Comparator<UsageDetailsRecord> {
        @Override
        public int compare(UsageDetailsRecord lhs, UsageDetailsRecord rhs) {
            return compareByType(lhs, rhs);
        }
        public int compareByType(UsageDetailsRecord lhs, UsageDetailsRecord rhs) {
            String l = "";
            String r = "";

            if (lhs != null && !TextUtils.isEmpty(lhs.type)) {
                l = lhs.type;
            }

            if (rhs != null && !TextUtils.isEmpty(rhs.type)) {
                r = rhs.type;
            }
            return l.compareToIgnoreCase(r);
        }
    }

    /**
     * showItems replaces the list after a reset; updateItems refreshes it after appended pages and
     * after contact renaming.
     */
    public interface IUsageDetailsView extends IView {

        void hideLoading();

        void showItems(List<Item> data);

        void updateItems(List<Item> data);

        void enableButtons();

        void showInsights();

        void showLoading();
    }

    /**
     * Driven by showFilterDialog. Dates arrive as epoch milliseconds, together with the display
     * format to show them in.
     */
    public interface IFilterDialogView {

        void setStartDate(long ms, String displayDateFormat);

        void setEndDate(long ms, String displayDateFormat);

        void showOrderByOptions();

        void hideOrderByOptions();

        void hideFilterTypes();

        void showDatesPicker();

        void hideDatesPicker();

        void setUsageDetails(UsageDetails pUsage, boolean pFilterTypeImage);

        void setExcludeFree(Boolean pFree);

        void setFilterCategories(List<String> filterCategories);
    }
}

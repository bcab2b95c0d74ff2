/*
 * Lists the session's selected bills as history rows and routes taps on them. onCreate keeps only
 * bills flagged showInBillHistory, in a list whose index matches the adapter row. It styles each
 * row from the history ListItemConfig: amount or reference, date, icons, a button for bills not
 * known to be paid, and flags. Row taps open the bill details screen, native or web; download taps
 * go to the download presenter, and pay taps open the payment screen. When no row can be built,
 * onCreate calls onStart once to fetch history, and the reply is stored in the session before
 * onCreate rebuilds the list.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Bill;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.BillHistoryRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.adapters.BillHistoryListAdapter;
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.configuration.Bill.ListItemConfig;
import com.teldenex.unified.ui.configuration.Home.Arg;
import com.teldenex.unified.ui.interfaces.presenters.IBillDownloadPresenter;
import com.teldenex.unified.ui.interfaces.presenters.IBillHistoryPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.BillHistoryItem;
import com.teldenex.unified.ui.widgets.Bill.BillHistoryCardData;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;
import java.util.List;

public class BillHistoryPresenter extends BasePresenter implements BillHistoryListAdapter.OnClickListener, IBillHistoryPresenter {

    private Activity activity;
    private BillConfiguration configuration;
    private IBillDownloadPresenter downloadPresenter;
    /**
     * Bills that became rows, in row order, so an adapter position indexes the same bill. Rebuilt
     * on every onCreate.
     */
    private List<Bill> bills;

    /**
     * Chooses the web or native details screen for taps. It is taken from the list item config
     * while rows are built, so it keeps its previous value (false at first) when no row is built.
     */
    private boolean showDetailWebView;

    /**
     * Set after the history request replies, whether it succeeded or not. It lets the first empty
     * build fetch history and makes later empty builds show no data instead, so onCreate and
     * onStart do not call each other without end.
     */
    private boolean hasLoaded = false;

    public BillHistoryPresenter(final Activity activity, final IBillHistoryView view, final IBillDownloadPresenter downloadPresenter) {
        super(view);

        this.activity = activity;
        this.view = view;
        this.downloadPresenter = downloadPresenter;
    }

    //region ----------- IBillHistoryPresenter -----------

    @Override
    public void onCreate() {
        super.onCreate();

        if (this.view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        setToolbarTitle(activity.getString(R.string.key_bill_history), activity);
        this.configuration = BillConfiguration.getInstance(activity);

        BillHistoryCardData holder = new BillHistoryCardData();

        // Without an account nothing is built, fetched or shown.
        if (getAccount() != null) {

            holder.setCardTitle(getContext().getString(R.string.last_bills));

            final List<BillHistoryItem> billHistoryItems = new ArrayList<>();
            final List<Bill> bills = Session.getInstance().getSelectedBills();

            final ListItemConfig listItemConfig = configuration.getBillHistory().getListItemConfig();
            this.bills = new ArrayList<Bill>();
            // Values of every arg keyed listItem (case ignored) are merged into listItemKeys. For
            // example, a value list holding reference_number makes rows show the bill reference
            // instead of the amount.
            final List<Arg> args = listItemConfig != null ? listItemConfig.getArgs() : null;
            final List<String> listItemKeys = new ArrayList<>();

            if (args != null && !args.isEmpty()) {
                for (final Arg arg : args) {
                    if (arg.key.equalsIgnoreCase("listItem")) {
                        listItemKeys.addAll(arg.value);
                    }
                }
            }

            for (int i = 0; bills != null && i < bills.size(); i++) {

                if (bills == null || bills.isEmpty() || i >= bills.size()) {
                    break;
                }

                final Bill bill = bills.get(i);
                // Bills not flagged for history are skipped and left out of this.bills too, which
                // keeps positions aligned with rows.
                if (bill.showInBillHistory) {

                    this.bills.add(bill);

                    final BillHistoryItem item = new BillHistoryItem();
                    // With reference_number set, the amount slot holds the reference and stays
                    // unset when the reference is null. Otherwise it holds the amount text if
                    // present.
                    if (listItemKeys.contains("reference_number")){
                        if (bill.billReference != null)
                        item.setAmount(bill.billReference);

                    }else if (bill.amount.text != null){
                        item.setAmount(bill.amount.text);
                    }

                    if (bill.date != null)
                        item.setDate(bill.date);

                    // Expandable follows paid, and an unknown paid state counts as false.
                    if (bill.paid != null) {
                        item.setExpandable(bill.paid);
                    } else {
                        item.setExpandable(false);
                    }

                    // listItemConfig may be missing from the history config, in which case rows
                    // get no icons or button.
                    if (listItemConfig != null && listItemConfig.isShowLeftIcon()) {
                        // The left icon is enabled for paid bills, disabled for unpaid ones and
                        // default when paid is unknown. It is stored through setSequence.
                        if (bill.paid != null) {
                            if (bill.paid) {
                                item.setSequence(listItemConfig.getLeftIconEnabledResId(activity));
                            } else {
                                item.setSequence(listItemConfig.getLeftIconDisabledResId(activity));
                            }
                        } else {
                            item.setSequence(listItemConfig.getLeftIconDefaultResId(activity));
                        }
                    }
                    if (listItemConfig != null && listItemConfig.isShowRightIcon()) {
                        // The right icon resource id is stored through setRowCount.
                        item.setRowCount(listItemConfig.getRightIconEnabledResId(activity));
                    }
                    if (listItemConfig != null && listItemConfig.getButtonItem() != null) {
                        // Boolean.TRUE.equals counts a null paid as not paid, so bills with an
                        // unknown state get the button too.
                        if (!Boolean.TRUE.equals(bill.paid)) {
                            // show the button
                            item.setButton(listItemConfig.getButtonItem());
                        }
                    }
                    // The overdue and paid flags are true unless the config disables the paid text
                    // or the download image. With no config, both stay true.
                    if (listItemConfig != null && listItemConfig.isDisableBillPaidText()) {
                        item.setOverdue(false);
                    } else {
                        item.setOverdue(true);
                    }

                    if (listItemConfig != null && listItemConfig.isDisableDownloadImage()) {
                        item.setPaid(false);
                    } else {
                        item.setPaid(true);
                    }

                    // Every row reads the same config, so the value is the same for all rows.
                    this.showDetailWebView = listItemConfig != null && listItemConfig.isShowBillDetailWebView();

                    billHistoryItems.add(item);
                }
            }
            // An empty list first triggers a fetch through onStart; once a reply has been handled,
            // it shows no data instead.
            if (billHistoryItems != null && billHistoryItems.size() > 0) {
                final BillHistoryListAdapter adapter = new BillHistoryListAdapter(activity, billHistoryItems);
                adapter.setListener(this);
                ((IBillHistoryView) view).showAdapter(adapter);
            } else {
                if (!hasLoaded) {
                    onStart();
                } else {
                    view.showNoDataAvailable();
                }
            }
        }
    }

    private Context getContext() {
        return activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes this.bills, which holds the shown bills in row order. The web screen
        // receives the key as selected_bill_key and the native screen as selected_bill.
        final Bill bill = bills.get(position);
        if (showDetailWebView) {
            if (bill != null) {
                final Bundle bundle = new Bundle();
                bundle.putString("selected_bill_key", bill.getKey());

                final UnifiedApp app = (UnifiedApp) activity.getApplicationContext();
                app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.BILL_DETAILS_WEB_SCREEN));
            } else {
                L.logFormatted(getClass().getSimpleName(), "No bill on position : " + position);
            }
        } else {
            if (bill != null) {
                final Bundle bundle = new Bundle();
                bundle.putString("selected_bill", bill.getKey());

                final UnifiedApp app = (UnifiedApp) activity.getApplication();
                app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.BILL_DETAILS_SCREEN));
            } else {
                L.logFormatted(getClass().getSimpleName(), "No bill on position : " + position);
            }
        }
    }

    @Override
    public void onDownloadClick(int position) {

        // An empty list or a position outside this.bills reports bill not found instead of
        // downloading.
        if (bills == null || bills.isEmpty() || position < 0 || position >= bills.size() || bills.get(position) == null) {
            ((IBillHistoryView) view).showBillNotFound();
            return;
        }

        final Bill bill = bills.get(position);

        if (bill != null) {
            // Downloads are always requested as PDF.
            downloadPresenter.downloadBill(bill, "application/pdf");
        } else {
            ((IBillHistoryView) view).showBillNotFound();
        }
    }

    @Override
    public void onPayClick(int position) {
        // The position is not used, and the payment screen is opened without a bill key.
        final UnifiedApp app = (UnifiedApp) activity.getApplicationContext();
        final NavigationEvent event = new NavigationEvent();
        event.setActionId(NavigationConstants.BILL_PAYMENT_SCREEN);
        app.postNavigationEvent(event);
    }

    @Override
    public void onItemClick2(int position) {

        // Same routing as onItemClick, for taps reported with only a position.
        final Bill bill = bills.get(position);
        if (showDetailWebView) {
            if (bill != null) {
                final Bundle bundle = new Bundle();
                bundle.putString("selected_bill_key", bill.getKey());

                final UnifiedApp app = (UnifiedApp) activity.getApplicationContext();
                app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.BILL_DETAILS_WEB_SCREEN));
            } else {
                L.logFormatted(getClass().getSimpleName(), "No bill on position : " + position);
            }
        } else {
            if (bill != null) {
                final Bundle bundle = new Bundle();
                bundle.putString("selected_bill", bill.getKey());

                final UnifiedApp app = (UnifiedApp) activity.getApplication();
                app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.BILL_DETAILS_SCREEN));
            } else {
                L.logFormatted(getClass().getSimpleName(), "No bill on position : " + position);
            }
        }
    }

    @Override
    public void onStart() {
        hideProgress();
        final BillHistoryRequest request = new BillHistoryRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                handleLoadedResponse(response);
            }

            /**
             * Handle the loaded response
             */
            public void handleLoadedResponse(final com.teldenex.umw.response.Response stepTwoResponse) {
                // Success and failure both end in a rebuild. A successful reply first shows any
                // soft update message and is stored in the session, while a failed status goes to
                // handleResponse.
                onPageStarted();

                if (stepTwoResponse.isStatusSuccess()) {
                    showSoftUpdateMessage(stepTwoResponse);
                    Session.getInstance().updateResponse(stepTwoResponse);
                } else {
                    handleResponse(stepTwoResponse);
                }

                // Set before onCreate, so an empty rebuild shows no data rather than fetching
                // again.
                hasLoaded = true;

                onCreate();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error leaves hasLoaded unset and does not rebuild the list.
                handleVolleyError(error);
            }
        });
        request.execute();
    }

    //endregion

    //region ----------- IBillHistoryView -----------

    public interface IBillHistoryView extends IView {
        /**
         * Receives the adapter only when at least one row was built; this presenter is its click
         * listener.
         */
        void showAdapter(ListAdapter listAdapter);

        /**
         * Shown when a download tap has no matching bill.
         */
        void showBillNotFound();
    }

    //endregion
}

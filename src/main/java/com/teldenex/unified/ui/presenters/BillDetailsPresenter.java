/*
 * Shows one bill, chosen by its key, as a details screen and routes the screen's button presses.
 * onStart checks that the session response holds the bill, then either fetches extra bill data
 * with a summary request or takes the session response directly. Both paths end in onCreate, which
 * looks the bill up in the stored response, builds a BillDetailsModel of labelled rows, icon and
 * buttons from BillConfiguration, and hands it to the view. loadBill and exportBill read the
 * buttons saved in that model to choose between downloading through the injected download
 * presenter, opening partial payments or the payment screen, or dialling customer care.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.Bill;
import com.teldenex.umw.model.BillSummaryItem;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.BillSummaryRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.configuration.Bill.BillDetails;
import com.teldenex.unified.ui.interfaces.presenters.IBillDetailsPresenter;
import com.teldenex.unified.ui.interfaces.presenters.IBillDownloadPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.BillDetailsItem;
import com.teldenex.unified.ui.viewmodel.BillDetailsModel;
import com.teldenex.unified.ui.widgets.ButtonItem;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillDetailsPresenter extends BasePresenter implements IBillDetailsPresenter {

    private Activity activity;
    /**
     * Built by onCreate only when both the bill and the account are found. loadBill and exportBill
     * read its buttons, so they rely on that build having happened.
     */
    private BillDetailsModel model;
    /**
     * Response whose bill map onCreate reads. It is set from the summary request in onStart when
     * extra data is retrieved and from the session otherwise, and onCreate falls back to the
     * session when it is still null.
     */
    private Response billResponse;
    /**
     * Key into the response's bill map. An empty key makes onStart show the no-data state at once.
     */
    private String billKey;
    private IBillDownloadPresenter downloadPresenter;
    /**
     * Opaque data copied from the session bill in onStart and sent back with the summary request.
     */
    private Map<String, String> opaqueData;

    /**
     * The view is also assigned to the view field here, which the methods below cast to
     * IViewBillDetails when they need its detail calls.
     */
    public BillDetailsPresenter(final Activity activity, final IViewBillDetails view, String billKey, final IBillDownloadPresenter downloadPresenter) {
        super(view);

        this.activity = activity;
        this.view = view;
        this.billKey = billKey;
        this.downloadPresenter = downloadPresenter;
    }

    /**
     * Show Bill Details
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // With no view there is nothing to render into, so the build is skipped.
        if (this.view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }


        setToolbarTitle(activity.getString(R.string.key_billdetails_title), activity);
        final Account account = Session.getInstance().getCurrentAccount();

        // Keeps a response set by onStart's summary request; the session response stands in only
        // when none was set.
        if (this.billResponse == null) {
            this.billResponse = Session.getInstance().getResponse();
        }

        // Without any response the empty state is shown. A response that lacks this bill or an
        // account instead shows the no-data state below.
        if (this.billResponse == null) {
            showEmpty();
        } else {
            final Bill bill;
            // A response without a bill map is treated like a missing bill.
            if (this.billResponse.getBills() != null) {
                bill = this.billResponse.getBills().get(billKey);
            } else {
                bill = null;
            }

            if (account != null && bill != null) {
                final List<BillDetailsItem> billDetailsItems = new ArrayList<>();

                model = new BillDetailsModel();
                final BillConfiguration configuration = BillConfiguration.getInstance(activity);

                model.setItems(billDetailsItems);
                // Title and subtitle are the bill date and amount text. Visibility follows paid,
                // and an unknown paid state counts as false.
                model.setTitle(bill.date);
                model.setSubtitle(bill.amount.text);
                if (bill.paid != null) {
                    model.setVisible(bill.paid);
                } else {
                    model.setVisible(false);
                }

                // billDetails holds the screen's flags and buttons, while the icon resource ids
                // below come from the history list config and are stored with setCount.
                final BillDetails billDetails = configuration.getBillDetails();
                // The icon is picked in order: enabled when paid, disabled otherwise. The default
                // icon then overrides both when paid is null, so the order of these two checks
                // matters. Without a bill history list item config there is no icon.
                if (!billDetails.hideBillIcon() && configuration.getBillHistory().getListItemConfig() != null) {
                    if (bill.paid != null && bill.paid) {
                        model.setCount(configuration.getBillHistory().getListItemConfig().getLeftIconEnabledResId(activity));
                    } else {
                        model.setCount(configuration.getBillHistory().getListItemConfig().getLeftIconDisabledResId(activity));
                    }
                    if (bill.paid == null) {
                        model.setCount(configuration.getBillHistory().getListItemConfig().getLeftIconDefaultResId(activity));
                    }
                }

                // A button is put on the model only when it has a non-empty key. Otherwise that
                // slot stays empty, and loadBill and exportBill treat the button as absent.
                final ButtonItem primaryButton = billDetails.getPrimaryButton();
                if (primaryButton != null) {
                    final String primaryButtonText = primaryButton.getKey();
                    if (primaryButtonText != null && primaryButtonText.length() > 0) {
                        model.setPrimaryButton(billDetails.getPrimaryButton());
                    }
                }
                final ButtonItem secondaryButton = billDetails.getSecondaryButton();
                if (secondaryButton != null) {
                    final String secondaryButtonText = secondaryButton.getKey();
                    if (secondaryButtonText != null && secondaryButtonText.length() > 0) {
                        model.setSecondaryButton(billDetails.getSecondaryButton());
                    }
                }

                BillDetailsItem billDetailsItem;

                // Rows are added in a fixed order: due date, status, account, amount-or-invoice,
                // then one row per bill item. Each row keeps the label in value and the data in
                // title.
                billDetailsItem = new BillDetailsItem();
                billDetailsItem.setValue(activity.getString(R.string.bill_due_date));
                billDetailsItem.setTitle(bill.date);
                billDetailsItems.add(billDetailsItem);

                if (!configuration.isHideBillStatus()) {
                    billDetailsItem = new BillDetailsItem();
                    billDetailsItem.setValue(activity.getString(R.string.bill_status));
                    // An unknown paid state reads as unpaid, so paid null gives the same text as
                    // paid false.
                    if (bill.paid != null) {
                        billDetailsItem.setTitle(bill.paid ? activity.getString(R.string.key_billdetails_status_paid) : activity.getString(R.string.bill_card_unpaid));
                    } else {
                        billDetailsItem.setTitle(activity.getString(R.string.bill_card_unpaid));
                    }
                    billDetailsItems.add(billDetailsItem);
                }

                if (!configuration.isHideAccount()) {
                    billDetailsItem = new BillDetailsItem();
                    billDetailsItem.setValue(activity.getString(R.string.account_title));
                    billDetailsItem.setTitle(account.accountNumber);
                    billDetailsItems.add(billDetailsItem);
                }

                // Exactly one of the amount-to-pay row or the invoice number row is added. The
                // invoice row shows the bill reference, or the account msisdn when showLineNumber
                // is set. With showLineNumber on and no msisdn, the row is still added but gets no
                // title.
                if (configuration.isShowAmountToPay()) {
                    billDetailsItem = new BillDetailsItem();
                    billDetailsItem.setValue(activity.getString(R.string.amount_to_pay_title));
                    billDetailsItem.setTitle(bill.amount.text);
                    billDetailsItems.add(billDetailsItem);
                } else {
                    billDetailsItem = new BillDetailsItem();
                    billDetailsItem.setValue(activity.getString(R.string.invoice_number));
                    if (!configuration.isShowLineNumber()) {
                        billDetailsItem.setTitle(bill.billReference);
                    } else if (account != null && account.msisdn != null) {
                        billDetailsItem.setTitle(account.msisdn);
                    }
                    billDetailsItems.add(billDetailsItem);
                }

                // Each bill summary item adds a row of its name and amount text, after the fixed
                // rows and in list order.
                if (bill.getItems() != null) {
                    BillDetailsItem billItem;
                    for (BillSummaryItem item : bill.getItems()) {
                        billItem = new BillDetailsItem();
                        billItem.setValue(item.getName());
                        billItem.setTitle(item.getAmount().getText());

                        billDetailsItems.add(billItem);
                    }
                }

                // Buttons are enabled only when date and time details are not shown.
                if (!configuration.getBillDetails().isShowDateTimeDetails()) {
                    ((IViewBillDetails) view).enableButtons();
                }

                if (!configuration.getBillDetails().isShowBillDetailsDescription()) {
                    ((IViewBillDetails) view).hideDescription();
                } else {
                    ((IViewBillDetails) view).showDescription();
                }

                // Total amount due appears only when the config enables it, the bill is overdue
                // and it has an overdue amount. The overdue amount text goes into the due date
                // slot and the amount-due label into the amount slot.
                if (configuration.getBillDetails().isShowTotalAmountDue() && bill.overdue && bill.overdueAmount != null) {
                    ((IViewBillDetails) view).showTotalAmountDue();
                    this.model.setDueDate(bill.overdueAmount.text.toString());
                    this.model.setAmount(activity.getResources().getString(R.string.amount_due));
                }
                ((IViewBillDetails) view).showDetails(model);
            } else {
                // Reached when either the account or the bill is missing from the response.
                view.showNoDataAvailable();
            }
        }
    }

    @Override
    public void onStart() {
        // Checks run in order: empty key, missing session response, then bill absent from the
        // session. Each ends the start without a request.
        if (TextUtils.isEmpty(billKey)) {
            view.showNoDataAvailable();
            return;
        }

        final Response sessionResponse = Session.getInstance().getResponse();
        if (sessionResponse == null) {
            showEmpty();
            return;
        }
        Bill bills = sessionResponse.getBills() != null ? sessionResponse.getBills().get(billKey) : null;
        if (bills == null) {
            view.showNoDataAvailable();
            return;
        }
        opaqueData = bills.getOpaqueData();

        final BillConfiguration config = BillConfiguration.getInstance(activity);
        final BillDetails details = config.getBillDetails();

        // With extra data on, the bill is refetched by a summary request keyed by billKey and
        // opaqueData, and the screen is built from that reply. Otherwise it is built from the
        // session response.
        if (details.getRetrieveExtraData()) {
            view.showProgress();
            final BillSummaryRequest request = new BillSummaryRequest(activity, new com.android.volley.Response.Listener<Response>() {
                @Override
                public void onResponse(Response response) {

                    // On success the reply replaces billResponse before onCreate runs, so the
                    // details come from the reply rather than the session. A reply with a failure
                    // status goes to handleResponse and no details are built.
                    BillDetailsPresenter.this.onPageStarted();
                    if (response.isStatusSuccess()) {
                        BillDetailsPresenter.this.showSoftUpdateMessage(response);
                        BillDetailsPresenter.this.billResponse = response;
                        onCreate();
                    } else {
                        handleResponse(response);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error shows the empty state and leaves billResponse unchanged.
                    BillDetailsPresenter.this.onPageStarted();
                    showEmpty();
                }
            }, billKey, opaqueData);
            request.execute();
        } else {
            // Reassigned on each start, so a later start uses the current session response rather
            // than an earlier reply.
            billResponse = Session.getInstance().getResponse();
            onCreate();
        }
    }

    @Override
    public void loadBillDetails(final String billItemsKey, final int position) {
        // The bill is looked up by the given key, which can differ from this screen's billKey.
        // Nothing happens before a response has been stored.
        if (billResponse == null) {
            return;
        }
        final Bill bill = this.billResponse.getBills().get(billItemsKey);

        if (bill != null) {
            // Navigation happens only when the item at position exists and has sub-items. For
            // example, an item with an empty sub-item list returns quietly.
            if (bill.getItems() == null || bill.getItems().get(position) == null || bill.getItems().get(position).getItems() == null ||
                    bill.getItems().get(position).getItems().size() == 0) {
                return;
            }
            final Bundle bundle = new Bundle();
            // The item details screen receives the bill key and the item's position.
            bundle.putString("selected_bill", bill.getKey());
            bundle.putInt("field_position", position);
            final UnifiedApp app = (UnifiedApp) this.activity.getApplication();
            app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.BILL_ITEM_DETAILS_SCREEN));
        } else {
            L.logFormatted(getClass().getSimpleName(), "No bill on position : " + position);
        }
    }

    @Override
    public void loadBill() {
        // Branches are tried in order and the first match wins, with every comparison ignoring
        // case. A primary button keyed key_download_bill downloads the PDF, and a primary
        // navigation of partial_payments opens that flow. A secondary navigation of
        // payment_via_customer_care opens the dialler, and anything else opens the payment screen.
        if (model.getPrimaryButton() != null && model.getPrimaryButton().getKey().equalsIgnoreCase("key_download_bill")) {
            downloadBill();
        } else if (model.getPrimaryButton() != null && model.getPrimaryButton().getNavigation() != null && !StringUtils.isNullOrEmpty(model.getPrimaryButton().getNavigation()) && model.getPrimaryButton().getNavigation().equalsIgnoreCase("partial_payments")) {
            final Bundle bundle = new Bundle();
            bundle.putString("partialPaymentBillKey", billKey);
            final UnifiedApp app = (UnifiedApp) this.activity.getApplicationContext();
            // The target screen comes from the internal redirect lookup of the navigation value,
            // and the bill key travels as partialPaymentBillKey.
            app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.InternalRedirectMapings.lookup(model.getPrimaryButton().getNavigation())));
        } else if (model.getSecondaryButton() !=null && model.getSecondaryButton().getNavigation() != null && !StringUtils.isNullOrEmpty(model.getSecondaryButton().getNavigation()) && model.getSecondaryButton().getNavigation().equalsIgnoreCase("payment_via_customer_care")) {
            // The dialler opens only when the session response has a non-empty contact phone
            // number; otherwise the press does nothing.
            if (Session.getInstance().getResponse() != null && Session.getInstance().getResponse().getContactUs() != null && Session.getInstance().getResponse().getContactUs().getPhoneNumber() != null && !StringUtils.isNullOrEmpty(Session.getInstance().getResponse().getContactUs().getPhoneNumber())) {
                LocalyticsEvents.getInstance().tagLocalyticsEvent("bill_pay_started", activity, null);
                // ACTION_DIAL opens the dialler with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:" + Session.getInstance().getResponse().getContactUs().getPhoneNumber());
                intent.setData(uri);
                activity.startActivity(intent);
            }
        } else {
            // Any other case, including no buttons at all, opens the payment screen for this
            // screen's bill.
            final Bundle bundle = new Bundle();
            bundle.putString("selected_bill", billKey);
            final UnifiedApp app = (UnifiedApp) this.activity.getApplication();
            app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.BILL_PAYMENT_SCREEN));
        }
    }

    @Override
    public void exportBill() {

        // Uses the same branch order as loadBill, but every test reads the secondary button.
        if (model.getSecondaryButton() != null && model.getSecondaryButton().getKey().equalsIgnoreCase("key_download_bill")) {
            downloadBill();
        } else if (model.getSecondaryButton() != null && model.getSecondaryButton().getNavigation() != null && !StringUtils.isNullOrEmpty(model.getSecondaryButton().getNavigation()) && model.getSecondaryButton().getNavigation().equalsIgnoreCase("partial_payments")) {
            final Bundle bundle = new Bundle();
            bundle.putString("partialPaymentBillKey", billKey);
            final UnifiedApp app = (UnifiedApp) this.activity.getApplicationContext();
            app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.InternalRedirectMapings.lookup(model.getSecondaryButton().getNavigation())));
        } else if (model.getSecondaryButton() != null && model.getSecondaryButton().getNavigation() != null && !StringUtils.isNullOrEmpty(model.getSecondaryButton().getNavigation()) && model.getSecondaryButton().getNavigation().equalsIgnoreCase("payment_via_customer_care")) {
            if (Session.getInstance().getResponse() != null && Session.getInstance().getResponse().getContactUs() != null && Session.getInstance().getResponse().getContactUs().getPhoneNumber() != null && !StringUtils.isNullOrEmpty(Session.getInstance().getResponse().getContactUs().getPhoneNumber())) {
                LocalyticsEvents.getInstance().tagLocalyticsEvent("bill_pay_started", activity, null);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:" + Session.getInstance().getResponse().getContactUs().getPhoneNumber());
                intent.setData(uri);
                activity.startActivity(intent);
            }
        } else {
            final Bundle bundle = new Bundle();
            bundle.putString("selected_bill", billKey);
            final UnifiedApp app = (UnifiedApp) this.activity.getApplication();
            app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.BILL_PAYMENT_SCREEN));
        }

    }

    /**
     * Looks the bill up in billResponse by this screen's key and hands it over as a PDF. Nothing
     * happens when no response has been stored. If the injected presenter is a
     * BillDocumentPresenter, a bill that is not found is ignored.
     */
    public void downloadBill() {
        if (this.billResponse != null) {
            final Bill bill = this.billResponse.getBills().get(billKey);
            downloadPresenter.downloadBill(bill, "application/pdf");
        }
    }

    //region ----------- IViewBillDetails -----------

    public interface IViewBillDetails extends IView {
        /**
         * Receives the finished model with its rows, icon, buttons and due amount.
         */
        void showDetails(BillDetailsModel billDetailsModel);

        /**
         * Called when date and time details are not shown.
         */
        void enableButtons();

        void hideDescription();

        void showDescription();

        /**
         * Called before showDetails, only for an overdue bill with an overdue amount and only when
         * the config allows it.
         */
        void showTotalAmountDue();
    }

    //endregion
}

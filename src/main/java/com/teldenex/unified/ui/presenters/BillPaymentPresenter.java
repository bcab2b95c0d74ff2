/*
 * Runs a bill payment and shows its result in a web view. Each activation calls submitPayment. If
 * the web-view configuration holds a payment URL, the view is sent straight to it. Otherwise a
 * payment request is sent for the chosen bill, possibly copied with a partial amount. A successful
 * reply is stored and onCreate runs again. On its first pass with a reply, onCreate increments a
 * stored payment counter and shows the reply's URL, then its HTML, falling back to general
 * response handling.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Parcel;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.Bill;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.BillPaymentRequest;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.events.ChangeToolbarEvent;
import com.teldenex.unified.ui.configuration.WebView.WebViewConfiguration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.Logger;
import com.teldenex.unified.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class BillPaymentPresenter extends BasePresenter {

    private Activity activity;
    /**
     * Null until a payment request succeeds; onCreate does nothing with the page until this is
     * set.
     */
    private Response response;
    private String   billKey;
    private String   amountText;
    private String   redirectUrl;
    private String   html;
    /**
     * Makes the counter increment and page display happen once per presenter, even though onCreate
     * may run again.
     */
    private boolean  started;

    private WebViewConfiguration webViewConfig;
    private Map<String, String> webViewUrls;

    public BillPaymentPresenter(Activity activity, IBillPaymentView view, String billKey,
                                String amountText) {
        super(view);
        this.activity = activity;
        this.view = view;
        this.billKey = billKey;
        this.amountText = amountText;
        this.setToolbarTitleRes(R.string.key_stripe_bill_partial_payment_title,
                                activity);
        this.started = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //quick bail if after onStop
        if (view == null) {
            Logger.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        // Both guards are needed: onCreate also runs from the base lifecycle before any reply
        // exists, and again after a reply, so only the first call with a reply acts.
        if (!started && response != null) {

            started = true;

            AppPreferences appPrefs =
                    ((UnifiedApp) activity.getApplicationContext()
                                          .getApplicationContext()).getAppPreferences();
            // Requires the stored "numBillPayments" value to already be a decimal integer string,
            // since Integer.parseInt throws for null or non-numeric text.
            appPrefs.putValue("numBillPayments",
                              String.valueOf(Integer.parseInt(appPrefs.getValue("numBillPayments")) +
                                             1));

            redirectUrl = response.getWebviewLocation().getUrl();
            html        = response.getWebviewLocation().getHtml();

            // Order of preference: the redirect URL, then inline HTML shown with an empty URL and
            // type, then the base handling of the reply itself.
            if (!StringUtils.isNullOrEmpty(redirectUrl)) {
                ((IBillPaymentView) view).showUrl(redirectUrl);
            } else if (!StringUtils.isNullOrEmpty(html)) {
                ((IBillPaymentView) view).showHtml("",
                                                   html,
                                                   "");
            } else {
                handleResponse(response);
            }
        }
    }

    public void submitPayment() {
        // A configured payment URL takes priority; in that case no request is sent and the URL
        // found by hasPaymentUrl is shown.
        if (!hasPaymentUrl()) {

            // Loading stays on until a callback reacts; the failure and network-error paths call
            // onPageStarted, and the success path goes through onCreate instead.
            setLoading(true);

            Bill            selectedBill = null;
            List<Bill>      bills        = Session.getInstance().getSelectedBills();

            // With a bill key, the selected bill in the session with the same key is used, copied
            // with the typed amount when one was entered; if no key matches, null is sent as the
            // bill.
            if (!StringUtils.isNullOrEmpty(billKey)) {
                if (bills != null && bills.size() > 0) {
                    if (!TextUtils.isEmpty(billKey)) {
                        for (Bill bill : bills) {
                            if (billKey.equals(bill.getKey())) {
                                if (StringUtils.isNullOrEmpty(amountText)) {
                                    selectedBill = bill;
                                } else {
                                    selectedBill = withAmount(bill);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            else {
                // With no key and no amount, the first selected bill is used, or null when the
                // list is null or empty; a partial amount requires at least one selected bill,
                // because bills.get(0) is read without a check.
                if (StringUtils.isNullOrEmpty(amountText)) {
                    if (bills == null || bills.isEmpty()) {
                        selectedBill = null;
                    }
                    else {
                        selectedBill = bills.get(0);
                    }
                } else {
                    //just use the first bill as it's a partial payment
                    selectedBill = withAmount(bills.get(0));
                }
            }

            Bill finalSelectedBill = selectedBill;
            new BillPaymentRequest(
                    activity,
                    new com.android.volley.Response.Listener() {
                        @Override
                        public void onResponse(Object o) {
                            onResponseReceived((Response) o);
                        }

                        public void onResponseReceived(Response response) {

                            Logger.logTagged("BillPaymentPresenter",
                                             "Response received successfully");
                            // On success the reply is stored and onCreate is called again to show
                            // its URL or HTML; any other status goes to the base response handling
                            // instead.
                            if (response.isStatusSuccess()) {
                                showSoftUpdateMessage(response);

                                BillPaymentPresenter.this.response = response;
                                onCreate();

                                Session.getInstance().setTouchIdPrompted(true);
                            } else {
                                onPageStarted();
                                handleResponse(response);
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onPageStarted();
                            Logger.logTagged("BillPaymentPresenter",
                                             "Error in Network request");
                            handleVolleyError(error);
                        }
                    },
                    finalSelectedBill).execute();
        }
        else {
            if (!StringUtils.isNullOrEmpty(redirectUrl)) {
                ((IBillPaymentView) view).showUrl(redirectUrl);
            }
        }
    }

    /**
     * Each call re-reads the web-view configuration and, whenever its URL map exists, posts a
     * toolbar-title event, so a call is not free of side effects. It returns true only when
     * "hasBillPaymentUrl" is present and non-empty, storing that value in redirectUrl.
     */
    public boolean hasPaymentUrl() {
        webViewConfig = WebViewConfiguration.getInstance(activity);
        webViewUrls = webViewConfig.getWebViewUrl();
        if (webViewUrls != null) {
            UnifiedApp app = (UnifiedApp)  activity.getApplicationContext()
                                                   .getApplicationContext();
            app.getEventBus()
               .post(new ChangeToolbarEvent(activity.getString(R.string.key_stripe_bill_partial_payment_title)));

            if (webViewUrls.containsKey("hasBillPaymentUrl") &&
                !webViewUrls.get("hasBillPaymentUrl").equalsIgnoreCase("")) {
                redirectUrl = webViewUrls.get("hasBillPaymentUrl");
                return true;
            }
            else {
                return false;
            }
        }

        return false;
    }

    /**
     * Every activation submits again, so each call without a configured URL sends a new payment
     * request.
     */
    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        submitPayment();
    }

    /**
     * Writes the bill to a Parcel and reads a second Bill back from it, then sets the partial
     * amount on that second bill and returns it.
     */
    public Bill withAmount(Bill bill) {
        Parcel tempParcel = Parcel.obtain();
        bill.writeToParcel(tempParcel, 0);
        tempParcel.setDataPosition(0);
        Bill newBill = Bill.CREATOR.createFromParcel(tempParcel);
        tempParcel.recycle();

        newBill.amount.text    = amountText;

        String currencySymbol = CommonConfiguration.getInstance(activity)
                                                   .getCurrencySymbol();
        // The currency symbol is removed before parsing; with a symbol of "$", "$12.50" gives
        // numeric 12.5 and longNumeric Math.round(1250.0) = 1250, the amount in hundredths. Text
        // that still is not a number makes Double.parseDouble throw.
        if (amountText.contains(currencySymbol)) {
            newBill.amount.numeric = Double.parseDouble(amountText.replace(currencySymbol,
                                                                           ""));
            newBill.amount.longNumeric = Math.round(newBill.amount.numeric * 100d);
        } else {
            newBill.amount.numeric = Double.parseDouble(amountText);
            newBill.amount.longNumeric = Math.round(newBill.amount.numeric * 100d);
        }

        return newBill;
    }

    /**
     * The view must render either a URL or a raw HTML string with a redirect URI and type.
     */
    public interface IBillPaymentView extends IView {

        void showUrl(String redirectUri);

        void showHtml(String redirectUri, String data, String type);
    }
}

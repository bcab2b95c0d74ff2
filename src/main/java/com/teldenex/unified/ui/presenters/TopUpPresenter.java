/*
 * Runs the top-up screen. It builds the list of top-up methods, a phone number mask and optional
 * preset amounts for the view, and sends voucher top-ups to the server. onCreate does the
 * building; it runs at creation, on each setActive and again after preset amounts arrive, and
 * setSuppressBind lets a caller skip exactly one of those runs. requestTopUp either asks the view
 * to confirm or goes straight to topUpByVoucher, whose success shows a model built from the
 * response and logs the voucher amount to analytics. The configuration fields are set only in
 * onCreate, so the getters return null or false until it has run.
 */
package com.teldenex.unified.ui.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.Quantity;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.TopupByVoucherRequest;
import com.teldenex.unified.data.service.args.PredefinedAmountsRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.configuration.topup.TopupConfiguration;
import com.teldenex.unified.ui.configuration.topup.TopupItem;
import com.teldenex.unified.ui.interfaces.presenters.ITopUpPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.SuccessModel;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.MaskedUtils;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopUpPresenter extends BasePresenter implements ITopUpPresenter {

    private static final String TAG = TopUpPresenter.class.getSimpleName();
    /**
     * Saved by requestTopUp and shown as the title of the success model.
     */
    private String voucherNumber;
    /**
     * Saved by requestTopUp; it is not read anywhere in this class.
     */
    private String voucherPin;
    private Activity activity;
    private ITopUpView view;
    private TopupConfiguration topupConfiguration;
    private CommonConfiguration commonConfiguration;
    /**
     * Null until loadPredefinedAmounts succeeds. After that it is a list, empty if the server sent
     * none, which stops onCreate from asking again.
     */
    private List<Quantity> predefinedAmounts;
    /**
     * One-shot flag: when it is set, the next onCreate returns at once and clears it.
     */
    private boolean suppressBind;

    public interface ITopUpView extends IView {
        void showSuccess(SuccessModel successModel);
        void showMaskedNumber(String number, String mask);
        void showConfirmation(String number, String pin, String amount);
        void showTopUpOptions(List<TopupItem> topupItems, String mask, List<String> topUpAmounts);
        void showPermissionRequest();
        void showContacts();
        void showError(String error);
    }

    public TopUpPresenter(Activity activity, IView view) {
        super(view);
        this.activity = activity;
        this.view = (ITopUpView) view;
        setToolbarTitleRes(R.string.topup_title, this.activity);
        suppressBind = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (suppressBind) {
            suppressBind = false;
            return;
        }
        L.logTagged(getClass().getSimpleName(), ".bind()");
        topupConfiguration = TopupConfiguration.getInstance(activity);
        commonConfiguration = CommonConfiguration.getInstance(activity);
        Account account = getAccount();

        List<TopupItem> items = topupConfiguration.getTopupMethods();
        List<String> amountsList = new ArrayList<>();
        // With preset amounts turned on, the first run finds none, starts loading them and shows
        // the options with an empty amount list. The load then calls onCreate again with the
        // amounts in place.
        if (topupConfiguration != null && topupConfiguration.isUsePredefinedTopupAmounts()) {
            if (predefinedAmounts != null) {
                for (Quantity quantity : predefinedAmounts) {
                    // Amounts without display text are left out.
                    if (quantity.getText() != null && !StringUtils.isNullOrEmpty(quantity.getText())) {
                        amountsList.add(quantity.getText());
                    }
                }
            } else {
                loadPredefinedAmounts();
            }
        }

        if (items != null) {
            // Puts a "select method" placeholder first unless the first key already is that
            // placeholder. If the same list comes back on a later run, it does not get a second
            // placeholder.
            if (!items.get(0).getKey().equalsIgnoreCase(activity.getString(R.string.select_topup_method))) {
                TopupItem item = new TopupItem();
                item.setTitle(activity.getString(R.string.select_topup_method));
                item.setKey(activity.getString(R.string.select_topup_method));
                items.add(0, item);
            }

            // Default mask, used for other account types and when there is no account.
            String mask = commonConfiguration.getLineMask();
            if (account != null) {
                // Only postpaid, prepaid and hybrid accounts get a mask fitted to the length of
                // their number. The type is compared without case.
                if (account.typeKey != null && (account.typeKey.equalsIgnoreCase("postpaid")
                    || account.typeKey.equalsIgnoreCase("prepaid") || account.typeKey.equalsIgnoreCase("hybrid"))) {
                    int msisdnLength = account.msisdn.length();
                    L.logTagged(TAG, "" + msisdnLength);
                    // A number longer than ten digits starts from the international pattern, which
                    // has eleven hashes.
                    mask = msisdnLength > 10 ? "# (###) ###-####" : mask;
                    if (msisdnLength > 10) {
                        if (msisdnLength > 11) {
                            // Counts the hashes in the pattern, which gives 11.
                            int lineMaskHashes = "# (###) ###-####".length() - "# (###) ###-####".replace("#", "").length();
                            // For a 13-digit number diff is 2, so the mask becomes ### (###)
                            // ###-#### with 13 hashes, and +### (###) ###-#### once the plus is
                            // added.
                            int diff = msisdnLength - lineMaskHashes;
                            String extra = "";
                            for (int i = 0; i < diff; i++) {
                                extra += "#";
                            }
                            mask = extra + "# (###) ###-####";
                        }
                        // An 11-digit number keeps the pattern as it is and becomes +# (###)
                        // ###-####.
                        mask = "+" + mask;
                    } else if (msisdnLength == commonConfiguration.getLineMask().replaceAll("[()\\s-]+", "").length()) {
                        mask = commonConfiguration.getLineMask();
                    } else if (msisdnLength == 10) {
                        // A ten-digit number not matched above gets the plain (###) ###-#### mask;
                        // any other length keeps the configured one.
                        mask = "(###) ###-####";
                    }
                    view.showTopUpOptions(items, mask, amountsList);
                    // Only these account types also get their number shown, masked.
                    view.showMaskedNumber(account.msisdn, mask);
                } else {
                    view.showTopUpOptions(items, mask, amountsList);
                }
            } else {
                view.showTopUpOptions(items, mask, amountsList);
            }
        }
    }

    @Override
    public void requestTopUp(String number, String pin, String amount) {
        voucherNumber = number;
        voucherPin = pin;

        // When confirmation is on, the top-up waits for the user, and the touch ID prompted flag
        // is set on this path.
        if (topupConfiguration.isTopupConfirmation()) {
            view.showConfirmation(number, pin, amount);
            Session.getInstance().setTouchIdPrompted(true);
        } else {
            // The analytics event is tagged only on the direct path; the confirmation path skips
            // it.
            LocalyticsEvents.getInstance().tagLocalyticsEvent("top_up_initiated_voucher", activity, null);
            topUpByVoucher(number, pin, amount);
        }
    }

    @Override
    public void topUpByVoucher(String number, String pin, String btnSelected) {
        view.showProgress();
        // strip the mask characters from the number when a line mask is configured
        String lineMaskRegex = commonConfiguration.getLineMask();
        String stripedNumber = (commonConfiguration == null || TextUtils.isEmpty(lineMaskRegex)) ? number : (MaskedUtils.digitsOnly(number));
        new TopupByVoucherRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                processResponse((com.teldenex.umw.response.Response) response);
            }

            public void processResponse(com.teldenex.umw.response.Response response) {
                onPageStarted();
                // A success that arrives after the view is gone is passed to handleResponse, the
                // same as a failure.
                if (response.isStatusSuccess() && view != null) {
                    view.showSuccess(buildSuccessModel(response));
                    // Analytics receive the amount only when it is above zero.
                    if (response.getVoucherAmount() != null && response.getVoucherAmount().getLongNumeric() > 0) {
                        trackAmountEvent(response.getVoucherAmount());
                    }
                } else {
                    TopUpPresenter.this.handleResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideProgress();
                handleVolleyError(error);
            }
        }, stripedNumber, pin, btnSelected).execute();
    }

    private void trackAmountEvent(Quantity qty) {
        // The currency code is sent when present, and an empty string otherwise.
        if (qty.getLongNumeric() > 0 && qty.currencyCode != null && !StringUtils.isNullOrEmpty(qty.currencyCode)) {
            LocalyticsEvents.getInstance().tagTopUp(qty.getLongNumeric(), qty.currencyCode);
        } else {
            LocalyticsEvents.getInstance().tagTopUp(qty.getLongNumeric(), "");
        }
    }

    private SuccessModel buildSuccessModel(com.teldenex.umw.response.Response response) {
        if (response != null) {
            SuccessModel model = new SuccessModel();
            model.setSuccess(true);
            model.setFooter(activity.getString(R.string.topup_success_details_value1));
            // The title is the voucher number saved by requestTopUp.
            model.setTitle(voucherNumber);
            if (response.getVoucherAmount() != null) {
                model.setSubtitle(response.getVoucherAmount().getText());
            }

            if (response.getAccounts() != null) {
                // Uses only the first account entry returned by the map's iterator, and only its
                // first balance for the button label.
                Account account = (Account) ((Map.Entry) response.getAccounts().entrySet().iterator().next()).getValue();
                if (account.balances != null && account.balances.get(0) != null) {
                    model.setButtonLabel(account.balances.get(0).text);
                    L.logTagged(TAG, voucherNumber + ": " + account.balances.get(0).numeric + ": " + response.getVoucherAmount());
                }
            }
            return model;
        }
        // A null response gives a null model.
        return null;
    }

    @Override
    public void checkContactsPermission() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
        != PackageManager.PERMISSION_GRANTED) {
            // Without READ_CONTACTS the view asks for it; with it, the contacts list opens.
            view.showPermissionRequest();
        } else {
            view.showContacts();
        }
    }

    @Override
    public void setSuppressBind(boolean suppress) {
        suppressBind = suppress;
    }

    @Override
    public void navigateWithAdditionalData(final String number, final String pin, final String amount) {
        // The web view screen receives the number, pin and amount in that order, under
        // topUpAdditionalData.
        String[] additionalData = {number, pin, amount};
        Bundle confirmBundle = new Bundle();
        confirmBundle.putStringArray("topUpAdditionalData", additionalData);
        Session.getInstance().setTouchIdPrompted(true);
        ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(confirmBundle, NavigationConstants.TOPUP_WEBVIEW_SCREEN));
    }

    @Override
    public Map<String, Boolean> getTopUpOptionalMessageVisibility() {
        // Null until onCreate has loaded the configuration, or when the configuration has no such
        // map.
        if (topupConfiguration != null && topupConfiguration.getTopUpOptionalMessageVisibility() != null) {
            return topupConfiguration.getTopUpOptionalMessageVisibility();
        } else {
            return null;
        }
    }

    @Override
    public boolean isTopUpWebViewAmountVisible() {
        if (topupConfiguration != null) {
            return topupConfiguration.isTopUpWebViewAmountVisibility();
        } else {
            return false;
        }
    }

    public void loadPredefinedAmounts() {
        // The current account from the Session is sent with the request.
        Account aAccount = Session.getInstance().getCurrentAccount();
        new PredefinedAmountsRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                processResponse((com.teldenex.umw.response.Response) response);
            }

            public void processResponse(com.teldenex.umw.response.Response response) {
                onPageStarted();
                if (response.isStatusSuccess() && view != null) {
                    List<Quantity> amounts = response.getTopupConfig().getTopupConfig();
                    // A missing list is stored as an empty one, so the next onCreate shows no
                    // amounts instead of loading again.
                    predefinedAmounts = amounts != null ? amounts : new ArrayList<Quantity>();
                    // Runs onCreate again so the loaded amounts reach the view.
                    onCreate();
                } else {
                    TopUpPresenter.this.handleResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideProgress();
                handleVolleyError(error);
            }
        }, aAccount).execute();
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Each activation rebuilds the view, except when suppressBind is set, which skips this one
        // run.
        onCreate();
    }
}

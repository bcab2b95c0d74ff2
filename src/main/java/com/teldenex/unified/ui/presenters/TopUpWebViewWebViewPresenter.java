/*
 * Runs a top-up screen that either shows a configured top-up page or fetches one from the server.
 * Each setActive call runs startTopUpRequest. If the web-view configuration holds a non-empty
 * "hasTopUpUrl" entry, that value goes straight to showHtml. Otherwise a TopUpWebViewRequest is
 * built from topUpArgs. A successful reply is stored in topUpResponse and onCreate is run again to
 * display it. Failed replies and network errors go to the base handlers after onPageStarted.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.Quantity;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.TopUpWebViewRequest;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.navigation.events.ChangeToolbarEvent;
import com.teldenex.unified.ui.configuration.WebView.WebViewConfiguration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.MaskedUtils;
import com.teldenex.unified.utils.StringUtils;

import java.util.Map;

public class TopUpWebViewWebViewPresenter extends BasePresenter {
    private Activity activity;
    private String[] topUpArgs;

    private Response topUpResponse;
    private Map<String, String> webViewUrls;
    private WebViewConfiguration webViewConfiguration;
    private CommonConfiguration commonConfiguration;

    private String maskedPhone;
    private String rechargeCode;
    private String topUpHtml;
    private Quantity topUpAmount;

    public TopUpWebViewWebViewPresenter(Activity activity, ITopUpWebView view, String[] topUpArgs) {
        super(view);
        this.activity = activity;
        this.view = view;
        this.topUpArgs = topUpArgs;

        commonConfiguration = CommonConfiguration.getInstance(this.activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        UnifiedApp app = (UnifiedApp) activity.getApplicationContext().getApplicationContext();
        AppPreferences appPreferences = app.getAppPreferences();
        // Adds one to the stored top-up count on every onCreate, including the re-run after a
        // successful reply. The stored text must parse as an integer, or parseInt throws
        // NumberFormatException.
        appPreferences.putValue("numTopUps", String.valueOf(1 + Integer.parseInt(appPreferences.getValue("numTopUps"))));

        app.getEventBus().post(new ChangeToolbarEvent(activity.getString(R.string.topup_title)));

        // Before any reply arrives topUpResponse is null, so the first onCreate shows no data. The
        // request listener fills it in and calls onCreate again.
        if(topUpResponse == null) {
            view.showNoDataAvailable();
        }
        else {
            // If the reply carries non-empty HTML it is shown. An empty or null value hands the
            // whole reply to the base handleResponse instead.
            topUpHtml = topUpResponse.getWebviewLocation().getHtml();
            if (!StringUtils.isNullOrEmpty(topUpHtml)) {
                ((ITopUpWebView) view).showHtml(topUpHtml);
            }
            else {
                handleResponse(topUpResponse);
            }
        }
    }

    public void startTopUpRequest() {
        // resolveTopUpUrl also sets topUpHtml to the configured value when it returns true.
        boolean hasTopupWebViewUrl =  resolveTopUpUrl();

        if(hasTopupWebViewUrl) {
            if (!StringUtils.isNullOrEmpty(topUpHtml)) {
                ((ITopUpWebView) view).showHtml(topUpHtml);
            }
        } else {
            // topUpArgs is read as phone at index 0, recharge code at 1 and amount text at 2, so
            // it needs at least three elements.
            if (topUpArgs != null) {
                maskedPhone = topUpArgs[0];
                // When a line mask is configured, the phone value is reduced to its digits before
                // it is sent.
                String topupNumberMask = commonConfiguration.getLineMask();
                if(commonConfiguration != null && !TextUtils.isEmpty(topupNumberMask)) {
                    maskedPhone = MaskedUtils.digitsOnly(maskedPhone);
                }
                rechargeCode = topUpArgs[1];
                if (topUpArgs[2] != null && !StringUtils.isNullOrEmpty(topUpArgs[2])) {
                    // A blank amount sends null. Text that is not numeric makes parseAmount throw
                    // before any request is made.
                    topUpAmount = parseAmount(topUpArgs[2]);
                } else {
                    topUpAmount = null;
                }
            } else {
                maskedPhone = "";
                rechargeCode = "";
                topUpAmount = null;
            }

            setLoading(true);
            com.android.volley.Response.Listener listener = new com.android.volley.Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((com.teldenex.umw.response.Response) response);
                }

                // This method shadows the presenter's own handleResponse, which is why the failure
                // branch calls it through TopUpWebViewWebViewPresenter.this.
                public void handleResponse(Response response) {
                    L.logTagged("TopUpWebViewWebViewPresenter", "Response received successfully");


                    if (response.isStatusSuccess()) {
                        showSoftUpdateMessage(response);

                        topUpResponse = response;

                        // Re-running onCreate with topUpResponse now set takes its display branch.
                        onCreate();
                    } else {
                        onPageStarted();
                        TopUpWebViewWebViewPresenter.this.handleResponse(response);
                    }
                }
            };

            com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPageStarted();
                    L.logTagged("TopUpWebViewWebViewPresenter", "Error in Network request");
                    handleVolleyError(error);
                }
            };
            new TopUpWebViewRequest(activity, listener, errorListener, maskedPhone, rechargeCode, topUpAmount).execute();
        }
    }

    /**
     * Returns true only when the map exists and holds a non-empty "hasTopUpUrl" value; in that
     * case the value is copied into topUpHtml. In every other case topUpHtml is left unchanged.
     */
    public boolean resolveTopUpUrl () {
        webViewConfiguration = WebViewConfiguration.getInstance(activity);
        webViewUrls = webViewConfiguration.getWebViewUrl();

        if(webViewUrls != null && webViewUrls.containsKey("hasTopUpUrl") && !webViewUrls.get("hasTopUpUrl").equalsIgnoreCase("")) {
            topUpHtml = webViewUrls.get("hasTopUpUrl");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts decimal text to a Quantity; for example "12.5" gives numeric 12.5 and long numeric
     * 1250 (hundredths, rounded to the nearest). Non-numeric text throws NumberFormatException.
     */
    Quantity parseAmount(String val) {
        Quantity amount = new Quantity();
        amount.setText(val);
        amount.setNumeric(Double.parseDouble(val));
        amount.setLongNumeric(Math.round(Double.parseDouble(val) * 100));
        return amount;
    }

    @Override
    public void setActive(boolean active) {
        // Every activation starts a fresh top-up lookup or request.
        super.setActive(active);
        startTopUpRequest();
    }

    public interface ITopUpWebView extends IView {
        void showHtml(String html);
    }
}

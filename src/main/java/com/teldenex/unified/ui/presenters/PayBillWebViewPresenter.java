/*
 * Runs the bill payment web view. loadPayBillPage shows a pay-bill URL from the web view
 * configuration when one is set, and otherwise requests one from the server. A successful response
 * is stored in webResponse, and onCreate then shows its web view location URL, or passes the
 * response to handleResponse when that URL is empty. The view field is inherited from
 * BasePresenter and cast to IPayBillView whenever a URL is shown.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.TopUpWebViewRequest;
import com.teldenex.unified.ui.configuration.WebView.WebViewConfiguration;
import com.teldenex.unified.ui.interfaces.IPayBillWebViewPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.Map;

public class PayBillWebViewPresenter extends BasePresenter implements IPayBillWebViewPresenter {

    public interface IPayBillView extends IView {
        void showUrl(String url);

    }


    /**
     * The last successful server response; onCreate reads its URL, so loadPayBillPage must set it
     * first.
     */
    private Response webResponse;
    private Activity activity;
    private static final String LOG_TAG = "PayBillWebViewPresenter";
    /**
     * Filled either from the configuration by hasCachedPayBillUrl or from the server response by
     * onCreate.
     */
    private String payBillUrl;
    private WebViewConfiguration webViewConfig;
    private Map<String, String> webViewUrls;

    public PayBillWebViewPresenter(Activity activity, IPayBillView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        setToolbarTitleRes(R.string.pay_bill_title, this.activity);
    }

    @Override
    public void onCreate() {
        // A null view means the screen is already unbound, so the call is logged and ignored.
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        payBillUrl = extractUrl(webResponse);
        if (!StringUtils.isNullOrEmpty(payBillUrl)) {
            ((IPayBillView) view).showUrl(payBillUrl);
        } else {
            handleResponse(webResponse);
        }
    }

    @Override
    public void loadPayBillPage() {
        // With a configured URL no request is sent and no loading state is set.
        if (hasCachedPayBillUrl()) {
            if (!StringUtils.isNullOrEmpty(payBillUrl)) {
                ((IPayBillView) view).showUrl(payBillUrl);
            }
        } else {
            setLoading(true);
            new TopUpWebViewRequest(activity, new com.android.volley.Response.Listener<Response>() {
                @Override
                public void onResponse(Response response) {
                    handleResult(response);
                }

                public void handleResult(Response response) {
                    L.logTagged(LOG_TAG, "Response received successfully");
                    if (response.isStatusSuccess()) {
                        // On success the soft-update message is shown before the URL is used, then
                        // onCreate reads the URL from the stored response.
                        showSoftUpdateMessage(response);
                        webResponse = response;
                        onCreate();
                    } else {
                        // Failure statuses clear the loading state through onPageStarted before
                        // the base class handles them.
                        onPageStarted();
                        PayBillWebViewPresenter.this.handleResponse(response);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPageStarted();
                    L.logTagged(LOG_TAG, "Error in Network request");
                    handleVolleyError(error);
                }
            }).execute();
        }
    }

    /**
     * Reloads the web view configuration on every call. It returns true only when "hasPayBillUrl"
     * maps to a non-empty value, and then also stores that value in payBillUrl; otherwise
     * payBillUrl is left unchanged.
     */
    public boolean hasCachedPayBillUrl() {
        webViewConfig = WebViewConfiguration.getInstance(activity);
        webViewUrls = webViewConfig.getWebViewUrl();
        if (webViewUrls != null && webViewUrls.containsKey("hasPayBillUrl") && !webViewUrls.get("hasPayBillUrl").equalsIgnoreCase("")) {
            payBillUrl = webViewUrls.get("hasPayBillUrl");
            return true;
        }
        return false;
    }

    /**
     * Reads the URL from the response's web view location.
     */
    private String extractUrl(Response response) {
        return response.getWebviewLocation().getUrl();
    }

}

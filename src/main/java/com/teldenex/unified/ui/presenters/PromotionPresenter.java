/*
 * Shows a promotion link in a web view. A link set in the web view configuration is used directly;
 * otherwise promotions are fetched from the server and the first link for the selected account is
 * shown. loadPromotions chooses between the two paths. A fetched response is stored in
 * promotionResponse, and onCreate then extracts and shows its link. promotionLink is shared state
 * written by both hasPromotionUrl and onCreate.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.Promotion;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.PromotionRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.WebView.WebViewConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IPromotionPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class PromotionPresenter extends BasePresenter implements IPromotionPresenter {

    private Activity activity;
    private Response promotionResponse;
    private WebViewConfiguration webViewConfiguration;
    private Map<String, String> webViewUrls;
    /**
     * Holds the link last found, taken either from configuration or from the stored response.
     */
    String promotionLink;

    public PromotionPresenter(Activity activity, IPromotionView promotionView) {
        super(promotionView);
        this.activity = activity;
        // view is an inherited field; it is set to the promotion view here so that later casts to
        // IPromotionView match it.
        this.view = promotionView;
        setToolbarTitleRes(R.string.promo, this.activity);
    }

    @Override
    public void onCreate() {
        // Called both at creation and after a successful fetch; before any fetch promotionResponse
        // is null and there is nothing to show yet.
        if (promotionResponse == null) {
            return;
        }
        promotionLink = extractPromotionLink(promotionResponse);
        if (!StringUtils.isNullOrEmpty(promotionLink)) {
            ((IPromotionView) view).showPromotionLink(promotionLink);
        } else {
            // With no link, the stored response is handed to the common handler.
            handleResponse(promotionResponse);
        }
    }

    @Override
    public void loadPromotions() {

        // A null view is taken to mean the presenter has been stopped, so nothing is shown or
        // fetched.
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        // hasPromotionUrl also sets promotionLink as a side effect, and the next check reads that
        // value.
        if (hasPromotionUrl()) {
            if (!StringUtils.isNullOrEmpty(promotionLink)) {
                ((IPromotionView) view).showPromotionLink(promotionLink); // if actually the app has the Promotion rootWebURL in place then we are providing that rootWebURL to the webView

            }
            return;
        } else {
            // The loading state is set only on the network path.
            setLoading(true);

            new PromotionRequest(activity,
                    new com.android.volley.Response.Listener<Response>() {
                        @Override
                        public void onResponse(Response promotionResponse) {
                            onPromotionsReceived(promotionResponse);
                        }

                        public void onPromotionsReceived(Response promotionResponse) {
                            onPageStarted();
                            L.logTagged("PromotionPresenter", "Response received successfully");
                            if (promotionResponse.isStatusSuccess()) {
                                showSoftUpdateMessage(promotionResponse);
                                // The response is stored before onCreate runs, so that call finds
                                // it non-null and shows the link.
                                PromotionPresenter.this.promotionResponse = promotionResponse;
                                onCreate(); // to show the promotion rootWebURL after fetching the response from the server
                            } else {
                                handleResponse(promotionResponse);
                            }

                        }

                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPageStarted();
                    L.logTagged("PromotionPresenter", "Error in Network request");
                    handleVolleyError(error);
                }
            }).execute();
        }
    }

    // Use the configured rootWebURL if the Promotion rootWebURL is available in the application
    public boolean hasPromotionUrl() {
        // Reads the configuration on every call. The hasPromotionUrl entry must be present and not
        // the empty string for the configured path to be taken.
        webViewConfiguration = WebViewConfiguration.getInstance(activity);
        webViewUrls = webViewConfiguration.getWebViewUrl();
        if (webViewUrls != null && webViewUrls.containsKey("hasPromotionUrl") && !webViewUrls.get("hasPromotionUrl").equalsIgnoreCase("")) {
            promotionLink = webViewUrls.get("hasPromotionUrl");
            return true; //URL present
        }
        return false; //normal flow url not present
    }

    /**
     * Takes the promotions listed under the selected account key and returns the first one's link.
     * An absent or empty list gives null, which onCreate treats as no link.
     */
    private String extractPromotionLink(Response promotionResponse) {
        String key = Session.getInstance().getSelectedAccountKey();
        List<Promotion> linkList = promotionResponse.getPromotions().get(key);
        return linkList != null && linkList.size() != 0 ? linkList.get(0).link : null;
    }

    public interface IPromotionView extends IView {
        void showPromotionLink(String link);
    }
}

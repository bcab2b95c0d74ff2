/*
 * Shows a catalog page in the view, taking its address either from the web view configuration or
 * from a network response. loadCatalog first asks hasCachedCatalog, which stores any configured
 * address in catalogUrl and shows it; otherwise it sends a catalog request whose success callback
 * keeps the response in lastResponse and runs onCreate, which takes the address from the
 * response's first web view location. Unsuccessful responses and network errors go to the base
 * presenter's handlers.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.teldenex.umw.response.Response;
import com.teldenex.umw.response.WebviewLocation;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.CustomCatalogRequest;
import com.teldenex.unified.ui.configuration.WebView.WebViewConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.ICustomCatalogPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.Map;

public class CustomCatalogPresenter extends BasePresenter implements ICustomCatalogPresenter {

    private static final String TAG = CustomCatalogPresenter.class.getSimpleName();

    private String catalogUrl;
    /**
     * Set only by a successful catalog request, just before the callback runs onCreate.
     */
    private Response lastResponse;

    private Activity activity;

    private WebViewConfiguration webViewConfiguration;
    private Map<String, String> webViewUrls;

    public interface ICustomCatalogView extends IView {
        void showCatalog(String catalogUrl);
    }

    public CustomCatalogPresenter(Activity activity, ICustomCatalogView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        // The toolbar title is set at construction, before any request is made.
        setToolbarTitleRes(R.string.custom_catalog_title, this.activity);
    }

    /**
     * Unlike the other presenters here, this onCreate does not call the base onCreate.
     */
    @Override
    public void onCreate() {

        if(view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        // Reads lastResponse, so it depends on the request callback having stored a response
        // before calling onCreate.
        catalogUrl = extractCatalogUrl(lastResponse);

        // An empty address from the response hands the whole response to handleResponse instead of
        // showing anything.
        if (!StringUtils.isNullOrEmpty(catalogUrl)) {
            ((ICustomCatalogView) view).showCatalog(catalogUrl);
        } else {
            handleResponse(lastResponse);
        }
    }

    @Override
    public void loadCatalog() {
        // A configured address is shown at once and no request is sent.
        if (hasCachedCatalog()) {
            if (!StringUtils.isNullOrEmpty(catalogUrl)) {
                ((ICustomCatalogView) view).showCatalog(catalogUrl);
            }
        }
        else {
            // Loading is switched on before the request, and each callback starts with
            // onPageStarted.
            setLoading(true);

            new CustomCatalogRequest(activity, new com.android.volley.Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    onCatalogResponse((Response) response);
                }

                public void onCatalogResponse(Response response) {

                    CustomCatalogPresenter.this.onPageStarted();

                    L.logTagged(TAG, "Response received successfully");

                    if(response.isStatusSuccess()) {

                        CustomCatalogPresenter.this.showSoftUpdateMessage(response);
                        // The response is stored before onCreate runs, because onCreate reads the
                        // address from it.
                        lastResponse = response;
                        CustomCatalogPresenter.this.onCreate();

                    } else {
                        CustomCatalogPresenter.this.handleResponse(response);
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    CustomCatalogPresenter.this.onPageStarted();

                    L.logTagged(TAG, "Error in Network request");
                    CustomCatalogPresenter.this.handleVolleyError(volleyError);
                }
            }).execute();
        }
    }

    /**
     * Each call reloads webViewConfiguration and webViewUrls, and a true result overwrites
     * catalogUrl; a missing or empty hasCatalogUrl value gives false and leaves catalogUrl alone.
     */
    public boolean hasCachedCatalog() {
        webViewConfiguration = WebViewConfiguration.getInstance(activity);
        webViewUrls = webViewConfiguration.getWebViewUrl();
        // use the configured catalog url when one is present
        if(webViewUrls != null && webViewUrls.containsKey("hasCatalogUrl") && !webViewUrls.get
                ("hasCatalogUrl").equalsIgnoreCase("")) {
            catalogUrl = webViewUrls.get("hasCatalogUrl");
            return true;
        }

        return false;
    }

    private String extractCatalogUrl(Response response) {
        // Only the first web view location of the response is used.
        WebviewLocation webviewLocation = response.getWebViewLocations().get(0);
        return webviewLocation.getUrl();
    }


}

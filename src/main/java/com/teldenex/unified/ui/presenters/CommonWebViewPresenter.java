/*
 * Decides what a shared web screen loads for a given type and hands it to the view as a URL or as
 * raw HTML. loadContent first tries to resolve the type locally, either as a full URL or as a key
 * in the WebViewConfiguration map. Otherwise it tags an analytics event and asks the server
 * through WebUrlRequest. A successful reply replaces the Session response, and the URL is taken
 * from a matching entry in the list of web view locations, or from a single location that can also
 * carry HTML and request headers. For the eshop type, {tokenid} is replaced with the Session's
 * auth token. onStart and setActive both call loadContent.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.request.WebUrlRequest;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.umw.response.WebviewLocation;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.WebView.WebViewConfiguration;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommonWebViewPresenter extends BasePresenter
{
    /**
     * Event and screen name tagged when the server lookup is used; typeKey is the parameter name
     * that carries the type.
     */
    private final String screenViewedEventName = "CommonWebViewScreenViewed";
    private final String typeKey = "type";
    String type;
    private WebViewConfiguration webViewConfiguration;
    private Map<String, String> webViewUrls;
    private String url;
    private Activity activity;
    @BindView(com.atni.myaccount.gtt.R.id.wv_content)
    WebView mShowUrl;

    public CommonWebViewPresenter(Activity activity, ICommonWebView view, String url , String type)
    {
        super(view);
        this.activity = activity;
        this.view = view;
        this.type = type;
        // The url argument serves only as the toolbar title; the url field is filled later by
        // resolveUrl or by a server reply.
        if(!TextUtils.isEmpty(url)){
            setToolbarTitle(url, activity);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        // onCreate is reached after loadFromLocations has set url; an empty url shows the no-data
        // state.
        if(!TextUtils.isEmpty(url)){
            if (type.equalsIgnoreCase("eshop")){
            url = getUrlWithToken();
            }
            ((ICommonWebView)view).showUrl(url);}
        else{
            view.showNoDataAvailable();
        }
    }

    public void loadContent() {
        // When resolveUrl returns true, it has also set the url field.
        if (resolveUrl(type)) {
            if (!StringUtils.isNullOrEmpty(url)) {
                if (type.equalsIgnoreCase("eshop")){
                    url = getUrlWithToken();

                }
                ((ICommonWebView)view).showUrl(url);
            }
        } else {

            if (!StringUtils.isNullOrEmpty(type )) {
                Map<String, String> localyticsParams = new HashMap<String, String>();
                String paramValue = "";
                paramValue = type;
                localyticsParams.put(typeKey, paramValue);
                LocalyticsEvents.getInstance().tagLocalyticsEvent(screenViewedEventName, activity, localyticsParams);
                LocalyticsEvents.getInstance().tagScreen(screenViewedEventName, activity);
            }


            // Loading is switched on before the request, and onPageStarted runs at the start of
            // both callbacks.
            setLoading(true);
            WebUrlRequest request = new WebUrlRequest(activity, new Response.Listener() {
                @Override
                public void onResponse(Object response){
                    onResponseReceived((com.teldenex.umw.response.Response)response);
                }
                public void onResponseReceived(com.teldenex.umw.response.Response response2) {

                    onPageStarted();
                    if(response2.getStatusCode() == StatusCode.STATUS_OK) {
                        Session.getInstance().updateResponse(response2);
                        // A non-empty list of locations takes precedence over a single location;
                        // if neither is present, the reply goes to the shared handler as a failed
                        // one would.
                        if (response2.getWebViewLocations() != null && !response2.getWebViewLocations().isEmpty())
                            loadFromLocations();
                        else if (response2.getWebviewLocation() != null)
                            loadFromLocation();
                        else
                            CommonWebViewPresenter.this.handleResponse(response2);
                    }
                    else
                        CommonWebViewPresenter.this.handleResponse(response2);
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPageStarted();
                    handleVolleyError(error);
                }
            }, type
            );

            request.execute();
        }
    }

    public boolean resolveUrl(String urlType) {
        webViewConfiguration = WebViewConfiguration.getInstance(activity);
        webViewUrls = webViewConfiguration.getWebViewUrl();

        // A type that is already a valid URL, such as an https link, is used as is. Otherwise the
        // type is looked up as a key, and its value must be non-empty.
        if (URLUtil.isValidUrl(urlType)) {
            url = urlType;
            return true;
        }
        else if (webViewUrls != null && webViewUrls.containsKey(urlType) && !webViewUrls.get(urlType).equalsIgnoreCase("")) {
            url = webViewUrls.get(urlType);

            return true;
        }
        return false;
    }

    public String getUrlWithToken(){
        // Every {tokenid} occurrence is replaced, and the result is written back to url, so a
        // second call finds no placeholder and changes nothing. The token must be non-null,
        // because String.replace rejects a null replacement.
        String Token = Session.getInstance().getResponse().getAuthToken();
            url=url.replace("{tokenid}",Token);
        return url;
    }

    private void loadFromLocations() {
        // The first location whose type equals this presenter's type, ignoring case, supplies the
        // url. With no match, url keeps its earlier value and onCreate decides what to show.
        for (WebviewLocation location : Session.getInstance().getResponse().getWebViewLocations()) {
            if (!type.isEmpty() && type.equalsIgnoreCase(location.getType())) {
                url = location.getUrl();
                break;
            }
        }

        onCreate();
    }

    private void loadFromLocation() {
        WebviewLocation locationModel = Session.getInstance().getResponse().getWebviewLocation();
        // This local url shadows the field, so showing a single location never changes the stored
        // url.
        String url = "";
        String html = "";
        String headers = "";
        if (locationModel.getUrl() != null && !StringUtils.isNullOrEmpty(locationModel.getUrl()))
            url = locationModel.getUrl();
        if (locationModel.getHtml() != null && !StringUtils.isNullOrEmpty(locationModel.getHtml()))
            html = locationModel.getHtml();
        // Reading the headers empties the map held in the Session response, so a later read finds
        // nothing and returns null.
        if (locationModel.getRequestHeaders() != null && !locationModel.getRequestHeaders().isEmpty())
            headers = extractRequestHeaders();
        // HTML takes priority: with both present, the URL is passed along with the HTML, and HTML
        // alone is given an empty URL. Only a URL with no HTML is loaded directly, after the eshop
        // token swap.
        if (view != null && !StringUtils.isNullOrEmpty(url) && !StringUtils.isNullOrEmpty(html))
            ((ICommonWebView) view).showHtml(url, html, headers);
        else if (view != null && !StringUtils.isNullOrEmpty(html))
            ((ICommonWebView) view).showHtml("", html, headers);
        else if (view != null && !StringUtils.isNullOrEmpty(url)) {
            if ("eshop".equalsIgnoreCase(type))
                url = url.replace("{tokenid}", Session.getInstance().getResponse().getAuthToken());
            ((ICommonWebView) view).showUrl(url);
        }
    }

    // Returns the last header value and empties the stored header map.
    public String extractRequestHeaders() {
        String headerForTV = null;
        Map<?, ?> mapHeaders = Session.getInstance().getResponse().getWebviewLocation().getRequestHeaders();
        // Removing through the iterator is the way to empty the map during the walk without a
        // concurrent-modification error; which value comes last depends on the map's iteration
        // order.
        Iterator<? extends Map.Entry<?, ?>> iterator = mapHeaders.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<?, ?> entry = iterator.next();
            headerForTV = entry.getValue().toString();
            iterator.remove();
        }
        return headerForTV;
    }

    @Override
    public void setActive(boolean isActive)
    {
        // Each activation reloads, so returning to this screen repeats the local lookup or the
        // server request.
        super.setActive(isActive);

        loadContent();
    }

    @Override
    public void onStart() {
        loadContent();
    }

    public interface ICommonWebView extends IView {
        /**
         * Two ways to render: load a URL, or show HTML together with a URL and a single header
         * value.
         */
        void showUrl(String url);
        void showHtml(String url, String html, String header);
    }
}

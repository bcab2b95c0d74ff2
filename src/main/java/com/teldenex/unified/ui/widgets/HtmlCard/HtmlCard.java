/*
 * Shows a web page inside a card: when the card data is an HtmlCardData with a non-empty web URL,
 * load() inflates the layout, sets up the WebView (JavaScript, cookies, zoomed-out wide viewport)
 * and loads that URL. A custom client stops the WebView from navigating to clicked links. Each
 * link is logged as an analytics event and handed to an external app with ACTION_VIEW instead. A
 * failed main-frame load marks the session as refreshing and sends the app to the home screen. The
 * constructors only store the context, so nothing is shown until load() runs.
 */
package com.teldenex.unified.ui.widgets.HtmlCard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.MaWebViewClient;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class HtmlCard extends BaseCard {

    /**
     * Event name passed to tagLocalyticsEvent each time a link in the page is clicked.
     */
    private final String CONTENT_DISCOVERY_CLICKED = "ContentDiscoveryClicked";

    /**
     * Key under which the clicked URL is stored in that event's arguments.
     */
    private final String URL_ATTRIBUTE = "url";
    /**
     * Set by both constructors; used to start the external viewer and to reach the application's
     * event bus.
     */
    private Context mContext;

    public HtmlCard(Context context) {
        super(context);

        mContext = context;
    }

    public HtmlCard(Context context, BaseCardData data) {
        super(context, data);

        mContext = context;
    }

    @Override
    public void load() {
        // With null data or data of another type nothing happens, not even the layout inflation.
        if (mData != null && mData instanceof HtmlCardData) {
            HtmlCardData cardData = (HtmlCardData) mData;

            LayoutInflater.from(getContext()).inflate(R.layout.card_html_view, this);

            final WebView webView = ButterKnife.findById(this, R.id.card_web_view);

            // With a null or empty URL the layout is still inflated, but the WebView is left
            // unconfigured and blank.
            if (cardData.getWebUrl() != null && !StringUtils.isNullOrEmpty(cardData.getWebUrl())) {
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // From Lollipop (API 21), third-party cookies are enabled per WebView; older
                // versions only offer the global cookie switch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                } else {
                    CookieManager.getInstance().setAcceptCookie(true);
                }

                // Initial scale 1 together with overview mode and a wide viewport renders the page
                // zoomed out to fit the card's width.
                webView.setInitialScale(1);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                webView.setScrollbarFadingEnabled(false);

                webView.setWebViewClient(new MaWebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (mContext != null) {
                            Map<String, String> eventArgs = new HashMap<String, String>();
                            eventArgs.put(URL_ATTRIBUTE, url);
                            LocalyticsEvents.getInstance().tagLocalyticsEvent(CONTENT_DISCOVERY_CLICKED, mContext, eventArgs);

                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            try {
                                mContext.startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                // No installed app handles this link, so it stays unopened.
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {

                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);

                        // Errors for sub-resources such as images or scripts are ignored; only a
                        // failure of the page itself leads to the home screen.
                        if (!request.isForMainFrame()) {
                            return;
                        }

                        // A main-frame load error marks the session as refreshing and posts a
                        // NavigationEvent. The application context must be a UnifiedApp for the
                        // cast to hold.
                        Session.getInstance().setRefreshing(true);

                        ((UnifiedApp) mContext.getApplicationContext()).getEventBus().post(new NavigationEvent(NavigationConstants.HOME_SCREEN));
                    }
                });
                // The client is installed before loading starts, so link interception and error
                // handling apply from the first request.
                webView.loadUrl(cardData.getWebUrl());
            }
        }
    }
}

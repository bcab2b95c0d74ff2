/*
 * Watches a WebView login flow. After each page finishes, it reads a named cookie for that page's
 * URL and keeps the latest value. When a later navigation reaches a URL containing a fixed
 * callback marker, it hands the stored value to the presenter to load and halts the WebView's own
 * load. Every overridden navigation is loaded in this same WebView, and resource loads of the
 * target URL ask the presenter to reload.
 */
package com.teldenex.unified.ui.fragments.loginWeb;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldenex.unified.ui.interfaces.presenters.ILoginWebPresenter;
import com.teldenex.unified.utils.L;

public class LoginWebClient extends WebViewClient
{
    private ILoginWebPresenter presenter;
    private String cookieName;
    private String secondaryUrl;
    private String targetUrl;
    /**
     * Last non-null cookie value seen. It survives across pages, so a page without the cookie does
     * not erase it.
     */
    private String lastCookieValue;

    public LoginWebClient(ILoginWebPresenter presenter, String cookieName, String secondaryUrl, String targetUrl)
    {
        this.presenter = presenter;
        this.cookieName = cookieName;
        this.secondaryUrl = secondaryUrl;
        this.targetUrl = targetUrl;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        presenter.onPageStarted();
        L.logMessage("onPageFinished " + url);

        // With no cookie name configured, nothing is read and lastCookieValue stays null, so the
        // callback redirect in onPageStarted never fires.
        if(TextUtils.isEmpty(cookieName))
            return;

        String cookieValue;
        cookieValue = getCookieValue(url, cookieName);

        if(cookieValue != null)
            lastCookieValue = cookieValue;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        L.logMessage("onPageStarted " + url);

        if(url.contains("login-callback.example"))
        {
            // Until some finished page has yielded the cookie, the callback URL loads normally.
            if(lastCookieValue != null)
            {
                presenter.loadUrl(lastCookieValue);
                view.stopLoading();
            }
        }
    }

    // Reloads the page when the target URL is loaded again as a resource
    @Override
    public void onLoadResource(WebView view, String url)
    {
        // Both URLs must be configured; otherwise every resource gets the default handling.
        if(targetUrl != null && secondaryUrl != null)
        {
            if(targetUrl.equals(view.getOriginalUrl()) && targetUrl.equals(url)) {
                presenter.reloadPage();
            }
            else if(targetUrl.equals(view.getOriginalUrl()) && targetUrl.equals(url)) {
                presenter.reloadPage();
            }
            else
            {
                super.onLoadResource(view, url);
            }
        }
        else
        {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String request)
    {
        // Loading the URL here and returning true keeps every navigation inside this WebView
        // rather than passing it to another app.
        view.loadUrl(request);
        L.logMessage("shouldOverrideUrlLoading " + request);

        return true;
    }

    /**
     * Returns the Cookie value for the given Cookie name.
     */
    private static String getCookieValue(String request, String cookieName) {
        String value = null;
        String cookieString = CookieManager.getInstance().getCookie(request);

        if (cookieString != null && cookieString.length() > 0) {
            String[] cookies = cookieString.split(";");

            // Matching is by substring, so any segment containing the name counts, and the last
            // matching segment wins. The value is everything after the first '=', e.g. "a=1;
            // sid=x=y" with name "sid" gives "x=y".
            for (String cookie : cookies) {
                if (cookie.contains(cookieName)) {
                    String[] cookieParts = cookie.split("=", 2);
                    value = cookieParts[1];
                }
            }
        }

        return value;
    }
}

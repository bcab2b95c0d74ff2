/*
 * Holds the web view URL map read from webViewConfiguration.json and shares one copy across the
 * process. getInstance builds it lazily on the first call by running loadConfig, which passes this
 * class and file name to BaseConfig.loadConfig. If that returns null, an empty instance is kept
 * instead, and webViewUrl is then null.
 */
package com.teldenex.unified.ui.configuration.WebView;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.Map;

public class WebViewConfiguration extends BaseConfig {
    private static final String CONFIG_FILE = "webViewConfiguration.json";

    private static WebViewConfiguration sInstance = null;

    /*************************************** Config Fields Start ************************************/

    @Expose
    private Map<String,String> webViewUrl;

    public Map<String,String> getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(Map<String,String> webViewUrl) {
        this.webViewUrl = webViewUrl;
    }
    /*************************************** Config Fields End **************************************/
    private static WebViewConfiguration newInstance(Activity context) {
        WebViewConfiguration config = new WebViewConfiguration().loadConfig(context);
        return config;
    }

    public WebViewConfiguration loadConfig(Activity context) {
        return super.loadConfig(context,WebViewConfiguration.class, CONFIG_FILE);
    }

    /**
     * Synchronized so two threads cannot both see null and load twice. Only the first call's
     * Activity is used for loading; later contexts are ignored.
     */
    public static synchronized WebViewConfiguration getInstance(Activity context) {
        if(sInstance == null) {
            sInstance = newInstance(context);
            if(sInstance == null){
                sInstance = new WebViewConfiguration();
            }
        }
        return sInstance;
    }
}

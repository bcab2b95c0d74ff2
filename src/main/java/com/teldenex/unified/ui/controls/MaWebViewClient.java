/*
 * WebViewClient base adding only a protected flag, false by default, for subclasses.
 */
package com.teldenex.unified.ui.controls;

import android.webkit.WebViewClient;

public class MaWebViewClient extends WebViewClient {

    protected boolean errorOnLoadingPage;
}

/*
 * Asks the server for a captcha by posting an empty JSON object to the configured server URL plus
 * the captcha path, and hands the parsed CaptchaResponse to the caller's listeners. Nothing is
 * sent until execute builds the request and queues it on the shared RequestManager.
 */
package com.teldenex.unified.data.service.args;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.teldenex.umw.response.CaptchaResponse;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.BaseRequest;
import com.teldenex.volleyextensions.GsonRequest;
import com.teldenex.volleyextensions.RequestManager;

public class CaptchaRequest extends BaseRequest<CaptchaResponse>
{
    public static final String CAPTCHA_REQUEST_URL = "/getCaptcha";
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    public CaptchaRequest(Context context, Response.Listener<CaptchaResponse> responseListener, Response.ErrorListener errorListener)
    {
        super(context, responseListener, errorListener);
    }

    private String getUrl()
    {
        // The base URL and path are joined as plain strings, with no separator added between them.
        return Configuration.getInstance(mCtx).getServerUrl() + CAPTCHA_REQUEST_URL;
    }

    @Override
    public void execute()
    {
        String url = getUrl();
        String jsonObject = "{}";
        GsonRequest<CaptchaResponse> request = new GsonRequest<>(getContext(), url, Request.Method.POST, CaptchaResponse.class, mResponseListener, mErrorListener, jsonObject);
        request.setTag(getClass().getName());

        //Prevent caching
        request.setShouldCache(false);

        // The first attempt times out after 30 s and one retry is allowed. Volley grows the
        // timeout by the backoff multiplier of 1, so the retry gets 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 1, 1));


        RequestManager.getInstance().addRequest(request);
    }
}

/*
 * A Volley request that posts a JSON string and hands the raw body bytes to the listener instead
 * of parsing them. parseNetworkResponse keeps the response headers before Volley calls
 * deliverResponse. So getResponseHeaders, read inside the listener, gives the headers of that same
 * response; before any response arrives it returns null.
 */
package com.teldenex.unified.data.service;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Posts JSON arguments and delivers the raw response bytes; the response headers are kept for the
 * caller (file name from Content-Disposition).
 */
public class DownloadFileRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> mListener;
    private final String mRequestArgs;
    private Map<String, String> mResponseHeaders;

    public DownloadFileRequest(int method, String url, Response.Listener<byte[]> listener,
                               Response.ErrorListener errorListener, String requestArgs) {
        super(method, url, errorListener);
        mListener = listener;
        mRequestArgs = requestArgs;
    }

    public Map<String, String> getResponseHeaders() {
        return mResponseHeaders;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            // A null argument string means no body. An encoding failure also yields null, so the
            // request goes out without a body rather than throwing.
            return mRequestArgs == null ? null : mRequestArgs.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        mResponseHeaders = response.headers;
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }
}

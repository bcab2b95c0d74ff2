/*
 * Sends an optional string body as UTF-8 JSON and parses the reply with Gson into a new instance
 * of the given class. Volley calls getHeaders, getBodyContentType and getBody when sending,
 * parseNetworkResponse on its worker thread when the reply arrives, and deliverResponse with the
 * parsed value afterwards. Charset and JSON failures become a ParseError, which Volley hands to
 * the error listener instead of the response listener.
 */
package com.teldenex.volleyextensions;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley request that sends a JSON body with the headers in {@link #headers} and parses the reply
 * with Gson into the given class.
 */
public class GsonRequest<T> extends Request<T> {

    private static final String PROTOCOL_CHARSET = "utf-8";

    protected Context mCtx;
    /**
     * Starts empty and getHeaders returns this same map, so only entries put here before the
     * request is sent go out as headers.
     */
    protected Map<String, String> headers = new HashMap<>();

    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private final String requestBody;

    public GsonRequest(Context ctx, String url, int method, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        // Without a body, getBody returns null and the request carries no payload.
        this(ctx, url, method, clazz, listener, errorListener, null);
    }

    public GsonRequest(Context ctx, String url, int method, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, String requestBody) {
        super(method, url, errorListener);
        this.mCtx = ctx;
        this.clazz = clazz;
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + PROTOCOL_CHARSET;
    }

    @Override
    public byte[] getBody() {
        // A null body is passed on as null, so Volley sends no body rather than an empty one.
        if (requestBody == null) {
            return null;
        }
        try {
            return requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            // If the charset name were unsupported, the request would go out with no body instead
            // of failing.
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset reads the charset from the response's Content-Type header and falls
            // back to UTF-8 when none is named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // The cache entry is built from the response headers, so Volley's cache follows what
            // the server says.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // The listener supplied to the constructor receives only successful parses.
        listener.onResponse(response);
    }
}

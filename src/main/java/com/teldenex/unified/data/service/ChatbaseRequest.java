/*
 * Reports a message event to an external analytics endpoint. execute fills a ChatbaseArgs from the
 * constructor values, a fixed platform, the current time and the Session's selected account key,
 * and serializes it with Gson. It sends the JSON as a UTF-8 POST in a StringRequest, queued on the
 * shared RequestManager. Both success and error are only handed to L.logTagged, so the caller gets
 * no result back.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.teldenex.unified.data.service.args.ChatbaseArgs;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.utils.L;
import com.teldenex.volleyextensions.RequestManager;

import java.io.UnsupportedEncodingException;

/**
 * Posts a message event to the Chatbase API through the app-wide RequestManager queue.
 */
public class ChatbaseRequest {

    Context mContext;
    String type;
    String apiKey;
    String intent;
    String message;

    public ChatbaseRequest(Context context, String type, String apiKey, String intent, String message) {
        mContext = context;
        this.type = type;
        this.apiKey = apiKey;
        this.intent = intent;
        this.message = message;
    }

    public void execute() {

        // Only platform, time_stamp and user_id are set here rather than passed in; time_stamp is
        // milliseconds since the epoch at the moment execute runs.
        final ChatbaseArgs args = new ChatbaseArgs();
        args.platform = "Android";
        args.time_stamp = System.currentTimeMillis();
        args.user_id = Session.getInstance().getSelectedAccountKey();
        args.api_key = apiKey;
        args.type = type;
        args.intent = intent;
        args.message = message;

        // Request a string response from the provided URL.
        Gson g = new Gson();
        // Declared final so the anonymous request's getBody can capture it.
        final String requestBody = g.toJson(args);

        // Unlike the other requests here, this one uses a plain StringRequest, so no retry policy,
        // tag or cache setting is applied.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, getUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        L.logTagged("chatbase response", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                L.logTagged("chatbase response", e.toString());

            }
        }) {
            @Override
            public byte[] getBody() {
                // Encodes the JSON as UTF-8. If that encoding is reported unsupported, body stays
                // null and the POST is sent without a body.
                byte[] body = null;
                try {
                    if (requestBody != null) {
                        body = requestBody.getBytes("utf-8");
                    }
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.d("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                }

                return body;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The reply text is ignored: the success value is just the HTTP status code as a
                // string, so for example 200 becomes "200".
                String str = "";
                if (response != null) {
                    str = "" + response.statusCode;
                }

                return Response.success(str,
                        HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public String getBodyContentType() {
                // Matches the UTF-8 JSON that getBody produces.
                return "application/json" + "; charset=" + "utf-8";
            }
        };
        // Add the request to the app-wide queue.
        RequestManager.getInstance().add(stringRequest);
    }

    /**
     * A fixed absolute address, not built from Configuration's server URL the way the other
     * requests build theirs.
     */
    protected String getUrl() {
        return "https://chatbase.com/api/message";
    }
}

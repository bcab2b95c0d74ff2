/*
 * Fetches the complaints-and-suggestions configuration. It posts only the inherited base
 * arguments, serialized with Gson, to the getComplaintsAndSuggestionsConfig endpoint. execute
 * wraps the body in an uncached LoggableRequest and queues it on RequestManager, and the parsed
 * Response reaches the constructor's listeners.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class ComplaintsAndSuggestionsRequest extends BaseRequestEx<Response> {

    public static final String GET_COMPLAINTS_AND_SUGGESTIONS_CONFIG = "/getComplaintsAndSuggestionsConfig";

    public ComplaintsAndSuggestionsRequest( Context ctx, com.android.volley.Response.Listener<Response> listener, com.android.volley.Response.ErrorListener errorListener) {
        super( ctx, listener, errorListener );

    }


    @Override
    public void execute() {

        // No request-specific fields are added, so the body is just the base arguments.
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();

        Gson g = new Gson();
        String body = g.toJson( baseRequestArgs );

        LoggableRequest request = new LoggableRequest<>( getContext(),getUrl() ,Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, body);

        request.setTag(this.getClass().getName());

        request.setShouldCache(false);

        // With Volley's default single retry and multiplier of 1, the first attempt allows 30000
        // ms and the retry allows 60000 ms.
        request.setRetryPolicy( new DefaultRetryPolicy( 30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ) );

        RequestManager.getInstance().add( request );

    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + GET_COMPLAINTS_AND_SUGGESTIONS_CONFIG;

    }

}

/*
 * Asks the server for survey content with a POST whose body is only the shared base request
 * arguments. execute serializes getBaseRequestArgs with Gson and queues a LoggableRequest for the
 * configured server plus the survey path. The reply arrives through the constructor's listeners.
 */
package com.teldenex.unified.data.service;

import android.content.Context;
import android.text.format.DateUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class SurveyRequest extends BaseRequestEx<Response> {

    public SurveyRequest(Context context, com.android.volley.Response.Listener<Response> responseListener,
                         com.android.volley.Response.ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    public void execute() {
        // No extra fields are added, so the body is exactly the base arguments as Gson writes
        // them, with null fields left out.
        BaseRequestArgs requestArgs = getBaseRequestArgs();
        String jsonParams = new Gson().toJson(requestArgs);

        Request<Response> serviceRequest = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, jsonParams);
        serviceRequest.setTag(getClass().getName());
        serviceRequest.setShouldCache(false);
        // Waits 30 s on the first try, then allows one retry whose timeout the 1.0 multiplier
        // doubles to 60 s.
        serviceRequest.setRetryPolicy(new DefaultRetryPolicy(30 * (int)DateUtils.SECOND_IN_MILLIS, 1, 1.0f));
        RequestManager.getInstance().addToRequestQueue(serviceRequest);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + SURVEY_REQUEST_URL;
    }
    /**
     * Path that getUrl joins to the configured server base.
     */
    public static final String SURVEY_REQUEST_URL = "/cms/survey";

}

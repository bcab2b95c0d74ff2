/*
 * Requests usage details for a date range. The constructor stores the filter values. execute()
 * copies them onto a GetUsageDetailsRequestArgs built from the base arguments, serializes it with
 * Gson and queues a single-attempt POST to the configured server URL plus the endpoint path. The
 * listeners receive the parsed Response or the error.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.teldenex.umw.request.GetUsageDetailsRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

import java.util.List;
import java.util.Map;

public class UsageDetailsRequest extends BaseRequestEx<Response> {

    public static final String USAGE_DETAILS_REQUEST_URL = "/getUsageDetails";

    private String mStartDate;
    private String mEndDate;
    private boolean mExcludeFree;
    private Integer mOffSet;
    private List<String> mIncludeCategories;
    private Map<String, String> opaqueData;

    /**
     * excludeFree is unboxed into a primitive field, so passing null throws a NullPointerException
     * here. offset and includeCategories are passed on as given, including null.
     */
    public UsageDetailsRequest(Context context, final com.android.volley.Response.Listener<Response> responseListener, final com.android.volley.Response.ErrorListener errorListener,
                               String startDate,
                               String endData,
                               Boolean excludeFree,
                               Integer offset,
                               List<String> includeCategories,
                               Map<String, String> opaqueData) {

        super(context, responseListener, errorListener);

        this.mStartDate = startDate;
        this.mEndDate = endData;
        this.mExcludeFree = excludeFree;
        this.mOffSet = offset;
        this.mIncludeCategories = includeCategories;
        this.opaqueData = opaqueData;
    }

    @Override
    public void execute() {
        GetUsageDetailsRequestArgs usageDetailsArgs = new GetUsageDetailsRequestArgs(getBaseRequestArgs());
        usageDetailsArgs.setStartDate(mStartDate);
        usageDetailsArgs.setEndDate(mEndDate);
        usageDetailsArgs.setExcludeFree(mExcludeFree);
        usageDetailsArgs.setIncludeCategories(mIncludeCategories);
        usageDetailsArgs.setOffSet(mOffSet);

        // A null or empty map is not copied. The args then keep the value they had after
        // construction instead of receiving an empty map.
        if(opaqueData != null && !opaqueData.isEmpty()){
            usageDetailsArgs.setUsageOpaqueData(opaqueData);
        }

        Gson gson = new Gson();
        String logBody = gson.toJson(usageDetailsArgs);

        LoggableRequest<Response> request = new LoggableRequest<Response>(getContext(), getUrl(),
                Method.POST, Response.class,
                mResponseListener, mErrorListener,
                logBody);

        request.setTag(this.getClass().getName());
        // Caching is off, so each query is fetched fresh. The single attempt gets a 30000 ms
        // timeout.
        request.setShouldCache(false);
        // no retries for usage details
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);

    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + USAGE_DETAILS_REQUEST_URL;
    }
}

/*
 * Asks the /getCurrentPlan path for plan details and parses the reply as GetAvailablePlansResponse
 * rather than the generic Response. execute calls getPlanDetailsRequest, which starts from the
 * base arguments and, when the session's current account has a plan, adds one selector describing
 * it. The payload is then serialized by Gson and queued as a POST. Plan data is read from the
 * Session singleton at execute time, not at construction.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.model.Plan;
import com.teldenex.umw.request.ModelObjectSelector;
import com.teldenex.umw.request.PlanDetailsRequest;
import com.teldenex.umw.response.GetAvailablePlansResponse;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.volleyextensions.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CurrentPlanRequest extends BaseRequestEx<GetAvailablePlansResponse> {

    public final static String CURRENT_PLAN_REQUEST_URL = "/getCurrentPlan";

    public CurrentPlanRequest(Context context, Listener<GetAvailablePlansResponse> responseListener, ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    public void  execute(){

        // Built at call time, so it reflects whichever account is current in Session when execute
        // runs.
        PlanDetailsRequest args = getPlanDetailsRequest();
        String requestJson = new Gson().toJson(args);

        final LoggableRequest<GetAvailablePlansResponse> request =
                new LoggableRequest<>(
                        getContext(),
                        getUrl(),
                        Request.Method.POST,
                        GetAvailablePlansResponse.class,
                        mResponseListener,
                        mErrorListener,
                        requestJson);

        // The class-name tag lets every request of this type be cancelled together by tag.
        request.setTag(this.getClass().getName());
        request.setShouldCache(false);

        // 30000 ms initial timeout with Volley's default retries; each retry grows the timeout by
        // timeout × backoff multiplier.
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        30000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);
    }

    /**
     * Precondition: Session must hold a current account, because .plan is read from it without a
     * check. When plan is null, setPlans is never called and only the base arguments go out. For
     * example, a plan with id "P7" and name "Basic" gives a single selector with key "P7" and
     * opaque data {plan: "Basic", referencia: "P7"}.
     */
    private PlanDetailsRequest getPlanDetailsRequest() {
        PlanDetailsRequest result = new PlanDetailsRequest(getBaseRequestArgs());
        Plan plan = Session.getInstance().getCurrentAccount().plan;
        if (plan != null) {
            // Exactly one selector is ever added: the account's current plan.
            ArrayList<ModelObjectSelector> planList = new ArrayList<>();
            ModelObjectSelector newPlan = new ModelObjectSelector();
            newPlan.setKey(plan.id);
            Map<String, String> opaqueData = new HashMap<>();
            opaqueData.put("plan", plan.name);
            // The plan id is sent twice, as the selector key and under "referencia" in the opaque
            // data.
            opaqueData.put("referencia", plan.id);
            newPlan.setOpaqueData(opaqueData);
            planList.add(newPlan);
            result.setPlans(planList);
        }
        return result;
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + CURRENT_PLAN_REQUEST_URL;
    }
}

/*
 * Fetches the details of one support ticket. The ticket number given to the constructor is sent as
 * supportTicketId in a JSON POST built on the shared base arguments. The reply is typed as
 * TicketDetailsResponse for the response listener, rather than the plain Response that most
 * requests here use.
 */
package com.teldenex.unified.data.service;

import android.content.Context;
import android.text.format.DateUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.TicketDetailsResponse;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class TicketDetailsRequest extends BaseRequestEx<TicketDetailsResponse>
{
    public static final String TICKET_DATA_URL = "/supportTicket/getDetails";
    /**
     * Sent unchanged as supportTicketId, with no check for null or empty.
     */
    private String ticketNumber;


    public TicketDetailsRequest(Context context, Response.Listener<TicketDetailsResponse> responseListener, Response.ErrorListener errorListener, String ticketNumber)
    {
        super(context, responseListener, errorListener);
        this.ticketNumber = ticketNumber;
    }

    @Override
    public void execute()
    {
        TicketDetailsRequestArgs requestArgs = new TicketDetailsRequestArgs(getBaseRequestArgs());
        requestArgs.setSupportTicketId(ticketNumber);
        String jsonParams = new Gson().toJson(requestArgs);

        // The response class passed here matches the listener's type parameter, so changing one
        // means changing the other.
        Request<TicketDetailsResponse> serviceRequest = new LoggableRequest<TicketDetailsResponse>(getContext(), getUrl(), Request.Method.POST, TicketDetailsResponse.class, mResponseListener, mErrorListener, jsonParams);
        serviceRequest.setTag(getClass().getName());
        serviceRequest.setShouldCache(false);
        // Waits 30 s on the first try, then allows one retry at 60 s.
        serviceRequest.setRetryPolicy(new DefaultRetryPolicy(30 * (int)DateUtils.SECOND_IN_MILLIS, 1, 1.0f));
        RequestManager.getInstance().addToRequestQueue(serviceRequest);
    }

    @Override
    protected String getUrl()
    {
        return Configuration.getInstance(mCtx).getServerUrl() + TicketDetailsRequest.TICKET_DATA_URL;
    }

    /**
     * Body: the base arguments plus supportTicketId.
     */
    public class TicketDetailsRequestArgs extends BaseRequestArgs
    {
        private String supportTicketId;

        public TicketDetailsRequestArgs(BaseRequestArgs baseRequestArgs)
        {
            super(baseRequestArgs);
        }

        public String getSupportTicketId()
        {
            return supportTicketId;
        }

        public void setSupportTicketId(String supportTicketId)
        {
            this.supportTicketId = supportTicketId;
        }
    }
}

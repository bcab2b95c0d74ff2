/*
 * Submits a network complaint to the server's complaint path. The caller's location, time,
 * free-text detail and chosen issue options are copied into a SubmitNetworkComplaintRequestArgs
 * built on the session's base request arguments, then serialised with Gson and posted. The parsed
 * NetworkComplaintsResponse goes to the caller's listeners. The nested ComplaintTypes pairs each
 * issue type with the option picked for it, and the list of these pairs is part of the body.
 */
package com.teldenex.unified.data.service.args;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.NetworkComplaintsResponse;
import com.teldenex.unified.data.service.BaseRequestEx;
import com.teldenex.unified.data.service.LoggableRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

import java.util.List;

public class SubmitNetworkComplaintRequest extends BaseRequestEx<NetworkComplaintsResponse>
{

    /**
     * Location and time stay strings exactly as the caller gave them. Nothing here parses or
     * checks them.
     */
    private String latitude, longitude, timeStamp;
    private String issueDeatil;
    /**
     * Only the list reference is stored, not a copy. Whatever the list holds when execute runs is
     * what gets serialised.
     */
    private List<SubmitNetworkComplaintRequestArgs.ComplaintTypes> listOfIssues;
    public static final String SUBMIT_NETWORK_COMPLAINT_URL = "/vftr/submitNetworkComplaints";

    public SubmitNetworkComplaintRequest(Context context, Response.Listener<NetworkComplaintsResponse> responseListener, Response.ErrorListener errorListener, String latitude, String longitude,
                                         String timeStamp, String issueDetail, List<SubmitNetworkComplaintRequestArgs.ComplaintTypes> listOfIssues)
    {
        super(context, responseListener, errorListener);
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeStamp = timeStamp;
        this.listOfIssues = listOfIssues;
        this.issueDeatil = issueDetail;
    }

    @Override
    protected String getUrl()
    {
        return Configuration.getInstance(mCtx).getServerUrl() + SUBMIT_NETWORK_COMPLAINT_URL;
    }

    @Override
    public void execute()
    {
        String jsonObject = null;
        String url = getUrl();

        com.teldenex.umw.request.BaseRequestArgs baseRequestArgs = getBaseRequestArgs();

        // A new args object is built from getBaseRequestArgs each time execute is called.
        SubmitNetworkComplaintRequestArgs args = new SubmitNetworkComplaintRequestArgs(baseRequestArgs);
        args.setComplaintTypes(listOfIssues);
        args.setLatitude(latitude);
        args.setLongitude(longitude);
        args.setTimeOfIssue(timeStamp);
        args.setIssueDetails(issueDeatil);

        Gson gson = new Gson();
        // Gson writes fields under their Java names, such as timeOfIssue and complaintTypes, with
        // each entry as type and selectedOption. Under Gson's default settings, null fields are
        // left out.
        jsonObject = gson.toJson(args);

        LoggableRequest<NetworkComplaintsResponse> request = new LoggableRequest<>(getContext(), url, Request.Method.POST, NetworkComplaintsResponse.class, mResponseListener, mErrorListener,
                                                                                   jsonObject);
        request.setTag(getClass().getName());

        //Prevent caching
        request.setShouldCache(false);

        // 30 s timeout, one retry and backoff multiplier 1, so Volley gives the retry 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));

        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Class encapsulating request arguments for Submit Network Complaint Request.
     */
    public static class SubmitNetworkComplaintRequestArgs extends BaseRequestArgs
    {
        /**
         * Null until setComplaintTypes runs. The outer execute sets all five fields before
         * serialising, though any of the values may itself be null.
         */
        private List<ComplaintTypes> complaintTypes;
        private String latitude;
        private String longitude;
        private String timeOfIssue;
        private String issueDetails;

        public SubmitNetworkComplaintRequestArgs(com.teldenex.umw.request.BaseRequestArgs baseRequestArgs)
        {
            super(baseRequestArgs);
        }

        public List<ComplaintTypes> getComplaintTypes()
        {
            return complaintTypes;
        }

        public void setComplaintTypes(List<ComplaintTypes> complaintTypes)
        {
            this.complaintTypes = complaintTypes;
        }

        public String getLatitude()
        {
            return latitude;
        }

        public void setLatitude(String latitude)
        {
            this.latitude = latitude;
        }

        public String getLongitude()
        {
            return longitude;
        }

        public void setLongitude(String longitude)
        {
            this.longitude = longitude;
        }

        public String getTimeOfIssue()
        {
            return timeOfIssue;
        }

        public void setTimeOfIssue(String timeOfIssue)
        {
            this.timeOfIssue = timeOfIssue;
        }

        public String getIssueDetails()
        {
            return issueDetails;
        }

        public void setIssueDetails(String issueDetails)
        {
            this.issueDetails = issueDetails;
        }

        /**
         * A network complaint type and the option selected for it.
         */
        public static class ComplaintTypes
        {
            /**
             * Both values are free-form strings. Nothing here checks that the option belongs to
             * the type.
             */
            private String type;
            private String selectedOption;

            public String getType()
            {
                return type;
            }

            public void setType(String type)
            {
                this.type = type;
            }

            public String getSelectedOption()
            {
                return selectedOption;
            }

            public void setSelectedOption(String selectedOption)
            {
                this.selectedOption = selectedOption;
            }
        }
    }
}

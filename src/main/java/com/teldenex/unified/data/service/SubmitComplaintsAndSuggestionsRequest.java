/*
 * Sends a complaint or suggestion to the server as one JSON POST. The constructor only stores the
 * caller's values. execute copies those values and the shared base request arguments into a
 * ComplaintsAndSuggestionsArgs object, turns it into JSON with Gson and queues a LoggableRequest
 * on the RequestManager queue. The server's reply or an error comes back later through the
 * listeners given to the constructor, so execute returns before any answer exists.
 */
package com.teldenex.unified.data.service;

import android.content.Context;
import android.text.format.DateUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.ComplaintsAndSuggestionsTypes;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class SubmitComplaintsAndSuggestionsRequest extends BaseRequestEx<Response>
{
    /**
     * Holds a single type, although the JSON body carries a list of types; execute wraps it in a
     * one-element list.
     */
    private ComplaintsAndSuggestionsTypes mComplaintTypes;
    private String mTimeOfIssue;
    private String mLatitude;
    private String mLongitude;
    private String mIssueDetails;
    private String mEmail;


    /**
     * Every value is stored unchanged, with no check for null or empty. The coordinates and the
     * time stay strings and are never parsed here.
     */
    public SubmitComplaintsAndSuggestionsRequest(Context context,
                                                 com.android.volley.Response.Listener<Response> responseListener,
                                                 com.android.volley.Response.ErrorListener errorListener,
                                                 String issueDetails,
                                                 String email,
                                                 ComplaintsAndSuggestionsTypes types,
                                                 String latitude,
                                                 String longitude,
                                                 String timeOfIssue)
    {
        super(context, responseListener, errorListener);
        this.mIssueDetails = issueDetails;
        this.mEmail = email;
        this.mComplaintTypes = types;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mTimeOfIssue = timeOfIssue;
    }

    @Override
    public void execute()
    {
        ComplaintsAndSuggestionsArgs requestArgs = new ComplaintsAndSuggestionsArgs(getBaseRequestArgs());
        requestArgs.setIssueDetails(this.mIssueDetails);
        requestArgs.setEmail(this.mEmail);
        requestArgs.setLatitude(this.mLatitude);
        requestArgs.setLongitude(this.mLongitude);
        requestArgs.setTimeOfIssue(this.mTimeOfIssue);
        // The body field is a list, so the single chosen type becomes a list of size one.
        List<ComplaintsAndSuggestionsTypes> complaintsAndSuggestionsTypes = new ArrayList<>();
        complaintsAndSuggestionsTypes.add(this.mComplaintTypes);
        requestArgs.setComplaintTypes(complaintsAndSuggestionsTypes);
        // Gson writes the args object's own fields and its inherited base fields. Null fields are
        // left out, so an unset email or coordinate is absent from the body rather than sent as
        // null.
        String jsonParams = new Gson().toJson(requestArgs);

        Request<Response> serviceRequest = new LoggableRequest<Response>(getContext(), getUrl(),
                Request.Method.POST, Response.class, mResponseListener, mErrorListener, jsonParams);
        // Tagging with the class name lets every queued request of this type be cancelled together
        // through Volley's tag-based cancel.
        serviceRequest.setTag(getClass().getName());
        // Keeps the reply out of Volley's response cache, so each submission is answered by the
        // server.
        serviceRequest.setShouldCache(false);
        // A 30 s timeout, one retry and a backoff multiplier of 1.0 mean Volley waits 30 s on the
        // first try and 30 + 30 = 60 s on the retry. The body can therefore reach the server up to
        // twice.
        serviceRequest.setRetryPolicy(new DefaultRetryPolicy(30 * (int) DateUtils.SECOND_IN_MILLIS, 1, 1.0f));
        RequestManager.getInstance().addToRequestQueue(serviceRequest);
    }

    @Override
    protected String getUrl()
    {
        // The path is appended directly to the configured server base, so a base ending in "/"
        // would produce a double slash.
        return Configuration.getInstance(mCtx).getServerUrl() + SubmitComplaintsAndSuggestionsRequest.CREATE_TICKET_URL;
    }


    /**
     * This is the JSON body shape. As a non-static inner class it can only be created through an
     * instance of the request, as execute does.
     */
    public class ComplaintsAndSuggestionsArgs extends BaseRequestArgs
    {

        private String issueDetails;
        private String email;
        /**
         * Starts as an empty list, but execute replaces it with its own one-element list.
         */
        private List<ComplaintsAndSuggestionsTypes> complaintTypes = new ArrayList<ComplaintsAndSuggestionsTypes>();
        private String latitude;
        private String longitude;
        private String timeOfIssue;

        public ComplaintsAndSuggestionsArgs(BaseRequestArgs args)
        {
            super(args);
        }

        public String getIssueDetails()
        {
            return issueDetails;
        }

        public void setIssueDetails(String issueDetails)
        {
            this.issueDetails = issueDetails;
        }

        public String getEmail()
        {
            return email;
        }

        public void setEmail(String email)
        {
            this.email = email;
        }

        public List<ComplaintsAndSuggestionsTypes> getComplaintTypes()
        {
            return complaintTypes;
        }

        public void setComplaintTypes(List<ComplaintsAndSuggestionsTypes> complaintTypes)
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
    }

    /**
     * Endpoint path that getUrl joins to the configured server base.
     */
    public static final String CREATE_TICKET_URL = "/submitComplaintsAndSuggestions";
}

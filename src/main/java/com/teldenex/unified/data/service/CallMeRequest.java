/*
 * Asks the server to call the user back on a given phone number. execute copies the inherited base
 * arguments into a CallMeRequestArgs and adds the number stored at construction. It serializes the
 * args with Gson and posts them, uncached, to the callMe endpoint through RequestManager. The
 * reply goes to the constructor's listeners.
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

public class CallMeRequest extends BaseRequestEx<Response> {

    public static final String CALL_ME_REQUEST_URL = "/callMe";
    /**
     * Package-private and not final; the value is read when execute runs, not when the request is
     * constructed.
     */
    String mPhoneNumber;

    public CallMeRequest( Context ctx, com.android.volley.Response.Listener<Response> listener, com.android.volley.Response.ErrorListener errorListener, String phoneNumber ) {
        super( ctx, listener, errorListener );

        mPhoneNumber = phoneNumber;
    }


    @Override
    public void execute() {

        // The copying constructor carries the base arguments over, and the phone number is added
        // on top.
        CallMeRequestArgs args = new CallMeRequestArgs(getBaseRequestArgs());
        args.setPhoneNumber( mPhoneNumber );

        Gson g = new Gson();
        String body = g.toJson( args );

        LoggableRequest request = new LoggableRequest<> ( getContext(), getUrl(),Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, body );

        request.setTag( this.getClass().getName() );

        request.setShouldCache( false );

        // With Volley's default single retry and multiplier of 1, the waits are 30000 ms, then
        // 60000 ms.
        request.setRetryPolicy( new DefaultRetryPolicy( 30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ) );

        RequestManager.getInstance().add( request );

    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl()+ CALL_ME_REQUEST_URL ;

    }

    /**
     * Gson writes the base fields plus phoneNumber; a null number is left out of the JSON by a
     * default Gson.
     */
    public class CallMeRequestArgs extends BaseRequestArgs {

        private String phoneNumber;

        public CallMeRequestArgs(BaseRequestArgs args) {
            super(args);
        }
        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }

}

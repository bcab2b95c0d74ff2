/*
 * Asks the server for its web views of one view type by POSTing JSON to "/getWebViews". The
 * viewType string given at construction is added to the base request arguments inside a
 * WebUrlRequestArgs object. Gson serializes that object into the body. The request is then queued
 * on the shared RequestManager with caching off and a 30 s initial timeout, and the parsed
 * Response goes to the caller's listeners.
 */
package com.teldenex.umw.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.data.service.BaseRequestEx;
import com.teldenex.unified.data.service.LoggableRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class WebUrlRequest extends BaseRequestEx<Response> {

   /**
    * The string is held until execute and copied into the args object; it is sent exactly as
    * given.
    */
   private String viewType;
   
   public static final String WEB_VIEWS_URL = "/getWebViews";

   public WebUrlRequest(Context context, Listener<Response> responseListener, ErrorListener errorListener, String viewType) {
      super(context, responseListener, errorListener);
      this.viewType = viewType;
   }

   @Override
   public void execute() {
        WebUrlRequestArgs myRequestArgs = new WebUrlRequestArgs();
      // The args instance is filled in place, so the base fields and viewType end up in the same
      // JSON object.
      getBaseRequestArgs(myRequestArgs);
      // A null viewType is left out of the JSON, because Gson skips null fields by default.
      myRequestArgs.setViewType(viewType);
      Gson gson = new Gson();
      final String jsonRequest = gson.toJson(myRequestArgs);

      @SuppressWarnings("unchecked")
      LoggableRequest<Response> request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener,
            mErrorListener, jsonRequest);
      request.setTag(this.getClass().getName());
      request.setShouldCache(false);
      request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      RequestManager.getInstance().addRequest(request);
 
   }

   @Override
   protected String getUrl() {
      return Configuration.getInstance(mCtx).getServerUrl() + WEB_VIEWS_URL;
   }

   /**
    * Request body: the inherited base fields plus a "viewType" key named after the field.
    */
   public class WebUrlRequestArgs extends BaseRequestArgs {

      private String viewType;
      
      public WebUrlRequestArgs() {
      }
      
      public String getViewType() {
         return viewType;
      }

      public void setViewType(String viewType) {
         this.viewType = viewType;
      }
      
   }


}

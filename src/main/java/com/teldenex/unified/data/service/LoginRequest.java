/*
 * Abstract base for the login request types, fixing their parsed result to the shared Response
 * model and passing listeners straight to BaseRequestEx.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.teldenex.umw.response.Response;

public abstract class LoginRequest extends BaseRequestEx<Response> {


    public LoginRequest(Context ctx, com.android.volley.Response.Listener<Response> successListener, com.android.volley.Response.ErrorListener errorListener) {
        super(ctx, successListener, errorListener);
    }
}

/*
 * Lazily created singleton that stores the current LoginRequest and an IRefreshListener so that
 * other code can fetch them later. clear() sets both back to null but leaves the instance itself
 * in place.
 */
package com.teldenex.unified.data;

import com.teldenex.unified.data.service.LoginRequest;
import com.teldenex.unified.ui.interfaces.IRefreshListener;
import com.teldenex.volleyextensions.BaseRequest;

import java.util.LinkedList;
import java.util.Queue;

public class RequestManager
{
    private static RequestManager instance;
    private LoginRequest loginRequest;

    private Queue<BaseRequest> pendingRequests = new LinkedList<>();
    private IRefreshListener refreshListener;

    private RequestManager()
    {

    }

    /**
     * The first call creates the instance; every later call returns that same object until the
     * process ends.
     */
    public static RequestManager getInstance()
    {
        if (instance == null)
        {
            instance = new RequestManager();
        }
        return instance;
    }

    public void setLoginRequest(LoginRequest request)
    {
        loginRequest = request;
    }

    public LoginRequest getLoginRequest()
    {
        return loginRequest;
    }

    public IRefreshListener getRefreshListener()
    {
        return refreshListener;
    }

    public void setRefreshListener(IRefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    /**
     * Resets only the login request and listener; pendingRequests is left as it is.
     */
    public void clear()
    {
        refreshListener = null;
        loginRequest = null;
    }
}

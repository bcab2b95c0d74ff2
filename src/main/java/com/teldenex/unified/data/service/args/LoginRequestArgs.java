/*
 * Request body for login calls: the base fields, copied through the second constructor, plus the
 * user id, pass code and two login flags set by the caller. The no-argument constructor leaves the
 * base fields at whatever BaseRequestArgs gives by default.
 */
package com.teldenex.unified.data.service.args;

import com.teldenex.umw.request.BaseRequestArgs;

/**
 * Login body: the base fields plus the credentials and login flags.
 */
public class LoginRequestArgs extends BaseRequestArgs
{
    private String userId;
    private String passCode;
    /**
     * Both flags are primitives, so they default to false and always appear when the body is
     * serialised with Gson.
     */
    private boolean keepMeLoggedIn;
    private boolean fetchHomeResponse;

    public LoginRequestArgs()
    {
        super();
    }

    public LoginRequestArgs(BaseRequestArgs baseRequestArgs)
    {
        super(baseRequestArgs);
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getPassCode()
    {
        return passCode;
    }

    public void setPassCode(String passCode)
    {
        this.passCode = passCode;
    }

    public boolean isKeepMeLoggedIn()
    {
        return keepMeLoggedIn;
    }

    public void setKeepMeLoggedIn(boolean keepMeLoggedIn)
    {
        this.keepMeLoggedIn = keepMeLoggedIn;
    }

    public boolean isFetchHomeResponse()
    {
        return fetchHomeResponse;
    }

    public void setFetchHomeResponse(boolean fetchHomeResponse)
    {
        this.fetchHomeResponse = fetchHomeResponse;
    }
}

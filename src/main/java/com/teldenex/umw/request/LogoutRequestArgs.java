/*
 * Base request fields only, built empty or copied from another args object.
 */
package com.teldenex.umw.request;

public class LogoutRequestArgs extends BaseRequestArgs {
 
    public LogoutRequestArgs() {
        super();
    }

    public LogoutRequestArgs(BaseRequestArgs args) {
        super(args);
    }

}

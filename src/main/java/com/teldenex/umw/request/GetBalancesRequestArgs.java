/*
 * Base request fields only, either empty or copied from another args object.
 */
package com.teldenex.umw.request;

public class GetBalancesRequestArgs extends BaseRequestArgs {

    public GetBalancesRequestArgs() {
        super();
    }

    public GetBalancesRequestArgs(BaseRequestArgs baseArgs) {
        super(baseArgs);
    }
}

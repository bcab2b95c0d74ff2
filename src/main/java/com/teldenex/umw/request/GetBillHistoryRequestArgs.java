/*
 * Carries only base fields, always copied from an existing BaseRequestArgs.
 */
package com.teldenex.umw.request;

public class GetBillHistoryRequestArgs extends BaseRequestArgs {

    public GetBillHistoryRequestArgs(BaseRequestArgs baseArgs) {
        super(baseArgs);
    }

}

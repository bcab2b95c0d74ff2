/*
 * Carries only base fields, always copied from another BaseRequestArgs.
 */
package com.teldenex.umw.request;

public class GetPaymentHistoryRequestArgs extends BaseRequestArgs
{

    public GetPaymentHistoryRequestArgs(BaseRequestArgs baseArgs) {
        super(baseArgs);
    }
}

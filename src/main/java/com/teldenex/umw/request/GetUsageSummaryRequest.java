/*
 * Only base fields, always copied from an existing BaseRequestArgs.
 */
package com.teldenex.umw.request;

public class GetUsageSummaryRequest extends BaseRequestArgs {

    public GetUsageSummaryRequest(BaseRequestArgs baseRequestArgs){
        super(baseRequestArgs);
    }

}

/*
 * Base request fields only, built empty or copied from another args object.
 */
package com.teldenex.umw.request;

public class GetCurrentAddonsRequestArgs extends BaseRequestArgs {

    public GetCurrentAddonsRequestArgs()
    {
        super();
    }

    public GetCurrentAddonsRequestArgs(BaseRequestArgs baseArgs)
	{
		super(baseArgs);
	}

}

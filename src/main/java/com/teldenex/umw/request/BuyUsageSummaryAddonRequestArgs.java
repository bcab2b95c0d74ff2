/*
 * Copies the shared request fields from an existing BaseRequestArgs and adds one AllowanceUsage.
 * There is no no-arg constructor, so an instance can only start from another args object.
 */
package com.teldenex.umw.request;

import com.teldenex.umw.model.AllowanceUsage;

public class BuyUsageSummaryAddonRequestArgs extends BaseRequestArgs {

	public BuyUsageSummaryAddonRequestArgs(BaseRequestArgs baseRequestArgs)
	{
		super(baseRequestArgs);

	}

	private AllowanceUsage allowanceUsage;

	/**
	 * @return the allowanceUsage
	 */
	public AllowanceUsage getAllowanceUsage()
	{
		return allowanceUsage;
	}

	/**
	 * @param allowanceUsage the allowanceUsage to set
	 */
	public void setAllowanceUsage(AllowanceUsage allowanceUsage)
	{
		this.allowanceUsage = allowanceUsage;
	}

}

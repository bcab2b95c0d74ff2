package com.teldenex.umw.request;

import java.util.List;

/**
 * Plan details body listing the selectors of the plans to describe; the list is null until set.
 */
public class PlanDetailsRequest extends BaseRequestArgs
{

	public PlanDetailsRequest(BaseRequestArgs baseArgs)
	{
		super(baseArgs);
	}
	
	/**
	 * @return the plans
	 */
	public List<ModelObjectSelector> getPlans()
	{
		return plans;
	}

	/**
	 * @param plans the plans to set
	 */
	public void setPlans(List<ModelObjectSelector> plans)
	{
		this.plans = plans;
	}

	private List<ModelObjectSelector> plans;
}

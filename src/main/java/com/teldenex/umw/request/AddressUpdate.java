/*
 * Pairs a map of field values with a selector that picks what they apply to; both fields stay null
 * until their setters run.
 */
package com.teldenex.umw.request;

import java.util.Map;

public class AddressUpdate
{
	private Map<String, String> fields;
	private ModelObjectSelector selector;

	/**
	 * @return the fields
	 */
	public final Map<String, String> getFields()
	{
		return fields;
	}

	/**
	 * @param fields the fields to set
	 */
	public final void setFields(Map<String, String> fields)
	{
		this.fields = fields;
	}

    public ModelObjectSelector getSelector()
    {
        return selector;
    }

    public void setSelector(ModelObjectSelector uuid)
    {
        this.selector = uuid;
    }
}

package com.teldenex.umw.request;

import java.util.Map;

/**
 * Free-form address as a map of field name to value; fields stay null until set.
 */
public class Address
{

	private Map<String, String> fields;

	public Address()
	{

	}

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

}

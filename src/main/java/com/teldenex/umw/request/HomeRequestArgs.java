package com.teldenex.umw.request;

import com.google.gson.annotations.SerializedName;

/**
 * Home screen request adding a person selector and a country code to the base fields.
 */
public class HomeRequestArgs extends BaseRequestArgs
{
	/**
	 * The explicit JSON names match the fields, so renaming them in Java keeps the wire keys.
	 */
	@SerializedName("person")
	private PersonSelector person;
	
	@SerializedName("countryCode")
	private String countryCode;

	/**
	 * Only a copying constructor exists, so the session state must already be built.
	 */
	public HomeRequestArgs(BaseRequestArgs baseArgs)
	{
		super(baseArgs);
	}
	

	/**
	 * @return the person
	 */
	public PersonSelector getPerson()
	{
		return person;
	}

	/**
	 * @param person the person to set
	 */
	public void setPerson(PersonSelector person)
	{
		this.person = person;
	}

	/**
	 * @return the countryCode
	 */
	public String getCountryCode()
	{
		return countryCode;
	}

	/**
	 * @param countryCode the countryCode to set
	 */
	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}
	
	

}

/*
 * Holds the fields that the request-argument classes extend: three tokens, request metadata, the
 * account and two string maps. Subclasses add their own fields and usually call the copy
 * constructor with an already filled args object, so common values are set once and reused. The
 * resulting object is turned into a JSON POST body by Gson.
 */
package com.teldenex.umw.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.teldenex.umw.metadata.RequestMetadata;
import com.teldenex.umw.model.Account;

import java.util.Map;

public class BaseRequestArgs
{

	/**
	 * SerializedName fixes the JSON key, so renaming this field will not change what the server
	 * receives.
	 */
	@SerializedName("token")
	protected String token;

	@SerializedName("authToken")
	protected String authToken;

	@SerializedName("persistentToken")
	protected String persistentToken;

	protected RequestMetadata metadata;

	protected Account account;

	/**
	 * Without SerializedName, Gson uses the field name itself as the key.
	 */
	private Map<String, String> confirmationData;

	private Map<String, String> opaqueData;

	public String getToken()
	{
		return token;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public String getAuthToken()
	{
		return authToken;
	}

	public void setAuthToken(String authToken)
	{
		this.authToken = authToken;
	}

	public void setMetadata(RequestMetadata metadata)
	{
		this.metadata = metadata;
	}

	public RequestMetadata getMetadata()
	{
		return metadata;
	}

	/**
	 * @return the persistentToken
	 */
	public final String getPersistentToken()
	{
		return persistentToken;
	}

	/**
	 * @param persistentToken the persistentToken to set
	 */
	public final void setPersistentToken(String persistentToken)
	{
		this.persistentToken = persistentToken;
	}

	public Account getAccount()
	{
		return account;
	}

	public void setAccount(Account account)
	{
		this.account = account;
	}

	/**
	 * @return the confirmationData
	 */
	public Map<String, String> getConfirmationData()
	{
		return confirmationData;
	}

	/**
	 * @param confirmationData the confirmationData to set
	 */
	public void setConfirmationData(Map<String, String> confirmationData)
	{
		this.confirmationData = confirmationData;
	}

	/**
	 * Gson serialises the runtime class, so subclass fields appear too, tokens included, and null
	 * fields are omitted.
	 */
	@Override
	public String toString()
	{
		Gson gson = new Gson();
		return gson.toJson(this);
	}

    /**
     * @return the opaqueData
     */
    public Map<String, String> getOpaqueData()
    {
        return opaqueData;
    }

    /**
     * @param opaqueData the opaqueData to set
     */
    public void setOpaqueData(Map<String, String> opaqueData)
    {
        this.opaqueData = opaqueData;
    }

	public BaseRequestArgs()
	{
		super();
	}

	/**
	 * Copies references, not contents: the maps, account and metadata are shared with the source,
	 * so changing one changes both. A null argument throws NullPointerException at the first
	 * getter.
	 */
	public BaseRequestArgs(BaseRequestArgs baseRequestArgs)
	{

		// RequestMetadata
		setMetadata(baseRequestArgs.getMetadata());

		// PersistentToken
		setPersistentToken(baseRequestArgs.getPersistentToken());

		// Auth Token
		setAuthToken(baseRequestArgs.getAuthToken());

		// Account
		setAccount(baseRequestArgs.getAccount());

        // Token
        setToken(baseRequestArgs.getToken());

        // Confirmation Data
        setConfirmationData(baseRequestArgs.getConfirmationData());

        // Opaque Data
        setOpaqueData(baseRequestArgs.getOpaqueData());
    }

}

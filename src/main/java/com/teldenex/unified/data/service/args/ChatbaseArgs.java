/*
 * Holds one chat analytics message as public Gson-exposed fields. It extends JSONObject, but the
 * values shown here live in these fields.
 */
package com.teldenex.unified.data.service.args;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;

public class ChatbaseArgs extends JSONObject
{
    @Expose
    public String api_key;

    @Expose
    public String type;

    @Expose
    public String user_id;

    @Expose
    public String platform;

    @Expose
    public long time_stamp;

    @Expose
    public String message;

    @Expose
    public String intent;

    @Expose
    public boolean not_handled;
}

/*
 * Carries list filter criteria as Gson-exposed fields. excludeFree is a Boolean, so it can be null
 * when unset.
 */
package com.teldenex.unified.data.service.args;

import com.google.gson.annotations.Expose;

import java.util.List;

public class FilterArgs
{

    @Expose
    public List<String> categories;

    @Expose
    public Boolean excludeFree;

    @Expose
    public String order;

    @Expose
    public String startDate;

    @Expose
    public String endDate;
}

/*
 * Request body for one page of usage history, built by copying the base fields and then setting
 * only the wanted filters through the setters.
 */
package com.teldenex.umw.request;

import java.util.List;
import java.util.Map;

/**
 * Usage details body: the date range, the filters, the page offset and the opaque data of the
 * previous page.
 */
public class GetUsageDetailsRequestArgs extends BaseRequestArgs {

    private String startDate;
    private String endDate;
    /**
     * The boxed Boolean and Integer let a filter stay null when the caller never sets it, where a
     * primitive would hold false or 0.
     */
    private Boolean excludeFree;
    private List<String> includeCategories;
    private Integer offSet;
    private Map<String, String> usageOpaqueData;

    public GetUsageDetailsRequestArgs(BaseRequestArgs baseRequestArgs) {
        super(baseRequestArgs);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExcludeFree(Boolean excludeFree) {
        this.excludeFree = excludeFree;
    }

    public void setIncludeCategories(List<String> includeCategories) {
        this.includeCategories = includeCategories;
    }

    public void setOffSet(Integer offSet) {
        this.offSet = offSet;
    }

    /**
     * The map is stored as given, not copied, so later changes by the caller show in this body.
     */
    public void setUsageOpaqueData(Map<String, String> usageOpaqueData) {
        this.usageOpaqueData = usageOpaqueData;
    }
}

/*
 * Base fields copied from another args object plus a selector. No constructor sets the selector,
 * so it stays null until setBillSelector is called.
 */
package com.teldenex.umw.request;

public class GetBillSummaryRequestArgs extends BaseRequestArgs {

    private ModelObjectSelector billSelector;

    public GetBillSummaryRequestArgs(BaseRequestArgs baseArgs) {
        super(baseArgs);
    }



    /**
     * @return the billSelector
     */
    public ModelObjectSelector getBillSelector()
    {
        return billSelector;
    }

    /**
     * @param billSelector the billSelector to set
     */
    public void setBillSelector(ModelObjectSelector billSelector)
    {
        this.billSelector = billSelector;
    }
}

package com.teldenex.umw.request;

/**
 * Bill delivery method body; only the base fields are sent.
 */
public class BillDeliveryMethodRequestArgs extends BaseRequestArgs
{
    /**
     * Takes the shared base fields from baseRequestArgs; this type adds no fields.
     */
    public BillDeliveryMethodRequestArgs(BaseRequestArgs baseRequestArgs)
    {
        super(baseRequestArgs);
    }
}

/*
 * Adds nothing; only the implicit constructor exists, so fields are set individually.
 */
package com.teldenex.umw.request;

public class GetBillDeliveryMethodRequestArgs extends BaseRequestArgs
{

}

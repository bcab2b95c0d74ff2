/*
 * Adds nothing to ModelObjectSelector; only a separate type with key and opaque data.
 */
package com.teldenex.umw.request;

public class BillSelector extends ModelObjectSelector {

}

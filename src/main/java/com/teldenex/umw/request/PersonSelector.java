/*
 * Adds nothing to ModelObjectSelector; HomeRequestArgs takes this type.
 */
package com.teldenex.umw.request;

public class PersonSelector extends ModelObjectSelector
{

}

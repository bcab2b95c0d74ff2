/*
 * Adds no fields to BaseRequestArgs and has only the implicit no-arg constructor.
 */
package com.teldenex.umw.request;

public class GetAvailablePlansRequest extends BaseRequestArgs {

}

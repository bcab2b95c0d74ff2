/*
 * Adds no fields; a distinct type carrying only base request fields.
 */
package com.teldenex.umw.request;

public class GetSharedDataLinesRequest extends BaseRequestArgs {

}

/*
 * Adds nothing to BaseRequestArgs; base fields must be set through setters.
 */
package com.teldenex.umw.request;

public class GetAvailableAddonsRequestArgs extends BaseRequestArgs
{
}

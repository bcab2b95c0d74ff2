/*
 * Empty class; it neither extends Response nor implements Parcelable.
 */
package com.teldenex.umw.response;

public class LogoutResponse {
}

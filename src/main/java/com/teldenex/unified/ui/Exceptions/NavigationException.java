/*
 * Checked exception type that declares no members beyond what Exception provides.
 */
package com.teldenex.unified.ui.Exceptions;

@SuppressWarnings("serial")
public class NavigationException extends Exception {
}

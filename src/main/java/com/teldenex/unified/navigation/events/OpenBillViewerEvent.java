/*
 * An empty class whose instances carry no fields or behaviour.
 */
package com.teldenex.unified.navigation.events;

public class OpenBillViewerEvent {
}

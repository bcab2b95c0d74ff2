package com.teldenex.volleyextensions;

/**
 * Listener type accepted by request constructors for responses that repeat a header.
 */
public interface DuplicatedHeaderListener {
}

/*
 * Marker annotation with no members, kept in class files only by default.
 */
package com.teldenex.unified.navigation.interfaces;

public @interface PerActivity {}

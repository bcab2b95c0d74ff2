/*
 * Runtime-retained annotation whose value names an HTTP header, readable by reflection.
 */
package com.teldenex.umw.metadata;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface HttpHeader {
    String value();
}

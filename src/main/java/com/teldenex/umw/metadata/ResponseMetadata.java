/*
 * Metadata that adds a serverVersion field, with no accessors, to the inherited tracking id.
 */
package com.teldenex.umw.metadata;

public class ResponseMetadata extends CommonMetadata {

    private String serverVersion;

}

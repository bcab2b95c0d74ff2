/*
 * Holds the visit tracking id, tagged with a runtime HttpHeader annotation naming its header.
 */
package com.teldenex.umw.metadata;

public class CommonMetadata {

    @HttpHeader("mavi")
    private String visitTrackingId;

    public String getVisitTrackingId() {
        return visitTrackingId;
    }

    public void setVisitTrackingId(String visitTrackingId) {
        this.visitTrackingId = visitTrackingId;
    }
}

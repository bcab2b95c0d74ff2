/*
 * Holds one support ticket's id, subject, status text, creation date text and resolved flag for
 * the ticket list, each set through its setter.
 */
package com.teldenex.unified.ui.viewmodel;

/**
 * One support ticket of the my tickets list; only resolved tickets open their details.
 */
public class MyTicketModel {

    private String ticketId;
    private String subject;
    private String status;
    private String createdDate;
    /**
     * A Boolean object, so it is null when setResolved never ran. Unboxing it to decide whether
     * the details open would then throw NullPointerException, so test for null first.
     */
    private Boolean resolved;

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Boolean getResolved() {
        return resolved;
    }

    public void setResolved(Boolean resolved) {
        this.resolved = resolved;
    }
}

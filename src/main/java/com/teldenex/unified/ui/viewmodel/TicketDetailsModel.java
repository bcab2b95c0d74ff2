package com.teldenex.unified.ui.viewmodel;

import java.util.Map;

/**
 * Details of one support ticket. The presenter fills it through its own setter names: ticket id
 * gives the ticket number, subject the status, status the creation date, priority the cell number,
 * category the problem description and details (paragraph title to text) the solutions.
 */
public class TicketDetailsModel {

    private String ticketNumber;
    private String status;
    private String date;
    private String cellNumber;
    private String problemDescription;
    private Map<String, String> solutions;

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketId(String ticketId) {
        this.ticketNumber = ticketId;
    }

    public String getStatus() {
        return status;
    }

    public void setSubject(String subject) {
        this.status = subject;
    }

    public String getDate() {
        return date;
    }

    /**
     * Writes the date, not the status; the status comes from setSubject.
     */
    public void setStatus(String status) {
        this.date = status;
    }

    public String getCellNumber() {
        return cellNumber;
    }

    /**
     * Stores the cell number read back by getCellNumber.
     */
    public void setPriority(String priority) {
        this.cellNumber = priority;
    }

    public String getProblemDescription() {
        return problemDescription;
    }

    public void setCategory(String category) {
        this.problemDescription = category;
    }

    public Map<String, String> getSolutions() {
        return solutions;
    }

    /**
     * The map is held as given, so later changes to it show in getSolutions.
     */
    public void setDetails(Map<String, String> details) {
        this.solutions = details;
    }
}

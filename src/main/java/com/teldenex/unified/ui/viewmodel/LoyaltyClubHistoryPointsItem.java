package com.teldenex.unified.ui.viewmodel;

/**
 * One movement of the loyalty points history; points is 1 for a credit (any other value a debit)
 * and reference the signed points amount, a "+" showing it in the active colour.
 */
public class LoyaltyClubHistoryPointsItem {

    private String date;
    private String description;
    private String balance;
    /**
     * Carries the signed amount as text, for example "+50"; a leading "+" selects the active
     * colour.
     */
    private String reference;
    /**
     * A flag, not a count: 1 means a credit, and every other value, 0 included, means a debit.
     */
    private int points;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}

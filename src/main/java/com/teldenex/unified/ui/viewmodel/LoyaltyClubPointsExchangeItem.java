package com.teldenex.unified.ui.viewmodel;

/**
 * One package offered for loyalty points; points is the icon index and selected marks a package
 * the points balance can pay for.
 */
public class LoyaltyClubPointsExchangeItem {

    private String title;
    private String subtitle;
    /**
     * An icon index, not a points amount.
     */
    private int points;
    /**
     * Marks a package the current balance can pay for, not one the user chose.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Holds the display data of one app's usage row, filled through setters, and orders rows by usage
 * seconds.
 */
package com.teldenex.unified.ui.viewmodel;

import android.graphics.drawable.Drawable;

/**
 * One row of the apps usage card. Sorting puts the largest usage first.
 */
public class AppsUsageItem implements Comparable<AppsUsageItem> {

    private String appName;
    private String usageText;
    private String packageName;
    private Drawable icon;
    /**
     * Starts at 0 so an item whose seconds were never set sorts as no usage.
     */
    private Long usageSeconds = 0L;

    public String a() {
        return appName;
    }

    public String b() {
        return usageText;
    }

    public String c() {
        return packageName;
    }

    public Drawable d() {
        return icon;
    }

    public Long e() {
        return usageSeconds;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUsageText(String usageText) {
        this.usageText = usageText;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setUsageSeconds(Long usageSeconds) {
        this.usageSeconds = usageSeconds;
    }

    /**
     * Compares the other item's seconds to this one's, reversing the order. With this at 30 and
     * other at 120 the result is positive, so the 120-second item comes first.
     */
    @Override
    public int compareTo(AppsUsageItem other) {
        return other.usageSeconds.compareTo(usageSeconds);
    }
}

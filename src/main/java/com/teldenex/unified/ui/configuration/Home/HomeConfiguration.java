/*
 * Holds the home screen settings: string-keyed card and header lists, a travel card flag, a
 * calendar reminder flag and promotion settings. getInstance loads them once from home.json
 * through BaseConfig.loadConfig, caches the result in a static field and returns that same object
 * afterwards. Unlike the club and gift classes, it accepts any Context, not just an Activity.
 */
package com.teldenex.unified.ui.configuration.Home;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.List;
import java.util.Map;

public class HomeConfiguration extends BaseConfig {
    private static final String CONFIG_FILE = "home.json";
    private static HomeConfiguration sInstance;

    private static HomeConfiguration newInstance(Context context) {
        return new HomeConfiguration().loadConfig(context, HomeConfiguration.class, CONFIG_FILE);
    }

    /**
     * Synchronized so only one load runs. A null load result is replaced by an empty instance, and
     * that fallback stays cached, so this method never reads the file again.
     */
    public static synchronized HomeConfiguration getInstance(Context context) {

        if (sInstance == null) {
            sInstance = newInstance(context);
            if (sInstance == null) {
                sInstance = new HomeConfiguration();
            }
        }
        return sInstance;
    }

    /**
     * These are primitive booleans, so every flag in the fallback instance is false.
     */
    @Expose
    private boolean hasTravelCard;


    /**
     * Maps and lists are stored and returned by reference. In the empty fallback instance both
     * maps are null.
     */
    @Expose
    private Map<String, List<Card>> cards;

    @Expose
    private boolean calendarReminderEnabled;

    @Expose
    private Map<String, List<Header>> headers;

    /**
     * Ints default to 0 when unset, so maxPromotions and promoAutoscrollDelay read as 0 in the
     * fallback instance. No range check happens here.
     */
    @Expose
    private int maxPromotions;

    @Expose
    private boolean promoEnableAutoscroll;

    @Expose
    private int promoAutoscrollDelay;

    @Expose
    private boolean promoShouldFade;

    @Expose
    private boolean promoShowFeaturedOnly;

    public boolean isHasTravelCard() {
        return hasTravelCard;
    }

    public void setHasTravelCard(boolean hasTravelCard) {
        this.hasTravelCard = hasTravelCard;
    }

    public Map<String, List<Card>> getCards() {
        return cards;
    }

    public void setCards(Map<String, List<Card>> cards) {
        this.cards = cards;
    }

    public boolean isCalendarReminderEnabled() {
        return calendarReminderEnabled;
    }

    public void setCalendarReminderEnabled(boolean calendarReminderEnabled) {
        this.calendarReminderEnabled = calendarReminderEnabled;
    }

    public Map<String, List<Header>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<Header>> headers) {
        this.headers = headers;
    }

    public int getMaxPromotions() {
        return maxPromotions;
    }

    public void setMaxPromotions(int maxPromotions) {
        this.maxPromotions = maxPromotions;
    }

    public boolean isPromoEnableAutoscroll() {
        return promoEnableAutoscroll;
    }

    public void setPromoEnableAutoscroll(boolean promoEnableAutoscroll) {
        this.promoEnableAutoscroll = promoEnableAutoscroll;
    }

    public int getPromoAutoscrollDelay() {
        return promoAutoscrollDelay;
    }

    public void setPromoAutoscrollDelay(int promoAutoscrollDelay) {
        this.promoAutoscrollDelay = promoAutoscrollDelay;
    }

    public boolean isPromoShouldFade() {
        return promoShouldFade;
    }

    public void setPromoShouldFade(boolean promoShouldFade) {
        this.promoShouldFade = promoShouldFade;
    }

    public boolean isPromoShowFeaturedOnly() {
        return promoShowFeaturedOnly;
    }

    public void setPromoShowFeaturedOnly(boolean promoShowFeaturedOnly) {
        this.promoShowFeaturedOnly = promoShowFeaturedOnly;
    }
}

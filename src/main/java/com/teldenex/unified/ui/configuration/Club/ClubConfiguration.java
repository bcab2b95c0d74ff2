/*
 * Holds the club screen settings. getInstance loads one shared copy from the club.json name
 * through BaseConfig.loadConfig and caches it. Callers then read the string-keyed card lists and
 * the points history settings from that cached object.
 */
package com.teldenex.unified.ui.configuration.Club;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.List;
import java.util.Map;

public class ClubConfiguration extends BaseConfig {
    private static final String CONFIG_FILE = "club.json";
    private static ClubConfiguration sInstance;

    private static ClubConfiguration newInstance(Activity context) {
        return new ClubConfiguration().loadConfig(context, ClubConfiguration.class, CONFIG_FILE);
    }

    /**
     * Synchronized so two threads cannot both load. If loading yields null, an empty instance is
     * cached instead, so later calls never retry the load.
     */
    public static synchronized ClubConfiguration getInstance(Activity context) {

        if (sInstance == null) {
            sInstance = newInstance(context);
            if (sInstance == null) {
                sInstance = new ClubConfiguration();
            }
        }
        return sInstance;
    }

    @Expose
    private Map<String, List<Card>> cards;
    @Expose
    private PointsHistory points_history;

    public Map<String, List<Card>> getCards() {
        return cards;
    }

    public void setCards(Map<String, List<Card>> cards) {
        this.cards = cards;
    }

    public PointsHistory getPoints_history() {
        return points_history;
    }

    public void setPoints_history(PointsHistory points_history) {
        this.points_history = points_history;
    }

}

/*
 * Holds a read-only lookup from event keys to integer ids. The map is filled once, when the nested
 * class loads.
 */
package com.teldenex.unified.ui.events;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EventsConstants {

    public static class InternalEventMappings {

        /**
         * The map value is unboxed to int, so a key that is not in the map throws
         * NullPointerException instead of returning a default.
         */
        public static int getEventId(String key) {
            return eventIds.get(key);
        }

        public static final Map<String, Integer> eventIds;

        static {
            Map<String, Integer> eventIdsMap = new HashMap<>();
            eventIdsMap.put("nav", 1);
            eventIdsMap.put("viewPagerNav", 2);
            eventIds = Collections.unmodifiableMap(eventIdsMap);
        }
    }

}

// Stand-in for Play Services GCM's OneoffTask (not served by any registry): a task to run once within a window.
package com.google.android.gms.gcm;

import android.os.Bundle;

public class OneoffTask {

    final Class<? extends GcmTaskService> service;
    final String tag;
    final long windowStart;
    final long windowEnd;
    final boolean updateCurrent;
    final int requiredNetwork;
    final boolean requiresCharging;
    final Bundle extras;

    private OneoffTask(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        windowStart = builder.windowStart;
        windowEnd = builder.windowEnd;
        updateCurrent = builder.updateCurrent;
        requiredNetwork = builder.requiredNetwork;
        requiresCharging = builder.requiresCharging;
        extras = builder.extras;
    }

    public static class Builder {

        private Class<? extends GcmTaskService> service;
        private String tag;
        private long windowStart;
        private long windowEnd;
        private boolean updateCurrent;
        private int requiredNetwork;
        private boolean requiresCharging;
        private Bundle extras;

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return this;
        }

        // Seconds from now.
        public Builder setExecutionWindow(long windowStart, long windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Builds whatever it is given, unlike the real builder, which throws
         * IllegalArgumentException when the service or tag is missing or the window is invalid.
         */
        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}

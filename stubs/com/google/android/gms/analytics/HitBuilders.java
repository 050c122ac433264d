/* Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics): builds the
 * parameter maps of screen view and event hits for Tracker.send. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of hits, as maps of Measurement Protocol parameters.
 */
public final class HitBuilders {

    private HitBuilders() {
    }

    /**
     * The common part of the builders: the hit's parameters.
     */
    protected static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> parameters = new HashMap<>();

        @SuppressWarnings("unchecked")
        protected T set(String name, String value) {
            if (value != null) {
                parameters.put(name, value);
            }
            return (T) this;
        }

        public Map<String, String> build() {
            return new HashMap<>(parameters);
        }
    }

    /**
     * A screen view hit; the screen is the tracker's screen name.
     */
    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    /**
     * An event hit with its category, action and label.
     */
    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }
}

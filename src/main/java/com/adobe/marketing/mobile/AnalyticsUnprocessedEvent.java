package com.adobe.marketing.mobile;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an event together with the shared-state names it waits on before it can be processed.
 */
class AnalyticsUnprocessedEvent {
    private Event event; // Event details.
    private List<String> hardStateDependencies; // Shared states which are required for event processing.
    private List<String> softStateDependencies; // Shared states which are optional for event processing.

    /**
     * Internal class for storing unprocessed Analytics events.
     * @param event Event details.
     * @param hardStateDependencies Shared states which are required for event processing.
     * @param softStateDependencies Shared states which are optional for event processing.
     */
    AnalyticsUnprocessedEvent(Event event, List<String> hardStateDependencies, List<String> softStateDependencies) {
        // The event itself is stored as given, with no null check.
        this.event = event;
        // Copy lists defensively, if non-null.
        this.hardStateDependencies = hardStateDependencies != null ? new ArrayList<String>(hardStateDependencies) : new ArrayList<String>();
        this.softStateDependencies = softStateDependencies != null ? new ArrayList<String>(softStateDependencies) : new ArrayList<String>();
    }

    Event getEvent() {
        return event;
    }

    /**
     * Returns the internal copy, never null and empty when null was passed. Changes made by
     * callers alter this object's state.
     */
    List<String> getHardStateDependencies() {
        return hardStateDependencies;
    }

    List<String> getSoftStateDependencies() {
        return softStateDependencies;
    }
}

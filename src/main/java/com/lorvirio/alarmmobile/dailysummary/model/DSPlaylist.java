package com.lorvirio.alarmmobile.dailysummary.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DSPlaylist {
    private String dayStr;
    /**
     * Defaults to 0 until set.
     */
    private Integer dayOffset = 0;
    /**
     * Null means no events were set, which is distinct from an empty list.
     */
    private List<DSEvent> events = null;

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    public void setDayOffset(Integer dayOffset) {
        this.dayOffset = dayOffset;
    }

    /**
     * Gets a read only list of events for this playlist
     *
     * @return read only list of events or null
     */
    public List<DSEvent> getEvents() {
        if (events == null) {
            return null;
        }

        // The view wraps the current list. After setEvents() a view taken earlier still shows the
        // old list, and the events inside are shared, not copied.
        return Collections.unmodifiableList(events);
    }

    /**
     * Sets the list of events for this playlist. Creates a shallow copy
     * of the passed in list.
     *
     * @param events the new list of events
     */
    public void setEvents(List<DSEvent> events) {
        if (events == null) {
            this.events = null;
            return;
        }

        this.events = new ArrayList<>(events);
    }
}

/*
 * Holds one sensor event: its raw date string and the parsed Date, its type and its priority.
 * setEventDate keeps both date forms in step by parsing the string as a GMT XML date on each call,
 * and getMinuteOfDay works from the parsed Date.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.businessobject;

import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;

import java.util.Date;

public class WellnessSensorActivityItem {
    //Event date/time as String.
    private String mEventDate;
    //Event date/time as Date object.
    private Date mEventDateParsed;
    //Event type or status of sensor.
    private int mEventType;
    //Priority level of event.
    private WellnessPriorityEnum mPriority;

    /**
     * Depends on setEventDate having run first; until then the parsed date is null.
     */
    public int getMinuteOfDay() {
        return AlarmDateUtils.getMinuteOfDay(mEventDateParsed);
    }

    public int getEventType() {
        return mEventType;
    }

    public WellnessPriorityEnum getPriority() {
        return mPriority;
    }

    public void setEventDate(String eventDate) {
        this.mEventDate = eventDate;
        // The raw string and the parsed value are replaced together, so they never describe
        // different moments.
        this.mEventDateParsed = BaseDateUtils.parseGmtXmlDate(eventDate);
    }

    public void setEventType(int eventType) {
        this.mEventType = eventType;
    }

    public void setPriority(WellnessPriorityEnum priority) {
        mPriority = priority;
    }
}

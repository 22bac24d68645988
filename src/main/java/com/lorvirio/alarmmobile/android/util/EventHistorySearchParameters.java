/*
 * Holds the event count and date window for an event-history search and builds them from a
 * time-frame filter id. The factory finds today's local midnight, derives fixed millisecond
 * offsets from it and then picks a count and window for each filter. The count-limited filters end
 * at tomorrow's midnight and start either 30 days back or with no start date. The day filters set
 * both ends, and a specified range keeps the caller's dates with the default count of 200.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Class for storing event history parameters.
 */
public class EventHistorySearchParameters {
    /**
     * Package-visible fields set only by the constructor; mStartDate is null for limit filters
     * when useStartDateForLimitFilters is false.
     */
    int mNumEvents;
    Date mStartDate;
    Date mEndDate;

    public EventHistorySearchParameters(int numEvents, Date startDate, Date endDate)
    {
        mNumEvents = numEvents;
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public int getNumEvents() {
        return mNumEvents;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public static EventHistorySearchParameters getEventHistorySearchParameters(
            int timeFrameFilterId, Date startDate, Date endDate,
            boolean useStartDateForLimitFilters)
    {
        // Default count, kept by the day filters and by SPECIFIED_DATE_RANGE.
        int numEvents = 200;

        // Get the start of today in local time.
        Calendar GMTCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Calendar localCal = Calendar.getInstance();
        localCal.set(Calendar.HOUR_OF_DAY, 0);
        localCal.set(Calendar.MINUTE, 0);
        localCal.set(Calendar.SECOND, 0);
        localCal.set(Calendar.MILLISECOND, 0);
        // Copying into the GMT calendar keeps the same instant, so today is the moment of local
        // midnight.
        GMTCal.setTime(localCal.getTime());

        Date today = GMTCal.getTime();
        // Offsets are whole 24-hour spans, so on a daylight-saving change day yesterday or
        // tomorrow can sit an hour away from local midnight.
        Date tomorrow = new Date(today.getTime() + TimeUnit.DAYS.toMillis(1));
        Date yesterday = new Date(today.getTime() - TimeUnit.DAYS.toMillis(1));
        Date aWeekAgo = new Date(today.getTime() - TimeUnit.DAYS.toMillis(7));
        // twoWeeksAgo is 15 days back and fourWeeksAgo a further 15, so the limit filters reach
        // back 30 days from today's midnight.
        Date twoWeeksAgo = new Date(today.getTime() - TimeUnit.DAYS.toMillis(15));
        Date fourWeeksAgo = new Date(twoWeeksAgo.getTime() - TimeUnit.DAYS.toMillis(15));

        switch(TimeFrameFilterEnum.fromInt(timeFrameFilterId))
        {
            case LAST_20_EVENTS:
                numEvents = 20;
                startDate = useStartDateForLimitFilters ? fourWeeksAgo : null;
                endDate = tomorrow;
                break;
            case LAST_25_EVENTS:
                numEvents = 25;
                startDate = useStartDateForLimitFilters ? fourWeeksAgo : null;
                endDate = tomorrow;
                break;
            case LAST_50_EVENTS:
                numEvents = 50;
                startDate = useStartDateForLimitFilters ? fourWeeksAgo : null;
                endDate = tomorrow;
                break;
            case TODAY:
                startDate = today;
                endDate = tomorrow;
                break;
            case YESTERDAY:
                startDate = yesterday;
                endDate = today;
                break;
            case LAST_SEVEN_DAYS:
                startDate = aWeekAgo;
                endDate = tomorrow;
                break;
            // Keeps the caller's dates as passed; through the two-argument overload both are null.
            case SPECIFIED_DATE_RANGE:
                break;
            default:
                // Any id whose enum value has no case here is rejected rather than given a default
                // window.
                throw new IllegalArgumentException("Unexpected timeFrameType=" + timeFrameFilterId);
        }

        return new EventHistorySearchParameters(numEvents, startDate, endDate);
    }

    public static EventHistorySearchParameters getEventHistorySearchParameters(int timeFrameFilterId, boolean useStartDateForLimitFilters)
    {
        // Passes null dates, which only SPECIFIED_DATE_RANGE would keep.
        return getEventHistorySearchParameters(timeFrameFilterId, null, null, useStartDateForLimitFilters);
    }
}

package com.lorvirio.alarmmobile.android.view;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.commonui.view.controller.DrawerController;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * A representation of an event that goes in a row of a business hours list
 */
public class BusinessHourItem extends HistoryItem {

    public BusinessHourItem(EventHistoryItem eventHistoryItem,
                            String date,
                            Context context,
                            DrawerController drawerController) {
        // HistoryItem gets false and two nulls here. The context is also kept in this class's own
        // field.
        super(eventHistoryItem, date, context, false, null, null, drawerController);
        mContext = context;
    }

    @Override
    public String getEventDescription() {
        // Built once and then cached, so later changes to the event item do not show up.
        if (mEventDescription == null) {
            String whoIs = null;

            if (getEventHistoryItem().getParsedComment() != null) {
                // The "ew" comment entry is read as a String; any other value type throws
                // ClassCastException.
                whoIs = getEventHistoryItem().getParsedComment().get("ew");
            }

            mEventDescription = getEventHistoryItem().getEventDescription();

            if (!StringUtils.isNullOrEmpty(whoIs)) {
                mEventDescription = String.format(mContext.getString(R.string.business_hour_who_is), mEventDescription, whoIs);
            }
        }

        return mEventDescription;
    }

    /**
     * Gets the date as a String, but in a more friendly way.  The time of the event is
     * followed by the day it happened.  Times that happened today or yesterday are handled
     * as such.
     *
     * @param date    The date to convert into relative time.
     * @param context The context to be able to convert strings.
     * @return String The time formatted as a string that was converted to relative time.
     */
    public String getBusinessHourRelativeTime(java.util.Date date, Context context) {
        String relativeTime = AlarmDateUtils.getTimeFormatted(date.getTime(),
                false, BaseDateUtils.is24HourFormat(context)) + ", ";

        java.util.Date now = new java.util.Date();

        // Milliseconds between now and the event. A future event gives a negative value and takes
        // the first branch.
        long diff = now.getTime() - date.getTime();

        // Get the current day of the week
        java.util.Calendar currentTime = java.util.Calendar.getInstance();
        // Both calendars use the same AlarmDateUtils time zone, so their weekdays can be compared.
        currentTime.setTimeZone(AlarmDateUtils.getTimeZone());
        currentTime.setTime(now);
        int todayInt = currentTime.get(Calendar.DAY_OF_WEEK);

        // Get the day of the week that this happened
        java.util.Calendar dateTime = java.util.Calendar.getInstance();
        dateTime.setTimeZone(AlarmDateUtils.getTimeZone());
        dateTime.setTime(date);
        int dayInt = dateTime.get(Calendar.DAY_OF_WEEK);

        // Is it today?
        if (diff < 86400000) {
            // If it happened on the same day as today, say today.  If it happened on a day
            // before today, say yesterday.
            if (todayInt == dayInt) {
                relativeTime = relativeTime + context.getResources().getString(R.string.today_tab_title);
            } else {
                relativeTime = relativeTime + context.getResources().getString(R.string.yesterday_tab_title);
            }
        }

        // If it's not today, it's yesterday?
        else if (diff > 86400000 && diff < (86400000 * 2)) {
            // Verify it actually falls in yesterday by verifying the days that it happened
            if (isNextDay(dayInt, todayInt)) {
                relativeTime = relativeTime + context.getResources().getString(R.string.yesterday_tab_title);
            } else {
                // If the diff of these days is more than 1 day, don't say yesterday, just
                // say the day in the standard format
                relativeTime = relativeTime + AlarmDateUtils.getDateFormatted(context, date.getTime(), 26);
            }
        } else {
            relativeTime = relativeTime + AlarmDateUtils.getDateFormatted(context, date.getTime(),
                    26);
        }

        return relativeTime;
    }

    /**
     * Check if dateTime1 came right before dateTime2, ie. if dateTime1 is "Wednesday",
     * dateTime2 is "Thursday"
     *
     * @param dateTime1 A day of the week as an int, where 1 is Sunday, etc.
     * @param dateTime2 A day of the week as an int, where 1 is Sunday, etc.
     * @return True if dateTime1 came right before dateTime2
     */
    private boolean isNextDay(int dateTime1, int dateTime2) {
        // Check if dateTime1 came right before dateTime2, ie. if dateTime1 is "Wednesday",
        // dateTime2 is "Thursday"
        if (dateTime2 == 1) {
            // If the second day is Sunday, first day should be Saturday
            return dateTime1 == 7;
        } else {
            return dateTime2 - dateTime1 == 1;
        }
    }

    private final Context mContext;
    private String mEventDescription;
}

/*
 * Turns wellness scores and dates into colors and localized strings for the wellness cards. A
 * z-score falls into one of three bands by size: from -1 to 1 is routine and green, beyond 1 up to
 * 2 either way is notable and orange, and anything further out is unusual and red.
 * getBehaviorColorId and getActivityType apply the same band edges. Date text shows a time for
 * events today and a date otherwise, and titles name a specific date only when it is earlier than
 * BaseDateUtils.getYesterday().
 */
package com.lorvirio.alarmmobile.android.feature.wellness;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;

import java.util.Date;

public class WellnessHelper {

    /**
     * Band edges: 1 and -1 belong to the green band, while 2 and -2 belong to the orange band.
     */
    private static final double Z_SCORE_UPPER_THRESHOLD = 1.0;
    private static final double Z_SCORE_LOWER_THRESHOLD = -1.0;
    private static final double Z_SCORE_SUPERUPPER_THRESHOLD = 2.0;
    private static final double Z_SCORE_SUPERLOWER_THRESHOLD = -2.0;

    private final Context context;

    /**
     * Builds a new helper on every call; nothing is cached, and the instance holds the given
     * context.
     */
    public static WellnessHelper get(Context context) {
        return new WellnessHelper(context);
    }

    private WellnessHelper(Context context) {
        this.context = context;
    }

    public int getBehaviorColor(double zScore) {
        return ContextCompat.getColor(context, getBehaviorColorId(zScore));
    }

    @ColorRes
    static int getBehaviorColorId(double zScore) {

        // green - activity is normal
        if ((zScore <= Z_SCORE_UPPER_THRESHOLD && zScore >= Z_SCORE_LOWER_THRESHOLD)) {
            return R.color.button_green;
        }
        else if ((zScore <= Z_SCORE_SUPERUPPER_THRESHOLD && zScore > Z_SCORE_UPPER_THRESHOLD)
                || (zScore < Z_SCORE_LOWER_THRESHOLD && zScore >= Z_SCORE_SUPERLOWER_THRESHOLD)) {
            return R.color.button_orange; // orange - activity is notable
        }
        else {
            return com.lorvirio.alarmmobile.commonui.R.color.button_red; // red
        }
    }

    /**
     * Spoken counterpart of getBehaviorColorId with identical band edges, so the color and the
     * words agree for the same score.
     */
    public String getActivityType(double zScore) {
        if ((zScore <= Z_SCORE_UPPER_THRESHOLD && zScore >= Z_SCORE_LOWER_THRESHOLD)) {
            return context.getString(R.string.accessibility_routine);
        }
        else if ((zScore <= Z_SCORE_SUPERUPPER_THRESHOLD && zScore > Z_SCORE_UPPER_THRESHOLD)
                || (zScore < Z_SCORE_LOWER_THRESHOLD && zScore >= Z_SCORE_SUPERLOWER_THRESHOLD)) {
            return context.getString(R.string.accessibility_notable);
        }
        else {
            return context.getString(R.string.accessibility_unusual);
        }
    }

    /**
     * eventDate must be non-null, since getTime is called on it. Dates other than today go through
     * getDateFormatted, with 24 passed as given; today's date uses the hour-time format.
     */
    public CharSequence getLastActivityDate(Date eventDate) {
        String eventDateFormatted;
        if (!BaseDateUtils.isToday(eventDate)) {
            eventDateFormatted = AlarmDateUtils.getDateFormatted(context, eventDate.getTime(), 24);
            return context.getString(R.string.wellness_last_activity_on, eventDateFormatted);
        }
        else {
            eventDateFormatted = AlarmDateUtils.getHoursTimeFormatted(context, eventDate.getTime());
            return context.getString(R.string.wellness_last_activity_at, eventDateFormatted);
        }
    }

    /**
     * Same today-or-not split as getLastActivityDate, with content passed as the first format
     * argument.
     */
    public CharSequence getLastActivityAccessibility(String content, Date eventDate) {
        String eventDateFormatted;
        if (!BaseDateUtils.isToday(eventDate)) {
            eventDateFormatted = AlarmDateUtils.getDateFormatted(context, eventDate.getTime(), 24);
            return context.getString(R.string.accessibility_wellness_last_activity_on, content, eventDateFormatted);
        }
        else {
            eventDateFormatted = AlarmDateUtils.getHoursTimeFormatted(context, eventDate.getTime());
            return context.getString(R.string.accessibility_wellness_last_activity_at, content, eventDateFormatted);
        }
    }

    /**
     * A null date, or one not earlier than yesterday, gives the generic yesterday title.
     */
    public String getTitle(Date noDataDate) {
        if (noDataDate != null && BaseDateUtils.getYesterday().compareTo(noDataDate) > 0) {
            return context.getString(R.string.wellness_activity_from, AlarmDateUtils.getDateFormat(context, noDataDate.getTime()));
        } else {
            return context.getString(R.string.wellness_yesterdays_activity);
        }
    }

    public String getActivityAverageAccessibility(int eventToday, String activityType, double eventAverage, Date noDataDate) {
        if (noDataDate != null && BaseDateUtils.getYesterday().compareTo(noDataDate) > 0) {
            // The count chooses the plural form and is also a format argument, along with the
            // formatted date, the band word and the average.
            return context.getResources().getQuantityString(R.plurals.accessibility_wellness_activity_from,
                    eventToday,
                    AlarmDateUtils.getDateFormat(context, noDataDate.getTime()),
                    eventToday,
                    activityType,
                    eventAverage);
        } else {
            return context.getResources().getQuantityString(R.plurals.accessibility_wellness_yesterdays_activity,
                    eventToday,
                    eventToday,
                    activityType,
                    eventAverage);
        }
    }

    public String getNoRecentActivity() {
        return context.getString(R.string.wellness_no_last_activity);
    }

}

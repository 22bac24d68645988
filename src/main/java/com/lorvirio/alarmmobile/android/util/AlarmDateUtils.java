package com.lorvirio.alarmmobile.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A few more static helper time utilities used in the app.
 */
public final class AlarmDateUtils extends BaseDateUtils {

    /**
     * Used by addDate and the deprecated setTimeOnDate and setDateOnTime wrappers, so their
     * calendar arithmetic runs in a zone without daylight-saving shifts.
     */
    public static final TimeZone TIME_ZONE_UTC = TimeZone.getTimeZone("UTC");

    /**
     * Shared builder reused across calls to formatDateRange.
     */
    private static final StringBuilder sStringBuilder = new StringBuilder();

    // Formatter writing into sStringBuilder, reused on all calls to formatDateRange.
    private static final Formatter sFormatter = new Formatter(sStringBuilder);

    // Shared time-of-day formatters of getTimeFormatted; the zone is set before every use.
    private static final SimpleDateFormat TIME_FORMAT_TWELVE_HOUR = new SimpleDateFormat("h:mm a", Locale.getDefault());
    private static final SimpleDateFormat TIME_FORMAT_TWENTY_FOUR_HOUR = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final SimpleDateFormat TIME_FORMAT_WITH_SECONDS_TWELVE_HOUR = new SimpleDateFormat("h:mm:ss a", Locale.getDefault());
    private static final SimpleDateFormat TIME_FORMAT_WITH_SECONDS_TWENTY_FOUR_HOUR = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    /**
     * Return the number of minutes in the local time.
     * 
     * @return The number of minutes in the local time.
     */
    public static int getMinutesAfterMidnight() {
        // Reads the current instant in the zone returned by getTimeZone, not the device zone. For
        // example, 14:35 gives 14 * 60 + 35 = 875.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(getTimeZone());
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * Return the number of minutes from midnight of the local time
     * 
     * @param date
     *            A date
     * @return number of minutes from midnight
     */
    public static int getMinuteOfDay(Date date) {
        // Same result as getMinutesAfterMidnight, but for the given date. Setting the zone before
        // or after setTime gives the same fields, because Calendar keeps the instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(getTimeZone());
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
    
    /**
     * Return the number of minutes from midnight of the given time zone
     * 
     * @param date
     *            A date in UTC
     * @param timeZone
     *            the timezone to get minute of day for
     * @return number of minutes from midnight
     */
    public static int getMinuteOfDay(Date date, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * Given a time in milliseconds in the past, get the string which describes the hours and
     * minutes ago since current time
     *
     * @param context
     *      Application.
     * @param timeMilliseconds
     *      Time in ms when the event took place.
     *
     * @return Formatted time in hours and minutes
     */
    public static String getHoursAndMinutes(Context context, long timeMilliseconds) {
        return getTalkBackHoursAndMinutes(context, timeMilliseconds, false);
    }

    /**
     * Given a time in milliseconds in the past, get the string which describes the hours and
     * minutes ago since current time. Includes TalkBack strings.
     *
     * @param context
     *            Application.
     * @param toTimeMilliseconds
     *            Time in ms when the event took place.
     *
     * @return Formatted time in hours and minutes
     */
    public static String getTalkBackHoursAndMinutes(Context context, long toTimeMilliseconds) {

        return getTalkBackHoursAndMinutes(context, toTimeMilliseconds, true);
    }

    /**
     * Hours and minutes come from two separate BaseDateUtils calls, each measured against the
     * current time. Hours are cast to int only to pick the plural form.
     */
    private static String getTalkBackHoursAndMinutes(Context context, long toTimeMilliseconds,
            boolean isTalkBack) {
        
        long hours = BaseDateUtils.getDiffHoursBetween(toTimeMilliseconds);
        int minutes = BaseDateUtils.getRoundedMinutesBetween(toTimeMilliseconds);

        // In TalkBack mode a zero minute part is left out: 2 h 0 min reads as hours only. Zero
        // hours and zero minutes reads as the zero-minutes plural.
        if (isTalkBack) {
            if (hours > 0 && minutes > 0) {
                String hourText = context.getResources().getQuantityString(R.plurals.duration_in_hours, (int) hours, hours);
                String minuteText = context.getResources().getQuantityString(R.plurals.duration_in_minutes,
                        minutes, minutes);

                return context.getString(R.string.car_duration_in_hours_and_minutes, hourText, minuteText);
            } else if (hours > 0) {
                return context.getResources().getQuantityString(R.plurals.duration_in_hours, (int) hours, hours);
            } else {
                return context.getResources().getQuantityString(R.plurals.duration_in_minutes, minutes, minutes);
            }
        } else {
            // In the visual mode, zero hours gives a minutes-only string, even when minutes are
            // also 0.
            if (hours == 0) {
                return context.getString(R.string.car_history_trip_duration_minutes, minutes);
            } else if (minutes == 0) {
                return context.getString(R.string.car_history_trip_duration_hours, hours);
            } else {
                return context.getString(R.string.car_history_trip_duration, hours, minutes);
            }
        }
    }

    /**
     * @return The time zone provided by the multi system access manager.
     */
    public static TimeZone getTimeZone() {
        // A new manager is created on every call, and several methods here call this more than
        // once per result.
        return new MultiSystemAccessManager().getTimeZone();
    }

    /**
     * Compare local dates in the same time zone.
     *
     * @param date A date.
     * @param date2 Another date.
     * @return true/false indicating whether two dates are on the same day.
     */
    public static boolean sameDay(Date date, Date date2) {
        // Calendar keeps the instant when its zone changes, so setting the zone after setTime
        // recomputes YEAR and DAY_OF_YEAR in the account zone.
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar.setTime(date);
        calendar2.setTime(date2);
        calendar.setTimeZone(getTimeZone());
        calendar2.setTimeZone(getTimeZone());
        return calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compare local dates in the same time zone.
     *
     * @param date A date.
     * @param date2 Another date.
     * @return Whether two dates are on the same day.
     */
    public static boolean sameDay(Date date, Date date2, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar.setTime(date);
        calendar2.setTime(date2);
        calendar.setTimeZone(timeZone);
        calendar2.setTimeZone(timeZone);
        return calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares two calendars for the days in the same year.
     *
     * @param cal1 A calendar.
     * @param cal2 Another calendar.
     * @return Whether two calendars are on the same day in the same year.
     */
    public static boolean sameDay(Calendar cal1, Calendar cal2) {
        // Both calendars are compared in their own zones, so callers must build them in the same
        // zone for the answer to mean the same local day.
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compare dates without applying time zone.
     *
     * @param date A date.
     * @param date2 Another date.
     * @return Whether two dates are on the same day.
     */
    public static boolean isSameDayNoTimeZone(Date date, Date date2) {
        // Both calendars use the device default zone, so two instants can match here but differ in
        // sameDay.
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar.setTime(date);
        calendar2.setTime(date2);
        return calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compare local dates.
     *
     * @param date A date.
     * @return Whether the date is on the same day as tomorrow.
     */
    public static boolean isTomorrow(Date date) {
        Date tomorrow = BaseDateUtils.getTomorrow();
        return sameDay(date, tomorrow);
    }


    /**
     * Compare local dates.
     *
     * @param date A date.
     * @return Whether the date is on the same day as yesterday.
     */
    public static boolean isYesterday(Date date) {
        Date yesterday = BaseDateUtils.getYesterday();
        return sameDay(date, yesterday);
    }

    /**
     * Compare local dates.
     *
     * @param date A date.
     * @return Whether the date is on the same day as yesterday in the given time zone.
     */
    public static boolean isYesterday(Date date, TimeZone timeZone) {
        // Both calendars are built in the given zone, and yesterday is now minus one calendar day
        // in that zone. That is not always now minus 24 hours across a daylight-saving change.
        Calendar dateCal = Calendar.getInstance(timeZone);
        dateCal.setTime(date);

        Calendar yesterdayCalendar = Calendar.getInstance(timeZone);
        yesterdayCalendar.add(Calendar.DATE, -1);

        return sameDay(dateCal, yesterdayCalendar);
    }

    /**
     * Helper function to calculate the percentage of the passed time interval based off the current
     * timestamp, start timestamp, and the end timestamp. Returns 0 when the interval is empty or
     * the start timestamp is greater than the end timestamp.
     *
     * @param startDateMilli
     *      Lower bound timestamp
     * @param currentDateMilli
     *      Current timestamp
     * @param endDateMilli
     *      Upper bound timestamp
     *
     * @return
     *      Percentage of the passed interval represented by the three args
     */
    public static double getPercentageOfPassedInterval(long startDateMilli, long currentDateMilli,
            long endDateMilli) {

        // The result is a fraction from 0 to 1, not a percentage out of 100. For example, start
        // 1000, end 3000 and current 2500 gives 1500 / 2000 = 0.75.
        double intervalDiff = Math.max(endDateMilli - startDateMilli, 0);

        if (intervalDiff == 0) {
            BaseLogger.w("Total hours of the day should not be 0");
            return 0.0;
        }

        // A current time before the start clamps to 0, and one past the end clamps to 1.0.
        double intervalPassed = Math.max(currentDateMilli - startDateMilli, 0);
        return Math.min(intervalPassed / intervalDiff, 1.0);
    }

    /**
     * Set the hour, minute, and second on a date.
     * @param forDate
     *      The date to get the cal object from and to set the time on.
     * @param hourToSet
     *      The hour to set 0 - 24
     * @param minuteToSet
     *      The minute to set 0 - 60
     * @param secondToSet
     *      The second to set 0 -60
     * @return
     *      Date with the time changed.
     */
    @Deprecated
    public static Date setTimeOnDate(Date forDate, int hourToSet, int minuteToSet, int secondToSet) {
        // Delegates with UTC, so the hour, minute and second are applied as UTC wall-clock fields.
        return com.lorvirio.alarmmobile.util.AlarmDateUtils.setTimeOnDate(forDate, hourToSet, minuteToSet, secondToSet, TIME_ZONE_UTC);
    }

    @Deprecated
    public static Date setDateOnTime(Date forDate, int hourToSet,
            int minuteToSet, int secondToSet) {
        return com.lorvirio.alarmmobile.util.AlarmDateUtils.setDateOnTime(forDate, hourToSet, minuteToSet,
                secondToSet, TIME_ZONE_UTC);
    }

    /**
     * Add an amount of a calendar field to a date.
     * @param baseTime
     *      Date to attempt to add to.
     * @return
     *      New date with the added amount.
     */
    public static Date addDate(Date baseTime, int calendarField, int amountToAdd){
        // The calendar works in UTC, so adding one DATE always adds exactly 86,400,000 ms,
        // whatever the device zone.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TIME_ZONE_UTC);
        cal.setTime(baseTime);
        cal.add(calendarField, amountToAdd);
        return cal.getTime();
    }

    /**
     * Add time to a date.
     * @param baseTime
     *      Date to attempt to add to.
     * @return
     *      New date with the added amount.
     */
    @Deprecated
    public static Date addDate(Date baseTime, int calendarField, int amountToAdd, TimeZone timeZone) {
        return com.lorvirio.alarmmobile.util.AlarmDateUtils.INSTANCE.addDate(baseTime, calendarField, amountToAdd, timeZone);
    }


    /**
     * Parses a date that has a format like: "yyyy-MM-dd'T'HH:mm:ss'Z'"
     *
     * @param isoDateString
     *          The string to parse
     * @throws ParseException
     *              Thrown if the string can't be parsed into a date.
     * @return
     *          The parsed date
     */
    public static Date getDateFromIsoString(String isoDateString) throws ParseException {
        // 'Z' is matched only as a literal character, so the zone is set to UTC. The fields are
        // therefore read in UTC. formatDateAsIsoString writes the same pattern in UTC, so the two
        // round-trip.
        final SimpleDateFormat isoParseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        isoParseFormat.setTimeZone(TIME_ZONE_UTC);
        return isoParseFormat.parse(isoDateString);
    }

    /**
     * Parses a date that has a format like: "yyyy-MM-dd'T'HH:mm:ssXXX", while accounting for the timezone
     * of the string.
     *
     * @throws ParseException
     *              Thrown if the string can't be parsed into a date.
     * @return
     *          The parsed date
     */
    public static Date getDateFromIsoStringWithTimezone(String isoDateString) throws ParseException {
        // XXX reads offsets such as +02:00 or Z from the string, and the parsed offset decides the
        // instant. The zone set below affects only fields the string does not carry.
        final SimpleDateFormat isoParseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
        isoParseFormat.setTimeZone(TimeZone.getDefault());
        return isoParseFormat.parse(isoDateString);
    }

    /**
     * Takes a date and formats it likes: "yyyy-MM-dd'T'HH:mm:ss'Z'"
     *
     * @param date
     *      Date
     * @return
     *      String formatted
     */
    public static String formatDateAsIsoString(Date date) {
        final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        isoFormat.setTimeZone(TIME_ZONE_UTC);
        return isoFormat.format(date);
    }

    public static boolean isToday(long dateTime, TimeZone timeZone) {

        // getInstance(timeZone) takes the current time, so this compares the day of dateTime with
        // today in that zone.
        final Calendar currentCal = Calendar.getInstance(timeZone);
        final Calendar dateTimeCal = Calendar.getInstance(timeZone);
        dateTimeCal.setTimeInMillis(dateTime);

        return (currentCal.get(Calendar.DAY_OF_YEAR) == dateTimeCal.get(Calendar.DAY_OF_YEAR) &&
                currentCal.get(Calendar.YEAR) == dateTimeCal.get(Calendar.YEAR));
    }

    public static boolean isToday(Date date, TimeZone timeZone) {

        final Calendar currentCal = Calendar.getInstance(timeZone);
        final Calendar dateCal = Calendar.getInstance(timeZone);
        dateCal.setTime(date);

        return (currentCal.get(Calendar.DAY_OF_YEAR) == dateCal.get(Calendar.DAY_OF_YEAR) &&
                currentCal.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR));
    }

    /**
     * Within one year this is the difference in DAY_OF_YEAR: Mar 3 against Mar 1 gives 2. A date
     * later today or in the future gives zero or a negative value. Across a year boundary the
     * count comes from BaseDateUtils.daysBetween.
     */
    public static int getDaysAgo(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar oldDate = Calendar.getInstance();
        Date newDate = new Date();
        now.setTime(newDate);
        oldDate.setTime(date);
        now.setTimeZone(getTimeZone());
        oldDate.setTimeZone(getTimeZone());

        if (now.get(Calendar.YEAR) == oldDate.get(Calendar.YEAR)) {
            return now.get(Calendar.DAY_OF_YEAR) - oldDate.get(Calendar.DAY_OF_YEAR);
        } else {
            return BaseDateUtils.daysBetween(oldDate, now);
        }
    }

    public static String getWeekOfTimeFormatted(Context context, long timeInMillis) {

        return getDateFormatted(context, timeInMillis, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    public static String getHistoryTimeFormatted(Context context, long timeInMillis) {
        return getTimeFormatted(timeInMillis, false, BaseDateUtils.is24HourFormat(context));
    }

    public static String getHistoryDateFormatted(Context context, long timeInMillis) {
        return getDateFormatted(context, timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    public static String getHistoryDateFormatted(Context context, long timeInMillis, TimeZone timeZone) {
        return getDateFormatted(context, timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH, timeZone);
    }

    public static String getWeekdayMonthDayFormatted(Context context, long timeInMillis) {
        return getDateFormatted(context, timeInMillis,
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    public static String getMonthDayDateFormatted(Context context, long timeInMillis) {
        return getDateFormatted(context, timeInMillis, DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Retrieves a date string that contains the month, day, and year.
     *
     * @param context The context used to format the date.
     * @param timeInMillis The time to turn into a date in milliseconds.
     * @param timeZone The time zone to use for the output.
     * @return A month, day, and year date string with an abbreviated month.
     */
    public static String getMonthDayYearDateFormatted(Context context, long timeInMillis, TimeZone timeZone) {
        return getDateFormatted(context, timeInMillis,
                DateUtils.FORMAT_SHOW_YEAR |
                DateUtils.FORMAT_SHOW_DATE |
                DateUtils.FORMAT_ABBREV_MONTH, timeZone);
    }

    public static String getHoursTimeFormatted(Context context, long timeInMillis) {
        return getTimeFormatted(timeInMillis, false, BaseDateUtils.is24HourFormat(context));
    }

    public static String getHoursTimeFormatted(Context context, long timeInMillis, boolean includeSeconds, TimeZone timeZoneToUse) {
        return getTimeFormatted(timeInMillis, includeSeconds, BaseDateUtils.is24HourFormat(context), timeZoneToUse);
    }

    public static String getTimeTalkbackDescription(Context context, String timeStr, long dateMsec, boolean includeMonth) {
        if (StringUtils.isNullOrEmpty(timeStr)) {
            return "";
        }

        // timeStr must hold at least two colons. For "3:07:45 PM" the parts are "3", "07" and "45
        // PM". In 12-hour mode the last part must also hold a space before the AM/PM marker.
        final String[] timeComponents = timeStr.split(":");
        final String[] minuteSeconds = timeComponents[2].split(" ");

        // In 24-hour mode, "15:07:45" splits to a single seconds part, so index 1 is never read.
        String amPmString = is24HourFormat(context) ? "" : minuteSeconds[1];
        String result = context.getString(R.string.accessibility_image_sensor_talkback_time, timeComponents[0],
                timeComponents[1], minuteSeconds[0], amPmString);

        if (includeMonth) {
            String dateText = getDateFormatted(context, dateMsec, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);

            result = context.getString(R.string.accessibility_image_sensor_date_and_time, dateText, result);
        }

        return result;
    }

    public static String getDayOfWeekFormatted(Context context, long timeInMillis) {
        return getDateFormatted(context, timeInMillis, DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    public static String getFullDayOfWeekFormatted(Context context, long timeInMillis) {
        return getDateFormatted(context, timeInMillis, DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    /**
     * Only the device's localized medium date pattern is reused. It is rebuilt into a fresh
     * formatter so that the account zone from getTimeZone can be applied.
     */
    @SuppressLint("SimpleDateFormat")
    private static String getMediumDateFormat(Context context, long millis)
            throws NullPointerException, IllegalArgumentException {
        try {
            DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
            SimpleDateFormat simpleDateFormat = (SimpleDateFormat) dateFormat;
            String pattern = simpleDateFormat.toLocalizedPattern();

            SimpleDateFormat formattedDateFormat = new SimpleDateFormat(pattern);
            formattedDateFormat.setTimeZone(getTimeZone());
            return formattedDateFormat.format(millis);
        } catch (NullPointerException | IllegalArgumentException e) {
            BaseLogger.e("getMediumDateFormat failed, exception=" + e.getMessage());
            throw e;
        }
    }

    public static String getMediumDateFormat(Context context, String dateStr) throws ParseException {
        // Null or empty input returns an empty string before any parsing. Parse failures reach the
        // caller as ParseException.
        if (StringUtils.isNullOrEmpty(dateStr)) {
            return "";
        }

        Date date = BaseDateUtils.parseGmtXmlDateNoExceptionHandling(dateStr);
        long dateMsec = date.getTime();

        return getMediumDateFormat(context, dateMsec);
    }

    /**
     * Get the date in numeric form with the year.
     * @return
     *      Numeric date including the year
     */
    public static String getDateFormat(Context context, long dateMsec) {

        return getDateFormatted(context, dateMsec, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
    }

    /**
     * Get the date in numeric form with the year.
     * @return
     *      Numeric date including the year
     */
    public static String getDateFormat(Context context, long dateMsec, TimeZone timeZone) {

        return getDateFormatted(context, dateMsec, DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR, timeZone);
    }

    public static String getDateFormatted(Context context, long dateTime, int flags) {
        // Clear the shared builder before the formatter writes into it again.
        sStringBuilder.setLength(0);

        // Start and end are the same instant, so formatDateRange prints a single date. out()
        // returns sStringBuilder, which holds only this call's text.
        return DateUtils.formatDateRange(context,
                sFormatter,
                dateTime,
                dateTime,
                flags,
                getTimeZone().getID()).out().toString();
    }

    public static String getDateFormatted(Context context, long dateTime, int flags, TimeZone timeZone) {
        // Clear the shared builder before the formatter writes into it again.
        sStringBuilder.setLength(0);

        // Same as the overload above, but formatted in the caller's zone instead of the account
        // zone.
        return DateUtils.formatDateRange(context,
                sFormatter,
                dateTime,
                dateTime,
                flags,
                timeZone.getID()).out().toString();
    }

    public static String getTimeFormatted(long timeInMillis, boolean includeSeconds, boolean use24HourFormat) {
        return getTimeFormatted(timeInMillis,
                includeSeconds,
                use24HourFormat,
                getTimeZone());
    }
    
    public static String getTimeFormattedWithTimezone(Date date, boolean use24HourFormat, TimeZone timeZone) {
        SimpleDateFormat format;
        if (use24HourFormat) {
            // Locale.US keeps the AM/PM marker and zone name in English regardless of device
            // language. For example: "3:07 PM UTC".
            format = new SimpleDateFormat("HH:mm z", Locale.US);
        } else {
            format = new SimpleDateFormat("h:mm a z", Locale.US);
        }
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    public static String getTimeZoneFormatted(Date date, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("z", Locale.US);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /** Get the hour minute readable time format. */
    public static String getTimeFormatted(Date date, boolean includeSeconds, boolean use24HourFormat, TimeZone timeZone) {
        if (includeSeconds) {
            if (use24HourFormat) {
                // The formatters are shared statics, so the zone is set before every format. A
                // previous call may have left another zone on them.
                TIME_FORMAT_WITH_SECONDS_TWENTY_FOUR_HOUR.setTimeZone(timeZone);
                return TIME_FORMAT_WITH_SECONDS_TWENTY_FOUR_HOUR.format(date);
            } else {
                TIME_FORMAT_WITH_SECONDS_TWELVE_HOUR.setTimeZone(timeZone);
                return TIME_FORMAT_WITH_SECONDS_TWELVE_HOUR.format(date);
            }
        } else {
            if (use24HourFormat) {
                TIME_FORMAT_TWENTY_FOUR_HOUR.setTimeZone(timeZone);
                return TIME_FORMAT_TWENTY_FOUR_HOUR.format(date);
            } else {
                TIME_FORMAT_TWELVE_HOUR.setTimeZone(timeZone);
                return TIME_FORMAT_TWELVE_HOUR.format(date);
            }
        }
    }

    /** Get the hour minute readable time format. */
    public static String getTimeFormatted(long timeInMillis, boolean includeSeconds, boolean use24HourFormat, TimeZone timeZone) {

        return getTimeFormatted(new Date(timeInMillis), includeSeconds, use24HourFormat, timeZone);
    }

    /**
     * Displays the time of a past event relative to the current time
     * (i.e. 3 minutes ago).
     * 
     * @param date
     *            date
     * @param res
     *            resources
     * @return resolved result string
     */
    public static String getRelativeTime(Date date, Resources res) {
        Date newDate = new Date();

        // A date in the future gives a negative duration and falls into the first branch.
        Long duration = newDate.getTime() - date.getTime();
        DateFormat dateFormatter = BaseDateUtils.GMT_DATE_FORMAT;
        BaseLogger.i("Old date=" + dateFormatter.format(date) + ", new date=" + dateFormatter.format(newDate) + ", duration=" + duration);

        if (duration < 60 * 1000) {
            return res.getString(R.string.less_than_a_minute_ago);
        } else if (duration < 2 * 60 * 1000) {
            return res.getString(R.string.about_a_minute_ago);
        } else if (duration < 60 * 60 * 1000) {
            return String.format(res.getString(R.string.x_minutes_ago), (int) Math.floor(duration
                    / (1000 * 60)));
        } else if (duration < 2 * 60 * 60 * 1000) {
            return res.getString(R.string.about_1_hour_ago);
        } else if (duration < 24 * 60 * 60 * 1000) {
            return String.format(res.getString(R.string.x_hours_ago), (int) Math.floor(duration
                    / (1000 * 60 * 60)));
        } else if (duration > 24 * 60 * 60 * 1000 && duration < 2 * 24 * 60 * 60 * 1000) {
            return res.getString(R.string.yesterday);
        } else if (duration < 365L * 24 * 60 * 60 * 1000) {
            return String.format(res.getString(R.string.x_days_ago), (int) Math.floor(duration
                    / (1000 * 60 * 60 * 24)));
        } else {
            return res.getString(R.string.over_a_year_ago);
        }
    }

    /**
     * Formats the amount of minutes given to the amount of hours and minutes.
     *
     * @param context The application context
     * @param minutes Number of minute
     * @return String containing the amount of hours and minutes
     */
    public static String formatMinutesToHours(final Context context, final int minutes) {
        // minutes is read as a time of day. For example, 810 gives 13 h 30 min, shown as 13:30 or
        // 1:30 PM.
        int totalHours = minutes / 60;
        int totalMinutes = minutes % 60;

        if (BaseDateUtils.is24HourFormat(context)) {
            return context.getString(R.string.wellness_24_hour_time_format, totalHours, totalMinutes);
        } else {
            // Define the hours to be displayed in 12 hour format; hour 0 is shown as 12.
            int hours12Format = totalHours == 0 ? 12 : totalHours > 12 ? totalHours - 12 : totalHours;

            // Hour 24 counts as AM, so 1440 minutes formats like midnight.
            String amPm = (totalHours >= 12 && totalHours != 24)
                    ? context.getString(R.string.post_meridiem) : context.getString(R.string.ante_meridiem);

            return context.getString(R.string.wellness_12_hour_time_format, hours12Format, totalMinutes, amPm);
        }
    }

    /**
     * Parses a String in ISO UTC date format. Returns a date on January 1 of the year 100 when
     * parsing fails.
     *
     * @param dateString String in ISO UTC format
     * @return Parsed date corresponding to the string.
     */
    public static Date parseIsoUtcDate(String dateString) {
        try {
            // The string must carry an offset. "2021-05-04T10:00:00+02:00" gives the instant 08:00
            // UTC. A null string is not caught here.
            OffsetDateTime dateTime = OffsetDateTime.parse(dateString);
            // Changing the zone keeps the instant, so the epoch millis equal those of the parsed
            // offset time.
            ZonedDateTime utcDateTime = dateTime.atZoneSameInstant(ZoneId.of("UTC"));
            return new Date(utcDateTime.toInstant().toEpochMilli());
        } catch (DateTimeParseException e) {
            BaseLogger.e("Date parsing failed, exception=" + e.getMessage());
            Calendar calendar = Calendar.getInstance();
            // set(year, month, day) leaves the current time of day in the default zone, so the
            // fallback is January 1 of year 100 at the present clock time.
            calendar.set(100, Calendar.JANUARY, 1);
            return calendar.getTime();
        }
    }

    /**
     * Formats the date based upon user's 24 or 12 hr preference.
     *
     * @param context           {@link Context} used to determine if system is configured to
     *                          use a 24 or 12 hr clock.
     * @param twelveHourPattern The {@link SimpleDateFormat} string to use for formatting to a
     *                          12 hour clock.
     * @param twentyFourHour    The {@link SimpleDateFormat} string to use for formatting to a
     *                          24 hour clock.
     * @param dateToFormat      The date to be formatted.
     * @return The date, formatted based upon the 12 / 24 hour clock preference.
     */
    public static String formatDateTime(Context context, String twelveHourPattern, String twentyFourHour, long dateToFormat) {
        // Reads the device's 12/24-hour setting directly, not the account zone or locale. The
        // pattern is applied in the default locale and zone.
        String format = android.text.format.DateFormat.is24HourFormat(context) ? twentyFourHour : twelveHourPattern;
        return new SimpleDateFormat(format, Locale.getDefault()).format(dateToFormat);
    }
}

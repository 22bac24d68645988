package com.lorvirio.alarmmobile.core.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers shared by the app. The web service writes its dates as GMT XML date-times
 * ("yyyy-MM-dd'T'HH:mm:ss", optionally with fractional seconds and a zone suffix).
 */
public class BaseDateUtils {
    public static final long MILLISECONDS_IN_SECOND = 1000L;
    public static final long MILLISECONDS_IN_A_MINUTE = 60 * MILLISECONDS_IN_SECOND;
    public static final long MILLISECONDS_IN_AN_HOUR = 60 * MILLISECONDS_IN_A_MINUTE;
    public static final long MILLISECONDS_IN_DAY = 24 * MILLISECONDS_IN_AN_HOUR;

    private static final String GMT_XML_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /**
     * Writes dates in the web service's GMT XML format.
     */
    public static final SimpleDateFormat GMT_DATE_FORMAT = newGmtFormat();

    /**
     * Reads dates in the web service's GMT XML format.
     */
    public static final SimpleDateFormat GMT_PARSING_FORMAT = newGmtFormat();

    private static SimpleDateFormat newGmtFormat() {
        SimpleDateFormat format = new SimpleDateFormat(GMT_XML_DATE_PATTERN, Locale.US);
        format.setTimeZone(GMT);
        return format;
    }

    public static Date getCurrentTimeUtc() {
        return new Date();
    }

    /**
     * The current time in the GMT XML format.
     */
    public static String getCurrentDateUtc() {
        return getGmtDateFormatted(getCurrentTimeUtc());
    }

    public static String getGmtDateFormatted(Date date) {
        return newGmtFormat().format(date);
    }

    /**
     * Parses a GMT XML date; null when the text is null, empty or not such a date.
     */
    public static Date parseGmtXmlDate(String date) {
        try {
            return parseGmtXmlDateNoExceptionHandling(date);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    public static Date parseGmtXmlDateNoExceptionHandling(String date) throws ParseException {
        return parseXmlDate(date, GMT);
    }

    /**
     * Parses an XML date whose text carries no zone, reading it in the given zone; null when the
     * text cannot be parsed.
     */
    public static Date parseXmlDateWithTimeZone(String date, TimeZone timeZone) {
        try {
            return parseXmlDate(date, timeZone);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Fractional seconds are dropped. A zone suffix (Z, +hh:mm, -hhmm) wins over the given zone.
     */
    private static Date parseXmlDate(String date, TimeZone timeZone) throws ParseException {
        if (date == null || date.trim().isEmpty()) {
            throw new ParseException("Empty date", 0);
        }
        String text = date.trim();
        TimeZone zone = timeZone;
        int timeStart = text.indexOf('T');
        if (timeStart > 0) {
            if (text.endsWith("Z") || text.endsWith("z")) {
                zone = GMT;
                text = text.substring(0, text.length() - 1);
            } else {
                int zoneStart = Math.max(text.lastIndexOf('+'), text.lastIndexOf('-'));
                if (zoneStart > timeStart) {
                    zone = TimeZone.getTimeZone("GMT" + text.substring(zoneStart));
                    text = text.substring(0, zoneStart);
                }
            }
            int fractionStart = text.indexOf('.', timeStart);
            if (fractionStart > 0) {
                text = text.substring(0, fractionStart);
            }
        }
        SimpleDateFormat format = new SimpleDateFormat(timeStart > 0 ? GMT_XML_DATE_PATTERN : "yyyy-MM-dd", Locale.US);
        format.setTimeZone(zone);
        format.setLenient(false);
        return format.parse(text);
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static boolean isToday(Date date) {
        return date != null && isToday(date.getTime());
    }

    public static boolean isToday(long timeMillis) {
        Calendar today = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(timeMillis);
        return today.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    public static Date addDate(Date baseTime, int calendarField, int amountToAdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(baseTime);
        calendar.add(calendarField, amountToAdd);
        return calendar.getTime();
    }

    public static Date getPastOrFutureDate(Date date, long millisecondsToAdd) {
        return new Date(date.getTime() + millisecondsToAdd);
    }

    public static Date getDateFromDaysBack(int daysBack) {
        return addDate(getCurrentTimeUtc(), Calendar.DATE, -daysBack);
    }

    public static Date getDateAfterDays(int days) {
        return addDate(getCurrentTimeUtc(), Calendar.DATE, days);
    }

    public static Date getFutureDate(int days) {
        return getDateAfterDays(days);
    }

    public static Date getYesterday() {
        return getDateFromDaysBack(1);
    }

    public static Date getTomorrow() {
        return getDateAfterDays(1);
    }

    public static boolean isDateABeforeDateB(Date dateA, Date dateB) {
        return dateA.before(dateB);
    }

    public static boolean isTimeABeforeTimeB(long timeA, long timeB) {
        return timeA < timeB;
    }

    /**
     * Calendar days from start to end, each read in its own calendar's zone; negative when end is
     * the earlier day.
     */
    public static int daysBetween(Calendar start, Calendar end) {
        return (int) Math.round((startOfDayMillis(end) - startOfDayMillis(start)) / (double) MILLISECONDS_IN_DAY);
    }

    /**
     * Days from start to end: calendar days when calendarDays is set, else whole 24-hour days.
     */
    public static int daysBetweenDates(Date start, Date end, boolean calendarDays) {
        if (calendarDays) {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(start);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(end);
            return daysBetween(startCalendar, endCalendar);
        }
        return (int) ((end.getTime() - start.getTime()) / MILLISECONDS_IN_DAY);
    }

    /**
     * Days from the given date to now, as in daysBetweenDates.
     */
    public static int daysInThePast(Date date, boolean calendarDays) {
        return daysBetweenDates(date, getCurrentTimeUtc(), calendarDays);
    }

    /**
     * Whole days from now until the given date.
     */
    public static long daysUntilDate(Date date) {
        return (date.getTime() - getCurrentTimeUtc().getTime()) / MILLISECONDS_IN_DAY;
    }

    private static long startOfDayMillis(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() + day.get(Calendar.ZONE_OFFSET) + day.get(Calendar.DST_OFFSET);
    }

    /**
     * Milliseconds from from to to.
     */
    public static long getMilliSecondsDiff(Date from, Date to) {
        return to.getTime() - from.getTime();
    }

    /**
     * Milliseconds from now until the given date; negative once it has passed.
     */
    public static long getMilliSecondsFromFutureDate(Date futureDate) {
        return futureDate.getTime() - getCurrentTimeUtc().getTime();
    }

    /**
     * Whole hours in a duration.
     */
    public static long getDiffHoursBetween(long durationMilliseconds) {
        return durationMilliseconds / MILLISECONDS_IN_AN_HOUR;
    }

    /**
     * Minutes left over past the whole hours of a duration, rounded to the nearest minute.
     */
    public static int getRoundedMinutesBetween(long durationMilliseconds) {
        return Math.round((durationMilliseconds % MILLISECONDS_IN_AN_HOUR) / (float) MILLISECONDS_IN_A_MINUTE);
    }

    public static long fromHoursToMilliseconds(long hours) {
        return hours * MILLISECONDS_IN_AN_HOUR;
    }

    public static long fromMinutesToMilliseconds(int minutes) {
        return minutes * MILLISECONDS_IN_A_MINUTE;
    }

    public static long convertMinToMs(float minutes) {
        return (long) (minutes * MILLISECONDS_IN_A_MINUTE);
    }

    /**
     * For example 65000 gives "1:05". Negative values read as 0.
     */
    public static String convertMilliSecondsToMinutesAndSecondsString(long milliseconds) {
        long totalSeconds = Math.max(0, milliseconds) / MILLISECONDS_IN_SECOND;
        return String.format(Locale.US, "%d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}

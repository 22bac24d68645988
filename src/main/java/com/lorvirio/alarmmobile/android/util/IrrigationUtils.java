package com.lorvirio.alarmmobile.android.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.fragment.dialog.IrrigationStopWateringConfirmationDialog;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationScheduleItem;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * A utility class for the Irrigation feature
 */

public class IrrigationUtils
{
    /**
     * GregorianCalendar months are zero-based, so 0 is January. The date is built in the device's
     * default time zone.
     */
    public static final Date DEFAULT_WATERING_DATE = new GregorianCalendar(2000, 0, 1).getTime();

    /**
     * Animates the bar from the share of time already elapsed up to its max over the time
     * remaining. The view is made visible, but the animator is not started; the caller must start
     * it.
     */
    public static ObjectAnimator buildProgressWheelAnimator(final ProgressBar tickCounter, Date updateTimeStamp,
                                                            final long timeLimitInSeconds)
    {
        Date currentTimeStamp = new Date();
        // Each timestamp is cut to whole seconds before subtracting, so sub-second parts are
        // dropped. Example: an update 10 s ago with a 60 s limit gives an elapsed time of 10 and a
        // remaining time of 50.
        final long timeElapsed = currentTimeStamp.getTime() / 1000 - updateTimeStamp.getTime() / 1000;
        long wateringDuration = timeLimitInSeconds - timeElapsed;

        // Once the limit has passed, the animator gets a zero duration instead of a negative one.
        if (wateringDuration < 0) { wateringDuration = 0;}
        // A zero limit shows a full bar and avoids dividing by zero. Multiplying before dividing
        // keeps precision: 10 * 100 / 60 gives 16 on a bar whose max is 100.
        int currentProgress = timeLimitInSeconds == 0 ? tickCounter.getMax()
                : (int) (timeElapsed * tickCounter.getMax() / timeLimitInSeconds);

        // The animator drives the bar's "progress" property through its setter.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(tickCounter,
                "progress",
                currentProgress,
                tickCounter.getMax());

        // The remaining time is in seconds; the animator takes milliseconds.
        progressAnimator.setDuration(wateringDuration * 1000);
        progressAnimator.setInterpolator(new LinearInterpolator());

        tickCounter.setVisibility(View.VISIBLE);
        return progressAnimator;
    }

    public static AlarmDialogFragmentNew createStopWateringConfirmationDialog(String listenerTag, int requestCode, int controllerId)
    {
        return IrrigationStopWateringConfirmationDialog.newInstance(listenerTag, requestCode, controllerId);
    }

    /**
     * True while the controller id is held in the manager's pending on/off set. Each of these
     * checks creates a new manager for a single lookup.
     */
    public static boolean isPollingForStandby(int controllerId)
    {
        return new AlarmUberPollingManager().getPollingTurnOnOffIrrigationControllerIds().contains(controllerId);
    }

    public static boolean isPollingForRainDelay(int controllerId)
    {
        return new AlarmUberPollingManager().getPollingSetRainDelayIrrigationControllerIds().contains(controllerId);
    }

    public static boolean isPollingForStopWatering(int controllerId)
    {
        return new AlarmUberPollingManager().getPollingStopWateringIrrigationControllerIds().contains(controllerId);
    }

    public static boolean isPollingForTurnOnZones(int controllerId)
    {
        // This map is keyed by controller id. Any entry counts, whatever zones it lists.
        return new AlarmUberPollingManager().getPollingTurnOnIrrigationZonesControllerIds().containsKey(controllerId);
    }

    public static boolean isPollingForTurnOnZones(int controllerId, int zoneId)
    {
        List<Integer> zonesPollingForTurnOn = new AlarmUberPollingManager().getPollingTurnOnIrrigationZonesControllerIds().get(controllerId);
        // A controller with no entry in the map means no zone is pending, so the answer is false.
        return zonesPollingForTurnOn == null ? false : zonesPollingForTurnOn.contains(zoneId);
    }

    public static boolean isPollingForLatestStatus(int controllerId)
    {
        return new AlarmUberPollingManager().getPollingUpdateIrrigationZonesControllerIds().contains(controllerId);
    }

    public static boolean isAnySchedulePollingForStart(int controllerId)
    {
        return new AlarmUberPollingManager().getPollingStartIrrigationScheduleControllerIds().containsKey(controllerId);
    }

    public static boolean isPollingForStartSchedule(int controllerId, String scheduleId)
    {
        String pollingScheduleId = new AlarmUberPollingManager().getPollingStartIrrigationScheduleControllerIds().get(controllerId);
        // False when nothing is pending for the controller. A null scheduleId never matches.
        return pollingScheduleId != null && pollingScheduleId.equals(scheduleId);
    }
    public static List<Integer> zonesPollingForController(int controllerId)
    {
        // Returns null when the controller has no pending zones.
        return new AlarmUberPollingManager().getPollingTurnOnIrrigationZonesControllerIds().get(controllerId);
    }

    public static void  fadeInAnimation(final View fadeInView)
    {
        // Clearing the listener stops a fade-out listener left on this view's animator from
        // setting GONE at the end of the fade-in.
        fadeInView.animate().alpha(1f).setDuration(300).setListener(null);
    }

    public static void fadeOutAnimation(final View fadeOutView)
    {
        // GONE is set only at the end, so the fade stays visible and the view keeps its layout
        // space until then.
        fadeOutView.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                fadeOutView.setVisibility(View.GONE);
            }
        });
    }

    public static void fadeInToVisibleAnimation(final View fadeInView)
    {
        // Acts on GONE views, and on VISIBLE ones, whose fade-out it stops. An INVISIBLE view is left
        // unchanged.
        if (fadeInView.getVisibility() == View.GONE)
        {
            // Alpha is zeroed before the view is shown so it does not flash at full opacity.
            fadeInView.setAlpha(0f);
            fadeInView.setVisibility(View.VISIBLE);
            IrrigationUtils.fadeInAnimation(fadeInView);
        }
        else if (fadeInView.getVisibility() == View.VISIBLE)
        {
            IrrigationUtils.fadeInAnimation(fadeInView);
        }
    }

    public static void fadeOutToGoneAnimation(final View fadeOutView)
    {
        // Acts only on VISIBLE views. INVISIBLE and GONE views are left unchanged.
        if (fadeOutView.getVisibility() == View.VISIBLE)
        {
            IrrigationUtils.fadeOutAnimation(fadeOutView);
        }
    }

    public static void crossFadeAnimation(final View fadeOutView, final View fadeInView)
    {
        // Both fades start together rather than one after the other.
        IrrigationUtils.fadeInToVisibleAnimation(fadeInView);
        IrrigationUtils.fadeOutToGoneAnimation(fadeOutView);
    }

    /**
     * Returns the index of the first schedule whose id matches, or -1 if none does.
     */
    public static int getScheduleAnimId(IrrigationControllerItem controllerItem, String scheduleID)
    {
        for (int scheduleArrayIndex = 0; scheduleArrayIndex < controllerItem.getSchedules().size(); scheduleArrayIndex++)
        {
            if (controllerItem.getSchedules().get(scheduleArrayIndex).getScheduleId().equals(scheduleID))
            {
                return scheduleArrayIndex;
            }
        }

        return -1;
    }

    public static String getRainDelayExpiryText(Context context, Date rainDelayEnd)
    {
        return getRainDelayExpiryText(context, rainDelayEnd, false);
    }

    /**
     * With isShowingDay, returns a plural count of days left. Otherwise returns today, tomorrow or
     * a full date, each with a time.
     */
    public static String getRainDelayExpiryText(Context context, Date rainDelayEnd, boolean isShowingDay)
    {
        if (!isShowingDay)
        {
            String time = AlarmDateUtils.getHoursTimeFormatted(context, rainDelayEnd.getTime());

            if (BaseDateUtils.isToday(rainDelayEnd)) {
                return String.format(context.getString(R.string.irrigation_rain_delay_until_today_at), time);
            } else if (AlarmDateUtils.isTomorrow(rainDelayEnd)) {
                return String.format(context.getString(R.string.irrigation_rain_delay_until_tomorrow_at), time);
            } else {
                Object[] args = {getIrrigationDateFormatted(context, rainDelayEnd.getTime()), time};
                return String.format(context.getString(R.string.irrigation_rain_delay_until_at), args);
            }
        }
        else
        {
            // The int count both selects the plural form and fills the format argument.
            int daysRemaining = (int) BaseDateUtils.daysUntilDate(rainDelayEnd);
            Object[] args = new Object[1];
            args[0] = daysRemaining;
            return context.getResources().getQuantityString(R.plurals.irrigation_days_remaining, daysRemaining, args);
        }

    }

    /**
     * With a null date, showFullText picks the next-run label over the last-watered one. A date
     * equal to currentTime counts as past.
     */
    public static String getPastOrFutureRunDashboardText(Date date, Context context, boolean showFullText, Date currentTime)
    {
        if(date == null)
        {
            if(showFullText)
                return context.getString(R.string.irrigation_zones_next_run);
            else
                return context.getString(R.string.irrigation_last_watered);
        }

        if(date.after(currentTime))
            return context.getString(R.string.irrigation_zones_next_run);
        else
            return context.getString(R.string.irrigation_last_watered);
    }

    /**
     * A date equal to currentTime is not after it, so it gets the last-watered text.
     */
    public static String getScheduledWateringTime(Context context, Date date, Date currentTime, boolean shouldHideNextScheduledRun)
    {
        if(date != null)
        {
            if(date.after(currentTime))
            {
                return getNextScheduledWateringTime(context, date, shouldHideNextScheduledRun);
            }
            else
            {
                return getLastWateredText(context, date, shouldHideNextScheduledRun);
            }
        }
        else
        {
            // specified date is null so there is no next to water
            // = "No watering scheduled"
            return context.getString(R.string.irrigation_zones_no_watering_scheduled);
        }
    }

    public static String getNextScheduledWateringTime(Context context, Date nextScheduledRun, boolean shouldHideNextScheduledRun)
    {
        if(nextScheduledRun == null)
        {
            // = "No watering scheduled"
            return context.getString(R.string.irrigation_zones_no_watering_scheduled);
        }

        String time = AlarmDateUtils.getHoursTimeFormatted(context, nextScheduledRun.getTime());

        if(BaseDateUtils.isToday(nextScheduledRun))
        {
            // Next run: Today at <time>     (or)
            // Watering today at <time>
            return String.format(context.getString(shouldHideNextScheduledRun ?
                            R.string.irrigation_zones_next_run_today :
                            R.string.irrigation_zones_water_today),
                    time);
        }
        else if(AlarmDateUtils.isTomorrow(nextScheduledRun))
        {
            // Next run: Tomorrow at <time> (or)
            // Watering tomorrow at <time>
            return String.format(context.getString(shouldHideNextScheduledRun ?
                            R.string.irrigation_zones_next_run_tomorrow_prefix:
                            R.string.irrigation_zones_next_run_tomorrow),
                    time);
        }
        else if(BaseDateUtils.daysBetweenDates(BaseDateUtils.getCurrentTimeUtc() , nextScheduledRun, true) >= 6)
        {
            // date is 6 days or greater from today
            if(shouldHideNextScheduledRun) {
                // Next run: <date>
                return String.format(context.getString(R.string.irrigation_zones_next_run_specified_date), getIrrigationDateFormatted(context, nextScheduledRun.getTime()));
            } else {
                // <date>
                return getIrrigationDateFormatted(context, nextScheduledRun.getTime());
            }
        }
        else
        {
            // Next run: <DayOfWeek> at <time> (or)
            // Watering <DayOfWeek> at <time>
            return String.format(context.getString(shouldHideNextScheduledRun ?
                            R.string.irrigation_zones_next_run_at_prefixed :
                            R.string.irrigation_zones_water_at),
                    AlarmDateUtils.getDayOfWeekFormatted(context, nextScheduledRun.getTime()), time);
        }
    }

    /**
     * Produces a string showing the last watering time.
     * @param lastWateringTime - the last watering time
     * @return a string describing when the controller last watered relative to the current time.
     */
    public static String getLastWateredText(Context context, Date lastWateringTime, boolean shouldHideLastWatered)
    {
        // lastWateringTime must not be null; there is no null check, unlike the next-run method.
        String time = AlarmDateUtils.getHoursTimeFormatted(context, lastWateringTime.getTime());

        if(BaseDateUtils.isToday(lastWateringTime))
        {
            // Last watered: Today at <time>    (or)
            // Watering today at <time>
            return String.format(context.getString(shouldHideLastWatered ?
                            R.string.irrigation_last_watered_today_prefixed :
                            R.string.irrigation_zones_water_today),
                    time);
        }
        else if(AlarmDateUtils.isYesterday(lastWateringTime))
        {
            // Last watered: Yesterday at <time>
            return String.format(shouldHideLastWatered ?
                            context.getString(R.string.irrigation_last_watered_yesterday_prefixed) :
                            context.getString(R.string.irrigation_last_watered_yesterday),
                    time);
        }
        else if(BaseDateUtils.daysInThePast(lastWateringTime, true) >= 6)
        {
            // date is 6 days or more in the past
            if(shouldHideLastWatered) {
                // Last watered: <date>
                return String.format(context.getString(R.string.irrigation_last_watered_prefixed), getIrrigationDateFormatted(context, lastWateringTime.getTime()));
            } else {
                // <date>
                return getIrrigationDateFormatted(context, lastWateringTime.getTime());
            }
        } else {
            // Last watered OR Watering: <DayOfWeek> at <time>
            return String.format(context.getString(shouldHideLastWatered ? R.string.irrigation_last_watered_at_prefixed : R.string.irrigation_zones_water_at),
                    AlarmDateUtils.getDayOfWeekFormatted(context, lastWateringTime.getTime()),
                    time);
        }
    }

    /**
     * Determines the time to wait until the next status text update.
     *
     * @param currentTime the current time
     * @param controllers the list of controllers being displayed on the screen
     * @return the time in milliseconds until the next status text update, or 0 if there is none
     */
    public static long determineRefreshDelay(long currentTime, ArrayList<IrrigationControllerItem> controllers)
    {
        // Controllers whose update time lies further in the past than this are ignored
        final long MAX_TIME_IN_MS = 30 * 1000;

        // Determine the earliest time we need to refresh
        Long updateTime = null;
        // Controllers whose next update is more than 30 s overdue are skipped. Future update times
        // always count, because the difference is negative.
        for (IrrigationControllerItem controller : controllers)
        {
            if (currentTime - controller.getNextUpdateTime() < MAX_TIME_IN_MS)
            {
                if (updateTime == null || controller.getNextUpdateTime() < updateTime)
                {
                    updateTime = controller.getNextUpdateTime();
                }
            }
        }
        // Example: now = 100000 and the earliest update = 95000 gives max(-5000, 10000) = 10000
        // ms. An overdue time therefore waits the 10 s minimum.
        if (updateTime != null)
        {
            // Wait at least 10 seconds
            return Math.max(updateTime - currentTime, 10 * 1000);
        }
        // Returned when the list is empty or every controller is stale.
        return 0;
    }

    /**
     * Returns a formatted date given a time in the past/future. Time is in epoch time.
     * @param context
     *            Activity Context
     * @param timeInMs
     *            Time in epoch time.
     * @return String formatted date
     */
    public static String getIrrigationDateFormatted(Context context, long timeInMs)
    {
        // Abbreviated weekday and month, with date and year
        return AlarmDateUtils.getDateFormatted(context, timeInMs, 98326);
    }

    /**
     * Grab the zone from the controller item with the correct zoneId
     *
     * @param controller to grab the zone from
     * @param zoneId associated with the zone we're looking for
     * @return the zone with the correct zoneId or null if none exists
     */
    public static IrrigationZoneItem getZoneFromController(IrrigationControllerItem controller, int zoneId)
    {
        // The first zone with a matching id wins.
        for (IrrigationZoneItem zone : controller.getZones())
        {
            if (zoneId == zone.getZoneId())
            {
                return zone;
            }
        }

        return null;
    }
}

package com.lorvirio.alarmmobile.android.feature.thermostat.util;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem;

import java.util.ArrayList;
import java.util.List;

public class ThermostatSchedulesConversions {

    /**
     * Create an array of integers to display as timelines on the calendar view
     *
     * @param nestedSchedule nested list of schedules
     * @return array to use as time lines for the calendar view
     */
    public static int[][] getCalendarViewArray(List<List<ThermostatScheduleTransitionItem>> nestedSchedule) {

        // Each row is sized from day 0, so every day must have at least as many transitions as day
        // 0. An empty outer list throws on get(0). The extra column holds the first setpoint
        // carried over from the next day.
        int[][] timeLines = new int[nestedSchedule.size()][nestedSchedule.get(0).size() + 1];

        int dayLimit = nestedSchedule.size();
        int timeLimit = nestedSchedule.get(0).size();

        for (int i = 0; i < dayLimit; i++) {
            for (int j = 0; j < timeLimit + 1; j++) {
                if (j == timeLimit) {
                    // The last column holds the first setpoint of the following day
                    if (nestedSchedule.size() == 7) {
                        if (i + 1 == nestedSchedule.size()) {
                            timeLines[i][j] = nestedSchedule.get(0).get(0).getSetpointType();
                        } else {
                            timeLines[i][j] = nestedSchedule.get(i + 1).get(0).getSetpointType();
                        }
                    } else {
                        timeLines[i][j] = nestedSchedule.get(i).get(0).getSetpointType();
                    }
                } else {
                    timeLines[i][j] = nestedSchedule.get(i).get(j).getSetpointType();
                }
            }

        }

        return timeLines;
    }

    /**
     * Moves transitions with an end time below 24 to the previous day and extends their
     * end time by 144 so the schedule can be shown on the calendar view.
     *
     * @param schedule raw schedule that will need shifting of days.
     *                  This list will be modified
     * @return the schedule parameter passed in with all of the days of the week
     * and end times shifted so this schedule can be displayed on a calendar view
     */
    public static List<ThermostatScheduleTransitionItem> convertToLimits(List<ThermostatScheduleTransitionItem> schedule) {
        for(int index = 0; index < schedule.size(); index++) {
            ThermostatScheduleTransitionItem transition = schedule.get(index);

            // An end time below 24 moves to the previous day and gains 144. For example, day 3,
            // end time 10 becomes day 2, end time 154. Day 0 wraps to day 6. The items are changed
            // in place, so the caller's list is altered.
            if(transition.getEndTime() < 24) {
                if(transition.getDayOfWeek() == 0) {
                    transition.setDayOfWeek(6);
                    transition.setEndTime(transition.getEndTime() + 144);
                } else {
                    transition.setDayOfWeek(transition.getDayOfWeek() - 1);
                    transition.setEndTime(transition.getEndTime() + 144);
                }
            }
        }

        return schedule;
    }

    /**
     * Reverses the day of week and end time conversion of convertToLimits so the
     * values can be sent back.
     *
     * @param schedule raw schedule that will need shifting of days.
     *                  This list will be modified.
     * @return the schedule with all of the days of the week and end times shifted back,
     * this list will also be reordered
     */
    public static List<ThermostatScheduleTransitionItem> convertToSendableList(List<ThermostatScheduleTransitionItem> schedule) {
        int end = 0;
        for(int index = 0; index < schedule.size(); index++) {
            ThermostatScheduleTransitionItem transition = schedule.get(index);

            // Undoes convertToLimits: an end time at or above 144 moves forward one day and loses
            // 144, so day 2, 154 becomes day 3, 10. Day 6 wraps to day 0, and that item is moved
            // to index end, so wrapped items gather at the front in the order they were met.
            if(transition.getEndTime() - 144 >= 0) {

                if (transition.getDayOfWeek() == 6) {
                    transition.setDayOfWeek(0);
                    schedule.remove(transition);
                    schedule.add(end, transition);
                    end++;
                } else {
                    transition.setDayOfWeek(transition.getDayOfWeek() + 1);
                }
                transition.setEndTime(transition.getEndTime() - 144);
            }
        }

        return schedule;
    }

    public static List<ThermostatScheduleTransitionItem> nestedListToArrayList(List<List<ThermostatScheduleTransitionItem>> nestedList) {
        // The result keeps day order, then transition order within each day. It holds the same
        // item objects as the nested lists.
        List<ThermostatScheduleTransitionItem> arrayList = new ArrayList<>();

        for (int i = 0; i < nestedList.size(); i ++) {
            for (int j = 0; j < nestedList.get(i).size(); j++) {
                arrayList.add(nestedList.get(i).get(j));
            }
        }

        return arrayList;
    }

    /**
     * Returns a Nested ArrayList with 7 different days for a 7 day schedule.
     */
    public static List<List<ThermostatScheduleTransitionItem>> convertTwoDayToSevenDaySchedule(List<List<ThermostatScheduleTransitionItem>> twoDaySchedule, boolean isWeekdaySchedule) {
        // The result always has seven lists. For a weekday schedule the list indexes hold days 5,
        // 0-4, 6; otherwise they hold days 0, 1-5, 6. Both input lists must be non-empty, or
        // get(0) and get(1) throw.
        List<List<ThermostatScheduleTransitionItem>> sevenDaySchedule = new ArrayList<>();

        int startingDay;
        int endingDay;

        List<ThermostatScheduleTransitionItem> mondaySchedule = new ArrayList<>();
        for(int i = 0; i < twoDaySchedule.get(1).size(); i++) {
            ThermostatScheduleTransitionItem scheduleTransitionItem = new ThermostatScheduleTransitionItem();
            scheduleTransitionItem.setDayOfWeek(isWeekdaySchedule ? 5 : 0);
            scheduleTransitionItem.setEndTime(twoDaySchedule.get(1).get(i).getEndTime());
            // Day 5 when isWeekdaySchedule, day 0 otherwise. End time, device ids and combo logic
            // come from list 1. When isWeekdaySchedule, the first transition's setpoint comes from
            // list 0 instead.
            if(i == 0 && isWeekdaySchedule) {
                scheduleTransitionItem.setSetpointType(twoDaySchedule.get(0).get(i).getSetpointType());
                scheduleTransitionItem.setSetpointConvertedDecimal(twoDaySchedule.get(0).get(i).getSetpointConvertedDecimal());
            } else {
                scheduleTransitionItem.setSetpointType(twoDaySchedule.get(1).get(i).getSetpointType());
                scheduleTransitionItem.setSetpointConvertedDecimal(twoDaySchedule.get(1).get(i).getSetpointConvertedDecimal());
            }
            scheduleTransitionItem.setRtsDeviceIdsArray(twoDaySchedule.get(1).get(i).getRtsDeviceIdsArray());
            scheduleTransitionItem.setComboLogic(twoDaySchedule.get(1).get(i).getComboLogic());
            mondaySchedule.add(scheduleTransitionItem);
        }
        sevenDaySchedule.add(mondaySchedule);

        startingDay = isWeekdaySchedule ? 0 : 1;
        endingDay = isWeekdaySchedule ? 4 : 5;
        for(int i = startingDay; i <= endingDay; i++) {
            List<ThermostatScheduleTransitionItem> dailySchedule = new ArrayList<>();
            for(int j = 0; j < twoDaySchedule.get(0).size(); j++) {
                ThermostatScheduleTransitionItem scheduleTransitionItem = new ThermostatScheduleTransitionItem();
                scheduleTransitionItem.setDayOfWeek(i);
                scheduleTransitionItem.setEndTime(twoDaySchedule.get(0).get(j).getEndTime());
                // The first transition of the first day in this run takes its setpoint from list
                // 1. Its end time, device ids and combo logic still come from list 0.
                if(i == startingDay && j == 0) {
                    scheduleTransitionItem.setSetpointType(twoDaySchedule.get(1).get(j).getSetpointType());
                    scheduleTransitionItem.setSetpointConvertedDecimal(twoDaySchedule.get(1).get(j).getSetpointConvertedDecimal());
                } else {
                    scheduleTransitionItem.setSetpointType(twoDaySchedule.get(0).get(j).getSetpointType());
                    scheduleTransitionItem.setSetpointConvertedDecimal(twoDaySchedule.get(0).get(j).getSetpointConvertedDecimal());
                }
                scheduleTransitionItem.setRtsDeviceIdsArray(twoDaySchedule.get(0).get(j).getRtsDeviceIdsArray());
                scheduleTransitionItem.setComboLogic(twoDaySchedule.get(0).get(j).getComboLogic());
                dailySchedule.add(scheduleTransitionItem);
            }
            sevenDaySchedule.add(dailySchedule);
        }

        List<ThermostatScheduleTransitionItem> sundaySchedule = new ArrayList<>();
        for(int i = 0; i < twoDaySchedule.get(1).size(); i++) {
            ThermostatScheduleTransitionItem scheduleTransitionItem = new ThermostatScheduleTransitionItem();
            scheduleTransitionItem.setDayOfWeek(6);
            scheduleTransitionItem.setEndTime(twoDaySchedule.get(1).get(i).getEndTime());
            // Only when not isWeekdaySchedule does day 6's first transition take its setpoint from
            // list 0. Everything else comes from list 1.
            if(i == 0 && !isWeekdaySchedule) {
                scheduleTransitionItem.setSetpointType(twoDaySchedule.get(0).get(i).getSetpointType());
                scheduleTransitionItem.setSetpointConvertedDecimal(twoDaySchedule.get(0).get(i).getSetpointConvertedDecimal());
            } else {
                scheduleTransitionItem.setSetpointType(twoDaySchedule.get(1).get(i).getSetpointType());
                scheduleTransitionItem.setSetpointConvertedDecimal(twoDaySchedule.get(1).get(i).getSetpointConvertedDecimal());
            }
            scheduleTransitionItem.setRtsDeviceIdsArray(twoDaySchedule.get(1).get(i).getRtsDeviceIdsArray());
            scheduleTransitionItem.setComboLogic(twoDaySchedule.get(1).get(i).getComboLogic());
            sundaySchedule.add(scheduleTransitionItem);
        }
        sevenDaySchedule.add(sundaySchedule);

        return sevenDaySchedule;
    }

    /**
     * Converts an ArrayList to a nested ArrayList.
     * Lists of 4 or 8 items become 2 days, any other size becomes 7 days.
     */
    public static List<List<ThermostatScheduleTransitionItem>> arrayListToNestedList(List<ThermostatScheduleTransitionItem> arrayList) {
        List<List<ThermostatScheduleTransitionItem>> nestedList = new ArrayList<>();

        int size = 7;
        // A list of 4 or 8 items is treated as two days; any other size, including empty, as
        // seven. Items are filed by getDayOfWeek, so with two days a day above 1 throws, and with
        // seven days a day outside 0-6 throws.
        if(arrayList.size() == 4 || arrayList.size() == 8) {
            size = 2;
        }

        for (int i = 0; i < size; i++) {
            nestedList.add(new ArrayList<ThermostatScheduleTransitionItem>());
        }

        for (int i = 0; i < arrayList.size(); i ++) {
            ThermostatScheduleTransitionItem transitionItem = arrayList.get(i);
            nestedList.get(transitionItem.getDayOfWeek()).add(transitionItem);
        }

        return nestedList;
    }

    /**
     * Returns the setpoint saved in the schedule.
     *
     * @param schedule schedule to search
     * @param schedulePointID setpoint type to look for
     * @param usesFahrenheit 1 if temperatures are in Fahrenheit
     * @return Return the temperature of the setpoint saved in the schedule.
     * If the setpoint does not exist in the schedule a default for the setpoint type and unit is returned
     */
    public static double getSetpoint(List<ThermostatScheduleTransitionItem> schedule, int schedulePointID, int usesFahrenheit) {
        // The first transition whose setpoint type matches wins, and its converted value is
        // returned.
        for (ThermostatScheduleTransitionItem transition : schedule) {
            if (transition.getSetpointType() == schedulePointID)
                return transition.getSetpointConvertedDecimal();
        }

        // Fahrenheit defaults apply only when usesFahrenheit is exactly 1. Any other value gives
        // the Celsius defaults.
        if (usesFahrenheit == 1) {
            switch(schedulePointID) {

                case 1:
                    return 64.0;

                case 2:
                    return 72.0;

                default:
                    return 68.0;

            }
        } else {
            switch(schedulePointID) {

                case 1:
                    return 17.0;

                case 2:
                    return 22.0;

                default:
                    return 20.0;

            }
        }
    }

}

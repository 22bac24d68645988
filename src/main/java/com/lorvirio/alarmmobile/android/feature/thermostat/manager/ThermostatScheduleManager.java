package com.lorvirio.alarmmobile.android.feature.thermostat.manager;

import android.util.SparseArray;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatSchedulesConversions;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSchedulesResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * class to manage thermostat schedules state
 */
public class ThermostatScheduleManager {
    /**
     * Created lazily by getInstance. clear() drops it, so the next getInstance starts with no
     * schedule loaded.
     */
    private static ThermostatScheduleManager mManager;

    private GetThermostatSchedulesResponse mInitialResponse;

    private int mTemperatureUnits;
    private int mScheduleType;
    private int mNumberOfSetpoints;
    private Map<Integer, Double> mStandardSetpoints;
    private SparseArray<List<Integer>> mStandardRtsLists;
    private List<List<ThermostatScheduleTransitionItem>> mTransitionsList;


    private ThermostatScheduleManager() {}

    /**
     * initialization - singleton pattern
     *
     * @return - returns the instance of the manager
     */
    public static ThermostatScheduleManager getInstance() {
        if (mManager == null) {
            mManager = new ThermostatScheduleManager();
        }
        return mManager;
    }

    /**
     * method to initialize each schedule with the data from the response
     *
     * @param schedulesResponse - the original response associated with schedule
     */
    public void init(GetThermostatSchedulesResponse schedulesResponse, int temperatureUnits) {
        // The response is kept so switchSchedule can reload its template lists later.
        // mScheduleType must be set before initWithList, because convertToTwoIfShould reads it.
        mInitialResponse = schedulesResponse;
        mTemperatureUnits = temperatureUnits;

        // 0 = two day schedule, 1 = seven day schedule
        mScheduleType =
                schedulesResponse.isTwoDay()
                        ? 0
                        : 1;

        this.initWithList(mInitialResponse.getThermostatScheduleTransitionsList());

    }

    /**
     * method to initialize the manager with a set of initial transitions
     */
    private void initWithList(List<ThermostatScheduleTransitionItem> transitionItems) {
        // Order matters. Standard setpoints and RTS lists come from the raw items. The two-day
        // reduction needs the full seven-day nested list. setNumberOfSetpoints must read the final
        // list.
        this.loadStandardSetpointsFromList(transitionItems);
        this.loadStandardRtsFromList(transitionItems);
        mTransitionsList = ThermostatSchedulesConversions
                .arrayListToNestedList(ThermostatSchedulesConversions
                        .convertToLimits(transitionItems));

        // In two-day mode the nested list must hold at least seven days, or get(6) throws. Index 1
        // becomes the weekday and index 6 the weekend.
        mTransitionsList = convertToTwoIfShould();
        setNumberOfSetpoints();
    }

    /**
     * method to switch from a schedule type and hold type to another schedule type and hold type
     *
     * @param holdType     new hold type
     * @param scheduleType new schedule type
     */
    public void switchSchedule(int holdType, int scheduleType) {
        // Returns early when neither value changes, so current edits are kept. holdType is
        // compared with mNumberOfSetpoints, which is 0 for two transitions per day and 1
        // otherwise.
        if (holdType == mNumberOfSetpoints && scheduleType == mScheduleType) {
            return;
        }
        mScheduleType = scheduleType;

        // Any switch reloads a template and discards edits. The pairs (hold, type) map as follows:
        // (1,1) to 74, (0,1) to 72, (1,0) to 24 and (0,0) to 22. With other values only
        // mScheduleType changes and the lists are left as they were.
        if (holdType == 1
                && scheduleType == 1) {
            initWithList(mInitialResponse.getTemplate74ScheduleTransitionList());
        } else if (holdType == 0
                && scheduleType == 1) {
            initWithList(mInitialResponse.getTemplate72ScheduleTransitionList());
        } else if (holdType == 1
                && scheduleType == 0) {
            initWithList(mInitialResponse.getTemplate24ScheduleTransitionList());
        } else if (holdType == 0
                && scheduleType == 0) {
            initWithList(mInitialResponse.getTemplate22ScheduleTransitionList());
        }
    }

    /**
     * method to get the "sendable correct" list of all of the transitions
     */
    public List<ThermostatScheduleTransitionItem> getSendableList(boolean autoFill) {
        // A two-day schedule is expanded to seven days before flattening, while a seven-day
        // schedule is flattened as it is.
        return ThermostatSchedulesConversions
                .convertToSendableList(
                        ThermostatSchedulesConversions.nestedListToArrayList(
                                mScheduleType == 0
                                        ? ThermostatSchedulesConversions
                                        .convertTwoDayToSevenDaySchedule(mTransitionsList, autoFill)
                                        : mTransitionsList));
    }

    /**
     * method to set the number of setpoints according to the number of transitions in the first day
     */
    public void setNumberOfSetpoints() {
        // A null or empty list gives 1. Otherwise the first day alone decides: exactly two
        // transitions give 0, any other count gives 1.
        if (mTransitionsList == null || mTransitionsList.size() == 0) {
            mNumberOfSetpoints = 1; // default
        } else {
            if (mTransitionsList.get(0).size() == 2) {
                mNumberOfSetpoints = 0;
            } else {
                mNumberOfSetpoints = 1;
            }
        }
    }

    public static void clear() {
        mManager = null;
    }

    /**
     * True from the first init until clear() discards the instance.
     */
    public boolean isScheduleLoaded() {
        return mInitialResponse != null;
    }


    /**
     * converts the 7 day schedule to a 2 day schedule
     *
     * @return - a schedule for a two day schedule type
     */
    private List<List<ThermostatScheduleTransitionItem>> convertToTwoIfShould() {
        if (mScheduleType == 0) {
            List<List<ThermostatScheduleTransitionItem>> twoDaySchedule = new ArrayList<>();

            // week day
            twoDaySchedule.add(mTransitionsList.get(1));

            // weekend
            twoDaySchedule.add(mTransitionsList.get(6));

            return twoDaySchedule;
        } else {
            return mTransitionsList;
        }
    }

    /**
     * loads the standard setpoints into the mStandardSetpoints map
     */
    private void loadStandardSetpointsFromList(List<ThermostatScheduleTransitionItem> transitionItems) {
        // The map is reused across inits, and keys 1–3 are overwritten on each load.
        if (mStandardSetpoints == null) {
            mStandardSetpoints = new HashMap<>();
        }

        mStandardSetpoints.put(1,
                ThermostatSchedulesConversions.getSetpoint(
                        transitionItems,
                        1,
                        mTemperatureUnits));

        mStandardSetpoints.put(2,
                ThermostatSchedulesConversions.getSetpoint(
                        transitionItems,
                        2,
                        mTemperatureUnits));

        mStandardSetpoints.put(3,
                ThermostatSchedulesConversions.getSetpoint(
                        transitionItems,
                        3,
                        mTemperatureUnits));
    }

    /**
     * method to load standard rts list map from a given schedule
     */
    private void loadStandardRtsFromList(List<ThermostatScheduleTransitionItem> transitionItems) {
        if (mStandardRtsLists == null) {
            mStandardRtsLists = new SparseArray<>();
        }
        mStandardRtsLists.put(1, getRtsFromList(transitionItems, 1));
        mStandardRtsLists.put(2, getRtsFromList(transitionItems, 2));
        mStandardRtsLists.put(3, getRtsFromList(transitionItems, 3));
    }

    /**
     * Throws unless the type is 1, 2 or 3. The map is updated first, then the new value is pushed
     * into every segment of that type on every day; custom (type 0) segments are untouched.
     */
    public void setStandardSetpoint(int setpointType, double setpointValue) {
        if (!isStandardSetpoint(setpointType)) throw new IllegalArgumentException("Cannot accept non-standard setpoint type");
        mStandardSetpoints.put(setpointType, setpointValue);
        updateTempForStandardSetpoint(setpointType, setpointValue);
    }

    /**
     * method to return the desired setpoint
     *
     * @return - the temperature of the given standard setpoint type
     */
    public double getStandardSetpoint(int setpointType) {
        if (!isStandardSetpoint(setpointType)) throw new IllegalArgumentException("Cannot accept non-standard setpoint type");
        return mStandardSetpoints.get(setpointType);
    }

    /**
     * method to update the end time of a given transition
     */
    public void updateEndTime(int day, int segment, int endTime) {
        mTransitionsList.get(day).get(segment).setEndTime(endTime);
    }

    /**
     * method to set or update the temperature for a custom setpoint
     */
    public void setCustomSetpoint(int day, int position, double temperature) {
        // Setting type 0 marks the segment as custom, so later standard setpoint updates no longer
        // overwrite its temperature.
        ThermostatScheduleTransitionItem item = mTransitionsList.get(getDay(day, position)).get(getBox(position));
        item.setSetpointType(0);
        item.setSetpointConvertedDecimal(temperature);
    }

    public double getSetpointAtPosition(int day, int position) {
        ThermostatScheduleTransitionItem item = mTransitionsList.get(getDay(day, position)).get(getBox(position));
        return item.getSetpointConvertedDecimal();
    }

    public List<Integer> getCustomRtsList(int day, int position) {
        ThermostatScheduleTransitionItem item = mTransitionsList.get(getDay(day, position)).get(getBox(position));
        return item.getRtsDeviceIdsArray();
    }

    public int getModeAtPosition(int day, int position) {
        return mTransitionsList.get(getDay(day, position)).get(getBox(position)).getSetpointType();
    }

    /**
     * method to return the index at which to get the desired day; in a seven day schedule a position
     * past the end of the day wraps to the next day
     */
    private int getDay(int day, int position) {
        // A position equal to the segment count of day 0 means "one past the last segment". In a
        // seven-day schedule it wraps to the next day, so day 6 maps to day 0. Because day 0's
        // size is used for every day, all days are assumed to have the same number of segments.
        return (position == mTransitionsList.get(0).size() && mScheduleType == 1)
                ? (day + 1) % 7
                : day;
    }

    /**
     * method to return the index at which to get the desired box, adjusting for end of day
     */
    private int getBox(int position) {
        // One past the last segment maps to the first box, so the day boundary is resolved by
        // getDay.
        return (position == mTransitionsList.get(0).size()) ? 0 : position;
    }



    /**
     * method to get the colors for the calendar view
     */
    public int[][] getCalendarDotsArray() {
        return ThermostatSchedulesConversions.getCalendarViewArray(mTransitionsList);
    }

    public int getNumberOfSetpoints() {
        return mNumberOfSetpoints;
    }

    public int getScheduleType() {
        return mScheduleType;
    }

    /**
     * method to set the mode for a given day
     */
    public void setMode(int day, int start, int mode) {
        List<ThermostatScheduleTransitionItem> originalday = mTransitionsList.get(day);
        // start goes through getDay/getBox, so a start one past the last segment edits the first
        // box of the following day.
        List<ThermostatScheduleTransitionItem> daySegmentList = mTransitionsList.get(getDay(day, start));
        daySegmentList.get(getBox(start)).setSetpointType(mode);
        // A standard mode copies the current standard temperature and RTS list into the segment.
        // Mode 0 keeps whatever temperature and RTS the segment already had.
        if (isStandardSetpoint(mode)) {
            daySegmentList.get(getBox(start)).setSetpointConvertedDecimal(getStandardSetpoint(mode));
            daySegmentList.get(getBox(start)).setRtsDeviceIdsArray(getStandardRtsList(mode));
        }
    }

    private void updateTempForStandardSetpoint(int mode, double tempDecimal) {
        Iterator<List<ThermostatScheduleTransitionItem>> iterator = mTransitionsList.iterator();
        while (iterator.hasNext()) {
            for (ThermostatScheduleTransitionItem segment : iterator.next()) {
                if (segment.getSetpointType() == mode) {
                    segment.setSetpointConvertedDecimal(tempDecimal);
                }
            }
        }
    }

    private void updateRtsForStandardSetpoint(int mode, List<Integer> rtsList) {
        Iterator<List<ThermostatScheduleTransitionItem>> iterator = mTransitionsList.iterator();
        while (iterator.hasNext()) {
            for (ThermostatScheduleTransitionItem segment : iterator.next()) {
                if (segment.getSetpointType() == mode) {
                    segment.setRtsDeviceIdsArray(rtsList);
                }
            }
        }
    }

    public void setRtsForCustomSetpoint(int day, int box, List<Integer> rtsList) {
        List<ThermostatScheduleTransitionItem> daySegmentList = mTransitionsList.get(getDay(day, box));
        // Only custom segments take their own RTS list. IllegalAccessError is an Error, so catch
        // (Exception) does not catch it.
        if (daySegmentList.get(getBox(box)).getSetpointType() != 0) {
            throw new IllegalAccessError(String.format("Cannot set RTS for non-custom setpoint day: %d, box: %d", getDay(day,box), getBox(box)));
        }
        daySegmentList.get(getBox(box)).setRtsDeviceIdsArray(rtsList);
    }

    /**
     * Returns the RTS list of the first item with this setpoint type, or a new empty list if none
     * matches.
     */
    public List<Integer> getRtsFromList(List<ThermostatScheduleTransitionItem> transitionItems, int mode) {
        for (ThermostatScheduleTransitionItem item : transitionItems) {
            if (item.getSetpointType() == mode) {
                return item.getRtsDeviceIdsArray();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Throws unless the mode is 1, 2 or 3. Every segment of that mode receives the new list.
     */
    public void setStandardRtsList(int mode, List<Integer> rtsList) {
        if (!isStandardSetpoint(mode)) throw new IllegalArgumentException("Cannot accept non-standard setpoint type");
        mStandardRtsLists.put(mode, rtsList);
        updateRtsForStandardSetpoint(mode, rtsList);
    }

    public List<Integer> getStandardRtsList(int mode) {
        if (!isStandardSetpoint(mode)) throw new IllegalArgumentException("Cannot accept non-standard setpoint type");
        return mStandardRtsLists.get(mode);
    }

    public List<List<ThermostatScheduleTransitionItem>> getScheduleAsListOfList() {
        return mTransitionsList;
    }

    // setpoint types 1, 2 and 3 are the standard ones; 0 is custom
    private boolean isStandardSetpoint(int setpointType) {
        return (setpointType == 1
                || setpointType == 2
                || setpointType == 3);
    }
}

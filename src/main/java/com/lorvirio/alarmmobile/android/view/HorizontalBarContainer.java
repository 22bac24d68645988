/*
 * Builds a horizontally scrolling row of thermostat schedule bars and passes their events on to
 * the rest of the app, mostly as local broadcasts. It makes seven bars (Sunday to Saturday) for a
 * weekly schedule, or two (weekday and weekend) otherwise. Callers first set the configuration
 * fields, then call loadBarsFromList. That call rebuilds the view tree through init and
 * initTempBars, then fills each bar from its day's transitions plus the first transition of the
 * list used for its right edge. The bars call back into this container through the listener
 * interfaces. Hour, end time, tap and mode changes go out as intents, while continuous-bar changes
 * and mode open or close are applied directly to sibling bars.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatScheduleTempBar;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBarContainer extends HorizontalScrollView
        implements ThermostatScheduleTempBar.OnBarTempClickedListener,
        ThermostatScheduleTempBar.OnHourChangeListener,
        ThermostatScheduleTempBar.OnPresetModeListener,
        ThermostatScheduleTempBar.OnContinuousBarListener,
        ThermostatScheduleTempBar.OnModeChangeListener,
        ThermostatScheduleTempBar.OnEndTimeChangeListener,
        ThermostatScheduleTempBar.OnModeOpenListener,
        ThermostatScheduleTempBar.OnModeCloseListener {

    /**
     * Action and extra keys for the hour and end time broadcasts; HourView registers for
     * HOUR_ACTION and reads the time and text extras.
     */
    public static String HOUR_ACTION = "hour_action";
    public static String HOUR_ACTION_EXTRA_TIME = "hour_action_extra_time";
    public static String HOUR_ACTION_EXTRA_TEXT = "hour_action_extra_text";
    public static String HOUR_ACTION_EXTRA_DAY = "hour_action_extra_day";
    public static String HOUR_ACTION_EXTRA_BOX = "hour_action_extra_box";
    public static String HOUR_ACTION_EXTRA_INCREMENTS = "hour_action_extra_increments";

    /**
     * Holds the bars side by side; it is wrapped by mRelativeLayout, which becomes this scroll
     * view's single child, and both are recreated on every init.
     */
    LinearLayout mLinearLayout;
    RelativeLayout mRelativeLayout;

    // 1 = weekly (seven days), 0 = weekday/weekend
    private int mScheduleType = 1;

    /**
     * The setters below only store values; the bars receive them when initTempBars copies them, so
     * a setter called after loadBarsFromList has no effect until the next load.
     */
    private int mNumOfSetpoints;
    /**
     * Bars are enabled only when this is false; loadBarsFromList sets it just before rebuilding.
     */
    private boolean mReadOnly;
    private boolean mIsCold;
    private boolean mSupportsCustomSetpoint;
    private double mSetpointStep;
    private float mTempHeight;

    /**
     * Index i is the bar for day i; the list is null until initTempBars first runs.
     */
    private ArrayList<ThermostatScheduleTempBar> mTempBarList;
    private final Context mContext;

    public HorizontalBarContainer(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        // In two-day mode both bars share the visible width, so each gets half of it and the first
        // is narrowed by two thirds of 55dp. For example, with a 1080 px width and 55dp converting
        // to 165 px, the first bar is 540 - 110 = 430 px and the second is 540 px.
        if (mScheduleType == 0) {
            for (int i = 0; i < mTempBarList.size(); i++) {
                ThermostatScheduleTempBar bar = mTempBarList.get(i);
                if (i == 0) {
                    bar.setTempWidth((getMeasuredWidth() / 2.0f) - (ScreenUtils.dpToPixels(55) * 2.0f / 3.0f));
                } else {
                    bar.setTempWidth(getMeasuredWidth() / 2.0f);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setNumberOfSetpoints(int numOfSetpoints) {
        mNumOfSetpoints = numOfSetpoints;
    }

    public void setScheduleType(int scheduleType) {
        mScheduleType = scheduleType;
    }

    /**
     * removeAllViews drops the previous container, so repeated loads replace the bars instead of
     * stacking new ones next to them; disabling clipping lets children draw past their bounds.
     */
    private void init() {
        setClipChildren(false);
        removeAllViews();
        mRelativeLayout = new RelativeLayout(mContext);
        mLinearLayout = new LinearLayout(mContext);
        initTempBars();
    }

    /**
     * Creates one bar per day, copies every configuration field into it, registers this container
     * for every bar callback, then nests the row in the relative layout and adds it here; it
     * relies on init having just created both layouts.
     */
    public void initTempBars() {
        mTempBarList = new ArrayList<>();
        // Only type 1 gives seven bars; any other value gives two.
        int numDays = mScheduleType == 1 ?
                7 : 2;
        for (int i = 0; i < numDays; i++) {
            ThermostatScheduleTempBar bar = new ThermostatScheduleTempBar(mContext);
            bar.setTitle(getStringForDay(mContext, i));
            bar.setMode(mNumOfSetpoints);
            bar.setPosition(i);
            bar.setEnabled(!mReadOnly);
            bar.setOnBarTempClicked(this);
            bar.setOnHourChange(this);
            bar.setOnPresetModeListener(this);
            bar.setOnContinuousBarListener(this);
            bar.setOnModeChangeListener(this);
            bar.setOnEndTimeChangeListener(this);
            bar.setOnModeOpenListener(this);
            bar.setOnModeCloseListener(this);
            bar.setCold(mIsCold);
            bar.setSupportsCustomSetpoint(mSupportsCustomSetpoint);
            bar.setTempHeight(mTempHeight);
            bar.setTwoDay(mScheduleType == 0);
            bar.setSetpointStep(mSetpointStep);
            mLinearLayout.addView(bar);
            mTempBarList.add(bar);
        }
        mRelativeLayout.addView(mLinearLayout);
        addView(mRelativeLayout);
    }

    public void setTempHeight(float height) {
        mTempHeight = height;
    }

    /**
     * transitionLists needs at least one entry per bar. In weekly mode each bar also gets the next
     * day's list for its right edge, and Saturday (index 6) wraps to Sunday (index 0); for
     * example, bar 2 gets lists 2 and 3. In two-day mode a bar's own list is used for both.
     */
    public void loadBarsFromList(List<List<ThermostatScheduleTransitionItem>> transitionLists, boolean readOnly) {
        mReadOnly = readOnly;
        init();
        for (int i = 0; i < mTempBarList.size(); i++) {
            if (mScheduleType == 1 && i == 6) {
                loadTempBar(mTempBarList.get(i), transitionLists.get(i), transitionLists.get(0), i);
            } else if (mScheduleType == 0) {
                loadTempBar(mTempBarList.get(i), transitionLists.get(i), transitionLists.get(i), i);
            } else {
                loadTempBar(mTempBarList.get(i), transitionLists.get(i), transitionLists.get(i + 1), i);
            }
        }
        // Asks for a new measure pass, so onMeasure can size the freshly built bars.
        requestLayout();
    }

    /**
     * Each item's end time is the boundary where the next item's setpoint starts, and
     * convertTimeToPosition turns it into a thumb position. The last boundary takes its mode and
     * temperature from the first item of nextTransitionItemList, because that setpoint takes over
     * there. The list needs at least two items, and index 0 supplies the bar's starting (next)
     * thumb.
     */
    private void loadTempBar(ThermostatScheduleTempBar bar, List<ThermostatScheduleTransitionItem> transitionItemList,
                             List<ThermostatScheduleTransitionItem> nextTransitionItemList, int position) {
        int modeType = transitionItemList.get(0).getSetpointType();
        bar.setCustomNextTemp(transitionItemList.get(0).getSetpointConvertedDecimal());
        bar.setNextThumbMode(modeType);
        bar.setMinThumbMode(transitionItemList.get(1).getSetpointType());
        bar.setCustom1Temp(transitionItemList.get(1).getSetpointConvertedDecimal());
        bar.setNormalizedMinValue(convertTimeToPosition(transitionItemList.get(0).getEndTime()));

        // A four-item day fills the two middle thumbs as well; any other size uses only items 0
        // and 1, with item 1's end time as the final boundary.
        if (transitionItemList.size() == 4) {
            bar.setTwoThumbMode(transitionItemList.get(2).getSetpointType());
            bar.setCustom2Temp(transitionItemList.get(2).getSetpointConvertedDecimal());
            bar.setNormalizedTwoValue(convertTimeToPosition(transitionItemList.get(1).getEndTime()));
            bar.setThreeThumbMode(transitionItemList.get(3).getSetpointType());
            bar.setCustom3Temp(transitionItemList.get(3).getSetpointConvertedDecimal());
            bar.setNormalizedThreeValue(convertTimeToPosition(transitionItemList.get(2).getEndTime()));
            bar.setMaxThumbMode(nextTransitionItemList.get(0).getSetpointType());
            bar.setCustom4Temp(nextTransitionItemList.get(0).getSetpointConvertedDecimal());
            bar.setNormalizedMaxValue(convertTimeToPosition(transitionItemList.get(3).getEndTime()));
        } else {
            bar.setMaxThumbMode(nextTransitionItemList.get(0).getSetpointType());
            bar.setCustom4Temp(nextTransitionItemList.get(0).getSetpointConvertedDecimal());
            bar.setNormalizedMaxValue(convertTimeToPosition(transitionItemList.get(1).getEndTime()));
        }
    }

    /**
     * In weekly mode 0 to 6 map to Sunday through Saturday and any other index gives an empty
     * string; in two-day mode 0 is weekday and every other index is weekend.
     */
    private String getStringForDay(Context context, int day) {
        if (mScheduleType == 1) {
            switch (day) {
                case 0:
                    return context.getResources().getString(R.string.sunday);
                case 1:
                    return context.getResources().getString(R.string.monday);
                case 2:
                    return context.getResources().getString(R.string.tuesday);
                case 3:
                    return context.getResources().getString(R.string.wednesday);
                case 4:
                    return context.getResources().getString(R.string.thursday);
                case 5:
                    return context.getResources().getString(R.string.friday);
                case 6:
                    return context.getResources().getString(R.string.saturday);
            }
            return "";
        } else {
            if (day == 0) {
                return context.getResources().getString(R.string.weekday);
            } else {
                return context.getResources().getString(R.string.weekend);
            }
        }
    }

    @Override
    public void onPresetModeChange(boolean modeOn, String modeTitle) { }

    @Override
    public void onHourChange(float position, String timeText, int day, int increments, int index) {
        Intent intent = new Intent(HOUR_ACTION);
        intent.putExtra(HOUR_ACTION_EXTRA_TIME, (int) position);
        intent.putExtra(HOUR_ACTION_EXTRA_TEXT, timeText);
        intent.putExtra(HOUR_ACTION_EXTRA_DAY, day);
        intent.putExtra(HOUR_ACTION_EXTRA_BOX, index);
        intent.putExtra(HOUR_ACTION_EXTRA_INCREMENTS, increments);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onEndTimeChange(int currentDay, int increments, int index) {
        Intent intent = new Intent("END_TIME");
        intent.putExtra(HOUR_ACTION_EXTRA_DAY, currentDay);
        intent.putExtra(HOUR_ACTION_EXTRA_BOX, index);
        intent.putExtra(HOUR_ACTION_EXTRA_INCREMENTS, increments);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void setCold(boolean cold) {
        mIsCold = cold;
    }

    public void setSetpointStep(double step) {
        mSetpointStep = step;
    }

    public void setSupportsCustomSetpoint(boolean supportsCustomSetpoint) {
        mSupportsCustomSetpoint = supportsCustomSetpoint;
    }

    @Override
    public void onContinuousBarChange(int setpointType, int which, double value) {
        if (mScheduleType == 1) {
            switch (which) {
                case 0:
                    mTempBarList.get(1).setNextThumbMode(setpointType);
                    mTempBarList.get(1).setCustomNextTemp(value);
                    break;
                case 1:
                    mTempBarList.get(2).setNextThumbMode(setpointType);
                    mTempBarList.get(2).setCustomNextTemp(value);
                    break;
                case 2:
                    mTempBarList.get(3).setNextThumbMode(setpointType);
                    mTempBarList.get(3).setCustomNextTemp(value);
                    break;
                case 3:
                    mTempBarList.get(4).setNextThumbMode(setpointType);
                    mTempBarList.get(4).setCustomNextTemp(value);
                    break;
                case 4:
                    mTempBarList.get(5).setNextThumbMode(setpointType);
                    mTempBarList.get(5).setCustomNextTemp(value);
                    break;
                case 5:
                    mTempBarList.get(6).setNextThumbMode(setpointType);
                    mTempBarList.get(6).setCustomNextTemp(value);
                    break;
                case 6:
                    mTempBarList.get(0).setNextThumbMode(setpointType);
                    mTempBarList.get(0).setCustomNextTemp(value);
                    break;
            }
        }
    }

    @Override
    public void onBarTempClicked(int currentSetpointType, double currentTemp, int yCoord, float xCoord, float xCoordMax, int currentDay) {
        int[] location = new int[2];
        if (mScheduleType == 1) {
            switch (currentDay) {
                case 0:
                    mTempBarList.get(0).getLocationOnScreen(location);
                    break;
                case 1:
                    mTempBarList.get(1).getLocationOnScreen(location);
                    break;
                case 2:
                    mTempBarList.get(2).getLocationOnScreen(location);
                    break;
                case 3:
                    mTempBarList.get(3).getLocationOnScreen(location);
                    break;
                case 4:
                    mTempBarList.get(4).getLocationOnScreen(location);
                    break;
                case 5:
                    mTempBarList.get(5).getLocationOnScreen(location);
                    break;
                case 6:
                    mTempBarList.get(6).getLocationOnScreen(location);
                    break;
            }
        }
        // The receiver gets the tapped setpoint type, the day and the tap's y coordinate, the last
        // under the EXTRA_BOX key.
        Intent intent = new Intent("LAUNCH_MODE_FRAGMENT");
        intent.putExtra("EXTRA_MODE", currentSetpointType);
        intent.putExtra("EXTRA_DAY", currentDay);
        intent.putExtra("EXTRA_BOX", yCoord);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onModeChange(int currentDay, int currentBox, int newMode, double newTemp) {
        // Sends the day, box and new mode under the same keys as the tap broadcast.
        Intent intent = new Intent("CHANGE_MODE");
        intent.putExtra("EXTRA_DAY", currentDay);
        intent.putExtra("EXTRA_BOX", currentBox);
        intent.putExtra("EXTRA_MODE", newMode);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onModeOpen(int day, boolean isTwoDay) {
        for (int i = 0; i < mTempBarList.size(); i++) {
            ThermostatScheduleTempBar bar = mTempBarList.get(i);
            if (mScheduleType == 0) {
                if (i != day) {
                    bar.dimAllSections(false);
                }
            } else {
                if (i == day + 1) {
                    bar.dimAllSections(isTwoDay);
                } else if (day == mTempBarList.size() - 1 && i == 0) {
                    bar.dimAllSections(isTwoDay);
                } else if (i != day) {
                    bar.dimAllSections(false);
                }
            }
        }
    }

    @Override
    public void onModeClose() {
        for (ThermostatScheduleTempBar bar : mTempBarList) {
            bar.unDimAllSections();
        }
    }

    /**
     * Runs later through post, after pending UI work such as the layout requested by
     * loadBarsFromList. In right-to-left layouts the position is ignored and the view scrolls
     * fully right. TEMP_BARS_SCROLLED is broadcast in both cases.
     */
    public void setScrollPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    fullScroll(View.FOCUS_RIGHT);
                } else {
                    setScrollX(position);
                }
                Intent intent = new Intent("TEMP_BARS_SCROLLED");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
    }

    /**
     * Maps a time value onto the bar's 0 to 1 range by subtracting 24 and dividing by 144, so 24
     * gives 0.0, 96 gives 0.5 and 168 gives 1.0; values outside 24 to 168 land outside that range.
     */
    private double convertTimeToPosition(int time) {
        return (((double) time) - 24.0) / 144.0;
    }

}

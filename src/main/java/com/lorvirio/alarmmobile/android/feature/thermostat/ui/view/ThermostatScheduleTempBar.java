/*
 * Draws one day of a thermostat schedule as a vertical bar split into colored sections by
 * draggable boundaries, and turns touches on it into listener callbacks. There are two boundaries
 * (MIN and MAX), plus TWO and THREE when mode is 1. Boundaries are stored as normalized 0..1
 * positions, which normalizedToScreen maps downward from the top padding. onDraw paints the
 * sections, setpoint text and knobs from these positions and records where each knob was drawn;
 * the clickOn* hit tests read those positions on the next touch, so hit testing always follows the
 * last frame. onTouchEvent sorts a press into a knob, a boundary line or a section: a vertical
 * drag moves a boundary through the clamping setters and reports times, a section tap reports its
 * setpoint, and a knob tap opens a preset menu whose animated choice knobs, tapped on the next
 * press, change that section's mode.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.thermostat.manager.ThermostatScheduleManager;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Displays a temperature bar for a thermostat schedule.
 */
public class ThermostatScheduleTempBar extends AppCompatImageView {

    /**
     * Shared paint for knob bitmaps and the title; drawTitle sets its text settings again on every
     * call.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Section fills, one per mode, chosen by getPaintForMode. setAlpha changes their alpha in
     * place, so a paint shared by several sections is dimmed or restored again just before each
     * section is drawn.
     */
    private final Paint mHomeBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fade variants built by preparePaints from the home, sleep and custom colors: a vertical
     * shader over the top 60 dp or over the bottom of the axis.
     */
    private final Paint mHomeBarPaintTopGradient = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHomeBarPaintBottomGradient = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mSleepBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSleepBarPaintTopGradient = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSleepBarPaintBottomGradient = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Away sections use a repeating diagonal stripe shader anchored at the MIN line, with a 1 dp
     * outline in the away color drawn over the fill.
     */
    private final Paint mAwayBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAwayBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCustomBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCustomBarPaintTopGradient = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCustomBarPaintBottomGradient = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Setpoint text paint; drawTemp sets its color per section, soft gray on away sections and
     * white on all others.
     */
    private final Paint mTempTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Set when a press in preset mode lands on a main knob's rectangle. The UP that follows then
     * skips onModeOpen, so that press closes the menu without opening it again. The flag is
     * cleared on an UP that ends a knob tap.
     */
    private boolean mClosing;

    public interface OnRangeTempBarChangeListener {
    }

    /**
     * Receives a tap on a section: its mode and shown setpoint, a section number (1 FIRST, 2
     * SECOND, 3 THIRD, and 4 for FOURTH in mode 1 or 2 in mode 0), the knob's left x, and a top
     * half a knob height above the knob's y.
     */
    public interface OnBarTempClickedListener {
        void onBarTempClicked(int mode, double temp, int position, float left, float top,
                              int adapterPosition);
    }

    /**
     * Called on every drag step with the boundary's screen y, its half-hour time label, this bar's
     * position, the increment count from convertPositionToIncrements and a boundary code: 0 MIN, 1
     * TWO, 2 THREE, 3 MAX in mode 1, and 1 for MAX in mode 0. Each UP also sends top -999 and
     * position -1.
     */
    public interface OnHourChangeListener {
        void onHourChange(float top,
                          String time, int adapterPosition, int increments, int mPressedThumb);
    }

    /**
     * Receives the end of a drag once, with the end position snapped to a half hour and given as
     * convertToEndTime times 3, plus the same boundary code as OnHourChangeListener.
     */
    public interface OnEndTimeChangeListener {
        void onEndTimeChange(int adapterPosition, int endTime, int mPressedThumb);
    }

    /**
     * Told true with the title when a knob tap opens the preset menu, and false when a press
     * closes the menu or starts on the bar.
     */
    public interface OnPresetModeListener { void onPresetModeChange(boolean dimmed, String title);}

    /**
     * Told the new MAX mode, this bar's position and mCustomNextTemp whenever a preset choice
     * changes MAX.
     */
    public interface OnContinuousBarListener {
        void onContinuousBarChange(int mNextThumbMode, int mPosition, double mNextTemp);
    }

    /**
     * Told a section's new mode from the preset menu, with that section's custom setpoint.
     * daySection is 1 for MIN, 2 for TWO, 3 for THREE, and for MAX 4 in mode 1 or 2 in mode 0.
     */
    public interface OnModeChangeListener {
        void onModeChange(int position, int daySection, int mode, double temp);
    }

    /**
     * Told when a knob tap opens the preset menu; isTwoDay is true only when the tapped knob is
     * MAX.
     */
    public interface OnModeOpenListener {
        void onModeOpen(int position, boolean isTwoDay);
    }

    /**
     * Called on every press made while the preset menu is open, just before the menu is closed.
     */
    public interface OnModeCloseListener {
        void onModeClose();
    }

    private OnHourChangeListener mHourChangeListener;
    private OnEndTimeChangeListener mEndTimeChangeListener;
    private OnPresetModeListener mOnPresetModeListener;
    private OnContinuousBarListener mOnContinuousBarListener;
    private OnModeChangeListener mOnModeChangeListener;
    private OnModeOpenListener mOnModeOpenListener;
    private OnModeCloseListener mOnModeCloseListener;
    private ThermostatScheduleTempBar.OnBarTempClickedListener mBarTempListener;


    /**
     * Knob images for each mode in a heat and a cool variant, decoded once per view. drawThumb
     * picks one of them as the shown knob and three others as menu choices.
     */
    private final Bitmap mThumbHomeImage = BitmapFactory.decodeResource(getResources(), R.drawable.home_heat_knob);
    private final Bitmap mThumbAwayImage = BitmapFactory.decodeResource(getResources(), R.drawable.away_heat_knob);
    private final Bitmap mThumbSleepImage = BitmapFactory.decodeResource(getResources(), R.drawable.sleep_heat_knob);
    private final Bitmap mThumbHomeColdImage = BitmapFactory.decodeResource(getResources(), R.drawable.home_cool_knob);
    private final Bitmap mThumbAwayColdImage = BitmapFactory.decodeResource(getResources(), R.drawable.away_cool_knob);
    private final Bitmap mThumbSleepColdImage = BitmapFactory.decodeResource(getResources(), R.drawable.sleep_cool_knob);
    private final Bitmap mThumbCustomImage = BitmapFactory.decodeResource(getResources(), R.drawable.custom_heat_knob);
    private final Bitmap mThumbCustomColdImage = BitmapFactory.decodeResource(getResources(), R.drawable.custom_cool_knob);
    /**
     * Selected knob of the most recent drawThumb call; each call overwrites it, and every clickOn*
     * test takes its hit width from it.
     */
    private Bitmap mThumbImage = mThumbHomeImage;

    /**
     * Knob layout sizes all come from the home heat image.
     */
    private final float mThumbWidth = mThumbHomeImage.getWidth();
    private final float mThumbHeight = mThumbHomeImage.getHeight();
    private final float mThumbHalfWidth = 0.5f * mThumbWidth;
    private final float mThumbHalfHeight = 0.5f * mThumbHeight;

    /**
     * Base for the bar width: onDraw and evalPressedBar make the bar 0.7 times this wide. Example:
     * a 40 px knob gives 86 px here and a bar 60.2 px wide.
     */
    private final float mLineWidth = 4.3f * mThumbHalfWidth;

    /**
     * Each section is inset this much from its boundaries, which leaves a 0.004 gap between
     * neighbors. The setters multiply it by 20, giving 0.04 as the smallest spacing between
     * boundaries.
     */
    private final double mNormalizedSpaceBarValue = 0.002;

    /**
     * Boundary positions on the 0..1 axis, with 0 at the top. The setters keep MIN < TWO < THREE <
     * MAX in mode 1 and MIN < MAX in mode 0, at least 0.04 apart, with MAX no greater than 0.96.
     */
    private double mNormalizedMinValue = 0;
    private double mNormalizedTwoValue = 1;
    private double mNormalizedThreeValue = 1;
    private double mNormalizedMaxValue = 1;


    /**
     * Pointer whose y drives drags. It is replaced on POINTER_DOWN and when it lifts.
     */
    private int mActivePointerId = 255;

    /**
     * mPressedHourRange is the boundary grabbed for dragging, found from its knob or from a band
     * around its line; mPressedThumb is set only by a knob hit. mLastPressedThumb is the knob
     * whose menu was last opened, and the only knob drawn while the menu is up.
     */
    private ThermostatScheduleTempBar.Thumb mPressedHourRange = null;
    private ThermostatScheduleTempBar.Thumb mPressedThumb = null;
    private ThermostatScheduleTempBar.Thumb mLastPressedThumb = null;
    /**
     * Section tapped when no knob was hit; read on UP to report that section's setpoint.
     */
    private ThermostatScheduleTempBar.Bar mPressedBar = null;

    /**
     * True from the first dragHourBar call until UP or CANCEL.
     */
    private boolean mIsDragging;

    private final boolean mNotifyWhileDragging = false;

    /**
     * 12-hour label format for the configured locale; the 24-hour format is built on each call in
     * convertTimeBlockToStringThirty.
     */
    private final SimpleDateFormat mFormat =
            new SimpleDateFormat("hh:mm a", getResources().getConfiguration().locale);

    /**
     * Preset menu state. While true, sections dim and only the knob in mLastPressedThumb is drawn,
     * together with its animated choices.
     */
    private boolean mPresetModeEnabled = false;

    /**
     * Set by a press that closes the menu, so that the UP of the same gesture does not reopen it.
     */
    private boolean mInvalidatePresetModeEnabled = false;

    /**
     * When set, onDraw paints the segment above MIN an extra time using the MAX knob's touched
     * state.
     */
    private boolean mIsTwoDay;

    /**
     * Keeps the segment above MIN at full alpha while sections are dimmed; set by dimAllSections.
     */
    private boolean mPrevLastTouch;

    /**
     * Press time, used to let a drag start after a 300 ms hold.
     */
    private long mMillisPressed = 0;
    private long mMillisMoved = 0;

    /**
     * Top-left corners of each knob and of its three menu choices (suffixes 1, 2 and 3), written
     * while drawing and read by the clickOn* tests. drawThumb parks every choice at -999 before
     * placing the open knob's choices, so choices of other knobs miss every touch.
     */
    private float mMinThumbX = 0;
    private float mMinThumbY = 0;
    private float mMin1ThumbX = 0;
    private float mMin1ThumbY = 0;
    private float mMin2ThumbX = 0;
    private float mMin2ThumbY = 0;
    private float mMin3ThumbX = 0;
    private float mMin3ThumbY = 0;
    private float mMaxThumbX = 0;
    private float mMaxThumbY = 0;
    private float mMax1ThumbX = 0;
    private float mMax1ThumbY = 0;
    private float mMax2ThumbX = 0;
    private float mMax2ThumbY = 0;
    private float mMax3ThumbX = 0;
    private float mMax3ThumbY = 0;

    /**
     * Drawn centered above the bar, inside the top padding.
     */
    private String mTitle = "";

    /**
     * Smallest width that onMeasure requests.
     */
    private float mTempWidth;
    private float mTwoThumbX = 0;
    private float mTwoThumbY = 0;
    private float mTwo1ThumbX = 0;
    private float mTwo1ThumbY = 0;
    private float mTwo2ThumbX = 0;
    private float mTwo2ThumbY = 0;
    private float mTwo3ThumbX = 0;
    private float mTwo3ThumbY = 0;
    private float mThreeThumbX = 0;
    private float mThreeThumbY = 0;
    private float mThree1ThumbX = 0;
    private float mThree1ThumbY = 0;
    private float mThree2ThumbX = 0;
    private float mThree2ThumbY = 0;
    private float mThree3ThumbX = 0;
    private float mThree3ThumbY = 0;
    private float mTempHeight;

    /**
     * Setpoints last shown per section. drawTemp overwrites them on each draw, and section taps
     * report them.
     */
    private double mMinTemp = 70;
    private double mMaxTemp = 80;
    private double mTwoTemp = 73;
    private double mThreeTemp = 76;

    /**
     * Setpoints for custom sections, meaning modes other than 1, 2 and 3. drawTemp shows
     * mCustom1Temp to mCustom4Temp for FIRST to FOURTH.
     */
    private double mNextTemp = 80;
    private double mCustomNextTemp = 70;
    private double mCustom1Temp = 71;
    private double mCustom2Temp = 72;
    private double mCustom3Temp = 73;
    private double mCustom4Temp = 74;

    /**
     * Chooses cool colors and knobs instead of heat ones; setCold rebuilds the paints.
     */
    boolean mIsCold = false;

    /**
     * This bar's index, passed back in every callback.
     */
    private int mPosition;

    /**
     * Section modes: MIN's mode colors FIRST, TWO's colors SECOND, THREE's colors THIRD, MAX's
     * colors the section below MAX, and mNextThumbMode colors the segment above MIN.
     */
    private int mMinThumbMode;
    private int mTwoThumbMode;
    private int mThreeThumbMode;
    private int mMaxThumbMode;
    private int mNextThumbMode;

    /**
     * Sentinel that makes drawTemp draw no text.
     */
    private final double NO_TEMP_VALUE = 999;

    /**
     * 0 for two boundaries (MIN, MAX), 1 for four (adding TWO and THREE). Layout, hit and clamp
     * code branches on it throughout.
     */
    int mode = 0;

    /**
     * Platform distance a finger must move before MOVE events count as movement.
     */
    private int mScaledTouchSlop;
    /**
     * Where the active pointer went down. MOVE compares against it for the slop test and the
     * direction test.
     */
    private float mDownMotionY;
    private float mDownMotionX;
    private final Context mContext;

    private Typeface mTypeface;

    /**
     * Bar edges from the last onDraw or evalPressedBar; drawThumb uses their difference for the
     * bar's half-width.
     */
    float mLeftBar;

    float mRightBar;
    /**
     * Top offset of the axis: 30 dp after a measure with a bounded height, otherwise left at its
     * earlier value.
     */
    private float mPadding = 0;

    /**
     * When false, the custom choice is not drawn in the menu and slot 3 ignores taps.
     */
    private boolean mSupportsCustomSetpoint;
    /**
     * Step passed to ThermostatUtils when formatting setpoints.
     */
    private double mSetpointStep;

    /**
     * Offsets of each boundary from the pointer, taken again wherever the active pointer changes.
     */
    float mMinInitialDifY;
    float mTwoInitialDifY;
    float mThreeInitialDifY;
    float mMaxInitialDifY;


    /**
     * Makes the view focusable in touch mode and sets starting section modes; paints are built on
     * the first measure.
     */
    public ThermostatScheduleTempBar(final Context context) {
        super(context);
        this.mContext = context;

        setFocusable(true);
        setFocusableInTouchMode(true);
        init();
    }

    /**
     * Sets starting section modes according to mode: MIN gets 1 and MAX and the segment above MIN
     * get 2 when mode is 0.
     */
    private void init() {

        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        if (mode == 0) {
            mMinThumbMode = 1;
            mMaxThumbMode = 2;
            mNextThumbMode = 2;
        } else {
            mMinThumbMode = 2;
            mMaxThumbMode = 3;
            mNextThumbMode = 3;

            mNormalizedMinValue = 0;
            mNormalizedTwoValue = 1;
            mNormalizedThreeValue = 1;
            mNormalizedMaxValue = 1;
        }

        mTwoThumbMode = 1;
        mThreeThumbMode = 2;

        if (mIsCold) {
            mMinTemp = 63;
            mMaxTemp = 76;
            mTwoTemp = 66;
            mThreeTemp = 68;
        }
    }

    /**
     * Rebuilds every section paint from mIsCold and the current size, including the away stripes'
     * phase at the current MIN line. Called from onMeasure and setCold.
     */
    private void preparePaints(){
        mPaint.setAntiAlias(true);

        prepareHomePaint(mHomeBarPaint);
        prepareHomePaintGradient(mHomeBarPaintTopGradient, true);
        prepareHomePaintGradient(mHomeBarPaintBottomGradient, false);
        prepareAwayPaint(mAwayBarPaint);
        prepareAwayBorderPaint(mAwayBarBorderPaint);
        prepareSleepPaint(mSleepBarPaint);
        prepareSleepPaintGradient(mSleepBarPaintTopGradient, true);
        prepareSleepPaintGradient(mSleepBarPaintBottomGradient, false);
        prepareCustomPaint(mCustomBarPaint);
        prepareCustomPaintGradient(mCustomBarPaintTopGradient, true);
        prepareCustomPaintGradient(mCustomBarPaintBottomGradient, false);

    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Only stores the value: it neither redraws nor reruns init, and leaves boundaries as they
     * are.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setTempHeight(float height) {
        mTempHeight = height;
    }

    public void setTempWidth(float width) {
        mTempWidth = width;
    }

    public void setOnRangeTempBarChangeListener(ThermostatScheduleTempBar.OnRangeTempBarChangeListener listener) {
    }

    public void setOnBarTempClicked(ThermostatScheduleTempBar.OnBarTempClickedListener listener) {
        mBarTempListener = listener;
    }

    public void setOnHourChange(OnHourChangeListener listener) {
        mHourChangeListener = listener;
    }

    public void setOnEndTimeChangeListener(OnEndTimeChangeListener listener) {
        mEndTimeChangeListener = listener;
    }

    public void setOnPresetModeListener(OnPresetModeListener listener) {
        mOnPresetModeListener = listener;
    }

    public void setOnContinuousBarListener(OnContinuousBarListener listener) {
        mOnContinuousBarListener = listener;
    }

    public void setOnModeChangeListener(OnModeChangeListener listener) {
        mOnModeChangeListener = listener;
    }

    public void setOnModeOpenListener(OnModeOpenListener listener) {
        mOnModeOpenListener = listener;
    }

    public void setOnModeCloseListener(OnModeCloseListener listener) {
        mOnModeCloseListener = listener;
    }

    /**
     * Consumes every event while enabled. DOWN records the press and, if the preset menu is open,
     * resolves a menu tap and closes the menu. MOVE past the slop drags the grabbed boundary. UP
     * ends a drag or handles a tap on a knob or section. CANCEL ends a drag without reporting.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        // Set when a move is more horizontal than vertical; such a move starts no drag within the
        // first 300 ms.
        boolean horizontalTouch = false;

        final int pointerIndex;

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Only one pointer is down on DOWN, so this is index 0.
                pointerIndex = event.getPointerCount() - 1;

                mActivePointerId = event.getPointerId(pointerIndex);
                mDownMotionY = event.getY(pointerIndex);
                mDownMotionX = event.getX(pointerIndex);

                // Offsets from each boundary's screen line to the finger, taken again whenever the
                // active finger changes. trackTouchEvent adds them back, so a boundary moves by the
                // finger's travel instead of jumping to the finger. Example: MIN at y 400 and a
                // touch at 410 give −10, so a finger at 450 puts MIN at 440.
                mMinInitialDifY = normalizedToScreen(mNormalizedMinValue) - mDownMotionY;
                mTwoInitialDifY = normalizedToScreen(mNormalizedTwoValue) - mDownMotionY;
                mThreeInitialDifY = normalizedToScreen(mNormalizedThreeValue) - mDownMotionY;
                mMaxInitialDifY = normalizedToScreen(mNormalizedMaxValue) - mDownMotionY;

                // Both lookups use knob positions from the last frame. mPressedThumb needs a knob
                // hit; mPressedHourRange also accepts the band around a boundary line.
                mPressedThumb = evalPressedThumb(event);
                mPressedHourRange = evalPressedHourRange(event);

                mMillisPressed = new Date().getTime();

                // Cleared here, so that only a press that closes the menu blocks the reopen on UP.
                mInvalidatePresetModeEnabled = false;

                // A press while the menu is open is consumed here: it may pick a choice, and it
                // always closes the menu.
                if (mPresetModeEnabled) {

                    // A press on a main knob's rectangle, whether or not that knob is shown, only
                    // closes the menu; mClosing keeps UP from opening it again.
                    if(clickOnMinThumbBitmap(event.getX(), event.getY())){
                        mClosing = true;
                    }

                    // Each choice slot holds the knob that drawThumb placed there, so each branch
                    // sets the mode of that knob. Example: for a home (2) knob, slot 1 shows away,
                    // so 2 becomes 1. For an away (1) knob it shows home, so 1 becomes 2. Sleep
                    // and custom knobs also show home in slot 1.
                    if (mLastPressedThumb != null && clickOnMin1ThumbBitmap(event.getX(), event.getY())) {
                        if (mMinThumbMode == 2) {
                            mMinThumbMode = 1;
                        } else if (mMinThumbMode == 1) {
                            mMinThumbMode = 2;
                        } else {
                            mMinThumbMode = 2;
                        }
                        if (mOnModeChangeListener != null) {
                            mOnModeChangeListener.onModeChange(mPosition, 1, mMinThumbMode, mCustom1Temp);
                        }
                    }
                    // Slot 2 shows sleep for home and away knobs, giving 3, and shows away for
                    // sleep and custom knobs, giving 1.
                    if (mLastPressedThumb != null && clickOnMin2ThumbBitmap(event.getX(), event.getY())) {
                        if (mMinThumbMode == 2) {
                            mMinThumbMode = 3;
                        } else if (mMinThumbMode == 1) {
                            mMinThumbMode = 3;
                        } else {
                            mMinThumbMode = 1;
                        }
                        if (mOnModeChangeListener != null) {
                            mOnModeChangeListener.onModeChange(mPosition, 1, mMinThumbMode, mCustom1Temp);
                        }
                    }
                    // Slot 3 shows custom for home, away and sleep knobs, giving 0, and shows
                    // sleep for a custom knob, giving 3. It responds only when custom setpoints
                    // are supported.
                    if (mLastPressedThumb != null && clickOnMin3ThumbBitmap(event.getX(), event.getY()) && supportsCustomSetpoint()) {
                        if (mMinThumbMode == 2) {
                            mMinThumbMode = 0;
                        } else if (mMinThumbMode == 1) {
                            mMinThumbMode = 0;
                        } else if (mMinThumbMode == 3){
                            mMinThumbMode = 0;
                        } else {
                            mMinThumbMode = 3;
                        }
                        if (mOnModeChangeListener != null) {
                            mOnModeChangeListener.onModeChange(mPosition, 1, mMinThumbMode, mCustom1Temp);
                        }
                    }

                    // MAX choices use the same slot mapping as MIN. They also report through
                    // OnContinuousBarListener and use section 4 in mode 1 or 2 in mode 0.
                    if(clickOnMaxThumbBitmap(event.getX(), event.getY())){
                        mClosing = true;
                    }

                    if (mLastPressedThumb != null && clickOnMax1ThumbBitmap(event.getX(), event.getY())) {
                        if (mMaxThumbMode == 2) {
                            mMaxThumbMode = 1;
                        } else if (mMaxThumbMode == 1) {
                            mMaxThumbMode = 2;
                        } else {
                            mMaxThumbMode = 2;
                        }
                        if (mOnContinuousBarListener != null) {
                            mOnContinuousBarListener.onContinuousBarChange(mMaxThumbMode, mPosition, mCustomNextTemp);
                        }
                        if (mode == 1) {
                            if (mOnModeChangeListener != null) {
                                mOnModeChangeListener.onModeChange(mPosition, 4, mMaxThumbMode, mCustom4Temp);
                            }
                        } else {
                            if (mOnModeChangeListener != null) {
                                mOnModeChangeListener.onModeChange(mPosition, 2, mMaxThumbMode, mCustom4Temp);
                            }
                        }
                    }
                    if (mLastPressedThumb != null && clickOnMax2ThumbBitmap(event.getX(), event.getY())) {
                        if (mMaxThumbMode == 2) {
                            mMaxThumbMode = 3;
                        } else if (mMaxThumbMode == 1) {
                            mMaxThumbMode = 3;
                        } else {
                            mMaxThumbMode = 1;
                        }
                        if (mOnContinuousBarListener != null) {
                            mOnContinuousBarListener.onContinuousBarChange(mMaxThumbMode, mPosition, mCustomNextTemp);
                        }
                        if (mode == 1) {
                            if (mOnModeChangeListener != null) {
                                mOnModeChangeListener.onModeChange(mPosition, 4, mMaxThumbMode, mCustom4Temp);
                            }
                        } else {
                            if (mOnModeChangeListener != null) {
                                mOnModeChangeListener.onModeChange(mPosition, 2, mMaxThumbMode, mCustom4Temp);
                            }
                        }
                    }
                    if (mLastPressedThumb != null && clickOnMax3ThumbBitmap(event.getX(), event.getY()) && supportsCustomSetpoint()) {
                        if (mMaxThumbMode == 2) {
                            mMaxThumbMode = 0;
                        } else if (mMaxThumbMode == 1) {
                            mMaxThumbMode = 0;
                        } else if (mMaxThumbMode == 3){
                            mMaxThumbMode = 0;
                        } else {
                            mMaxThumbMode = 3;
                        }
                        if (mOnContinuousBarListener != null) {
                            mOnContinuousBarListener.onContinuousBarChange(mMaxThumbMode, mPosition, mCustomNextTemp);
                        }
                        if (mode == 1) {
                            if (mOnModeChangeListener != null) {
                                mOnModeChangeListener.onModeChange(mPosition, 4, mMaxThumbMode, mCustom4Temp);
                            }
                        } else {
                            if (mOnModeChangeListener != null) {
                                mOnModeChangeListener.onModeChange(mPosition, 2, mMaxThumbMode, mCustom4Temp);
                            }
                        }
                    }

                    // TWO and THREE choices use the same slot mapping and report sections 2 and 3.
                    if(clickOnTwoThumbBitmap(event.getX(), event.getY())){
                        mClosing = true;
                    }

                    if (mLastPressedThumb != null && clickOnTwo1ThumbBitmap(event.getX(), event.getY())) {
                        if (mTwoThumbMode == 2) {
                            mTwoThumbMode = 1;
                        } else if (mTwoThumbMode == 1) {
                            mTwoThumbMode = 2;
                        } else {
                            mTwoThumbMode = 2;
                        }
                        if (mOnModeChangeListener != null) {
                            mOnModeChangeListener.onModeChange(mPosition, 2, mTwoThumbMode, mCustom2Temp);
                        }
                    }
                    if (mLastPressedThumb != null && clickOnTwo2ThumbBitmap(event.getX(), event.getY())) {
                        if (mTwoThumbMode == 2) {
                            mTwoThumbMode = 3;
                        } else if (mTwoThumbMode == 1) {
                            mTwoThumbMode = 3;
                        } else {
                            mTwoThumbMode = 1;
                        }
                        if (mOnModeChangeListener != null) {
                            mOnModeChangeListener.onModeChange(mPosition, 2, mTwoThumbMode, mCustom2Temp);
                        }
                    }
                    if (mLastPressedThumb != null && clickOnTwo3ThumbBitmap(event.getX(), event.getY()) && supportsCustomSetpoint()) {
                        if (mTwoThumbMode == 2) {
                            mTwoThumbMode = 0;
                        } else if (mTwoThumbMode == 1) {
                            mTwoThumbMode = 0;
                        } else if (mTwoThumbMode == 3){
                            mTwoThumbMode = 0;
                        } else {
                            mTwoThumbMode = 3;
                        }
                        if (mOnModeChangeListener != null) {
                            mOnModeChangeListener.onModeChange(mPosition, 2, mTwoThumbMode, mCustom2Temp);
                        }
                    }

                    if(clickOnThreeThumbBitmap(event.getX(), event.getY())){
                        mClosing = true;
                    }

                    if (mLastPressedThumb != null && clickOnThree1ThumbBitmap(event.getX(), event.getY())) {
                        if (mThreeThumbMode == 2) {
                            mThreeThumbMode = 1;
                        } else if (mThreeThumbMode == 1) {
                            mThreeThumbMode = 2;
                        } else {
                            mThreeThumbMode = 2;
                        }
                        if (mOnModeChangeListener != null) {
                            mOnModeChangeListener.onModeChange(mPosition, 3, mThreeThumbMode, mCustom3Temp);
                        }
                    }
                    if (mLastPressedThumb != null && clickOnThree2ThumbBitmap(event.getX(), event.getY())) {
                        if (mThreeThumbMode == 2) {
                            mThreeThumbMode = 3;
                        } else if (mThreeThumbMode == 1) {
                            mThreeThumbMode = 3;
                        } else {
                            mThreeThumbMode = 1;
                        }
                        if (mOnModeChangeListener != null) {
                            mOnModeChangeListener.onModeChange(mPosition, 3, mThreeThumbMode, mCustom3Temp);
                        }
                    }
                    if (mLastPressedThumb != null && clickOnThree3ThumbBitmap(event.getX(), event.getY()) && supportsCustomSetpoint()) {
                        if (mThreeThumbMode == 2) {
                            mThreeThumbMode = 0;
                        } else if (mThreeThumbMode == 1) {
                            mThreeThumbMode = 0;
                        } else if (mThreeThumbMode == 3){
                            mThreeThumbMode = 0;
                        } else {
                            mThreeThumbMode = 3;
                        }
                        if (mOnModeChangeListener != null) {
                            mOnModeChangeListener.onModeChange(mPosition, 3, mThreeThumbMode, mCustom3Temp);
                        }
                    }

                    // Closes the menu before returning; returning here skips evalPressedBar and
                    // setPressed for this press.
                    mOnModeCloseListener.onModeClose();
                    mPresetModeEnabled = false;
                    if (mOnPresetModeListener != null) {
                        mOnPresetModeListener.onPresetModeChange(false, mTitle);
                    }
                    // Marks this gesture so that its UP does not reopen the menu.
                    mInvalidatePresetModeEnabled = true;
                    invalidate();
                    return true;
                }
                // Reached only with the menu closed. A section is recorded only when no knob was
                // hit.
                mPressedBar = evalPressedBar(mDownMotionY, mDownMotionX);
                mPresetModeEnabled = false;
                if (mOnPresetModeListener != null) {
                    mOnPresetModeListener.onPresetModeChange(false, mTitle);
                }

                setPressed(true);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Follows the active pointer, which after multi-touch may not be index 0.
                pointerIndex = event.findPointerIndex(mActivePointerId);
                final float y = event.getY(pointerIndex);
                final float x = event.getX(pointerIndex);

                // Nothing happens until the finger leaves the slop square around the down point,
                // unless a drag is already running.
                if (!(Math.abs(x - mDownMotionX) < mScaledTouchSlop &&
                        Math.abs(y - mDownMotionY) < mScaledTouchSlop) || mIsDragging) {
                    if (Math.abs(x - mDownMotionX) > Math.abs(y - mDownMotionY)) {
                        horizontalTouch = true;
                    }
                    mMillisMoved = new Date().getTime();

                    // Only a press that grabbed a boundary, by knob or by line band, can drag.
                    if (mPressedHourRange != null) {
                        if (mIsDragging) {
                            if ((new Date().getTime() - mMillisMoved) > 1000) {
                                trackTouchEvent(event);
                            }
                            // Each dragHourBar call moves the boundary to the finger and reports
                            // the new time.
                            dragHourBar(event);
                        } else {
                            // Holding 300 ms before moving starts a drag in any direction. A
                            // vertical move of more than slop plus 250 px also sets the pressed
                            // state again and redraws.
                            if ((new Date().getTime() - mMillisPressed) > 300) {
                                if(Math.abs(y - mDownMotionY) > mScaledTouchSlop + 250){
                                    setPressed(true);
                                    invalidate();
                                }
                                dragHourBar(event);
                            }
                            // Within the hold time, only a mostly vertical move starts a drag. A
                            // horizontal one leaves the parent free to intercept, because
                            // attemptClaimDrag is not called.
                            if(!horizontalTouch){
                                dragHourBar(event);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drag ends with a final position update, the end-time report and clearing of
                // the drag state.
                if (mIsDragging) {
                    trackTouchEvent(event);
                    endTimeChange(event);
                    onStopTrackingTouch();
                    setPressed(false);
                } else {
                    // A tap without a drag: a knob opens its preset menu, otherwise a section
                    // reports its setpoint. Taps on the segment above MIN report nothing.
                    if (mPressedThumb != null){
                        if(!mClosing){
                            mOnModeOpenListener.onModeOpen(mPosition, mPressedThumb.compareTo(Thumb.MAX) == 0);
                        }
                        mClosing = false;
                        // Restarts the fan-out of the choices, which drawThumb plays once the menu
                        // is enabled.
                        animatePresets();
                        // The menu stays closed when this gesture's DOWN closed it.
                        if (!mInvalidatePresetModeEnabled) {
                            mPresetModeEnabled = true;
                            if (mOnPresetModeListener != null) {
                                mOnPresetModeListener.onPresetModeChange(true, mTitle);
                            }
                        }
                        // Makes this knob the only one drawn, at full alpha, while the menu is up.
                        mLastPressedThumb = mPressedThumb;
                    } else if (mPressedBar != null) {
                        // Temperatures and knob positions come from the last draw; the top
                        // reported is half a knob height above the knob's y.
                        if (mPressedBar.compareTo(Bar.FIRST) == 0) {
                            if(mBarTempListener != null) {
                                mBarTempListener
                                        .onBarTempClicked(mMinThumbMode, mMinTemp, 1, mMinThumbX,
                                                mMinThumbY - mThumbHalfHeight, mPosition);
                            }
                        } else if (mPressedBar.compareTo(Bar.FOURTH) == 0) {
                            if(mBarTempListener != null) {
                                if (mode == 1) {
                                    mBarTempListener
                                            .onBarTempClicked(mMaxThumbMode, mMaxTemp, 4, mMaxThumbX,
                                                    mMaxThumbY - mThumbHalfHeight, mPosition);
                                } else {
                                    mBarTempListener
                                            .onBarTempClicked(mMaxThumbMode, mMaxTemp, 2, mMaxThumbX,
                                                    mMaxThumbY - mThumbHalfHeight, mPosition);
                                }
                            }
                        } else if (mPressedBar.compareTo(Bar.SECOND) == 0) {
                            if(mBarTempListener != null) {
                                mBarTempListener
                                        .onBarTempClicked(mTwoThumbMode, mTwoTemp, 2, mTwoThumbX,
                                                mTwoThumbY - mThumbHalfHeight, mPosition);
                            }
                        } else if (mPressedBar.compareTo(Bar.THIRD) == 0) {
                            if(mBarTempListener != null) {
                                mBarTempListener.onBarTempClicked(mThreeThumbMode, mThreeTemp, 3,
                                        mThreeThumbX, mThreeThumbY - mThumbHalfHeight, mPosition);
                            }
                        }
                    }
                }
                // Every UP clears press state and sends the sentinel hour change (top -999,
                // position -1), whether or not anything was dragged.
                mPressedThumb = null;
                mPressedBar = null;
                mMillisPressed = 0;
                invalidate();
                if (mHourChangeListener != null) {
                    mHourChangeListener.onHourChange(-999, "00:00", -1, 0, 0);
                }
                break;
            // The newest pointer becomes the active one. The Y origin and the boundary offsets
            // are taken again from it.
            case MotionEvent.ACTION_POINTER_DOWN: {
                pointerIndex = event.getPointerCount() - 1;
                mDownMotionY = event.getY(pointerIndex);
                mMinInitialDifY = normalizedToScreen(mNormalizedMinValue) - mDownMotionY;
                mTwoInitialDifY = normalizedToScreen(mNormalizedTwoValue) - mDownMotionY;
                mThreeInitialDifY = normalizedToScreen(mNormalizedThreeValue) - mDownMotionY;
                mMaxInitialDifY = normalizedToScreen(mNormalizedMaxValue) - mDownMotionY;
                mActivePointerId = event.getPointerId(pointerIndex);

                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                invalidate();
                break;
            // Ends a drag without the final position or the end-time report that UP sends.
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    onStopTrackingTouch();
                    setPressed(false);
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Marks the drag as running, moves the grabbed boundary to the finger, then stops the parent
     * from intercepting the rest of the gesture.
     */
    private void dragHourBar(MotionEvent event) {
        onStartTrackingTouch();
        trackTouchEvent(event);
        attemptClaimDrag();
    }

    /**
     * Reads which pointer lifted from the index bits of the action.
     */
    private void onSecondaryPointerUp(final MotionEvent event) {
        final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;

            // The new pointer is the other of the first two, index 1 or 0.
            mDownMotionY = event.getY(newPointerIndex);
            mMinInitialDifY = normalizedToScreen(mNormalizedMinValue) - mDownMotionY;
            mTwoInitialDifY = normalizedToScreen(mNormalizedTwoValue) - mDownMotionY;
            mThreeInitialDifY = normalizedToScreen(mNormalizedThreeValue) - mDownMotionY;
            mMaxInitialDifY = normalizedToScreen(mNormalizedMaxValue) - mDownMotionY;
            mActivePointerId = event.getPointerId(newPointerIndex);
        }
    }

    /**
     * Moves the grabbed boundary to the finger plus its saved offset through the clamping setter,
     * and reports the clamped result. Example: in mode 0 with MAX at 0.5, dragging MIN toward 0.55
     * stops it at 0.46.
     */
    private void trackTouchEvent(final MotionEvent event) {
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        final float y = event.getY(pointerIndex);

        // Both stay 0 when no boundary applies, for example TWO or THREE grabbed in mode 0.
        double screenNew = 0;
        int scrollMode = 0;

        if (Thumb.MIN.equals(mPressedThumb) || Thumb.MIN.equals(mPressedHourRange)){
            screenNew = setNormalizedMinValue(screenToNormalized(y + mMinInitialDifY));
        } else if (Thumb.MAX.equals(mPressedThumb) || Thumb.MAX.equals(mPressedHourRange)){
            screenNew = setNormalizedMaxValue(screenToNormalized(y + mMaxInitialDifY));
            if (mode == 1){
                scrollMode = 3;
            } else {
                scrollMode = 1;
            }
        } else if (mode == 1) {
            if (Thumb.TWO.equals(mPressedThumb) || Thumb.TWO.equals(mPressedHourRange)){
                screenNew = setNormalizedTwoValue(screenToNormalized(y + mTwoInitialDifY));
                scrollMode = 1;
            } else if (Thumb.THREE.equals(mPressedThumb) || Thumb.THREE.equals(mPressedHourRange)){
                screenNew = setNormalizedThreeValue(screenToNormalized(y + mThreeInitialDifY));
                scrollMode = 2;
            }
        }

        // The label uses the half-hour rounding of convertToEndTime, while the increment count has
        // 144 steps over the axis. Example: 0.5 gives block 32, label 16:00 or 04:00 PM, and 96
        // increments.
        if (mHourChangeListener != null) {
            int mBlockNum = convertToEndTime(screenNew);
            int mNumPositions = convertPositionToIncrements(screenNew);

            mHourChangeListener.onHourChange(
                    normalizedToScreen(screenNew),
                    convertTimeBlockToStringThirty(mBlockNum),
                    mPosition,
                    mNumPositions,
                    scrollMode
            );
        }
    }

    /**
     * Repeats the move from trackTouchEvent at the UP position, then reports the end as
     * convertToEndTime times 3, a half-hour block count in the units of
     * convertPositionToIncrements. Example: 0.51 gives 24.48 + 8.5 = 32.98, so block 32 and 96,
     * where convertPositionToIncrements would give 97.
     */
    private void endTimeChange(final MotionEvent event) {
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        final float y = event.getY(pointerIndex);

        double screenNew = 0;
        int scrollMode = 0;

        if (Thumb.MIN.equals(mPressedThumb) || Thumb.MIN.equals(mPressedHourRange)){
            screenNew = setNormalizedMinValue(screenToNormalized(y + mMinInitialDifY));
        } else if (Thumb.MAX.equals(mPressedThumb) || Thumb.MAX.equals(mPressedHourRange)){
            screenNew = setNormalizedMaxValue(screenToNormalized(y + mMaxInitialDifY));
            if (mode == 1){
                scrollMode = 3;
            } else {
                scrollMode = 1;
            }
        } else if (mode == 1) {
            if (Thumb.TWO.equals(mPressedThumb) || Thumb.TWO.equals(mPressedHourRange)){
                screenNew = setNormalizedTwoValue(screenToNormalized(y + mTwoInitialDifY));
                scrollMode = 1;
            } else if (Thumb.THREE.equals(mPressedThumb) || Thumb.THREE.equals(mPressedHourRange)){
                screenNew = setNormalizedThreeValue(screenToNormalized(y + mThreeInitialDifY));
                scrollMode = 2;
            }
        }

        if (mHourChangeListener != null) {
            int mBlockNum = (convertToEndTime(screenNew)*3);

            mEndTimeChangeListener.onEndTimeChange(mPosition, mBlockNum, scrollMode);
        }
    }

    /**
     * Turns a half-hour block count into a clock label on today's date: even blocks fall on the
     * hour, odd ones at :30. Example: 33 gives 16:30, or 04:30 PM in 12-hour mode. Blocks of 48
     * and up give hours of 24 and later, which the lenient calendar rolls into the next day, so 56
     * shows 4:00.
     */
    private String convertTimeBlockToStringThirty(int timeBlock) {

        GregorianCalendar gregorianCalendar =
                (GregorianCalendar) GregorianCalendar.getInstance();

        if (timeBlock % 2 == 0) {
            gregorianCalendar.set(Calendar.HOUR_OF_DAY, timeBlock / 2);
            gregorianCalendar.set(Calendar.MINUTE, 0);
            gregorianCalendar.set(Calendar.SECOND, 0);

        } else {
            gregorianCalendar.set(Calendar.HOUR_OF_DAY, timeBlock / 2);
            gregorianCalendar.set(Calendar.MINUTE, 30);
            gregorianCalendar.set(Calendar.SECOND, 0);

        }
        String displayedTime;

        // Follows the device's 12/24-hour setting.
        if (DateFormat.is24HourFormat(getContext())) {
            SimpleDateFormat formatNonLocailzedDefaultTime =
                    new SimpleDateFormat("H:mm", getResources().getConfiguration().locale);
            displayedTime = formatNonLocailzedDefaultTime.format(gregorianCalendar.getTime());

        } else {
            displayedTime = mFormat.format(gregorianCalendar.getTime());

        }
        return displayedTime;
    }

    /**
     * Asks the parent chain not to intercept the rest of this gesture, so the drag keeps receiving
     * MOVE and UP.
     */
    private void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * This is called when the user has started touching this widget.
     */
    void onStartTrackingTouch() {
        mIsDragging = true;
    }

    /**
     * This is called when the user either releases his touch or the touch is
     * canceled.
     */
    void onStopTrackingTouch() {
        mIsDragging = false;
    }

    /**
     * Height is the parent's size, or 1800 px when unbounded; in that case mPadding keeps its
     * earlier value, 0 at first. Width is 150 dp, or mTempWidth if larger. Paints are rebuilt
     * after setMeasuredDimension because the bottom fade and away stripes read the new measured
     * height through normalizedToScreen.
     */
    @Override
    synchronized protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = 1800;
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec);
            mPadding = (int) ScreenUtils.dpToPixels(30);
        }

        int width = (int) ScreenUtils.dpToPixels(150);

        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) ScreenUtils.dpToPixels(150);
        }

        if (mTempWidth > width) {
            width = (int) mTempWidth;
        }

        setMeasuredDimension(width, height);
        preparePaints();
    }

    private void prepareHomePaint(Paint paint) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (mIsCold) {
            paint.setColor(ContextCompat.getColor(mContext, R.color.cool_home));
        } else {
            paint.setColor(ContextCompat.getColor(mContext, R.color.heat_home));
        }
    }

    /**
     * Sets the home fill color, then adds the top or bottom fade shader, which takes the place of
     * that color when painting.
     */
    private void prepareHomePaintGradient(Paint paint, boolean top) {
        prepareHomePaint(paint);
        if(top) {
            setTopGradient(paint, 2);
        } else {
            setBottomGradient(paint, 2);
        }
    }

    private void prepareSleepPaint(Paint paint) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (mIsCold) {
            paint.setColor(ContextCompat.getColor(mContext, R.color.cool_sleep));
        } else {
            paint.setColor(ContextCompat.getColor(mContext, R.color.heat_sleep));
        }
    }

    private void prepareSleepPaintGradient(Paint paint, boolean top) {
        prepareSleepPaint(paint);
        if(top) {
            setTopGradient(paint, 3);
        } else {
            setBottomGradient(paint, 3);
        }
    }

    private void prepareCustomPaint(Paint paint) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (mIsCold) {
            paint.setColor(ContextCompat.getColor(mContext, R.color.cool_custom));
        } else {
            paint.setColor(ContextCompat.getColor(mContext, R.color.heat_custom));
        }
    }

    private void prepareCustomPaintGradient(Paint paint, boolean top) {
        prepareSleepPaint(paint);
        if(top) {
            setTopGradient(paint, 0);
        } else {
            setBottomGradient(paint, 0);
        }
    }

    /**
     * Stripe shader: along the diagonal from the MIN line's left edge, 8 dp right and 8 dp down,
     * the first tenth is the away color and the rest white, repeating. This draws thin diagonal
     * colored stripes on white. Their phase is fixed when the paints are built, not on each draw.
     */
    private void prepareAwayPaint(Paint paint) {
        int color;
        if (mIsCold) {
            color = ContextCompat.getColor(mContext, R.color.cool_away);
        } else {
            color = ContextCompat.getColor(mContext, R.color.heat_away);
        }

        paint.setShader(new LinearGradient(0, normalizedToScreen(mNormalizedMinValue),
                ScreenUtils.dpToPixels(8),
                normalizedToScreen(mNormalizedMinValue) + ScreenUtils.dpToPixels(8),
                new int[]{color, color, Color.WHITE}, new float[]{0,0.1f,0.1001f}, Shader.TileMode.REPEAT));
    }

    /**
     * Dims a paint to 80 of 255 in preset mode unless its section belongs to the touched knob, and
     * restores 255 when the menu is off or the section is touched. A paint in preset mode that is
     * untouched and at some other alpha is left as it is.
     */
    private Paint setAlpha(Paint paint, boolean touched) {
        if (mPresetModeEnabled && !touched && paint.getAlpha() == 255 ){
            paint.setAlpha(80);
        } else if (!mPresetModeEnabled && paint.getAlpha() == 80) {
            paint.setAlpha(255);
        } else if (mPresetModeEnabled && touched) {
            paint.setAlpha(255);
        }
        return paint;
    }

    /**
     * Vertical fade over the top 60 dp, from the gradient color at y 0 to the mode color, clamped
     * beyond. barMode 2, 3 and 0 pick home, sleep and custom colors; any other value leaves the
     * shader unchanged.
     */
    private Paint setTopGradient(Paint paint, int barMode) {
        if (barMode == 2){
            if (mIsCold) {
                paint.setShader(new LinearGradient(getWidth(), 0, getWidth(),
                        ScreenUtils.dpToPixels(60),
                        ContextCompat.getColor(mContext, R.color.cool_gradient),
                        ContextCompat.getColor(mContext, R.color.cool_home), Shader.TileMode.CLAMP));

            } else {
                paint.setShader(new LinearGradient(getWidth(), 0, getWidth(),
                        ScreenUtils.dpToPixels(60),
                        ContextCompat.getColor(mContext, R.color.heat_gradient),
                        ContextCompat.getColor(mContext, R.color.heat_home), Shader.TileMode.CLAMP));

            }
        } else if (barMode == 3) {
            if (mIsCold) {
                paint.setShader(new LinearGradient(getWidth(), 0, getWidth(),
                        ScreenUtils.dpToPixels(60),
                        ContextCompat.getColor(mContext, R.color.cool_gradient),
                        ContextCompat.getColor(mContext, R.color.cool_sleep), Shader.TileMode.CLAMP));

            } else {
                paint.setShader(new LinearGradient(getWidth(), 0, getWidth(),
                        ScreenUtils.dpToPixels(60),
                        ContextCompat.getColor(mContext, R.color.heat_gradient),
                        ContextCompat.getColor(mContext, R.color.heat_sleep), Shader.TileMode.CLAMP));

            }
        } else if (barMode == 0) {
            if (mIsCold) {
                paint.setShader(new LinearGradient(getWidth(), 0, getWidth(),
                        ScreenUtils.dpToPixels(60),
                        ContextCompat.getColor(mContext, R.color.cool_gradient),
                        ContextCompat.getColor(mContext, R.color.cool_custom), Shader.TileMode.CLAMP));

            } else {
                paint.setShader(new LinearGradient(getWidth(), 0, getWidth(),
                        ScreenUtils.dpToPixels(60),
                        ContextCompat.getColor(mContext, R.color.heat_gradient),
                        ContextCompat.getColor(mContext, R.color.heat_custom), Shader.TileMode.CLAMP));

            }
        }
        return paint;
    }

    /**
     * Fade from the gradient color at the axis bottom, normalizedToScreen(1), up to 94% of that y.
     * Example: with the bottom at 1000 px, the fade spans 940 to 1000.
     */
    private Paint setBottomGradient(Paint paint, int barMode) {
        if (barMode == 2){
            if (mIsCold) {
                paint.setShader(new LinearGradient(getWidth(), normalizedToScreen(1), getWidth(),
                        normalizedToScreen(1) * 0.94f,
                        ContextCompat.getColor(mContext, R.color.cool_gradient),
                        ContextCompat.getColor(mContext, R.color.cool_home), Shader.TileMode.CLAMP));
            } else {
                paint.setShader(new LinearGradient(getWidth(), normalizedToScreen(1), getWidth(),
                        normalizedToScreen(1) * 0.94f,
                        ContextCompat.getColor(mContext, R.color.heat_gradient),
                        ContextCompat.getColor(mContext, R.color.heat_home), Shader.TileMode.CLAMP));
            }
        } else if (barMode == 3) {
            if (mIsCold) {
                paint.setShader(new LinearGradient(getWidth(), normalizedToScreen(1), getWidth(),
                        normalizedToScreen(1) * 0.94f,
                        ContextCompat.getColor(mContext, R.color.cool_gradient),
                        ContextCompat.getColor(mContext, R.color.cool_sleep), Shader.TileMode.CLAMP));

            } else {
                paint.setShader(new LinearGradient(getWidth(), normalizedToScreen(1), getWidth(),
                        normalizedToScreen(1) * 0.94f,
                        ContextCompat.getColor(mContext, R.color.heat_gradient),
                        ContextCompat.getColor(mContext, R.color.heat_sleep), Shader.TileMode.CLAMP));

            }
        } else if (barMode == 0) {
            if (mIsCold) {
                paint.setShader(new LinearGradient(getWidth(), normalizedToScreen(1), getWidth(),
                        normalizedToScreen(1) * 0.94f,
                        ContextCompat.getColor(mContext, R.color.cool_gradient),
                        ContextCompat.getColor(mContext, R.color.cool_custom), Shader.TileMode.CLAMP));

            } else {
                paint.setShader(new LinearGradient(getWidth(), normalizedToScreen(1), getWidth(),
                        normalizedToScreen(1) * 0.94f,
                        ContextCompat.getColor(mContext, R.color.heat_gradient),
                        ContextCompat.getColor(mContext, R.color.heat_custom), Shader.TileMode.CLAMP));

            }
        }
        return paint;
    }

    /**
     * Clears any shader so the outline draws in the plain away color; drawRoundRect adds it only
     * for mode 1 sections.
     */
    private void prepareAwayBorderPaint(Paint paint) {
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtils.dpToPixels(1));
        if (mIsCold) {
            paint.setColor(ContextCompat.getColor(mContext, R.color.cool_away));
        } else {
            paint.setColor(ContextCompat.getColor(mContext, R.color.heat_away));
        }
    }


    /**
     * Segment from the axis top down to just above MIN, colored with mNextThumbMode.
     */
    private void prepareBottomBarContinued(RectF barRect){
        barRect.top = normalizedToScreen(0);
        barRect.bottom = normalizedToScreen(mNormalizedMinValue - mNormalizedSpaceBarValue);
    }

    /**
     * FOURTH section, from just below MAX to the axis bottom.
     */
    private void prepareBottomBar(RectF barRect){
        barRect.top = normalizedToScreen(mNormalizedMaxValue + mNormalizedSpaceBarValue);
        barRect.bottom = normalizedToScreen(1);
    }

    /**
     * FIRST section: from just below MIN to just above MAX in mode 0, or to just above TWO in mode
     * 1, where the first assignment is overwritten.
     */
    private void prepareTopBar(RectF barRect){
        barRect.top = normalizedToScreen(mNormalizedMinValue + mNormalizedSpaceBarValue);
        barRect.bottom = normalizedToScreen(mNormalizedMaxValue - mNormalizedSpaceBarValue);
        if (mode == 1) {

            barRect.top = normalizedToScreen(mNormalizedMinValue + mNormalizedSpaceBarValue);
            barRect.bottom = normalizedToScreen(mNormalizedTwoValue - mNormalizedSpaceBarValue);
        }
    }

    /**
     * SECOND section, between TWO and THREE, each edge inset by the spacing value.
     */
    private void prepareTwoBar(RectF barRect){
        barRect.top = normalizedToScreen(mNormalizedTwoValue + mNormalizedSpaceBarValue);
        barRect.bottom = normalizedToScreen(mNormalizedThreeValue - mNormalizedSpaceBarValue);
    }

    private void prepareThreeBar(RectF barRect){
        barRect.top = normalizedToScreen(mNormalizedThreeValue + mNormalizedSpaceBarValue);
        barRect.bottom = normalizedToScreen(mNormalizedMaxValue - mNormalizedSpaceBarValue);
    }



    /**
     * Paints back to front: FOURTH and the segment above MIN, then FIRST, SECOND and THIRD with
     * their setpoint text, then the knobs, then the title. Each knob's y is stored just before it
     * is drawn and its x inside drawThumb, so the hit tests on the next touch match this frame.
     */
    @Override
    @SuppressLint("DrawAllocation")
    synchronized protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        mLeftBar = ((getWidth() - mLineWidth) * 0.35f);
        mRightBar = (((getWidth() + mLineWidth) * 0.35f));

        float barHalfWidth = (mRightBar - mLeftBar) / 2;

        int barCenter = getWidth() / 2;

        RectF barRect = new RectF(
                barCenter - barHalfWidth,
                0,
                barCenter + barHalfWidth,
                getHeight()
        );

        float barRadiusX = ScreenUtils.dpToPixels(6);
        float barRadiusY = ScreenUtils.dpToPixels(6);

        boolean touched;

        Thumb thumb = Thumb.MAX;
        touched = thumb.equals(mLastPressedThumb);

        prepareBottomBar(barRect);

        // FOURTH is drawn with MAX's mode and dims unless MAX is the touched knob.
        drawRoundRect(canvas, barRect, barRadiusX, barRadiusY, mMaxThumbMode, touched);
        // In two-day mode the segment above MIN is also drawn with MAX's touched state.
        if (mIsTwoDay){
            prepareBottomBarContinued(barRect);
            drawRoundRect(canvas, barRect, barRadiusX, barRadiusY, mNextThumbMode, touched);
        }
        // The segment above MIN uses its own flag, mPrevLastTouch, to stay undimmed.
        prepareBottomBarContinued(barRect);
        drawRoundRect(canvas, barRect, barRadiusX, barRadiusY, mNextThumbMode, mPrevLastTouch);

        // Centers the text in FOURTH. Example with padding 0 and 1000 px per unit: MAX 0.6 gives
        // 400 / 2 + 600 = 800, midway between 600 and 1000. A nonzero padding moves it down by
        // half the padding.
        drawTemp(
                (normalizedToScreen(1-mNormalizedMaxValue)/2) + normalizedToScreen(mNormalizedMaxValue),
                getHeightOfBar(mNormalizedMaxValue, 1),
                mMaxThumbMode,
                canvas,
                touched,
                Bar.FOURTH
        );


        prepareTopBar(barRect);

        thumb = Thumb.MIN;
        touched = thumb.equals(mLastPressedThumb);

        drawRoundRect(canvas, barRect, barRadiusX, barRadiusY, mMinThumbMode, touched);
        if (mode == 1) {
            // FIRST ends at TWO in mode 1 and at MAX in mode 0, so the text center follows that
            // end.
            drawTemp(
                    (normalizedToScreen(mNormalizedTwoValue - mNormalizedMinValue) / 2) + normalizedToScreen(mNormalizedMinValue),
                    getHeightOfBar(mNormalizedMinValue, mNormalizedTwoValue),
                    mMinThumbMode,
                    canvas,
                    touched,
                    Bar.FIRST
            );
        } else {
            drawTemp(
                    (normalizedToScreen(mNormalizedMaxValue - mNormalizedMinValue) / 2) + normalizedToScreen(mNormalizedMinValue),
                    getHeightOfBar(mNormalizedMinValue, mNormalizedMaxValue),
                    mMinThumbMode,
                    canvas,
                    touched,
                    Bar.FIRST
            );
        }

        // Mode 1 adds SECOND from TWO to THREE and THIRD from THREE to MAX.
        if (mode == 1) {
            prepareTwoBar(barRect);

            thumb = Thumb.TWO;
            touched = thumb.equals(mLastPressedThumb);

            drawRoundRect(canvas, barRect, barRadiusX, barRadiusY, mTwoThumbMode, touched);

            drawTemp(
                    (normalizedToScreen(mNormalizedThreeValue - mNormalizedTwoValue) / 2) + normalizedToScreen(mNormalizedTwoValue),
                    getHeightOfBar(mNormalizedTwoValue, mNormalizedThreeValue),
                    mTwoThumbMode,
                    canvas,
                    touched,
                    Bar.SECOND
            );

            prepareThreeBar(barRect);

            thumb = Thumb.THREE;
            touched = thumb.equals(mLastPressedThumb);

            drawRoundRect(canvas, barRect, barRadiusX, barRadiusY, mThreeThumbMode, touched);

            drawTemp(
                    (normalizedToScreen(mNormalizedMaxValue - mNormalizedThreeValue) / 2) + normalizedToScreen(mNormalizedThreeValue),
                    getHeightOfBar(mNormalizedThreeValue, mNormalizedMaxValue),
                    mThreeThumbMode,
                    canvas,
                    touched,
                    Bar.THIRD
            );
        }

        // Knobs are drawn after all sections, so they sit on top.
        thumb = Thumb.MIN;
        touched = thumb.equals(mLastPressedThumb);

        // The knob's top edge sits on the boundary line, and the hit rectangle starts at the same
        // y.
        mMinThumbY = normalizedToScreen(mNormalizedMinValue);
        drawThumb(
                normalizedToScreen(mNormalizedMinValue),
                thumb.equals(mPressedThumb),
                canvas,
                mNormalizedMinValue,
                touched,
                thumb,
                mMinThumbMode
        );

        if (mode == 1) {
            mTwoThumbY = normalizedToScreen(mNormalizedTwoValue);
            mTwoThumbX = getWidth() * 0.35f + mThumbHalfWidth;
            thumb = Thumb.TWO;
            touched = thumb.equals(mLastPressedThumb);
            drawThumb(
                    normalizedToScreen(mNormalizedTwoValue),
                    thumb.equals(mPressedThumb),
                    canvas,
                    mNormalizedTwoValue,
                    touched,
                    thumb,
                    mTwoThumbMode
            );

            mThreeThumbY = normalizedToScreen(mNormalizedThreeValue);
            thumb = Thumb.THREE;
            touched = thumb.equals(mLastPressedThumb);
            drawThumb(
                    normalizedToScreen(mNormalizedThreeValue),
                    thumb.equals(mPressedThumb),
                    canvas,
                    mNormalizedThreeValue,
                    touched,
                    thumb,
                    mThreeThumbMode
            );
        }

        mMaxThumbY = normalizedToScreen(mNormalizedMaxValue);
        mMaxThumbX = getWidth() * 0.35f + mThumbHalfWidth;
        thumb = Thumb.MAX;
        touched = thumb.equals(mLastPressedThumb);
        drawThumb(
                normalizedToScreen(mNormalizedMaxValue),
                thumb.equals(mPressedThumb),
                canvas,
                mNormalizedMaxValue,
                touched,
                thumb,
                mMaxThumbMode
        );

        drawTitle(canvas);
    }

    /**
     * Chooses the fill and an optional outline by mode; only mode 1 has an outline.
     */
    private void drawRoundRect(Canvas canvas, RectF barRect, float barRadiusX, float barRadiusY, int barMode, boolean touched) {
        drawRoundRect(canvas, barRect, barRadiusX, barRadiusY, setAlpha(getPaintForMode(barMode), touched), getBorderPaintForMode(barMode));
    }

    private void drawRoundRect(Canvas canvas, RectF barRect, float barRadiusX, float barRadiusY, Paint paint, Paint borderPaint) {
        canvas.drawRoundRect(
                barRect,
                barRadiusX,
                barRadiusY,
                paint);
        if(borderPaint != null) {
            canvas.drawRoundRect(
                    barRect,
                    barRadiusX,
                    barRadiusY,
                    borderPaint);
        }
    }

    /**
     * The baseline is 6 dp above the padding edge, so with mPadding 0 the title lands above the
     * top of the view.
     */
    private void drawTitle(Canvas canvas) {

        mPaint.setTypeface(mTypeface);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.soft_gray));
        mPaint.setTextSize(ScreenUtils.spToPixels(22));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);
        canvas.drawText(mTitle, getWidth() / 2f, (mPadding) - ScreenUtils.dpToPixels(6), mPaint);
    }

    /**
     * 1 away, 2 home, 3 sleep; every other value, 0 included, draws as custom.
     */
    private Paint getPaintForMode(int mode) {
        switch(mode) {
            case 1:
                return mAwayBarPaint;
            case 2:
                return mHomeBarPaint;
            case 3:
                return mSleepBarPaint;
            default:
                return mCustomBarPaint;
        }
    }

    private Paint getBorderPaintForMode(int mode) {
        switch(mode) {
            case 1:
                return mAwayBarBorderPaint;
            default:
                return null;
        }
    }

    /**
     * Shows a section's setpoint at height top. Modes 1 to 3 read the standard setpoint from
     * ThermostatScheduleManager, or 0 when no schedule is loaded; other modes show the section's
     * custom setpoint. The value shown is also stored as that section's temperature for tap
     * reports.
     */
    private void drawTemp(float top, float height, int tempMode, Canvas canvas, boolean touched, Bar bar) {
        mTempTextPaint.setTypeface(mTypeface);
        mTempTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTempTextPaint.setColor(Color.WHITE);
        if (tempMode == 1) {
            mTempTextPaint.setColor(ContextCompat.getColor(mContext, R.color.soft_gray));
        }
        mTempTextPaint.setTextSize(ScreenUtils.spToPixels(22));
        mTempTextPaint.setTextAlign(Paint.Align.CENTER);
        mTempTextPaint.setAntiAlias(true);

        double currentTemp = 0;

        if ((tempMode == 1) || (tempMode == 2) || (tempMode == 3)){
            ThermostatScheduleManager scheduleManager = ThermostatScheduleManager.getInstance();
            if (scheduleManager.isScheduleLoaded()){
                currentTemp = scheduleManager.getStandardSetpoint(tempMode);
            }
        } else if (bar.equals(Bar.FIRST)) {
            currentTemp = mCustom1Temp;
        } else if (bar.equals(Bar.SECOND)) {
            currentTemp = mCustom2Temp;
        } else if (bar.equals(Bar.THIRD)) {
            currentTemp = mCustom3Temp;
        } else if (bar.equals(Bar.FOURTH)) {
            currentTemp = mCustom4Temp;
        } else {
            currentTemp = mCustomNextTemp;
        }

        if (bar.equals(Bar.FIRST)) {
            mMinTemp = currentTemp;
        } else if (bar.equals(Bar.SECOND)) {
            mTwoTemp = currentTemp;
        } else if (bar.equals(Bar.THIRD)) {
            mThreeTemp = currentTemp;
        } else if (bar.equals(Bar.FOURTH)) {
            mMaxTemp = currentTemp;
        } else {
            // A CONTINUED bar only stores mNextTemp; the sentinel then blanks its text.
            mNextTemp = currentTemp;
            currentTemp = NO_TEMP_VALUE;
        }

        String currentVal = "";
        if (currentTemp != NO_TEMP_VALUE){
            currentVal = ThermostatUtils.formatSetpointWithStepValue(currentTemp, mSetpointStep, true, getResources());
        }

        setAlpha(mTempTextPaint, touched);

        // Text height is measured from the first character, and the text is skipped when the
        // section is not taller than that. The baseline sits half that height above top.
        Rect bounds = new Rect();
        mTempTextPaint.getTextBounds(currentVal, 0, 1, bounds);
        float y = (float) (top - (bounds.height() / 2.0));
        if (height > bounds.height()){
            canvas.drawText(currentVal, getWidth() / 2, y, mTempTextPaint);
        }
    }

    /**
     * Only normalized boundaries are saved; modes and temperatures are not. TWO and THREE are
     * saved only in mode 1.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", mNormalizedMinValue);
        bundle.putDouble("MAX", mNormalizedMaxValue);
        if (mode == 1) {
            bundle.putDouble("TWO", mNormalizedTwoValue);
            bundle.putDouble("THREE", mNormalizedThreeValue);
        }
        return bundle;
    }

    /**
     * Expects the Bundle written by onSaveInstanceState. mode must already match the saving
     * instance, since a key absent from the bundle reads as 0.0.
     */
    @Override
    protected void onRestoreInstanceState(final Parcelable parcelable) {
        final Bundle bundle = (Bundle) parcelable;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        mNormalizedMinValue = bundle.getDouble("MIN");
        mNormalizedMaxValue = bundle.getDouble("MAX");
        if (mode == 1) {
            mNormalizedTwoValue = bundle.getDouble("TWO");
            mNormalizedThreeValue = bundle.getDouble("THREE");
        }
    }

    /**
     * Picks the knob for thumbMode and three choice knobs, places the knob at the bar's right edge
     * (or its left edge when isOverlay says so), and records its x. Outside preset mode every knob
     * is drawn. In preset mode only the touched one is drawn, and it also fans its choices out
     * over 250 ms.
     */
    private void drawThumb(float y, boolean pressed, Canvas canvas, double value, boolean touched, Thumb thumb, int thumbMode) {
        boolean overlay = isOverlay(thumb);

        long time = 0;

        Bitmap thumbSelected = mThumbHomeImage;
        Bitmap thumbOverlay1 = mThumbAwayImage;
        Bitmap thumbOverlay2 = mThumbSleepImage;
        Bitmap thumbOverlay3 = mThumbCustomImage;

        // Choices are the other three knobs in a fixed order. The DOWN handler's slot-to-mode
        // mapping relies on this order.
        if (thumbMode == 2){
            thumbSelected = mThumbHomeImage;
            mThumbImage = thumbSelected;
            thumbOverlay1 = mThumbAwayImage;
            thumbOverlay2 = mThumbSleepImage;
            thumbOverlay3 = mThumbCustomImage;
            if (mIsCold) {
                thumbSelected = mThumbHomeColdImage;
                mThumbImage = thumbSelected;
                thumbOverlay1 = mThumbAwayColdImage;
                thumbOverlay2 = mThumbSleepColdImage;
                thumbOverlay3 = mThumbCustomColdImage;
            }
        } else if (thumbMode == 1){
            thumbSelected = mThumbAwayImage;
            mThumbImage = thumbSelected;
            thumbOverlay1 = mThumbHomeImage;
            thumbOverlay2 = mThumbSleepImage;
            thumbOverlay3 = mThumbCustomImage;
            if (mIsCold) {
                thumbSelected = mThumbAwayColdImage;
                mThumbImage = thumbSelected;
                thumbOverlay1 = mThumbHomeColdImage;
                thumbOverlay2 = mThumbSleepColdImage;
                thumbOverlay3 = mThumbCustomColdImage;
            }
        } else if (thumbMode == 3){
            thumbSelected = mThumbSleepImage;
            mThumbImage = thumbSelected;
            thumbOverlay1 = mThumbHomeImage;
            thumbOverlay2 = mThumbAwayImage;
            thumbOverlay3 = mThumbCustomImage;
            if (mIsCold) {
                thumbSelected = mThumbSleepColdImage;
                mThumbImage = thumbSelected;
                thumbOverlay1 = mThumbHomeColdImage;
                thumbOverlay2 = mThumbAwayColdImage;
                thumbOverlay3 = mThumbCustomColdImage;
            }
        } else {
            thumbSelected = mThumbCustomImage;
            mThumbImage = thumbSelected;
            thumbOverlay1 = mThumbHomeImage;
            thumbOverlay2 = mThumbAwayImage;
            thumbOverlay3 = mThumbSleepImage;
            if (mIsCold) {
                thumbSelected = mThumbCustomColdImage;
                mThumbImage = thumbSelected;
                thumbOverlay1 = mThumbHomeColdImage;
                thumbOverlay2 = mThumbAwayColdImage;
                thumbOverlay3 = mThumbSleepColdImage;
            }
        }

        // Example: bar half-width 30.1, view center 150 and knob half height 20 give x 160.1 on
        // the right side and 99.9 on the left.
        float left = (mRightBar - mLeftBar) / 2;
        float center = getWidth() / 2;
        if (overlay) {
            left = center - left - mThumbHalfHeight;
        } else {
            left = center + left - mThumbHalfHeight;
        }

        if (!thumb.equals(Thumb.MIN)) {
            if (thumb.equals(Thumb.MAX)) {
                mMaxThumbX = left;
            } else if (thumb.equals(Thumb.TWO)) {
                mTwoThumbX = left;
            } else if (thumb.equals(Thumb.THREE)) {
                mThreeThumbX = left;
            }
        } else {
            mMinThumbX = left;
        }

        // In preset mode, knobs other than the touched one are not drawn, though their x is still
        // recorded above.
        if (!mPresetModeEnabled) {
            if (!overlay) {
                canvas.drawBitmap(
                        pressed ? mThumbImage : thumbSelected,
                        left, y, mPaint);
            } else {
                canvas.drawBitmap(
                        pressed ? mThumbImage : thumbSelected,
                        left,
                        y, mPaint);
            }
        }

        if (mPresetModeEnabled && touched) {

            if (!overlay) {
                canvas.drawBitmap(
                        pressed? mThumbImage : thumbSelected,
                        left, y, mPaint);
            } else {
                canvas.drawBitmap(
                        pressed ? mThumbImage : thumbSelected,
                        left,
                        y, mPaint);
            }
        }

        if (mPresetModeEnabled && touched) {

            mMin1ThumbY = -999;
            mMin1ThumbX = -999;
            mMin2ThumbY = -999;
            mMin2ThumbX = -999;
            mMin3ThumbY = -999;
            mMin3ThumbX = -999;
            mMax1ThumbY = -999;
            mMax1ThumbX = -999;
            mMax2ThumbY = -999;
            mMax2ThumbX = -999;
            mMax3ThumbY = -999;
            mMax3ThumbX = -999;
            mTwo1ThumbY = -999;
            mTwo1ThumbX = -999;
            mTwo2ThumbY = -999;
            mTwo2ThumbX = -999;
            mTwo3ThumbY = -999;
            mTwo3ThumbX = -999;
            mThree1ThumbY = -999;
            mThree1ThumbX = -999;
            mThree2ThumbY = -999;
            mThree2ThumbX = -999;
            mThree3ThumbY = -999;
            mThree3ThumbX = -999;

            // Progress is capped at animationDuration, 250 ms. At the cap, choice 1 has moved 250
            // dp × 0.25 = 62.5 dp sideways, and choice 2 the same or 31.25 dp without custom
            // support. Choices 2 and 3 move 0.008 × 250 = 2 half heights, one knob height: down
            // when the boundary is above 0.8, up otherwise. Choice 3 does not move sideways.
            time = System.currentTimeMillis() - startTime;
            time = Math.min(time, animationDuration);

            if (supportsCustomSetpoint()){
                mov1x = (ScreenUtils.dpToPixels(250)) * ((float) time / 1000);
                mov2x = (ScreenUtils.dpToPixels(250)) * ((float) time / 1000);
                mov3x = (ScreenUtils.dpToPixels(0)) * ((float) time / 1000);
            } else {
                mov1x = (ScreenUtils.dpToPixels(250)) * ((float) time / 1000);
                mov2x = (ScreenUtils.dpToPixels(125)) * ((float) time / 1000);
                mov3x = (ScreenUtils.dpToPixels(0)) * ((float) time / 1000);
            }


            if (value < 0.8) {
                mov2y = 0.008f * time;
                mov3y = 0.008f * time;
            } else {
                mov2y = -0.008f * time;
                mov3y = -0.008f * time;
            }

            // A knob on the left side fans its choices to the right instead.
            if (overlay) {
                mov1x *= -1;
                mov2x *= -1;
                mov3x *= -1;
            }


            // Keeps redrawing every 16 ms (1000 / 60) until progress reaches the cap.
            if (time < animationDuration) {
                postInvalidateDelayed(1000 / framesPerSecond);
            }

            if (thumb.equals(Thumb.MIN)) {
                mMin1ThumbX = left - mov1x;
                mMin1ThumbY = y;
            } else if (thumb.equals(Thumb.MAX)) {
                mMax1ThumbX = left - mov1x;
                mMax1ThumbY = y;
            } else if (thumb.equals(Thumb.TWO)) {
                mTwo1ThumbX = left - mov1x;
                mTwo1ThumbY = y;
            } else if (thumb.equals(Thumb.THREE)) {
                mThree1ThumbX = left - mov1x;
                mThree1ThumbY = y;
            }

            // Without custom support, the custom choice is not drawn, though its position is still
            // recorded; the DOWN handler ignores slot 3 in that case.
            if (supportsCustomSetpoint() ||
                    (!supportsCustomSetpoint() && (thumbOverlay1 != mThumbCustomImage) & (thumbOverlay1 != mThumbCustomColdImage))) {
                canvas.drawBitmap(
                        thumbOverlay1,
                        left - mov1x,
                        y, mPaint);
            }

            if (thumb.equals(Thumb.MIN)) {
                mMin2ThumbX = left - mov2x;
                mMin2ThumbY = y + mThumbHalfHeight * mov2y;
            } else if (thumb.equals(Thumb.MAX)) {
                mMax2ThumbX = left - mov2x;
                mMax2ThumbY = y + mThumbHalfHeight * mov2y;
            } else if (thumb.equals(Thumb.TWO)) {
                mTwo2ThumbX = left - mov2x;
                mTwo2ThumbY = y + mThumbHalfHeight * mov2y;
            } else if (thumb.equals(Thumb.THREE)) {
                mThree2ThumbX = left - mov2x;
                mThree2ThumbY = y + mThumbHalfHeight * mov2y;
            }

            if (supportsCustomSetpoint() ||
                    (!supportsCustomSetpoint() && (thumbOverlay2 != mThumbCustomImage) & (thumbOverlay2 != mThumbCustomColdImage))) {
                canvas.drawBitmap(
                        thumbOverlay2,
                        left - mov2x,
                        y + mThumbHalfHeight * mov2y, mPaint);
            }

            if (thumb.equals(Thumb.MIN)) {
                mMin3ThumbX = left - mov3x;
                mMin3ThumbY = y + mThumbHalfHeight * mov3y;
            } else if (thumb.equals(Thumb.MAX)) {
                mMax3ThumbX = left - mov3x;
                mMax3ThumbY = y + mThumbHalfHeight * mov3y;
            } else if (thumb.equals(Thumb.TWO)) {
                mTwo3ThumbX = left - mov3x;
                mTwo3ThumbY = y + mThumbHalfHeight * mov3y;
            } else if (thumb.equals(Thumb.THREE)) {
                mThree3ThumbX = left - mov3x;
                mThree3ThumbY = y + mThumbHalfHeight * mov3y;
            }

            if (supportsCustomSetpoint() ||
                    (!supportsCustomSetpoint() && (thumbOverlay3 != mThumbCustomImage) & (thumbOverlay3 != mThumbCustomColdImage))) {
                canvas.drawBitmap(
                        thumbOverlay3,
                        left - mov3x,
                        y + mThumbHalfHeight * mov3y, mPaint);
            }
        }
    }

    /**
     * Moves a knob to the left of the bar when its boundary is within 0.15 of a neighbor, which
     * keeps the knobs of close boundaries on opposite sides. Only MIN and THREE ever move; THREE
     * checks its gap to both TWO and MAX. Example: mode 0 with MIN 0.40 and MAX 0.50 puts MIN on
     * the left.
     */
    private boolean isOverlay(Thumb thumb) {
        if (mode == 0) {
            if (thumb.equals(Thumb.MIN)) {
                return (mNormalizedMaxValue - mNormalizedMinValue < 0.15);
            }
        } else {
            if (thumb.equals(Thumb.MIN)) {
                if (mNormalizedTwoValue - mNormalizedMinValue < 0.15) {
                    return true;
                }
            }
            if (thumb.equals(Thumb.THREE)) {
                if (mNormalizedThreeValue - mNormalizedTwoValue < 0.15) {
                    return true;
                }
            }
            if (thumb.equals(Thumb.THREE)) {
                if (mNormalizedMaxValue - mNormalizedThreeValue < 0.15) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Preset menu animation state: redraw rate, start time, duration in ms, and the current choice
     * offsets computed by drawThumb.
     */
    int framesPerSecond = 60;
    long startTime;
    long animationDuration = 250;
    float mov1x = 1;
    float mov2x = 1;
    float mov2y = 1;
    float mov3x = 1;
    float mov3y = 1;

    /**
     * Resets the choice offsets and restarts the clock; drawThumb recomputes the offsets from the
     * elapsed time on each frame.
     */
    void animatePresets() {
        mov1x = 1;
        mov2y = 1;
        mov2x = 1;
        mov3y = 1;
        mov3x = 1;
        startTime = System.currentTimeMillis();
        postInvalidate();
    }

    /**
     * Tests each knob's last drawn rectangle, and later tests win, so overlapping hits resolve to
     * THREE, then TWO, then MAX, then MIN. TWO and THREE count only in mode 1.
     */
    private Thumb evalPressedThumb(final MotionEvent event) {
        Thumb result = null;

        if (clickOnMinThumbBitmap(event.getX(), event.getY())) {
            result = Thumb.MIN;
        }

        if (clickOnMaxThumbBitmap(event.getX(), event.getY())) {
            result = Thumb.MAX;
        }

        if (mode == 1 && clickOnTwoThumbBitmap(event.getX(), event.getY())) {
            result = Thumb.TWO;
        }

        if (mode == 1 && clickOnThreeThumbBitmap(event.getX(), event.getY())) {
            result = Thumb.THREE;
        }

        return result;
    }

    /**
     * Finds the boundary to drag: first a line within half a knob height of the touch, then any
     * knob hit, which overrides it. MIN and MAX line hits override TWO and THREE ones. When both
     * MIN and MAX lines are in range, a touch in the lower half of the view picks MIN and one in
     * the upper half picks MAX.
     */
    private Thumb evalPressedHourRange(final MotionEvent event) {
        Thumb result = null;
        final float touchY = event.getY();

        boolean minScaledPressed = isInHourRange(touchY, mNormalizedMinValue);
        boolean maxScaledPressed = isInHourRange(touchY, mNormalizedMaxValue);

        boolean twoScaledPressed = false;
        boolean threeScaledPressed = false;
        if (mode == 1) {
            twoScaledPressed = isInHourRange(touchY, mNormalizedTwoValue);
            threeScaledPressed = isInHourRange(touchY, mNormalizedThreeValue);
        }

        if (mode == 1) {
            if (twoScaledPressed) {
                result = Thumb.TWO;
            } else if (threeScaledPressed) {
                result = Thumb.THREE;
            }
        }

        if (minScaledPressed && maxScaledPressed) {
            result = touchY / (float) getHeight() > 0.5f ? Thumb.MIN : Thumb.MAX;

        } else if (minScaledPressed) {
            result = Thumb.MIN;

        } else if (maxScaledPressed) {
            result = Thumb.MAX;
        }

        if (clickOnMinThumbBitmap(event.getX(), event.getY())) {
            result = Thumb.MIN;
        }

        if (clickOnMaxThumbBitmap(event.getX(), event.getY())) {
            result = Thumb.MAX;
        }

        if (clickOnTwoThumbBitmap(event.getX(), event.getY())) {
            result = Thumb.TWO;
        }

        if (clickOnThreeThumbBitmap(event.getX(), event.getY())) {
            result = Thumb.THREE;
        }

        return result;
    }

    /**
     * Sorts a tap inside the bar's width by its y, only when no knob was hit. Above MIN is
     * CONTINUED and below MAX is FOURTH. Between them it is FIRST in mode 0, or FIRST, SECOND or
     * THIRD by the TWO and THREE lines in mode 1. A tap outside the bar, or exactly on a line in
     * mode 1, gives null.
     */
    private Bar evalPressedBar(final float touchY, final float touchX) {
        mLeftBar = ((getWidth() - mLineWidth) * 0.35f);
        mRightBar = (((getWidth() + mLineWidth) * 0.35f));

        float barHalfWidth = (mRightBar - mLeftBar) / 2;

        int barCenter = getWidth() / 2;

        Bar result = null;

        boolean touchCenter = false;

        if (mPressedThumb == null) {
            touchCenter = touchX > barCenter - barHalfWidth && touchX < barCenter + barHalfWidth;
            boolean continuing = touchY < normalizedToScreen(mNormalizedMinValue) && touchCenter;
            boolean namePressed = (touchY > normalizedToScreen(mNormalizedMaxValue)) && touchCenter;

            if (continuing) {
                result = Bar.CONTINUED;
            } else if (namePressed) {
                result = Bar.FOURTH;
            } else if (mode == 0 && touchCenter) {
                result = Bar.FIRST;
            } else if (touchY > normalizedToScreen(mNormalizedMinValue) &&
                    touchY < normalizedToScreen(mNormalizedTwoValue) && touchCenter) {
                result = Bar.FIRST;
            } else if (touchY > normalizedToScreen(mNormalizedTwoValue) &&
                    touchY < normalizedToScreen(mNormalizedThreeValue) && touchCenter) {
                result = Bar.SECOND;
            } else if (touchY > normalizedToScreen(mNormalizedThreeValue) &&
                    touchY < normalizedToScreen(mNormalizedMaxValue) && touchCenter) {
                result = Bar.THIRD;
            }
        }

        return result;
    }

    /**
     * A band one knob height tall, centered on the boundary line.
     */
    private boolean isInHourRange(final float touchY, final double time) {
        float screenYPositon = normalizedToScreen(time);

        return Math.abs(touchY - screenYPositon) <= mThumbHalfHeight;
    }

    /**
     * Clamps to 0..1 and to at least 0.04 above the next boundary down: MAX in mode 0, TWO in mode
     * 1, where the first result is overwritten. Example: with MAX 0.5, a request of 0.48 gives
     * 0.46.
     */
    public double setNormalizedMinValue(double value) {
        mNormalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, mNormalizedMaxValue - mNormalizedSpaceBarValue * 20)));
        if (mode == 1) {
            mNormalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, mNormalizedTwoValue - mNormalizedSpaceBarValue * 20)));
        }
        invalidate();
        return mNormalizedMinValue;
    }

    /**
     * Keeps TWO at least 0.04 from MIN and from THREE. When both cannot hold, the MIN bound wins
     * because its max is applied last.
     */
    public double setNormalizedTwoValue(double value) {
        mNormalizedTwoValue = Math.max(mNormalizedMinValue + mNormalizedSpaceBarValue * 20,
                Math.min(1d, Math.min(value, mNormalizedThreeValue - mNormalizedSpaceBarValue * 20)));
        invalidate();
        return mNormalizedTwoValue;
    }

    /**
     * Keeps THREE at least 0.04 from TWO and from MAX; the TWO bound wins when both cannot hold.
     */
    public double setNormalizedThreeValue(double value) {
        mNormalizedThreeValue = Math.max(mNormalizedTwoValue + mNormalizedSpaceBarValue * 20,
                Math.min(1d, Math.min(value, mNormalizedMaxValue - mNormalizedSpaceBarValue * 20)));
        invalidate();
        return mNormalizedThreeValue;
    }

    /**
     * Keeps MAX at least 0.04 beyond its neighbor above (MIN in mode 0, THREE in mode 1) and no
     * greater than 0.96, which leaves FOURTH at least 0.04 tall. Example: mode 0 with MIN 0.3 and
     * a request of 0.2 gives 0.34.
     */
    public double setNormalizedMaxValue(double value) {
        mNormalizedMaxValue = Math.max(0d, Math.min(1d - mNormalizedSpaceBarValue * 20, Math
                .max(value, mNormalizedMinValue + mNormalizedSpaceBarValue * 20)));
        if (mode == 1) {
            mNormalizedMaxValue = Math.max(0d, Math.min(1d - mNormalizedSpaceBarValue * 20, Math
                    .max(value, mNormalizedThreeValue + mNormalizedSpaceBarValue * 20)));
        }
        invalidate();
        return mNormalizedMaxValue;
    }

    public float getHeightOfBar(double startValue, double endValue) {
        return normalizedToScreen(endValue) - normalizedToScreen(startValue);
    }

    /**
     * Maps 0..1 onto the view from mPadding downward, scaled by 24/25 of the height below the
     * padding. Example: measured height 1800 and padding 0 give 0 to 1728, leaving the last
     * twenty-fifth of the height below the axis.
     */
    public float normalizedToScreen(double normalized) {
        return (float) (mPadding + normalized * ((getMeasuredHeight() - mPadding) / 25f * 24f + mPadding - mPadding));
    }

    /**
     * Inverse of normalizedToScreen, clamped to 0..1. Example: measured height 1000, padding 90,
     * y 526.8 gives (526.8 − 90) / 873.6 = 0.5.
     */
    private double screenToNormalized(float screen) {
        int height = getMeasuredHeight();
        if (height <= mPadding * 2) {
            // prevent division by zero, simply return 0.
            return 0d;
        } else {
            double result = (screen - mPadding) / ((height - mPadding) / 25f * 24f);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    /**
     * The hit rectangle is the knob image placed at its stored top-left, with width from
     * mThumbImage and height from the home knob. A hit also requests a redraw.
     */
    private boolean clickOnMinThumbBitmap(float x, float y) {
        RectF r = new RectF(mMinThumbX, mMinThumbY, mMinThumbX + mThumbImage.getWidth()
                , mMinThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Choice tests match their knobs the same way; while parked at -999, they miss every touch.
     */
    private boolean clickOnMin1ThumbBitmap(float x, float y) {
        RectF r = new RectF(mMin1ThumbX, mMin1ThumbY, mMin1ThumbX + mThumbImage.getWidth()
                , mMin1ThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnMin2ThumbBitmap(float x, float y) {
        RectF r = new RectF(mMin2ThumbX, mMin2ThumbY, mMin2ThumbX + mThumbImage.getWidth()
                , mMin2ThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnMin3ThumbBitmap(float x, float y) {
        RectF r = new RectF(mMin3ThumbX, mMin3ThumbY, mMin3ThumbX + mThumbImage.getWidth()
                , mMin3ThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnMaxThumbBitmap(float x, float y) {
        RectF r = new RectF(mMaxThumbX, mMaxThumbY, mMaxThumbX + mThumbImage.getWidth()
                , mMaxThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnMax1ThumbBitmap(float x, float y) {
        RectF r = new RectF(mMax1ThumbX, mMax1ThumbY, mMax1ThumbX + mThumbImage.getWidth()
                , mMax1ThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnMax2ThumbBitmap(float x, float y) {
        RectF r = new RectF(mMax2ThumbX, mMax2ThumbY, mMax2ThumbX + mThumbImage.getWidth()
                , mMax2ThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnMax3ThumbBitmap(float x, float y) {
        RectF r = new RectF(mMax3ThumbX, mMax3ThumbY, mMax3ThumbX + mThumbImage.getWidth()
                , mMax3ThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnTwoThumbBitmap(float x, float y) {
        RectF r = new RectF(mTwoThumbX, mTwoThumbY, mTwoThumbX + mThumbImage.getWidth()
                , mTwoThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnTwo1ThumbBitmap(float x, float y) {
        RectF r = new RectF(mTwo1ThumbX, mTwo1ThumbY, mTwo1ThumbX + mThumbImage.getWidth()
                , mTwo1ThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnTwo2ThumbBitmap(float x, float y) {
        RectF r = new RectF(mTwo2ThumbX, mTwo2ThumbY, mTwo2ThumbX + mThumbImage.getWidth()
                , mTwo2ThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnTwo3ThumbBitmap(float x, float y) {
        RectF r = new RectF(mTwo3ThumbX, mTwo3ThumbY, mTwo3ThumbX + mThumbImage.getWidth()
                , mTwo3ThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnThreeThumbBitmap(float x, float y) {
        RectF r = new RectF(mThreeThumbX, mThreeThumbY, mThreeThumbX + mThumbImage.getWidth()
                , mThreeThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnThree1ThumbBitmap(float x, float y) {
        RectF r = new RectF(mThree1ThumbX, mThree1ThumbY, mThree1ThumbX + mThumbImage.getWidth()
                , mThree1ThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnThree2ThumbBitmap(float x, float y) {
        RectF r = new RectF(mThree2ThumbX, mThree2ThumbY, mThree2ThumbX + mThumbImage.getWidth()
                , mThree2ThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    private boolean clickOnThree3ThumbBitmap(float x, float y) {
        RectF r = new RectF(mThree3ThumbX, mThree3ThumbY, mThree3ThumbX + mThumbImage.getWidth()
                , mThree3ThumbY + mThumbHomeImage.getHeight());
        if (r.contains(x, y)) {
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Also clears the touched knob, so while enabled no knob is drawn and every section is dimmed.
     */
    public void setPresetModeEnabled(boolean presetModeEnabled) {
        mPresetModeEnabled = presetModeEnabled;
        mLastPressedThumb = null;
        invalidate();
    }

    public double getNormalizedMinValue() {
        return mNormalizedMinValue;
    }

    public double getNormalizedTwoValue() {
        return mNormalizedTwoValue;
    }

    public double getNormalizedThreeValue() {
        return mNormalizedThreeValue;
    }

    public double getNormalizedMaxValue() {
        return mNormalizedMaxValue;
    }

    public void setMinThumbMode(int minThumbMode) {
        mMinThumbMode = minThumbMode;
    }

    public void setTwoThumbMode(int twoThumbMode) {
        mTwoThumbMode = twoThumbMode;
    }

    public void setThreeThumbMode(int threeThumbMode) {
        mThreeThumbMode = threeThumbMode;
    }

    public void setMaxThumbMode(int maxThumbMode) {
        mMaxThumbMode = maxThumbMode;
    }

    /**
     * The only mode setter that redraws; the others take effect on the next draw.
     */
    public void setNextThumbMode(int nextThumbMode) {
        mNextThumbMode = nextThumbMode;
        invalidate();
    }

    public int getMinThumbMode() {
        return mMinThumbMode;
    }

    public int getTwoThumbMode() {
        return mTwoThumbMode;
    }

    public int getThreeThumbMode() {
        return mThreeThumbMode;
    }

    public int getMaxThumbMode() {
        return mMaxThumbMode;
    }

    public int getNextThumbMode() {
        return mNextThumbMode;
    }

    /**
     * drawTemp overwrites these on the next draw from the section's mode, so a value set here
     * holds only until then.
     */
    public void setMinTemp(double minTemp) {
        mMinTemp = minTemp;
    }

    public void setMaxTemp(double maxTemp) {
        mMaxTemp = maxTemp;
    }

    public void setTwoTemp(double twoTemp) {
        mTwoTemp = twoTemp;
    }

    public void setThreeTemp(double threeTemp) {
        mThreeTemp = threeTemp;
    }

    public double getMinTemp() {
        return mMinTemp;
    }

    public double getMaxTemp() {
        return mMaxTemp;
    }

    public double getTwoTemp() {
        return mTwoTemp;
    }

    public double getThreeTemp() {
        return mThreeTemp;
    }

    public double getCustom1Temp() {
        return mCustom1Temp;
    }

    public double getCustomNextTemp() {
        return mCustomNextTemp;
    }

    public void setCustomNextTemp(double customNextTemp) {
        mCustomNextTemp = customNextTemp;
    }

    public void setCustom1Temp(double custom1Temp) {
        mCustom1Temp = custom1Temp;
    }

    public double getCustom2Temp() {
        return mCustom2Temp;
    }

    public void setCustom2Temp(double custom2Temp) {
        mCustom2Temp = custom2Temp;
    }

    public double getCustom3Temp() {
        return mCustom3Temp;
    }

    public void setCustom3Temp(double custom3Temp) {
        mCustom3Temp = custom3Temp;
    }

    public double getCustom4Temp() {
        return mCustom4Temp;
    }

    public void setCustom4Temp(double custom4Temp) {
        mCustom4Temp = custom4Temp;
    }

    /**
     * Rebuilds the paints for the new colors; knob images switch on the next draw. No redraw is
     * requested here.
     */
    public void setCold(boolean cold) {
        mIsCold = cold;
        preparePaints();
    }

    public void setSetpointStep(double stepValue) {
        mSetpointStep = stepValue;
    }

    public void setTwoDay(boolean isTwoDay) {
        mIsTwoDay = isTwoDay;
    }

    /**
     * Dims every section and hides all knobs without opening a menu. lastTouch keeps the segment
     * above MIN at full alpha.
     */
    public void dimAllSections(boolean lastTouch) {
        mPresetModeEnabled = true;
        mLastPressedThumb = null;
        mPrevLastTouch = lastTouch;
        invalidate();
    }

    /**
     * Leaves mLastPressedThumb as it is, so a later menu state starts from that knob.
     */
    public void unDimAllSections() {
        mPresetModeEnabled = false;
        mPrevLastTouch = false;
        invalidate();
    }

    /**
     * 144 steps over the axis, starting at 24. With the 24-hour span that convertToEndTime
     * implies, each step is ten minutes and 24 matches its 4:00 start. Example: 0.25 gives 60,
     * which is 10:00.
     */
    private int convertPositionToIncrements(double value) {
        return (int) ((value * 144) + 24);
    }

    /**
     * Half-hour block for a position, rounded to nearest: 48 blocks over the axis offset by 8, so
     * 0 is block 8 (4:00) and 1 is block 56. Example: 0.26 gives 12.48 + 8.5 = 20.98, so block 20,
     * which is 10:00.
     */
    public int convertToEndTime (double value) {
        return (int) ((value * 48) + 8 + 0.5);
    }

    public boolean supportsCustomSetpoint() {
        return mSupportsCustomSetpoint;
    }

    public void setSupportsCustomSetpoint(boolean mSupportsCustomSetpoint) {
        this.mSupportsCustomSetpoint = mSupportsCustomSetpoint;
    }

    /**
     * Boundaries in top-to-bottom order; TWO and THREE are used only in mode 1. equals and
     * compareTo on these values act as identity checks.
     */
    private enum Thumb {
        MIN, TWO, THREE, MAX
    }
    /**
     * CONTINUED is the segment above MIN and FOURTH the one below MAX; FIRST to THIRD lie between
     * boundaries.
     */
    private enum Bar {
        CONTINUED, FIRST, SECOND, THIRD, FOURTH
    }
}

/*
 * Draws a 24-hour schedule grid and hosts the schedule bars on top of it. The view paints its own
 * horizontal lines and hour labels on the canvas. A HorizontalBarContainer child holds the bars,
 * and an HourView child is stacked after it. Children draw after onDraw, so the grid lies beneath
 * them. Most setters just forward configuration to the bar container. setResponse reads the
 * read-only flag at the moment it loads the bars, so setReadOnly has to be called first.
 * unregisterReceivers releases the HourView's receiver when the screen is done with it.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem;
import com.lorvirio.alarmmobile.android.view.HorizontalBarContainer;
import com.lorvirio.alarmmobile.android.view.HourView;
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ThermostatScheduleView extends RelativeLayout {
    /**
     * Shared by both draw methods, each of which sets its own color and sizes before use.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private HorizontalBarContainer mHorizontalBarContainer;
    private HourView mHourView;
    private final Context mContext;
    private boolean mReadOnly;

    public ThermostatScheduleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public void setReadOnly(final boolean readOnly) {
        mReadOnly = readOnly;
    }

    /**
     * Bars are built with mReadOnly as it is now; changing the flag later does not reach bars
     * already loaded.
     */
    public void setResponse(final List<List<ThermostatScheduleTransitionItem>> response) {
        mHorizontalBarContainer.loadBarsFromList(response, mReadOnly);
    }

    private void init(final Context context) {
        // ViewGroups skip onDraw by default; without this the grid lines and time labels would
        // never be painted.
        setWillNotDraw(false);

        if (mHorizontalBarContainer == null) {
            mHorizontalBarContainer = new HorizontalBarContainer(context);
            addView(mHorizontalBarContainer);

            // addView gave the child RelativeLayout default parameters, so the cast holds. Only
            // the width is widened to fill this view; the height keeps its default.
            final LayoutParams layoutParams = (LayoutParams) mHorizontalBarContainer.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            mHorizontalBarContainer.setLayoutParams(layoutParams);

            mHourView = new HourView(getContext());
            addView(mHourView);
        }
    }

    public void unregisterReceivers() {
        if (mHourView != null) {
            mHourView.unregisterReceiver();
        }
    }

    /**
     * Returns the same value as getScrollPosition.
     */
    public int getScrolledX() {
        return mHorizontalBarContainer.getScrollX();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        drawTimeTexts(canvas);
        drawBackgroundLines(canvas);
    }

    @Override
    protected synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-applies the size super just measured, so the result is RelativeLayout's own
        // measurement.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Rows sit below a 30dp header at top + (height - top) / 25 * i, for i from 0 to 24. With a
     * height of 530 px and a 30 px top, each step is 20 px, so row 4 is at 110 px. Every fourth
     * row is a 2dp line starting 50dp from the leading edge; the rest are 1dp lines starting 70dp
     * in, leaving room for the labels. In RTL the gap moves to the right side.
     */
    private void drawBackgroundLines(final Canvas canvas) {
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.ultra_soft_gray));
        mPaint.setStrokeWidth(ScreenUtils.dpToPixels(2));

        final int top = (int) (ScreenUtils.dpToPixels(30));
        final int bottom = getHeight();

        // Update min / max x start position for LTR or RTL mode
        final float minX = isLayoutRtl()
                ? 0
                : ScreenUtils.dpToPixels(50);
        final float maxX = isLayoutRtl()
                ? getMeasuredWidth() - ScreenUtils.dpToPixels(50)
                : getMeasuredWidth();

        // Draw first top line
        canvas.drawLine(minX, top, maxX, top, mPaint);

        // Row 0 falls on the same y as the top line drawn just before the loop.
        for (int i = 0; i < 25; i++) {
            if (i % 4 == 0) {
                mPaint.setColor(ContextCompat.getColor(mContext, R.color.ultra_soft_gray));
                mPaint.setStrokeWidth(ScreenUtils.dpToPixels(2));

                canvas.drawLine(minX,
                        top + ((float) (getMeasuredHeight() - top)) / 25 * i,
                        maxX,
                        top + ((float) (getMeasuredHeight() - top)) / 25 * i,
                        mPaint);
            } else {
                mPaint.setColor(ContextCompat.getColor(mContext, R.color.ultra_soft_gray));
                mPaint.setStrokeWidth(ScreenUtils.dpToPixels(1));

                // Update min / max x start position for LTR or RTL mode
                final float minSmallLineX = isLayoutRtl()
                        ? 0
                        : ScreenUtils.dpToPixels(70);
                final float maxSmallLineX = isLayoutRtl()
                        ? getMeasuredWidth() - ScreenUtils.dpToPixels(70)
                        : getMeasuredWidth();
                canvas.drawLine(minSmallLineX,
                        top + ((float) (getMeasuredHeight() - top)) / 25 * i,
                        maxSmallLineX,
                        top + ((float) (getMeasuredHeight() - top)) / 25 * i,
                        mPaint);
            }
        }
    }

    /**
     * Labels are centered 25dp from the leading edge, with their baseline on the matching grid
     * line.
     */
    private void drawTimeTexts(final Canvas canvas) {
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.ultra_soft_gray));
        mPaint.setTextSize(ScreenUtils.spToPixels(12));
        mPaint.setTextAlign(Paint.Align.CENTER);

        final int top = (int) (ScreenUtils.dpToPixels(30));
        final int bottom = getHeight();
        final boolean isTwentyFourHourClock = DateFormat.is24HourFormat(getContext());

        for (int i = 0; i < 25; i++) {
            if (i % 4 == 0) {
                // Labels go on rows 0, 4, ..., 24, seven in all, at hour i + 4: 4, 8, 12, 16, 20,
                // 24 and 28. The lenient calendar rolls 24 to 0 and 28 to 4. On a 12-hour clock
                // they read 4:00 AM, 8:00 AM, 12:00 PM, 4:00 PM, 8:00 PM, 12:00 AM and 4:00 AM.
                final int hour = i + 4;
                final String time = hour >= 12 && hour < 24 ? "PM" : "AM";
                canvas.drawText(convertTimeBlockToString(hour, isTwentyFourHourClock),
                                isLayoutRtl()
                                ? getMeasuredWidth() - ScreenUtils.dpToPixels(25)
                                : ScreenUtils.dpToPixels(25),
                                top + ((float) (getMeasuredHeight() - top)) / 25 * i,
                                mPaint);
                // The AM/PM marker is computed here rather than by the formatter, and is drawn
                // 15dp below the time only on 12-hour clocks.
                if (!isTwentyFourHourClock) {
                    final float offset = ScreenUtils.dpToPixels(15);
                    canvas.drawText(time,
                                    isLayoutRtl()
                                    ? getMeasuredWidth() - ScreenUtils.dpToPixels(25)
                                    : ScreenUtils.dpToPixels(25),
                                    top + ((float) (getMeasuredHeight() - top)) / 25 * i + offset,
                                    mPaint);
                }
            }
        }
    }

    /**
     * Sets the hour on today's date with minutes and seconds zeroed. For hour 16, "H:mm" gives
     * 16:00 and "h:mm" gives 4:00.
     */
    private String convertTimeBlockToString(final int timeBlock, final boolean isTwentyFourHourClock) {
        final GregorianCalendar calendar = (GregorianCalendar) Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, timeBlock);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        final SimpleDateFormat simpleDateFormat;
        if (isTwentyFourHourClock) {
            simpleDateFormat = new SimpleDateFormat("H:mm", getResources().getConfiguration().locale);
        } else {
            simpleDateFormat = new SimpleDateFormat("h:mm", getResources().getConfiguration().locale);
        }

        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Forwards to the bar container; this view keeps none of these values itself.
     */
    public void setCold(final boolean isCold) {
        mHorizontalBarContainer.setCold(isCold);
    }

    public void setSetpointStep(final double setpointStep) {
        mHorizontalBarContainer.setSetpointStep(setpointStep);
    }

    public void setSupportsCustomSetpoint(final boolean supportsCustomSetpoint) {
        mHorizontalBarContainer.setSupportsCustomSetpoint(supportsCustomSetpoint);
    }

    public void setNumberOfSetpoints(final int numberOfSetpoints) {
        mHorizontalBarContainer.setNumberOfSetpoints(numberOfSetpoints);
    }

    public void setScheduleType(final int scheduleType) {
        mHorizontalBarContainer.setScheduleType(scheduleType);
    }

    public void setScroll(final int scrollPosition) {
        mHorizontalBarContainer.setScrollPosition(scrollPosition);
    }

    public int getScrollPosition() {
        return mHorizontalBarContainer.getScrollX();
    }
}

/*
 * Draws a horizontal marker line with a time label at the y position carried by
 * HorizontalBarContainer's HOUR_ACTION broadcasts. The receiver is registered in the constructor,
 * and it stays registered until the owner calls unregisterReceiver.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvirio.alarmmobile.commonui.util.ScreenUtils;

public class HourView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starting at -999 puts the line and label above the view, so nothing shows until the first
     * broadcast arrives.
     */
    int mYValue = -999;
    String mTextValue = "00:00 PM";

    private final BroadcastReceiver hourReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to 0 when the extra is missing, which would put the line at the top edge.
            int time = intent.getIntExtra(HorizontalBarContainer.HOUR_ACTION_EXTRA_TIME, 0);
            mTextValue = intent.getStringExtra(HorizontalBarContainer.HOUR_ACTION_EXTRA_TEXT);
            newLine(time);
        }
    };

    public HourView(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHourLine(canvas);
    }

    private void setUpPaint() {
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(ScreenUtils.dpToPixels(3));
        paint.setTextSize(ScreenUtils.spToPixels(22));
    }

    private void drawHourLine(Canvas canvas) {
        // The label sits 25dp from the left edge and 5dp above the line.
        canvas.drawText(mTextValue, ScreenUtils.dpToPixels(25),
                mYValue - ScreenUtils.dpToPixels(5), paint);
        // The line runs from x 0 to x 10000, which reaches past the right edge of any view
        // narrower than 10000 px.
        canvas.drawLine(
                0f,
                mYValue,
                10000,
                mYValue,
                paint
        );
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(hourReceiver);
    }

    private void init(Context context) {
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(hourReceiver, new IntentFilter(HorizontalBarContainer.HOUR_ACTION));
        setUpPaint();
    }

    /**
     * Stores the new y coordinate and invalidates the view, so onDraw redraws the line there.
     */
    public void newLine(int yValue) {
        mYValue = yValue;
        invalidate();
    }
}

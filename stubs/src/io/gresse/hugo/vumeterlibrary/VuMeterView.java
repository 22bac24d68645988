/*
 * Stand-in for io.gresse.hugo.vumeterlibrary.VuMeterView (the VuMeter view library), which no
 * package registry serves. This is a plain stand-in written from the app's calls: a View that
 * draws a row of bars whose heights change while it plays and that rest low when stopped.
 */
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class VuMeterView extends View {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final long FRAME_DELAY_MS = 80L;
    private static final float STOP_HEIGHT = 0.15f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] heights;
    private boolean playing;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            for (int i = 0; i < heights.length; i++) {
                heights[i] = 0.2f + random.nextFloat() * 0.8f;
            }
            invalidate();
            postDelayed(this, FRAME_DELAY_MS);
        }
    };

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout attributes vumeter_blockNumber, vumeter_backgroundColor (bar colour) and
        // vumeter_startOff are read when given.
        int blockNumber = 3;
        int color = Color.BLACK;
        boolean startOff = false;
        if (attrs != null) {
            blockNumber = Math.max(1, attrs.getAttributeIntValue(APP_NS, "vumeter_blockNumber", blockNumber));
            int colorRes = attrs.getAttributeResourceValue(APP_NS, "vumeter_backgroundColor", 0);
            color = colorRes != 0 ? context.getColor(colorRes)
                    : attrs.getAttributeIntValue(APP_NS, "vumeter_backgroundColor", color);
            startOff = attrs.getAttributeBooleanValue(APP_NS, "vumeter_startOff", false);
        }
        heights = new float[blockNumber];
        playing = !startOff;
        paint.setColor(color);
        for (int i = 0; i < heights.length; i++) {
            heights[i] = STOP_HEIGHT;
        }
    }

    /** Starts the bars moving again. */
    public void resume(boolean withAnimation) {
        playing = true;
        removeCallbacks(frame);
        post(frame);
    }

    /** Stops the bars and lets them rest low. */
    public void stop(boolean withAnimation) {
        // withAnimation is ignored in this stub, so the bars drop to their rest height at once,
        // while the library's stop(true) animates them down.
        playing = false;
        removeCallbacks(frame);
        for (int i = 0; i < heights.length; i++) {
            heights[i] = STOP_HEIGHT;
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            post(frame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        int blocks = heights.length;
        float spacing = width / (float) (blocks * 4);
        float blockWidth = (width - spacing * (blocks - 1)) / blocks;
        float bottom = getPaddingTop() + height;
        for (int i = 0; i < blocks; i++) {
            float left = getPaddingLeft() + i * (blockWidth + spacing);
            canvas.drawRect(left, bottom - heights[i] * height, left + blockWidth, bottom, paint);
        }
    }
}

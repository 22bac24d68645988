/*
 * Draws a horizontal progress bar that fills from the left to a percentage of the view's width,
 * with a vertical play head line at the fill edge. Colors and play head thickness come from XML
 * attributes, falling back to color resources. onMeasure sets the fill stroke to the full measured
 * height. setProgress takes values from 0 to 100 and redraws only a strip around the old and new
 * head positions, while the color setters redraw the whole view.
 */
package com.lorvirio.alarmmobile.dailysummary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.dailysummary.R;

public class DSProgressBar extends View {
  private static final String TAG = "DS_" + DSProgressBar.class.getSimpleName();

  private Paint mProgressPaint;
  private Paint mPlayHeadPaint;
  private Rect invalidateRect;

  private float mProgress;

  public DSProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    mProgressPaint = new Paint();
    mPlayHeadPaint = new Paint();
    mProgressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    invalidateRect = new Rect();

    // Load attributes from xml
    final TypedArray a =
        getContext()
            .getTheme()
            .obtainStyledAttributes(attrs, R.styleable.DSProgressBar, 0, 0);

    try {
      // When the attribute is absent the play head is 5 pixels thick.
      mPlayHeadPaint.setStrokeWidth(
          a.getDimensionPixelSize(
              R.styleable.DSProgressBar_playHeadThickness,
              5));
      // Color resources are used as defaults
      mPlayHeadPaint.setColor(a.getColor(R.styleable.DSProgressBar_playHeadColor,
          ContextCompat.getColor(getContext(), R.color.playhead_blue)));
      mProgressPaint.setColor(a.getColor(R.styleable.DSProgressBar_progressColor,
          ContextCompat.getColor(getContext(), R.color.default_black)));
    } finally {
      // Recycling sits in finally so the TypedArray is released even if reading an attribute
      // throws.
      a.recycle();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Exactly 100 floods the canvas with the progress color and exactly 0 clears it. Values
    // outside 0 to 100, or NaN, draw nothing.
    if (Float.compare(mProgress, 100) == 0) {
      canvas.drawColor(mProgressPaint.getColor());
    } else if (Float.compare(mProgress, 0) == 0) {
      canvas.drawColor(Color.TRANSPARENT);
    } else if (Float.compare(mProgress, 0) > 0 && Float.compare(mProgress, 100) < 0) {
      float y = getHeight() / 2f;
      // Example: a width of 200 and progress of 25 put the fill edge and play head at x = 50.
      float xFill = getWidth() * mProgress / 100;
      canvas.drawLine(0, y, xFill, y, mProgressPaint);
      canvas.drawLine(xFill, 0, xFill, y * 2, mPlayHeadPaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
    int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

    // The fill line is centred at half height, so a stroke as thick as the view covers it top to
    // bottom.
    mProgressPaint.setStrokeWidth(desiredHeight);

    setMeasuredDimension(desiredWidth, desiredHeight);
  }

  /**
   * Returns the current progress
   *
   * @return Progress ranges between 0 - 100
   */
  public float getProgress() {
    return mProgress;
  }

  public void setProgress(float currentProgress) {
    Log.d(TAG, "Updating progress from: " + mProgress + " to " + currentProgress);
    if (mProgress != currentProgress) {
      // Example: width 200 and progress going from 25 to 30 give oldX 50 and newX 60, so x 40 to
      // 70 is invalidated. The 10 pixels on each side leave room for the play head stroke.
      int oldX = Math.round((getWidth() * mProgress / 100));
      int newX = Math.round((getWidth() * currentProgress / 100));
      invalidateRect.left = Math.min(oldX, newX) - 10;
      invalidateRect.top = 0;
      invalidateRect.bottom = getHeight();
      invalidateRect.right = Math.max(oldX, newX) + 10;
      mProgress = currentProgress;
      // Invalidate only the region between the old and the new play head position
      invalidate(invalidateRect);
    }
  }

  public void setProgressColor(int progressColor) {
    if (mProgressPaint.getColor() != progressColor) {
      mProgressPaint.setColor(progressColor);
      invalidate();
    }
  }

  public void setPlayHeadColor(int headColor) {
    if (mPlayHeadPaint.getColor() != headColor) {
      mPlayHeadPaint.setColor(headColor);
      invalidate();
    }
  }

  @Override
  public boolean hasOverlappingRendering() {
    // Returning false lets the framework apply alpha without an offscreen buffer.
    return false;
  }
}

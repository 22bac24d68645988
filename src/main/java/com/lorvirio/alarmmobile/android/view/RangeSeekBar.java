/*
 * Stores the range and both selections as doubles and keeps the T values only to pick the number
 * type that toNumber returns. A touch is mapped from x to a value along the bar between the thumb
 * centres, snapped, and clamped so the minimum never passes the maximum; onDraw maps the values
 * back to x. The constructor sets an Integer range from the float attributes, and setRangeValues
 * replaces it and resets both selections to the whole range.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lorvirio.alarmmobile.android.R;

/**
 * A seek bar with a minimum and a maximum thumb (or only the maximum one with app:singleThumb) on a
 * range of numbers. Values snap to whole steps of the step value, or to halves with setHalf(true); the
 * selected values come back in the number type that the range was set with.
 */
public class RangeSeekBar<T extends Number> extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mBarHeight;

    private T mAbsoluteMinValue;
    private T mAbsoluteMaxValue;
    private double mMin;
    private double mMax;
    private double mSelectedMin;
    private double mSelectedMax;
    private int mStepValue = 1;
    private boolean mHalf;
    private final boolean mSingleThumb;
    private final boolean mShowThumbLabelText;

    private int mTextColor = Color.BLACK;
    private int mBarBackgroundColor = Color.LTGRAY;
    private int mColor = Color.BLUE;

    private boolean mDraggingMin;
    private boolean mDragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes in dp turned into pixels: at density 2 the thumb radius is 20px and the bar 8px
        // high.
        mThumbRadius = 10 * density;
        mBarHeight = 4 * density;
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        float min = array.getFloat(R.styleable.RangeSeekBar_absoluteMinValue, 0f);
        float max = array.getFloat(R.styleable.RangeSeekBar_absoluteMaxValue, 100f);
        mSingleThumb = array.getBoolean(R.styleable.RangeSeekBar_singleThumb, false);
        mShowThumbLabelText = array.getBoolean(R.styleable.RangeSeekBar_showThumbLabelText, true);
        array.recycle();
        // The float attributes are truncated to whole numbers, for example 10.7 becomes 10, so the
        // bar starts with Integer values whatever T is declared as.
        setRangeValues((T) Integer.valueOf((int) min), (T) Integer.valueOf((int) max));
    }

    public void setRangeValues(T minValue, T maxValue) {
        mAbsoluteMinValue = minValue;
        mAbsoluteMaxValue = maxValue;
        mMin = minValue.doubleValue();
        mMax = maxValue.doubleValue();
        mSelectedMin = mMin;
        mSelectedMax = mMax;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // Not snapped, only clamped: with range 0 to 100 and the maximum at 40, setting the
        // minimum to 60 gives 40.
        mSelectedMin = clamp(value.doubleValue(), mMin, mSelectedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // With one thumb the hidden minimum does not limit the maximum, which is bounded only by
        // the range.
        mSelectedMax = clamp(value.doubleValue(), mSingleThumb ? mMin : mSelectedMin, mMax);
        invalidate();
    }

    public T getSelectedMinValue() {
        return toNumber(mSelectedMin);
    }

    public T getSelectedMaxValue() {
        return toNumber(mSelectedMax);
    }

    public void setStepValue(int stepValue) {
        // Steps below 1 become 1, so snap never divides by zero.
        mStepValue = Math.max(1, stepValue);
    }

    public void setHalf(boolean half) {
        mHalf = half;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setBarBackgroundColor(int barBackgroundColor) {
        mBarBackgroundColor = barBackgroundColor;
        invalidate();
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Thumb diameter, plus one and a half text heights for the labels when shown, plus
        // padding: a 20px radius with 24px text gives 40 + 36 = 76 before padding.
        int height = (int) (mThumbRadius * 2 + (mShowThumbLabelText ? mPaint.getTextSize() * 1.5f : 0)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is centred one thumb radius above the bottom padding, which leaves the label
        // room above the thumbs.
        float centerY = getHeight() - getPaddingBottom() - mThumbRadius;
        mPaint.setColor(mBarBackgroundColor);
        canvas.drawRect(left(), centerY - mBarHeight / 2, right(), centerY + mBarHeight / 2, mPaint);

        // With one thumb the coloured part starts at the bar's left end.
        float minX = mSingleThumb ? left() : valueToX(mSelectedMin);
        float maxX = valueToX(mSelectedMax);
        // When disabled, the selected part and the thumbs take the background colour, so the bar
        // looks inactive.
        mPaint.setColor(isEnabled() ? mColor : mBarBackgroundColor);
        canvas.drawRect(minX, centerY - mBarHeight / 2, maxX, centerY + mBarHeight / 2, mPaint);
        canvas.drawCircle(maxX, centerY, mThumbRadius, mPaint);
        if (!mSingleThumb) {
            canvas.drawCircle(minX, centerY, mThumbRadius, mPaint);
        }

        if (mShowThumbLabelText) {
            mPaint.setColor(mTextColor);
            // The label baseline sits half a text height above the top of the thumb.
            float textY = centerY - mThumbRadius - mPaint.getTextSize() / 2;
            drawLabel(canvas, getSelectedMaxValue(), maxX, textY);
            if (!mSingleThumb) {
                drawLabel(canvas, getSelectedMinValue(), minX, textY);
            }
        }
    }

    private void drawLabel(Canvas canvas, T value, float x, float y) {
        String text = String.valueOf(value);
        canvas.drawText(text, x - mPaint.measureText(text) / 2, y, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The value is worked out for every action before the switch, and xToValue keeps it within
        // the range.
        double value = xToValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger.
                mDraggingMin = !mSingleThumb && Math.abs(value - mSelectedMin) < Math.abs(value - mSelectedMax);
                // On a tie, as when both thumbs sit on the same value, mDraggingMin stays false,
                // so the maximum thumb moves.
                mDragging = true;
                // Stops a scrolling parent from taking over the drag; allowed again when the touch
                // ends or is cancelled.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    moveThumb(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still keeps the last position.
                if (mDragging) {
                    moveThumb(value);
                }
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(double value) {
        // Snapping comes before clamping, so a snap past the range is pulled back: with range 0 to
        // 10 and step 4, the value 10 snaps to 12 and is clamped to 10.
        double snapped = snap(value);
        if (mDraggingMin) {
            mSelectedMin = clamp(snapped, mMin, mSelectedMax);
        } else {
            mSelectedMax = clamp(snapped, mSingleThumb ? mMin : mSelectedMin, mMax);
        }
        invalidate();
    }

    private double snap(double value) {
        if (mHalf) {
            // Halves are counted from zero and the step value is ignored: 3.3 doubles to 6.6,
            // rounds to 7 and gives 3.5.
            return Math.round(value * 2) / 2.0;
        }
        // The step grid starts at mMin: with mMin 5 and step 10, the value 22 gives 1.7 steps,
        // rounded to 2, so 25.
        return mMin + Math.round((value - mMin) / mStepValue) * (double) mStepValue;
    }

    /**
     * The thumb centres stay one radius inside the padding, so a thumb at either end is drawn
     * whole.
     */
    private float left() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float valueToX(double value) {
        // An empty or reversed range puts every value at the left end, which avoids dividing by
        // zero.
        if (mMax <= mMin) {
            return left();
        }
        return (float) (left() + (value - mMin) / (mMax - mMin) * (right() - left()));
    }

    private double xToValue(float x) {
        float width = right() - left();
        // When the view is too narrow to hold a bar, every touch maps to the range minimum.
        if (width <= 0) {
            return mMin;
        }
        // Touches past either end of the bar map to mMin or mMax.
        return mMin + clamp((x - left()) / width, 0, 1) * (mMax - mMin);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    @SuppressWarnings("unchecked")
    private T toNumber(double value) {
        // The minimum's type decides, with the maximum's as fallback. Float and Double keep
        // fractions, while Long and Integer round to the nearest whole number, so 2.5 becomes 3,
        // and any other type is returned as an Integer.
        Number type = mAbsoluteMinValue != null ? mAbsoluteMinValue : mAbsoluteMaxValue;
        if (type instanceof Float) {
            return (T) Float.valueOf((float) value);
        } else if (type instanceof Double) {
            return (T) Double.valueOf(value);
        } else if (type instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        }
        return (T) Integer.valueOf((int) Math.round(value));
    }
}

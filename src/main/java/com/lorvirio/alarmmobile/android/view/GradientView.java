/*
 * Keeps the selected colour as an HSV triple whose brightness stays at 1. onSizeChanged centres
 * the wheel and builds its shader, onDraw paints the wheel and places the pointer from hue and
 * saturation, and onTouchEvent turns a touch position back into hue and saturation. The radius
 * worked out on a size change guards both drawing and touch: while it is 0, nothing is drawn and
 * touches are not taken.
 */
package com.lorvirio.alarmmobile.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvirio.alarmmobile.android.R;

/**
 * A color wheel: the angle picks the hue and the distance from the center the saturation, at full
 * brightness. Touching or dragging moves the pointer (pointerDrawable) and reports the color under
 * it. The wheel's radius is the radius attribute, or half the smaller side when it is not set;
 * with lockPointerInBounds a touch outside the wheel moves the pointer to its edge, otherwise such
 * a touch is ignored.
 */
public class GradientView extends View {

    /**
     * Told the color under the pointer whenever the user moves it.
     */
    public interface OnColorChangedListener {
        void onColorChanged(GradientView view, int color);
    }

    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hue in degrees from 0 to 360, saturation from 0 to 1 and brightness fixed at 1. setColor,
     * onDraw, onTouchEvent and getColor all share this array.
     */
    private final float[] mHsv = {0f, 0f, 1f};
    private final boolean mLockPointerInBounds;
    private final Drawable mPointerDrawable;
    private final float mRadiusAttr;
    private float mRadius;
    private float mCenterX;
    private float mCenterY;
    private OnColorChangedListener mOnColorChangedListener;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientView, defStyleAttr, 0);
        mLockPointerInBounds = a.getBoolean(R.styleable.GradientView_lockPointerInBounds, false);
        mPointerDrawable = a.getDrawable(R.styleable.GradientView_pointerDrawable);
        mRadiusAttr = a.getDimension(R.styleable.GradientView_radius, 0f);
        a.recycle();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mOnColorChangedListener = listener;
    }

    /**
     * Moves the pointer to the color's hue and saturation; the listener is not told.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, mHsv);
        // Brightness is forced to 1, so for a dark colour the pointer shows its hue and
        // saturation, and getColor then returns the full-brightness colour, not the one passed in.
        mHsv[2] = 1f;
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(mHsv);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2f;
        mCenterY = h / 2f;
        float maxRadius = Math.min(w, h) / 2f;
        // The attribute is capped at half the smaller side: a 300x200 view with a radius of 150
        // gets 100.
        mRadius = mRadiusAttr > 0f ? Math.min(mRadiusAttr, maxRadius) : maxRadius;
        if (mRadius <= 0f) {
            mWheelPaint.setShader(null);
            return;
        }
        // Thirteen stops at 0, 30, ... 330 and again 0 (360 % 360), so the sweep starts and ends
        // on the same hue and the wheel shows no seam.
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(i * 30) % 360, 1f, 1f});
        }
        Shader sweep = new SweepGradient(mCenterX, mCenterY, hues, null);
        // Opaque white at the centre fades to transparent white at the rim and is laid over the
        // hues, so the centre is saturation 0 and the rim full hue.
        Shader saturation = new RadialGradient(mCenterX, mCenterY, mRadius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        mWheelPaint.setShader(new ComposeShader(sweep, saturation, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius <= 0f) {
            return;
        }
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mWheelPaint);
        if (mPointerDrawable != null) {
            // Cosine and sine of the hue, with screen y pointing down, invert the atan2 in
            // onTouchEvent, so the pointer lands where the touch was.
            double angle = Math.toRadians(mHsv[0]);
            float x = mCenterX + (float) (Math.cos(angle) * mHsv[1] * mRadius);
            float y = mCenterY + (float) (Math.sin(angle) * mHsv[1] * mRadius);
            // The pointer drawable is centred on the point at its intrinsic size.
            int halfWidth = mPointerDrawable.getIntrinsicWidth() / 2;
            int halfHeight = mPointerDrawable.getIntrinsicHeight() / 2;
            mPointerDrawable.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
            mPointerDrawable.draw(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mRadius <= 0f) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mCenterX;
                float dy = event.getY() - mCenterY;
                double distance = Math.hypot(dx, dy);
                // A touch outside the wheel is consumed but ignored unless locking is on; with
                // locking, the saturation below is capped at 1, so the pointer sits on the rim at
                // the touch's angle.
                if (distance > mRadius && !mLockPointerInBounds) {
                    return true;
                }
                // atan2 gives -180 to 180 degrees; a touch straight above the centre gives -90,
                // stored as 270.
                float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                mHsv[0] = hue < 0 ? hue + 360f : hue;
                // Example: a touch 50px from the centre of a 100px wheel gives saturation 0.5.
                mHsv[1] = (float) Math.min(distance / mRadius, 1d);
                mHsv[2] = 1f;
                invalidate();
                if (mOnColorChangedListener != null) {
                    mOnColorChangedListener.onColorChanged(this, getColor());
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The end of a touch is reported as a click, so click listeners run; performClick
                // is overridden below for this call.
                performClick();
                return true;
            // Other actions are consumed too, so the rest of the gesture stays with this view.
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

/*
 * Shows an overlay bitmap in a rectangle that the user can drag with one finger and resize with a
 * two-finger pinch, plus an optional watermark drawn along the bottom-left. Callers pass the
 * watermark and height limits through setDependencies, then supply the overlay with
 * onNewOverlayImage, which fits the rectangle the first time. onTouchEvent turns finger moves into
 * shifts of originalRect. The nested ScaleListener, which the ScaleGestureDetector feeds only
 * while two fingers are down, grows or shrinks that same rectangle. Both paths test the proposed
 * rectangle with isValidRect before changing it, and onDraw paints the overlay and watermark from
 * this shared state.
 */
package com.lorvirio.alarmmobile.graphicblender.image.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.graphicblender.core.StampBitmap;

public class DraggableView extends View {
    private final WatermarkImageCreator watermarkImageCreator = new WatermarkImageCreator();

    private ScaleGestureDetector mScaleDetector;

    /**
     * Overlay position in view coordinates, changed in place by drags and pinches; all zeros means
     * no overlay has been fitted yet.
     */
    private final RectF originalRect = new RectF();
    private boolean isOverlayRectInitialized;

    /**
     * Least part of the overlay, in pixels, that must stay inside the view on each side; 32dp, so
     * 96px at density 3.
     */
    private float dragPaddingPx;
    private int scaleMinHeight, scaleMaxHeight;

    /**
     * Last pointer position, stored relative to the view centre; only differences between
     * positions are used, so the offset cancels out.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    private int mActivePointerId = -1;

    private Bitmap watermarkBitmap;
    /**
     * Starts as a 1x1 bitmap so onDraw has a non-null source before onNewOverlayImage is called.
     */
    private Bitmap overlayBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    private StampBitmap watermarkStampBitmap;
    private boolean isDragging;
    private boolean isScaling;

    private Paint debugPaint;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector only sees events after a second pointer has set isScaling, so its gesture
        // starts from that point.
        if (isScaling) {
            mScaleDetector.onTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                final int pointerIndex = ev.getActionIndex();
                final float x = ev.getX(pointerIndex);
                final float y = ev.getY(pointerIndex);

                // Only a touch that lands on the overlay starts a drag; a touch elsewhere falls
                // through to return false, so the view gets no further events for that gesture.
                if (originalRect.contains(x, y)) {
                    isDragging = true;
                    isScaling = false;
                    // Remember where we started (for dragging)
                    mLastTouchX = x - getWidth() / 2;
                    mLastTouchY = y - getHeight() / 2;
                    // Save the ID of this pointer (for dragging)
                    mActivePointerId = ev.getPointerId(0);
                    // Stop the parent view from handling touch events to prevent the parent view from getting a MotionEvent.ACTION_CANCEL
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (isDragging) {
                    // Find the index of the active pointer and fetch its position
                    final int pointerIndex =
                            ev.findPointerIndex(mActivePointerId);

                    final float x = ev.getX(pointerIndex) - getWidth() / 2;
                    final float y = ev.getY(pointerIndex) - getHeight() / 2;

                    final float diffX = x - mLastTouchX;
                    final float diffY = y - mLastTouchY;

                    // A move that would leave less than dragPaddingPx visible is dropped, not
                    // clamped; the last position is still updated below, so the next move is
                    // measured from here.
                    if (isValidTranslation(originalRect, diffX, diffY)) {
                        translateRect(originalRect, diffX, diffY);
                        invalidate();
                    }

                    mLastTouchX = x;
                    mLastTouchY = y;
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:
                // Exactly two pointers switch to pinch mode and end the drag; a third pointer
                // turns both modes off, and nothing turns them back on before ACTION_UP or
                // ACTION_CANCEL.
                if (ev.getPointerCount() == 2) {
                    isScaling = true;
                    isDragging = false;
                } else {
                    isScaling = false;
                    isDragging = false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Ends either mode and lets the parent intercept the next gesture again.
                isDragging = false;
                isScaling = false;
                mActivePointerId = -1;
                // Let the parent view handle touch events
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
        }

        // Only a DOWN that lands on the overlay is reported as consumed.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The watermark rectangle is computed once, on the first draw, from the laid-out height; a
        // watermark passed to setDependencies after that draw is never placed.
        if (!isOverlayRectInitialized) {
            if (watermarkBitmap != null) {
                watermarkStampBitmap = watermarkImageCreator.calculateWatermarkRect(getHeight(), watermarkBitmap);
            }
            isOverlayRectInitialized = true;
        }

        canvas.save();

        // A null source rect draws the whole overlay bitmap stretched to originalRect.
        canvas.drawBitmap(overlayBitmap, null, originalRect, null);
        if (watermarkStampBitmap != null) {
            canvas.drawBitmap(watermarkStampBitmap.getBitmap(), null, watermarkStampBitmap.getPositionRect(), null);
        }

        canvas.restore();
    }

    public void onNewOverlayImage(@NonNull Bitmap overlayBitmap) {
        this.overlayBitmap = overlayBitmap;

        // An all-zero rect means nothing has been fitted yet; later images keep the user's current
        // position and size.
        if (originalRect.left == 0 && originalRect.top == 0 && originalRect.right == 0 && originalRect.bottom == 0) {
            // Scales the image to half the view height, keeping its aspect ratio, at the top-left
            // corner: a 400x200 image in a 1000px-high view gets factor 2.5 and rect
            // (0,0,1000,500). Before layout getHeight() is 0, which gives an all-zero rect, so the
            // next call fits again.
            final float fittingFactor = (getHeight() / 2f) / overlayBitmap.getHeight();
            final RectF fittingRect = new RectF(
                    0,
                    0,
                    overlayBitmap.getWidth() * fittingFactor,
                    overlayBitmap.getHeight() * fittingFactor
            );

            initOverlayRect(fittingRect);
        } else {
            invalidate();
        }
    }

    /**
     * Copies the values so later changes to the caller's rect do not move the overlay.
     */
    public void initOverlayRect(@NonNull RectF originalRect) {
        this.originalRect.left = originalRect.left;
        this.originalRect.top = originalRect.top;
        this.originalRect.right = originalRect.right;
        this.originalRect.bottom = originalRect.bottom;

        invalidate();
    }

    /**
     * Returns the live rect, not a copy, so changes made by the caller move the drawn overlay.
     */
    public RectF getOriginalRect() {
        return originalRect;
    }

    public void setScaleAndDragListener(final ScaleAndDragListener listener) {
    }

    public void setDependencies(@Nullable Bitmap watermarkBitmap, int scaleMinHeight, int scaleMaxHeight) {
        this.watermarkBitmap = watermarkBitmap;

        // Non-positive limits fall back to 160 and 1920 pixels.
        this.scaleMinHeight = scaleMinHeight > 0 ? scaleMinHeight : 160;
        this.scaleMaxHeight = scaleMaxHeight > 0 ? scaleMaxHeight : 1920;
    }

    private void init(@NonNull Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        dragPaddingPx = getDragPaddingPx();

        debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        debugPaint.setColor(Color.parseColor("#aaff0000"));
        debugPaint.setStrokeWidth(3f);
        debugPaint.setStyle(Paint.Style.STROKE);
        debugPaint.setTextSize(32f);
    }

    private int getDragPaddingPx() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, getResources().getDisplayMetrics());
    }

    private boolean isValidTranslation(@NonNull RectF rect, float diffX, float diffY) {
        return isValidRect(rect.left + diffX, rect.top + diffY, rect.right + diffX, rect.bottom + diffY);
    }

    private boolean isValidScale(@NonNull RectF rect, float diffLeft, float diffTop, float diffRight, float diffBottom) {
        return isValidRect(rect.left - diffLeft, rect.top - diffTop, rect.right + diffRight, rect.bottom + diffBottom);
    }

    /**
     * Accepts a rect only if at least dragPaddingPx of it stays inside the view on every side;
     * with width 1080 and padding 96, left must be below 984 and right above 96. Size is not
     * checked here.
     */
    private boolean isValidRect(float left, float top, float right, float bottom) {
        return left < getWidth() - dragPaddingPx &&
                top < getHeight() - dragPaddingPx &&
                right > dragPaddingPx &&
                bottom > dragPaddingPx;
    }

    private void translateRect(@NonNull RectF rect, float diffX, float diffY) {
        rect.left += diffX;
        rect.top += diffY;
        rect.right += diffX;
        rect.bottom += diffY;
    }

    /**
     * Positive diffs push every edge outward and negative diffs pull them inward, because left and
     * top move opposite to right and bottom.
     */
    private void scaleRect(@NonNull RectF rect, float diffLeft, float diffTop, float diffRight, float diffBottom) {
        rect.left -= diffLeft;
        rect.top -= diffTop;
        rect.right += diffRight;
        rect.bottom += diffBottom;
    }

    public interface ScaleAndDragListener {
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float scaleFactor;
        private float rightMinusLeft, bottomMinusTop;
        private float adjustedScaleFactor;
        private float diffHorizontal, diffVertical;
        private float diffLeft, diffTop, diffRight, diffBottom;
        private float dragStartHorizontalThreshold, dragEndHorizontalThreshold, dragStartVerticalThreshold, dragEndVerticalThreshold;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaleFactor = detector.getScaleFactor();

            rightMinusLeft = originalRect.right - originalRect.left;
            bottomMinusTop = originalRect.bottom - originalRect.top;

            // Shrinking is allowed only while the rect is taller than scaleMinHeight and growing
            // only while it is shorter than scaleMaxHeight; the test uses the height before this
            // step, so one step can pass a limit.
            if (scaleFactor < 1 && bottomMinusTop > scaleMinHeight || scaleFactor > 1 && bottomMinusTop < scaleMaxHeight) {
                // Halved so the size change is split between opposite edges: width 400 with factor
                // 1.1 gives 0.05 and diffHorizontal 20, moving each edge 20px out to reach 440.
                adjustedScaleFactor = (scaleFactor - 1) / 2;
                diffHorizontal = rightMinusLeft * adjustedScaleFactor;
                diffVertical = bottomMinusTop * adjustedScaleFactor;

                // A pinch focus in the outer quarter of an axis puts the whole change on one edge
                // of that axis instead of splitting it.
                dragStartHorizontalThreshold = originalRect.left + rightMinusLeft * 0.25f;
                dragEndHorizontalThreshold = originalRect.left + rightMinusLeft * 0.75f;
                dragStartVerticalThreshold = originalRect.top + bottomMinusTop * 0.25f;
                dragEndVerticalThreshold = originalRect.top + bottomMinusTop * 0.75f;

                diffLeft = diffHorizontal;
                diffRight = diffHorizontal;
                diffTop = diffVertical;
                diffBottom = diffVertical;

                // When shrinking, the edge away from the focus moves in; a focus near the left
                // keeps left fixed and pulls right in by 2*diffHorizontal.
                if (scaleFactor < 1) {
                    if (detector.getFocusX() < dragStartHorizontalThreshold) {
                        diffLeft = 0;
                        diffRight = diffHorizontal * 2;
                    } else if (detector.getFocusX() > dragEndHorizontalThreshold) {
                        diffLeft = diffHorizontal * 2;
                        diffRight = 0;
                    }

                    if (detector.getFocusY() < dragStartVerticalThreshold) {
                        diffTop = 0;
                        diffBottom = diffVertical * 2;
                    } else if (detector.getFocusY() > dragEndVerticalThreshold) {
                        diffTop = diffVertical * 2;
                        diffBottom = 0;
                    }
                } else {
                    // When growing, the edge nearest the focus moves out, so a pinch near the left
                    // extends the left edge by the full change.
                    if (detector.getFocusX() < dragStartHorizontalThreshold) {
                        diffLeft = diffHorizontal * 2;
                        diffRight = 0;
                    } else if (detector.getFocusX() > dragEndHorizontalThreshold) {
                        diffLeft = 0;
                        diffRight = diffHorizontal * 2;
                    }

                    if (detector.getFocusY() < dragStartVerticalThreshold) {
                        diffTop = diffVertical * 2;
                        diffBottom = 0;
                    } else if (detector.getFocusY() > dragEndVerticalThreshold) {
                        diffTop = 0;
                        diffBottom = diffVertical * 2;
                    }
                }

                // The whole step is discarded if any edge would push the overlay past the padding
                // limits.
                if (isValidScale(originalRect, diffLeft, diffTop, diffRight, diffBottom)) {
                    scaleRect(originalRect, diffLeft, diffTop, diffRight, diffBottom);
                    invalidate();
                }
            }

            // Returning true tells the detector the step is handled, so the next scale factor is
            // measured from this event.
            return true;
        }
    }
}

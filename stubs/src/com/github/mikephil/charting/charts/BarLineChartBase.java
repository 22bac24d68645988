/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer library that no
 * package registry serves. This is a plain stand-in written from the app's calls: it holds the
 * data, maps values to the view linearly and draws simple shapes; it is not the real library.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart with an x axis and two y axes. It shows a window of the x range (the visible range)
 * that can be moved by dragging or moveViewToX; a tap highlights the nearest entry.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    protected boolean mDrawGridBackground;
    protected boolean mPinchZoomEnabled;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mDragEnabled = true;
    protected int mMaxVisibleCount = 100;
    protected boolean mCustomViewPortEnabled;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    protected float mVisibleXRangeMinimum;
    /** Horizontal zoom: the window shows the x range divided by this. */
    protected float mScaleX = 1f;
    /** The left edge of the visible x window. */
    protected float mViewXStart = -Float.MAX_VALUE;
    protected Paint mGridBackgroundPaint = new Paint();
    protected Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastTouchX;
    private float mDownX;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        this(context, null, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) { mAxisRendererLeft = renderer; }
    public void setRendererRightYAxis(YAxisRenderer renderer) { mAxisRendererRight = renderer; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    /**
     * Only recorded here: this stub handles no pinch gesture, while the library zooms both axes
     * together when pinch zoom is on.
     */
    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }

    /**
     * These scale flags are only recorded; touch never zooms in this stub, unlike the library,
     * which zooms on pinch and on double tap when they are enabled.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleEnabled() { return mScaleXEnabled || mScaleYEnabled; }
    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoomEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    /**
     * Only recorded here: dragging in this stub never moves the highlight, while the library can
     * highlight along a drag.
     */
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isDragXEnabled() { return mDragEnabled; }
    /**
     * Shares the single drag flag with setDragEnabled, so turning x dragging off stops all
     * dragging; the library keeps separate x and y drag flags.
     */
    public void setDragXEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        invalidate();
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXRangeMinimum = minXRange;
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public float getVisibleXRange() {
        return getHighestVisibleX() - getLowestVisibleX();
    }

    /** Moves the visible window so that it starts at x. */
    public void moveViewToX(float xValue) {
        mViewXStart = xValue;
        clampWindow();
        invalidate();
    }

    @Override
    public float getLowestVisibleX() {
        computeAxes();
        return mViewXStart;
    }

    @Override
    public float getHighestVisibleX() {
        computeAxes();
        return Math.min(mXAxis.mAxisMaximum, mViewXStart + windowWidth());
    }

    private float windowWidth() {
        float zoomed = mXAxis.mAxisRange / mScaleX;
        return Math.max(Math.min(zoomed, mVisibleXRangeMaximum), Math.min(mXAxis.mAxisRange, mVisibleXRangeMinimum));
    }

    /** Zooms the x range by scaleX (values above 1 show fewer x values); y is not zoomed. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // The point x, y is ignored and the window keeps its left edge, whereas the library zooms
        // around that point.
        mScaleX = Math.max(1f, mScaleX * scaleX);
        invalidate();
    }

    private void clampWindow() {
        float maxStart = mXAxis.mAxisMaximum - windowWidth();
        if (mViewXStart > maxStart) mViewXStart = maxStart;
        if (mViewXStart < mXAxis.mAxisMinimum) mViewXStart = mXAxis.mAxisMinimum;
    }

    /** Ranges of the axes from the data; the transformers then map the visible window. */
    protected void computeAxes() {
        if (mData == null) {
            return;
        }
        float xMin = mData.getXMin(), xMax = mData.getXMax();
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        clampWindow();
        float width = windowWidth();
        mLeftAxisTransformer.prepareMatrixValuePx(mViewXStart, width, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mLeftAxisTransformer.setInverted(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixValuePx(mViewXStart, width, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mRightAxisTransformer.setInverted(mAxisRight.isInverted());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mCustomViewPortEnabled) {
            // Room for two lines of x label text is kept at the bottom whatever the axis position;
            // unlike the library, no room is reserved for the y axis labels or the legend, so
            // those margins come only from the 15 dp minimum and the extra offsets.
            float bottom = Utils.convertDpToPixel(mXAxis.getTextSize()) * 2f;
            // As the library does, at least 15 dp on each side: the points at the ends of the x range, and their marks, show whole.
            float min = Utils.convertDpToPixel(15f);
            mViewPortHandler.restrainViewPort(Math.max(min, mExtraLeftOffset), Math.max(min, mExtraTopOffset), Math.max(min, mExtraRightOffset), Math.max(min, bottom + mExtraBottomOffset));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        computeAxes();
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mAxisLeft.isEnabled()) {
            mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
            mAxisRendererLeft.renderGridLines(canvas);
        }
        if (mAxisRight.isEnabled()) {
            mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
            mAxisRendererRight.renderGridLines(canvas);
        }
        int clip = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
        }
        canvas.restoreToCount(clip);
        if (mRenderer != null) {
            mRenderer.drawValues(canvas);
        }
        if (mAxisLeft.isEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
            mAxisRendererLeft.renderAxisLabels(canvas);
        }
        if (mAxisRight.isEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
            mAxisRendererRight.renderAxisLabels(canvas);
        }
        drawXAxis(canvas);
        drawMarker(canvas);
    }

    /** Labels at the whole x values in the window, and the x axis limit lines. */
    protected void drawXAxis(Canvas canvas) {
        // Only the limit lines and the labels are drawn; the library also draws x grid lines, the
        // axis line and limit line labels when they are enabled.
        float[] pt = new float[2];
        for (LimitLine line : mXAxis.getLimitLines()) {
            pt[0] = line.getLimit();
            mLeftAxisTransformer.pointValuesToPixel(pt);
            mAxisPaint.setColor(line.getLineColor());
            mAxisPaint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mAxisPaint);
        }
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisPaint.setColor(mXAxis.getTextColor());
        mAxisPaint.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
        mAxisPaint.setTextAlign(Paint.Align.CENTER);
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float y = top ? mViewPortHandler.contentTop() - mXAxis.getYOffset()
                : mViewPortHandler.contentBottom() + mAxisPaint.getTextSize() + mXAxis.getYOffset();
        // Labels fall on every multiple of the granularity, or of 1 when granularity is off; the
        // library spaces them from its label count instead, so a wide window here can crowd them.
        float step = mXAxis.isGranularityEnabled() ? Math.max(mXAxis.getGranularity(), 1e-3f) : 1f;
        float first = (float) Math.ceil(getLowestVisibleX() / step) * step;
        float offset = mXAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
        for (float x = first; x <= getHighestVisibleX(); x += step) {
            pt[0] = x + offset;
            pt[1] = 0f;
            mLeftAxisTransformer.pointValuesToPixel(pt);
            canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(x, mXAxis), pt[0], y, mAxisPaint);
        }
    }

    protected void drawMarker(Canvas canvas) {
        if (mMarker == null || !valuesToHighlight()) {
            return;
        }
        for (Highlight high : mIndicesToHighlight) {
            Entry e = getEntryForHighlight(high);
            if (e == null) {
                continue;
            }
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
            float[] pt = new float[]{e.getX(), e.getY()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            high.setDraw(pt[0], pt[1]);
            mMarker.refreshContent(e, high);
            mMarker.draw(canvas, pt[0], pt[1]);
        }
    }

    /** The entry nearest to the touched x, searched over all data sets. */
    protected Highlight getHighlightByTouchPoint(float px) {
        if (mData == null) {
            return null;
        }
        // Only the touch x counts in this stub; the library also uses the touch y to choose among
        // data sets near the same x.
        float x = mLeftAxisTransformer.pixelToX(px);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float d = Math.abs(e.getX() - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastTouchX = mDownX;
                mDragging = false;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > Utils.convertDpToPixel(8f)) {
                    mDragging = true;
                }
                if (mDragging && mDragEnabled) {
                    // The window stops when the finger lifts; no fling carries it on, unlike the
                    // library's drag deceleration.
                    float dX = event.getX() - mLastTouchX;
                    float valuePerPixel = windowWidth() / Math.max(1f, mViewPortHandler.contentWidth());
                    mViewXStart -= dX * valuePerPixel;
                    clampWindow();
                    mLastTouchX = event.getX();
                    if (mGestureListener != null) {
                        mGestureListener.onChartTranslate(event, dX, 0f);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    performClick();
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    if (mHighlightPerTapEnabled) {
                        Highlight h = getHighlightByTouchPoint(event.getX());
                        if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
                            highlightValue(null, true);
                        } else {
                            highlightValue(h, true);
                        }
                    }
                }
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mDragging ? ChartTouchListener.ChartGesture.DRAG : ChartTouchListener.ChartGesture.SINGLE_TAP);
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

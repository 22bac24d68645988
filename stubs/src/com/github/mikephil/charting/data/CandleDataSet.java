/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer library that no
 * package registry serves. This is a plain stand-in written from the app's calls: it holds the
 * data, maps values to the view linearly and draws simple shapes; it is not the real library.
 */
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {
    private float mShadowWidth = 3f;
    private boolean mShowCandleBar = true;
    private float mBarSpace = 0.1f;
    private boolean mShadowColorSameAsCandle;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private int mNeutralColor = ColorTemplate.COLOR_NONE;
    private int mIncreasingColor = ColorTemplate.COLOR_NONE;
    private int mDecreasingColor = ColorTemplate.COLOR_NONE;
    private int mShadowColor = ColorTemplate.COLOR_NONE;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    public void calcMinMax() {
        super.calcMinMax();
        if (mEntries == null) {
            return;
        }
        for (CandleEntry e : mEntries) {
            mYMin = Math.min(mYMin, Math.min(e.getLow(), e.getHigh()));
            mYMax = Math.max(mYMax, Math.max(e.getLow(), e.getHigh()));
        }
    }

    @Override public float getBarSpace() { return mBarSpace; }
    public void setBarSpace(float space) { mBarSpace = Math.max(0f, Math.min(space, 0.45f)); }
    @Override public boolean getShowCandleBar() { return mShowCandleBar; }
    public void setShowCandleBar(boolean show) { mShowCandleBar = show; }
    @Override public float getShadowWidth() { return mShadowWidth; }
    /**
     * Keeps the width exactly as given, unlike the library, which converts it from dp to pixels.
     */
    public void setShadowWidth(float width) { mShadowWidth = width; }
    @Override public int getShadowColor() { return mShadowColor; }
    public void setShadowColor(int color) { mShadowColor = color; }
    @Override public int getNeutralColor() { return mNeutralColor; }
    public void setNeutralColor(int color) { mNeutralColor = color; }
    @Override public int getIncreasingColor() { return mIncreasingColor; }
    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    @Override public int getDecreasingColor() { return mDecreasingColor; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; }
    @Override public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }
    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }
    @Override public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }
    @Override public boolean getShadowColorSameAsCandle() { return mShadowColorSameAsCandle; }
    public void setShadowColorSameAsCandle(boolean same) { mShadowColorSameAsCandle = same; }
}

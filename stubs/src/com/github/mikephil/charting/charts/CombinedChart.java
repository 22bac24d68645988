/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer library that no
 * package registry serves. This is a plain stand-in written from the app's calls: it holds the
 * data, maps values to the view linearly and draws simple shapes; it is not the real library.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

/** Bars, lines and candles in one chart, drawn in the draw order. */
public class CombinedChart extends BarLineChartBase<CombinedData>
        implements BarDataProvider, LineDataProvider, CandleDataProvider {
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    private DrawOrder[] mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;

    public CombinedChart(Context context) {
        this(context, null, 0);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        if (mRenderer instanceof CombinedChartRenderer) {
            ((CombinedChartRenderer) mRenderer).createRenderers();
            mRenderer.initBuffers();
        }
    }

    @Override
    protected void computeAxes() {
        if (mData != null && mData.getBarData() != null) {
            mXAxis.setSpaceMin(mData.getBarData().getBarWidth() / 2f);
            mXAxis.setSpaceMax(mData.getBarData().getBarWidth() / 2f);
        }
        super.computeAxes();
    }

    public DrawOrder[] getDrawOrder() { return mDrawOrder; }
    public void setDrawOrder(DrawOrder[] order) { mDrawOrder = order; }
    @Override public BarData getBarData() { return mData == null ? null : mData.getBarData(); }
    @Override public LineData getLineData() { return mData == null ? null : mData.getLineData(); }
    @Override public CandleData getCandleData() { return mData == null ? null : mData.getCandleData(); }

    /** Bubble data is not kept by this stand-in. */
    public ChartData<?> getBubbleData() { return null; }

    /** Scatter data is not kept by this stand-in. */
    public ChartData<?> getScatterData() { return null; }

    @Override public boolean isDrawBarShadowEnabled() { return mDrawBarShadow; }
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    @Override public boolean isDrawValueAboveBarEnabled() { return mDrawValueAboveBar; }
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
}

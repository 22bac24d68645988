/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer library that no
 * package registry serves. This is a plain stand-in written from the app's calls: it holds the
 * data, maps values to the view linearly and draws simple shapes; it is not the real library.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;

public class CandleStickChart extends BarLineChartBase<CandleData> implements CandleDataProvider {

    public CandleStickChart(Context context) {
        this(context, null, 0);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new CandleStickChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void computeAxes() {
        // Candles reach half a unit beyond their x values.
        mXAxis.setSpaceMin(0.5f);
        mXAxis.setSpaceMax(0.5f);
        super.computeAxes();
    }

    @Override public CandleData getCandleData() { return mData; }
}

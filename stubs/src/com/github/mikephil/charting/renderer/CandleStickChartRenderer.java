/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer library that no
 * package registry serves. This is a plain stand-in written from the app's calls: it holds the
 * data, maps values to the view linearly and draws simple shapes; it is not the real library.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each candle as a rectangle from open to close. */
public class CandleStickChartRenderer extends DataRenderer {
    protected CandleDataProvider mChart;
    protected XBounds mXBounds = new XBounds();

    /** The index range of the entries to draw. */
    public static class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IDataSet<?> dataSet) {
            min = 0;
            max = Math.max(0, dataSet.getEntryCount() - 1);
            range = dataSet.getEntryCount() == 0 ? -1 : max - min;
        }
    }

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) {
            return;
        }
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float[] body = new float[4];
        mXBounds.set(mChart, dataSet);
        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            CandleEntry e = dataSet.getEntryForIndex(j);
            if (e == null) {
                continue;
            }
            body[0] = e.getX() - 0.5f + dataSet.getBarSpace();
            body[1] = e.getClose() * mAnimator.getPhaseY();
            body[2] = e.getX() + 0.5f - dataSet.getBarSpace();
            body[3] = e.getOpen() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(body);
            int color = e.getOpen() > e.getClose() ? dataSet.getDecreasingColor() : dataSet.getIncreasingColor();
            mRenderPaint.setColor(color == ColorTemplate.COLOR_NONE ? dataSet.getColor(j) : color);
            mRenderPaint.setStyle(Paint.Style.FILL);
            c.drawRect(body[0], Math.min(body[1], body[3]), body[2], Math.max(body[1], body[3]), mRenderPaint);
        }
    }
}

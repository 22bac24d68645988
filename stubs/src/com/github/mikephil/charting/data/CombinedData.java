/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer library that no
 * package registry serves. This is a plain stand-in written from the app's calls: it holds the
 * data, maps values to the view linearly and draws simple shapes; it is not the real library.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Bar, line and candle data shown together in one chart. */
public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private BarData mBarData;
    private LineData mLineData;
    private CandleData mCandleData;
    private ChartData<?> mLastSet;

    public CombinedData() {
        super();
    }

    /** Takes bar, line or candle data in place of the held data of that kind. */
    public void setData(ChartData<?> data) {
        if (data instanceof BarData) {
            mBarData = (BarData) data;
        } else if (data instanceof LineData) {
            mLineData = (LineData) data;
        } else if (data instanceof CandleData) {
            mCandleData = (CandleData) data;
        }
        mLastSet = data;
        notifyDataChanged();
    }

    /** The data last given to setData. */
    public ChartData<?> getData() {
        return mLastSet;
    }

    public BarData getBarData() { return mBarData; }
    public LineData getLineData() { return mLineData; }
    public CandleData getCandleData() { return mCandleData; }

    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> all = new ArrayList<>();
        if (mBarData != null) all.add(mBarData);
        if (mLineData != null) all.add(mLineData);
        if (mCandleData != null) all.add(mCandleData);
        return all;
    }

    @Override
    public void notifyDataChanged() {
        if (mBarData != null) mBarData.notifyDataChanged();
        if (mLineData != null) mLineData.notifyDataChanged();
        if (mCandleData != null) mCandleData.notifyDataChanged();
        calcMinMax();
    }

    @Override
    protected void calcMinMax() {
        mDataSets = new ArrayList<>();
        for (ChartData<?> data : getAllData()) {
            mDataSets.addAll(data.getDataSets());
        }
        super.calcMinMax();
    }
}

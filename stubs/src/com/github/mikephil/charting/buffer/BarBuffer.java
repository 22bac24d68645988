/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer library that no
 * package registry serves. This is a plain stand-in written from the app's calls: it holds the
 * data, maps values to the view linearly and draws simple shapes; it is not the real library.
 */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** The bars of a data set as left, top, right, bottom values, four floats a bar. */
public class BarBuffer {
    public float[] buffer;
    protected int index;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected float mBarWidth = 1f;
    protected boolean mInverted;
    protected int mDataSetIndex;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) { mDataSetIndex = index; }
    /** Recorded only: the transformer of an inverted axis already maps values downwards. */
    public void setInverted(boolean inverted) { mInverted = inverted; }
    public void setBarWidth(float width) { mBarWidth = width; }
    public int size() { return index; }

    public void feed(IBarDataSet data) {
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        if (buffer.length < count * 4) {
            buffer = new float[count * 4];
        }
        index = 0;
        float half = mBarWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float[] vals = e.getYVals();
            if (vals == null) {
                add(e.getX() - half, e.getY(), e.getX() + half, 0f);
            } else {
                float base = 0f;
                for (float v : vals) {
                    add(e.getX() - half, base + v, e.getX() + half, base);
                    base += v;
                }
            }
        }
    }

    private void add(float left, float top, float right, float bottom) {
        if (index + 4 > buffer.length) {
            float[] grown = new float[buffer.length * 2 + 4];
            System.arraycopy(buffer, 0, grown, 0, index);
            buffer = grown;
        }
        buffer[index++] = left;
        buffer[index++] = top * phaseY;
        buffer[index++] = right;
        buffer[index++] = bottom * phaseY;
    }
}

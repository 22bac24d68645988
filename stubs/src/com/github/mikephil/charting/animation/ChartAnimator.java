/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer library that no
 * package registry serves. This is a plain stand-in written from the app's calls: it holds the
 * data, maps values to the view linearly and draws simple shapes; it is not the real library.
 */
package com.github.mikephil.charting.animation;

/** Animation phases; the stand-in does not animate, so both phases stay at 1. */
public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() { return mPhaseX; }
    public float getPhaseY() { return mPhaseY; }
    public void setPhaseX(float phase) { mPhaseX = phase; }
    public void setPhaseY(float phase) { mPhaseY = phase; }
}

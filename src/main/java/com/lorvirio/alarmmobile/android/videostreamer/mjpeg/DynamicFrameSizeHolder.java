/*
 * Tracks the size a video frame should be drawn at, with each method holding the object's lock.
 * setCellSize makes the cell size the normal frame size. setIsFrameMaximized then writes either
 * double that size or the plain size into layout params. setSurfaceRect gives the drawing
 * rectangle at the same doubled or plain size, so both match whatever size was last stored.
 */
package com.lorvirio.alarmmobile.android.videostreamer.mjpeg;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;

public class DynamicFrameSizeHolder {

    protected final Point mFrameSize = new Point();
    protected final Point mCellSize = new Point();
    protected boolean mIsViewAspectRatioSet;
    protected boolean mIsFrameMaximized;

    /**
     * With the aspect-ratio flag set and a width larger than the stored one, half the given size
     * is stored, so doubling it later gives it back: stored width 400 and a request of 800x450
     * stores 400x225. Odd sizes lose a pixel in the halving. Any other request is stored as given.
     */
    public synchronized void setFrameSize(int width, int height, boolean isViewAspectRatioSet) {
        if (isViewAspectRatioSet) {
            if (width > mFrameSize.x) {
                mFrameSize.set(width >> 1, height >> 1);
            }
            else {
                mFrameSize.set(width, height);
            }
        }
        else {
            mFrameSize.set(width, height);
        }
        mIsViewAspectRatioSet = isViewAspectRatioSet;
    }

    /**
     * Returns the aspect-ratio flag from the last setFrameSize, telling the caller which mode the
     * stored size came from.
     */
    public synchronized boolean setIsFrameMaximized(boolean isMaximized, ViewGroup.LayoutParams lp) {
        mIsFrameMaximized = isMaximized;
        if (mIsFrameMaximized) {
            lp.width = mFrameSize.x << 1;
            lp.height = mFrameSize.y << 1;
        }
        else {
            lp.width = mFrameSize.x;
            lp.height = mFrameSize.y;
        }
        return mIsViewAspectRatioSet;
    }

    public synchronized void setSurfaceRect(Rect areaToDrawOnSurface) {
        if (mIsFrameMaximized) {
            areaToDrawOnSurface.set(0, 0, mFrameSize.x << 1, mFrameSize.y << 1);
        }
        else {
            areaToDrawOnSurface.set(0, 0, mFrameSize.x, mFrameSize.y);
        }
    }

    public synchronized void setCellSize(int width, int height) {
        mCellSize.set(width, height);
        resetFrameSize();
    }

    /**
     * Drops any size set with the aspect-ratio flag and goes back to the cell size with the flag
     * cleared.
     */
    public synchronized void resetFrameSize() {
        setFrameSize(mCellSize.x, mCellSize.y, false);
    }
}

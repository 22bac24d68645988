/*
 * Stores the raw frame size and reports a surface rectangle exactly that size at the origin;
 * maximizing is rejected with UnsupportedOperationException. Each override is synchronized on the
 * holder.
 */
package com.lorvirio.alarmmobile.android.tv.view;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.DynamicFrameSizeHolder;

public class DynamicFrameSizeHolderFireTv extends DynamicFrameSizeHolder {

    @Override
    public synchronized boolean setIsFrameMaximized(boolean isFrameMaximized, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("This method is not supported");
    }

    @Override
    public synchronized void setFrameSize(int width, int height, boolean isViewAspectRatioSet) {
        mFrameSize.set(width, height);
        mIsViewAspectRatioSet = isViewAspectRatioSet;
    }

    @Override
    public synchronized void setSurfaceRect(Rect surfaceRect) {
        final Point frameSize = mFrameSize;
        // The caller's Rect is filled in place, so a 640x480 frame yields (0, 0, 640, 480)
        // whatever the cell size.
        surfaceRect.set(0, 0, frameSize.x, frameSize.y);
    }
}

/*
 * Forwards the creation and destruction events of a SynchronousSurfaceView to an RTSP player event
 * listener, one call each, adding no logic of its own.
 */
package com.lorvirio.alarmmobile.android.tv.view;

import com.lorvirio.alarmmobile.android.tv.util.RtspPlayerViewEventListener;

public class RtspSurfaceBinder implements SynchronousSurfaceView.SurfaceListener {

    private final RtspPlayerViewEventListener mRtspPlayerViewEventListener;

    public RtspSurfaceBinder(RtspPlayerViewEventListener mRtspPlayerViewEventListener) {
        this.mRtspPlayerViewEventListener = mRtspPlayerViewEventListener;
    }

    @Override
    public void surfaceCreated() {
        mRtspPlayerViewEventListener.onRtspSurfaceCreated();
    }

    @Override
    public void surfaceDestroyed() {
        mRtspPlayerViewEventListener.onRtspSurfaceDestroyed();
    }
}

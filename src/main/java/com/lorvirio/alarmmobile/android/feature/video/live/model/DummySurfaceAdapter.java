/*
 * Supplies a StreamAdapter whose video surface is an ExoPlayer DummySurface, created once in the
 * constructor and returned unchanged on every call.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model;

import android.content.Context;
import android.view.Surface;

import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.google.android.exoplayer2.video.DummySurface;

/**
 * Creates adapter to link to a dummy surface.
 */
public class DummySurfaceAdapter implements StreamAdapter
{
    private final Surface mSurface;

    public DummySurfaceAdapter(Context context){
        // The false argument requests a non-secure surface.
        mSurface = DummySurface.newInstanceV17(context, false);
    }

    @Override
    public Surface getSurfaceForVideoStream()
    {
        return mSurface;
    }
}

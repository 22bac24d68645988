package com.lorvirio.alarmmobile.android.videostreamer;

import android.view.Surface;

/**
 * Hands a stream the surface its decoded video is drawn on.
 */
public interface StreamAdapter
{
    Surface getSurfaceForVideoStream();
}

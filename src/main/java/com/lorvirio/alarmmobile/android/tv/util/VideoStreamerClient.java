package com.lorvirio.alarmmobile.android.tv.util;

import android.graphics.Bitmap;

/**
 * The MJPEG video streamer's side of a TV live video frame; the frame's listener gets every
 * decoded frame.
 */
public interface VideoStreamerClient {

    interface VideoStreamerListener {
        void onVideoFrameProduced(Bitmap bitmap);
    }
}

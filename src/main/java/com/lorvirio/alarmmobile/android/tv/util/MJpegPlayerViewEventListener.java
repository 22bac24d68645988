package com.lorvirio.alarmmobile.android.tv.util;

import android.graphics.Bitmap;

import com.lorvirio.alarmmobile.android.tv.util.VideoStreamerClient.VideoStreamerListener;
import com.lorvirio.alarmmobile.android.tv.view.LivePlayerViewEventListener;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class stores the event information fed from the events in the CompositeVideoPlayerView.
 * For the cases of MJPEG, the OESP items are a no-op.
 */
public class MJpegPlayerViewEventListener implements LivePlayerViewEventListener, VideoStreamerListener {

    /**
     * With capacity one, offer drops a new frame while an earlier frame is still unread, so at
     * most one frame is ever pending.
     */
    private final AtomicReference<ArrayBlockingQueue<Bitmap>> mDecodedFrameBuffer = new AtomicReference<>(new ArrayBlockingQueue<>(1));

    public void onOespSurfaceCreated() {
    }

    public void onOespSurfaceDestroyed() {
    }

    public void onMjpegSurfaceDestroyed() {
        // Swaps in an empty queue so a leftover frame is not shown later. Anyone still holding the
        // old queue gets no more frames.
        mDecodedFrameBuffer.set(new ArrayBlockingQueue<>(1));
    }

    /**
     * Returns the current queue, so fetch it again after the surface is destroyed.
     */
    public BlockingQueue<Bitmap> getVideoFrameStream() {
        return mDecodedFrameBuffer.get();
    }

    @Override
    public void onVideoFrameProduced(final Bitmap bitmap) {
        // Null frames are ignored.
        if (bitmap != null) {
            mDecodedFrameBuffer.get().offer(bitmap);
        }
    }
}

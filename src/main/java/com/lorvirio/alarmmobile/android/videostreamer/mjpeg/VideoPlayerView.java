package com.lorvirio.alarmmobile.android.videostreamer.mjpeg;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.lorvirio.alarmmobile.android.videostreamer.OnCellWeightChangedListener;

import java.util.concurrent.BlockingQueue;

/**
 * A view that draws the frames of an MJPEG stream (a queue of bitmaps) on its surface, sized by
 * its DynamicFrameSizeHolder. MjpegFrameDrawingTask calls back into it from the drawing thread.
 */
public interface VideoPlayerView extends OnCellWeightChangedListener {

    /**
     * Told once the first frame of a bound stream has been drawn.
     */
    interface OnFirstFrameConsumedListener {
        void onFirstMjpegFrameConsumed();
    }

    int getWidth();

    int getHeight();

    DynamicFrameSizeHolder getFrameSizeHolder();

    void setFirstFrameConsumedListener(OnFirstFrameConsumedListener listener);

    /**
     * Starts drawing the frames taken from the stream, replacing a stream bound before.
     */
    void bindStream(BlockingQueue<Bitmap> stream);

    /**
     * Stops drawing; frames left in the stream are not drawn.
     */
    void unbindStream();

    void resetFrameSize();

    void setSurfaceRect(Rect areaToDrawOnSurface);

    /**
     * Sizes the view to a frame of width x height.
     */
    void setWidthAndHeight(int width, int height);

    void setFirstFrameConsumed();
}

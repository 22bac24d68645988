package com.lorvirio.alarmmobile.android.videostreamer.mjpeg;

import android.graphics.Bitmap;
import android.view.Surface;

import java.util.concurrent.BlockingQueue;

/**
 * Runs one MjpegFrameDrawingTask for a VideoPlayerView on its own thread, until stopped.
 */
final class MjpegDrawingThread {

    private final MjpegFrameDrawingTask mTask;
    private final Thread mThread;

    MjpegDrawingThread(VideoPlayerView view, Surface surface, BlockingQueue<Bitmap> stream) {
        // No end bitmap is queued by the stream sources; stop() ends the loop by interrupting it.
        mTask = new MjpegFrameDrawingTask(view, surface, stream, null, false);
        mThread = new Thread(mTask, "MjpegFrameDrawing");
        mThread.start();
    }

    void stop() {
        mTask.disableDrawing();
        mThread.interrupt();
    }
}

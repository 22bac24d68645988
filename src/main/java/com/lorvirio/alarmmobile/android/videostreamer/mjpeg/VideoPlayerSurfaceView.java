/*
 * Draws an MJPEG stream on a SurfaceView. bindStream starts an MjpegDrawingThread that draws
 * frames from the queue onto the holder's surface, and unbindStream stops that thread. Both
 * methods are synchronized, so at most one drawing thread is bound at a time. This view owns its
 * frame size holder, and size and weight changes reach the layout params through it.
 */
package com.lorvirio.alarmmobile.android.videostreamer.mjpeg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.concurrent.BlockingQueue;

/**
 * A SurfaceView that draws an MJPEG stream. The surface callback set with setSurfaceHolderCallback
 * binds the stream once the surface exists and unbinds it when the surface goes.
 */
public class VideoPlayerSurfaceView extends SurfaceView implements VideoPlayerView {

    private final DynamicFrameSizeHolder mFrameSizeHolder = new DynamicFrameSizeHolder();
    private OnFirstFrameConsumedListener mFirstFrameConsumedListener;
    /**
     * Null while no stream is bound; it is only replaced while holding the object lock.
     */
    private MjpegDrawingThread mDrawingThread;

    public VideoPlayerSurfaceView(Context context) {
        super(context);
    }

    public void setSurfaceHolderCallback(SurfaceHolder.Callback callback) {
        getHolder().addCallback(callback);
    }

    @Override
    public DynamicFrameSizeHolder getFrameSizeHolder() {
        return mFrameSizeHolder;
    }

    @Override
    public void setFirstFrameConsumedListener(OnFirstFrameConsumedListener listener) {
        mFirstFrameConsumedListener = listener;
    }

    @Override
    public synchronized void bindStream(BlockingQueue<Bitmap> stream) {
        // The old thread is stopped first, so two threads never draw on the same surface.
        unbindStream();
        if (stream != null) {
            // The holder's surface is used without a check, so call this only after the surface
            // has been created.
            mDrawingThread = new MjpegDrawingThread(this, getHolder().getSurface(), stream);
        }
    }

    @Override
    public synchronized void unbindStream() {
        if (mDrawingThread != null) {
            mDrawingThread.stop();
            mDrawingThread = null;
        }
    }

    @Override
    public void resetFrameSize() {
        mFrameSizeHolder.resetFrameSize();
    }

    @Override
    public void setSurfaceRect(Rect areaToDrawOnSurface) {
        mFrameSizeHolder.setSurfaceRect(areaToDrawOnSurface);
    }

    @Override
    public void setWidthAndHeight(int width, int height) {
        // The size is stored at once on the calling thread, but layout params must be changed on
        // the UI thread, so applying them is posted.
        mFrameSizeHolder.setFrameSize(width, height, true);
        post(this::applyFrameSize);
    }

    @Override
    public void setFirstFrameConsumed() {
        // Posted so the listener runs on the UI thread rather than on the drawing thread that
        // calls this method.
        post(() -> {
            if (mFirstFrameConsumedListener != null) {
                mFirstFrameConsumedListener.onFirstMjpegFrameConsumed();
            }
        });
    }

    @Override
    public void onCellWeightChanged(boolean isWeighted) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A view that is not yet in a layout has no params, so the weight change is not passed to
        // the holder.
        if (lp != null) {
            mFrameSizeHolder.setIsFrameMaximized(isWeighted, lp);
            setLayoutParams(lp);
        }
    }

    private void applyFrameSize() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // Reapplies the holder's current maximized flag, so a new frame size takes effect
            // without changing that flag.
            mFrameSizeHolder.setIsFrameMaximized(mFrameSizeHolder.mIsFrameMaximized, lp);
            setLayoutParams(lp);
        }
    }
}

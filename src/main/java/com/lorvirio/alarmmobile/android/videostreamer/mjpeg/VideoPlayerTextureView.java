/*
 * Draws an MJPEG stream on a TextureView. bindStream wraps the current SurfaceTexture in a new
 * Surface and starts an MjpegDrawingThread on it. unbindStream stops the thread and releases that
 * Surface. Both are synchronized, so the thread and its surface are replaced together. Unlike the
 * surface view, the frame size holder comes from the constructor, so several views may share one.
 * Size and weight changes go through the holder into the layout params on the UI thread.
 */
package com.lorvirio.alarmmobile.android.videostreamer.mjpeg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import java.util.concurrent.BlockingQueue;

/**
 * A TextureView that draws an MJPEG stream, sized by a frame size holder it may share with the
 * grid. The listener set with setListener binds the stream once the surface texture exists.
 */
public class VideoPlayerTextureView extends TextureView implements VideoPlayerView {

    /**
     * The holder may be shared, so resetting it or changing its size here also affects every other
     * view that holds it.
     */
    private final DynamicFrameSizeHolder mFrameSizeHolder;
    private OnFirstFrameConsumedListener mFirstFrameConsumedListener;
    private MjpegDrawingThread mDrawingThread;
    /**
     * Created in bindStream and released in unbindStream; the SurfaceTexture it wraps is not
     * released here.
     */
    private Surface mSurface;

    public VideoPlayerTextureView(Context context, DynamicFrameSizeHolder frameSizeHolder) {
        super(context);
        mFrameSizeHolder = frameSizeHolder;
    }

    public void setListener(SurfaceTextureListener listener) {
        setSurfaceTextureListener(listener);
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
        unbindStream();
        // getSurfaceTexture returns null until the texture is available. In that case nothing is
        // bound, and the listener has to bind again once the texture exists.
        if (stream != null && getSurfaceTexture() != null) {
            mSurface = new Surface(getSurfaceTexture());
            mDrawingThread = new MjpegDrawingThread(this, mSurface, stream);
        }
    }

    @Override
    public synchronized void unbindStream() {
        if (mDrawingThread != null) {
            // The drawing thread is stopped before the surface it was given is released.
            mDrawingThread.stop();
            mDrawingThread = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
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
        mFrameSizeHolder.setFrameSize(width, height, true);
        // The size is stored on the calling thread; changing the layout params is posted to the UI
        // thread.
        post(this::applyFrameSize);
    }

    @Override
    public void setFirstFrameConsumed() {
        // Posted so the listener runs on the UI thread and not on the drawing thread.
        post(() -> {
            if (mFirstFrameConsumedListener != null) {
                mFirstFrameConsumedListener.onFirstMjpegFrameConsumed();
            }
        });
    }

    @Override
    public void onCellWeightChanged(boolean isWeighted) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params the holder is not told of the weight change.
        if (lp != null) {
            mFrameSizeHolder.setIsFrameMaximized(isWeighted, lp);
            setLayoutParams(lp);
        }
    }

    private void applyFrameSize() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // Reapplies the holder's current maximized flag so the stored frame size takes effect
            // without changing that flag.
            mFrameSizeHolder.setIsFrameMaximized(mFrameSizeHolder.mIsFrameMaximized, lp);
            setLayoutParams(lp);
        }
    }
}

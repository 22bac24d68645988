/*
 * Runs a drawing loop that takes decoded frames from a blocking queue, scales each one to the
 * rectangle the player view reports and draws it onto a Surface. The loop ends when the thread is
 * interrupted, when the endBitmap marker arrives, or when the surface is no longer valid. When the
 * frame size changes, the view's frame size is reset. The next scaled frame is then used only to
 * report its size to the view, and is not drawn. After disableDrawing is called from another
 * thread, frames are still taken from the queue but no longer drawn.
 */
package com.lorvirio.alarmmobile.android.videostreamer.mjpeg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Surface;

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger;

import java.util.concurrent.BlockingQueue;

public class MjpegFrameDrawingTask implements Runnable {

    /**
     * True once the view has been told the scaled frame size; cleared whenever the incoming frame
     * size changes.
     */
    private boolean mSetSize;
    private boolean mFirstFrameConsumed;

    private final Rect mAreaToDrawOnSurface;
    private final Point mPreviousSize = new Point();
    private final boolean mRecycleBitmaps;
    /**
     * Read and written only inside synchronized(this), so once disableDrawing returns no new frame
     * is locked and drawn.
     */
    private volatile boolean canDraw = true;
   
    private BlockingQueue<Bitmap> mStream;
    private Surface mSurface;
    private VideoPlayerView mVideoPlayerView;
    /**
     * Compared by reference, not by content, to detect the end of the stream.
     */
    private Bitmap mPoison;
    private Paint mPaint;

    public MjpegFrameDrawingTask(VideoPlayerView view, Surface surface, BlockingQueue<Bitmap> stream, Bitmap endBitmap, boolean recycleBitmaps) {
        mVideoPlayerView = view;
        mSurface = surface;
        mStream = stream;
        mAreaToDrawOnSurface = new Rect();
        mPoison = endBitmap;
        mRecycleBitmaps = recycleBitmaps;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
    }

    @Override
    public void run() {

        final MjpegFrameRateHelper helper = new MjpegFrameRateHelper();

        while (true) {

            Bitmap bitmap;
            try {
                // Blocking call, thread waiting for bitmap
                bitmap = mStream.take();
            } catch (InterruptedException ex) {
                AlarmVideoLogger.w("MJPEG stream was interrupted");
                return;
            }
            // Counted before the end check, so the end marker also shows up in debug frame-rate
            // logs.
            helper.countFrameIfDebug();

            if (bitmap == mPoison) {
                AlarmVideoLogger.d("MJPEG stream: exiting drawing loop");
                return;
            }

            // mPreviousSize starts at 0x0, so the first frame of nonzero size always counts as
            // changed and goes through the size step below.
            if (videoFrameSizeChanged(bitmap)) {
                mVideoPlayerView.resetFrameSize();
                mSetSize = false;
            }

            mVideoPlayerView.setSurfaceRect(mAreaToDrawOnSurface);
            // right and bottom are the rectangle's width and height, because setSurfaceRect always
            // starts it at 0,0. A null result skips the frame.
            bitmap = scaleBitmap(bitmap, mAreaToDrawOnSurface.right, mAreaToDrawOnSurface.bottom, mRecycleBitmaps);
            if (bitmap == null) {
                continue;
            }

            //todo: can this stop the video at the beginning ?
            if (!mSetSize) {
                // The frame that triggers the size update is not drawn; the loop moves on to the
                // next frame.
                mVideoPlayerView.setWidthAndHeight(bitmap.getWidth(), bitmap.getHeight());
                mSetSize = true;
                continue;
            }

            // An invalid surface ends the task rather than waiting for the surface to return.
            if (!mSurface.isValid()) {
                AlarmVideoLogger.d("MJPEG stream: surface is invalid");
                return;
            }

            // Avoid concurrent thread conflict
            synchronized (this) {
                try {

                    if (!canDraw) {
                        continue;
                    }

                    // Locks only the frame's rectangle; drawing at 0,0 fits it because the
                    // rectangle starts at the origin.
                    Canvas canvas = mSurface.lockCanvas(mAreaToDrawOnSurface);

                    if (canvas != null) {
                        canvas.drawBitmap(bitmap, 0, 0, mPaint);

                        if (mRecycleBitmaps) {
                            // With mRecycleBitmaps on, each queued bitmap is freed right after its
                            // single draw.
                            bitmap.recycle();
                        }

                        if (!mFirstFrameConsumed) {
                            mFirstFrameConsumed = true;
                            // Reported once per task, on the first frame actually drawn.
                            mVideoPlayerView.setFirstFrameConsumed();
                        }

                        mSurface.unlockCanvasAndPost(canvas);
                    }

                } catch (IllegalArgumentException ex) {

                    // Errors while drawing one frame are logged, and the loop goes on to the next
                    // frame.
                    AlarmVideoLogger.w(MjpegFrameDrawingTask.class.getName() + " failed, "
                            + IllegalArgumentException.class.getName() + ": " + ex.getMessage());

                } catch (IllegalStateException ex) {

                    AlarmVideoLogger.w(MjpegFrameDrawingTask.class.getName() + " failed, "
                            + IllegalStateException.class.getName() + ": " + ex.getMessage());

                } catch (Exception ex) {

                    AlarmVideoLogger.w(MjpegFrameDrawingTask.class.getName() + " failed, "
                            + Exception.class.getName() + ": " + ex.getMessage());

                }
            }
        }
    }

    /**
     * Recycles the original only when scaling returned a different bitmap, so an original that is
     * returned unchanged stays usable.
     */
    private Bitmap scaleBitmap(Bitmap original, int width, int height, boolean recycleIfDifferent) {
        Bitmap resized = VLBitmapUtils.scaleBitmap(original, width, height);
        if (recycleIfDifferent && original != resized) {
            original.recycle();
        }
        return resized;
    }

    /**
     * Stores the new size as a side effect, so a second call with a frame of the same size returns
     * false.
     */
    private boolean videoFrameSizeChanged(Bitmap bitmap) {
        boolean isDiffWidth = Integer.compare(mPreviousSize.x, bitmap.getWidth()) != 0;
        boolean isDiffHeight = Integer.compare(mPreviousSize.y, bitmap.getHeight()) != 0;
        mPreviousSize.set(bitmap.getWidth(), bitmap.getHeight());
        return (isDiffWidth || isDiffHeight);
    }

    /**
     * When AlarmVideoLogger.isDebug() is true, logs how many milliseconds each block of 10 frames
     * took, then restarts the count and the timer.
     */
    private static class MjpegFrameRateHelper {
        long mmTimeStart;
        long mmTimeEnd;
        int mmFrames = 0;

        MjpegFrameRateHelper() {
            mmTimeStart = System.currentTimeMillis();
        }

        void countFrameIfDebug() {
            if (AlarmVideoLogger.isDebug()) {
                ++mmFrames;
                if (mmFrames == 10) {
                    mmTimeEnd = System.currentTimeMillis();
                    AlarmVideoLogger.d("MJPEG stream: consuming " + mmFrames + " frames per " + (mmTimeEnd - mmTimeStart) + " ms");
                    mmFrames = 0;
                    mmTimeStart = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Takes the same lock as the drawing block, so it waits for a frame that is being drawn to
     * finish.
     */
    public void disableDrawing() {
        // Avoid concurrent thread conflict
        synchronized (this) {
            canDraw = false;
        }
    }
}

/*
 * Bridges surface lifecycle callbacks from either a SurfaceHolder or a TextureView to an MJPEG
 * video player view. Creation from either source sizes the player's frame holder to the view and
 * binds the stream supplied by the event listener. Destruction notifies the listener and then
 * unbinds. Size-change and update callbacks are ignored.
 */
package com.lorvirio.alarmmobile.android.tv.view;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.lorvirio.alarmmobile.android.tv.util.MJpegPlayerViewEventListener;
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.VideoPlayerView;

public class MJpegSurfaceBinder implements SurfaceHolder.Callback,TextureView.SurfaceTextureListener {
    private final VideoPlayerView mVideoPlayerView;
    private final MJpegPlayerViewEventListener mMjpegPlayerViewEventListener;

    public MJpegSurfaceBinder(VideoPlayerView videoPlayerView , MJpegPlayerViewEventListener mjpegPlayerViewEventListener) {
        mVideoPlayerView = videoPlayerView;
        mMjpegPlayerViewEventListener = mjpegPlayerViewEventListener;
    }

    /**
     * The cell size is read from the view's current width and height before the stream is bound.
     */
    private void onSurfaceCreated() {
        mVideoPlayerView.getFrameSizeHolder().setCellSize(mVideoPlayerView.getWidth(),
                mVideoPlayerView.getHeight());
        mVideoPlayerView.bindStream(mMjpegPlayerViewEventListener.getVideoFrameStream());
    }

    /**
     * The listener hears of the loss before the stream is unbound.
     */
    private void onSurfaceDestroyed() {
        mMjpegPlayerViewEventListener.onMjpegSurfaceDestroyed();
        mVideoPlayerView.unbindStream();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        onSurfaceCreated();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        onSurfaceDestroyed();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        onSurfaceCreated();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        onSurfaceDestroyed();
        // Returning true tells TextureView to release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}

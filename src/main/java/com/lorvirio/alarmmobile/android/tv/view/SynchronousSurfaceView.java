package com.lorvirio.alarmmobile.android.tv.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * Our SynchronousSurfaceView can be used in place of a {@link android.view.SurfaceView}
 * It handles creation of a preview window that can be added to the UI while other
 * operations occur asynchronously that may not be ready at time of adding this view to the
 * parent.
 */
public class SynchronousSurfaceView extends FixedAspectRatioFrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Create an instance of our Synchronous Surface view so it can be used synchronously while also
     * allowing us to asynchronously initialize a connection or call to functionality
     *
     * @param context context used to create the texture view
     */
    public SynchronousSurfaceView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The texture view fills this layout, so it takes the aspect-ratio-fitted size from the
        // parent class.
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Set a listener for surface events
     *
     * @param surfaceListener Surface listener
     */
    public void setSurfaceListener(SurfaceListener surfaceListener) {
        mSurfaceListener = surfaceListener;
    }

    /**
     * Removes the surface listener from the object.
     */
    public void removeSurfaceListener() {
        mSurfaceListener = null;
    }

    /**
     * Returns the surface hosted by the User interface or provides a 1x1 dummy surface if the
     * texture view is not yet available.
     *
     * @return returns the surface represented by the UI or a dummy surface if the UI isn't available
     */
    public Surface getSurface() {
        // Once a real surface is made, it is cached and returned until its texture is destroyed.
        if (mSurface != null) {
            return mSurface;
        }

        // isAvailable stays false until the TextureView is attached and its SurfaceTexture exists.
        // Until then callers get a 1x1 placeholder, so they always receive a surface.
        if (mTextureView != null && mTextureView.isAvailable()) {
            mSurface = new Surface(mTextureView.getSurfaceTexture());
            return mSurface;
        } else {
            BaseLogger.e("SynchronousSurfaceView: Surface and Renderer instance fields are not valid/initialized when calling getSurface()");
            return getDummySurface();
        }
    }

    private Surface getDummySurface() {
        if (mDummySurface != null && mDummySurface.isValid()) {
            return mDummySurface;
        }
        // Texture name 0 with a 1x1 buffer. Frames drawn into this surface are never shown on
        // screen.
        mDummySurfaceTexture = new SurfaceTexture(0);
        mDummySurfaceTexture.setDefaultBufferSize(1, 1);
            mDummySurface = new Surface(mDummySurfaceTexture);
        return mDummySurface;
    }

    /**
     * Release the underlying surface instances
     */
    public void releaseSurface() {
        // Any of these may never have been created, so each one is checked before release.
        if (mTextureView != null && mTextureView.getSurfaceTexture() != null) {
            mTextureView.getSurfaceTexture().release();
        }

        if (mSurface != null) {
            mSurface.release();
        }

        if (mDummySurfaceTexture != null) {
            mDummySurfaceTexture.release();
        }

        if (mDummySurface != null) {
            mDummySurface.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The listener is optional. Events that arrive before one is set, or after removal, are
        // dropped.
        if (mSurfaceListener != null) {
            mSurfaceListener.surfaceCreated();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mSurfaceListener != null) {
            mSurfaceListener.surfaceDestroyed();
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // True lets the TextureView release the SurfaceTexture once this returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Callbacks needed to track surface state
     */
    public interface SurfaceListener {
        /**
         * The surface was just created, you are free to pump the stream into it
         */
        void surfaceCreated();

        /**
         * The surface has been destroyed
         */
        void surfaceDestroyed();
    }

    private TextureView mTextureView;
    private Surface mSurface;
    private Surface mDummySurface;
    private SurfaceListener mSurfaceListener;
    private SurfaceTexture mDummySurfaceTexture;
}

package com.lorvirio.alarmmobile.dailysummary.delegate;

import android.content.Context;
import android.view.TextureView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * Creates DSPlayerDelegate for DSPlayer.
 * <p>
 * You must not keep the factory instance after {@link DSPlayerDelegateFactory#release()} has be call
 * on the factory.
 */
public class DSPlayerDelegateFactory {

    private DefaultDataSourceFactory mDataSourceFactory;
    private VideoListener videoListener;
    private SimpleExoPlayer mExoPlayer;

    /**
     * Initialize the factory before using it.
     *
     * @param context context used to build the player and the data source factory
     * @return the instance for method chain.
     */
    public DSPlayerDelegateFactory init(final Context context) {
        // One shared player backs every video delegate made by this factory.
        mExoPlayer = new SimpleExoPlayer.Builder(context).build();
        // Playback is muted.
        mExoPlayer.setVolume(0f);

        String userAgent = Util.getUserAgent(context, "com.lorvirio.alarmmobile.dailysummary");
        mDataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        return this;
    }

    /**
     * Create a delegate for the DSAnimPlayer.
     *
     * @param callback     callback to receive event from the DSAnimPlayer
     * @param animView     instance managed by the PlayerView
     * @return a delegate for the DSAnimPlayer
     */
    public DSPlayerDelegate getAnimDelegate(final DSPlayerCallback callback, final LottieAnimationView animView) {
        // Needs no init; only video delegates use the player.
        return new DSAnimPlayerDelegate(callback, animView);
    }

    /**
     * Create a delegate for the DSVideoPlayer.
     *
     * @param callback     callback that receive the event from DSVideoPlayer
     * @param animView     animation instance managed by the PlayerView
     * @param videoSurface surface that will display the video
     * @return a delegate for DSVideoPlayer
     */
    public DSPlayerDelegate getVideoDelegate(final DSPlayerCallback callback, final LottieAnimationView animView, final TextureView videoSurface) {
        if (mExoPlayer == null) {
            throw new IllegalStateException("init(Context) not called");
        }

        // we must keep a reference to the listener to be able to removeListener()
        if (videoListener != null) {
            mExoPlayer.removeVideoListener(videoListener);
        }
        videoListener = new DSVideoPlayerListener((AspectRatioFrameLayout) videoSurface.getParent());
        // The surface's parent must be an AspectRatioFrameLayout, otherwise the cast above throws.
        mExoPlayer.addVideoListener(videoListener);
        mExoPlayer.setVideoTextureView(videoSurface);

        return new DSVideoPlayerDelegate(callback, mExoPlayer, mDataSourceFactory, animView);
    }

    /**
     * You must not use the factory after this method has been called
     */
    public void release()
    {
        // Without init there is nothing to release. The player reference is kept, so the factory
        // must not be reused.
        if (mExoPlayer != null) {
            mExoPlayer.removeVideoListener(videoListener);
            mExoPlayer.release();
        }
    }

    private static class DSVideoPlayerListener implements VideoListener {

        private final AspectRatioFrameLayout mAspectRatioFrameLayout;

        DSVideoPlayerListener(AspectRatioFrameLayout aspectRatioFrameLayout) {
            mAspectRatioFrameLayout = aspectRatioFrameLayout;
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // The pixel ratio corrects non-square pixels: 1280x720 at 1.0 gives about 1.78. A
            // height of 0 falls back to 1 instead of an infinite or NaN ratio.
            float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
            mAspectRatioFrameLayout.setAspectRatio(aspectRatio);
        }

        @Override
        public void onRenderedFirstFrame() {
            // noop
        }
    }
}

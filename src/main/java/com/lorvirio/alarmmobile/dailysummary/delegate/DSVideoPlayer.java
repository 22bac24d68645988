/*
 * Plays one event's media clip through a shared ExoPlayer and reports start, progress percentages,
 * end and errors to a DSPlayerCallback. cueEvent() builds a clipped source, prepares it and
 * attaches a one-shot CueEventListener. On the first READY state, that listener seeks to the
 * event's saved progress and starts a 32 ms progress poll. This class's own listener starts a 500
 * ms poll that ends the clip by position, and STATE_ENDED also ends it. Both polls read the same
 * player. After clear() drops the progress handler and the callback, the progress poll can no
 * longer be started.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * Drives one ExoPlayer for one cued event at a time. The constructor and cueEvent() register this
 * class as a listener, and clear() or clip completion removes it.
 */
class DSVideoPlayer implements Player.EventListener {
    private static final String TAG = "DS_" + DSVideoPlayer.class.getSimpleName();

    private final DataSource.Factory mDataSourceFactory;
    private final SimpleExoPlayer mExoPlayer;

    /**
     * One runnable instance is reused so that removeCallbacks can cancel every pending post of it.
     */
    private final VideoProgressRunnable mVideoProgressUpdateCallback = new VideoProgressRunnable();
    /**
     * Handler() binds to the Looper of the constructing thread, so both polls run there; clear()
     * sets this to null, which stops the progress poll for good.
     */
    private Handler mVideoProgressHandler = new Handler();

    private DSPlayerCallback mDSPlayerCallback;
    private Player.EventListener mCueEventListener;
    /**
     * Clip length in ms, end minus start; with an end of -1 and a non-negative start it is
     * negative, so the position monitor leaves ending to STATE_ENDED.
     */
    private long videoDurationMillis;
    /**
     * Kept apart from the progress handler so that the 500 ms end check and the 32 ms progress
     * updates are scheduled and cancelled independently.
     */
    private final Handler mVideoEndHandler = new Handler();

    private class VideoProgressRunnable implements Runnable {
        @Override
        public void run() {
            long position = mExoPlayer.getCurrentPosition();
            long duration = mExoPlayer.getDuration();
            // A zero duration is skipped to avoid dividing by it, but the poll still reschedules
            // itself below.
            if (duration != 0 && mDSPlayerCallback != null) {
                // Example: position 15000 of duration 60000 gives 25.0; the clamp keeps any
                // overshoot within 0 to 100.
                float visualProgress = 100f * position / duration;
                if (Float.compare(visualProgress, 100f) > 0) {
                    visualProgress = 100f;
                } else if (Float.compare(visualProgress, 0f) < 0) {
                    visualProgress = 0f;
                }
                mDSPlayerCallback.onProgress(visualProgress);
            }
            if (mVideoProgressHandler != null) {
                // Reposts every 32 ms until removeCallbacks cancels it or clear() nulls the
                // handler.
                mVideoProgressHandler.postDelayed(this, 32);
            }
        }
    }

    private class CueEventListener implements Player.EventListener {
        private final DSEvent dsEvent;

        CueEventListener(DSEvent dsEvent) {
            this.dsEvent = dsEvent;
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            switch (playbackState) {
                case Player.STATE_READY:
                    // The event's progress is a percentage of the clip; for example, duration
                    // 60000 and progress 50 seek to 30000 ms.
                    long newVideoPositionMs = (long) (mExoPlayer.getDuration() * dsEvent.getProgress() / 100.0f);
                    mExoPlayer.seekTo(newVideoPositionMs);
                    // Removing itself means only the first READY after a cue seeks and fires
                    // onPlaybackStart; READY again after buffering does neither.
                    mExoPlayer.removeListener(this);
                    if (mDSPlayerCallback == null) {
                        Log.d(TAG, "Missed onPlaybackStart(), because the callback was null");
                    } else {
                        mDSPlayerCallback.onPlaybackStart();
                    }
                    if (mVideoProgressHandler != null) {
                        // Cancelling before posting keeps a single progress chain running.
                        mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
                        mVideoProgressHandler.post(mVideoProgressUpdateCallback);
                    }
                    break;
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }
    }

    DSVideoPlayer(SimpleExoPlayer exoPlayer, DataSource.Factory dataSourceFactory) {
        mExoPlayer = exoPlayer;
        mDataSourceFactory = dataSourceFactory;
        mExoPlayer.addListener(this);
    }

    /**
     * Cancels the progress poll, then either loads the event's clip or, when the URL is null or
     * empty, reports ERROR_PLAYING and leaves the player as it was.
     */
    public void cueEvent(DSEvent dsEvent) {
        Log.d(TAG, "cueEvent: " + dsEvent);
        if (mVideoProgressHandler != null) {
            mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
        }

        if (!TextUtils.isEmpty(dsEvent.getMediaUrl())) {
            MediaItem mediaItem = MediaItem.fromUri(dsEvent.getMediaUrl());

            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(mDataSourceFactory).createMediaSource(mediaItem);
            long endTimeMs = dsEvent.getMediaEndTs();
            // Event times are in milliseconds and ClippingMediaSource takes microseconds; for
            // example, a start of 2000 becomes 2,000,000.
            long startTimeUs = TimeUnit.MILLISECONDS.toMicros(dsEvent.getMediaStartTs());
            // Example: start 2000 and end 12000 give 10000 ms.
            videoDurationMillis = dsEvent.getMediaEndTs() - dsEvent.getMediaStartTs();
            // An end of -1 plays the clip to the end of the source
            long endTimeUs = endTimeMs == -1L ? C.TIME_END_OF_SOURCE
                    : TimeUnit.MILLISECONDS.toMicros(endTimeMs);
            ClippingMediaSource clippedMediaSource = new ClippingMediaSource(mediaSource, startTimeUs, endTimeUs);

            mExoPlayer.setMediaSource(clippedMediaSource);
            mExoPlayer.prepare();

            if (mCueEventListener != null) {
                mExoPlayer.removeListener(mCueEventListener); // Make sure previous listener is removed
            }
            // Each cue gets a fresh listener carrying this event, so the seek uses this event's
            // progress.
            mCueEventListener = new CueEventListener(dsEvent);

            mExoPlayer.addListener(mCueEventListener);
            // Removing and adding this listener again restores it if completion or clear() had
            // unregistered it.
            mExoPlayer.removeListener(this);
            mExoPlayer.addListener(this);
        } else {
            if (mDSPlayerCallback != null) {
                mDSPlayerCallback.onError(DSErrorListener.ErrorCode.ERROR_PLAYING);
            }
        }
    }

    public void clear() { // Clear delegates from strong references
        Log.d(TAG, "clear() " + this);
        mExoPlayer.removeListener(mCueEventListener);
        mExoPlayer.removeListener(this);

        mExoPlayer.stop();

        if (mVideoProgressHandler != null) {
            mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
            mVideoProgressHandler = null;
        }

        mDSPlayerCallback = null;
    }

    /**
     * Unlike play(), this also restarts the progress poll, so use it after pause().
     */
    public void resume() {
        Log.d(TAG, "resume()");

        if (mVideoProgressHandler != null) {
            mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
            mVideoProgressHandler.post(mVideoProgressUpdateCallback);
        }

        mExoPlayer.setPlayWhenReady(true);
    }

    /**
     * Does not start the progress poll; that starts on the first READY after a cue or in resume().
     */
    public void play() {
        Log.d(TAG, "play()");
        mExoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        Log.d(TAG, "pause()");

        // The end monitor stops on its own once the player is no longer playing.
        if (mVideoProgressHandler != null) {
            mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
        }

        mExoPlayer.setPlayWhenReady(false);
    }

    /**
     * Buffering or idle states return false even when playback is requested.
     */
    public boolean isPlaying() {
        return mExoPlayer.getPlaybackState() == Player.STATE_READY
                && mExoPlayer.getPlayWhenReady();
    }


    public void setPlayerCallback(DSPlayerCallback callback) {
        mDSPlayerCallback = callback;
    }

    /**
     * Unlike clear(), this keeps the listeners, handler and callback, so a later cueEvent() works
     * as before.
     */
    public void stop() {
        Log.d(TAG, "stop()");
        mExoPlayer.setPlayWhenReady(false);
        mExoPlayer.stop();

        if (mVideoProgressHandler != null) {
            mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // STATE_READY starts the end monitor only when playback is requested.
        if (state == Player.STATE_READY && mExoPlayer.getPlayWhenReady()) {
            monitorPlaybackPosition();
        }
        if (state == Player.STATE_ENDED) {
            handleVideoPlaybackCompletion();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every player error is reported with the same ERROR_PLAYING code.
        if (mDSPlayerCallback != null) {
            mDSPlayerCallback.onError(DSErrorListener.ErrorCode.ERROR_PLAYING);
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * Sends a final 100% before onPlaybackEnd(). It then unregisters this listener, so this
     * instance reports no further state changes or errors until the next cueEvent().
     */
    private void handleVideoPlaybackCompletion() {
        if (mVideoProgressHandler != null) {
            mVideoProgressHandler.removeCallbacks(mVideoProgressUpdateCallback);
        }

        if (mDSPlayerCallback != null) {
            mDSPlayerCallback.onProgress(100);
            mDSPlayerCallback.onPlaybackEnd();
        }

        mExoPlayer.removeListener(this);
    }

    private void monitorPlaybackPosition() {
        // Dropping pending posts keeps a single monitor chain even if READY arrives again.
        mVideoEndHandler.removeCallbacksAndMessages(null);
        mVideoEndHandler.postDelayed(() -> {
            if (mExoPlayer != null && mExoPlayer.isPlaying()) {
                long currentPosition = mExoPlayer.getCurrentPosition();
                // Example: a clip from 2000 to 12000 has a length of 10000, so it ends once the
                // position, which counts from the clip start, reaches 10000.
                if (videoDurationMillis > 0 && currentPosition >= videoDurationMillis) {
                    handleVideoPlaybackCompletion();
                    return;
                }
                // Reschedules in 500 ms; the chain stops once the player is not playing.
                monitorPlaybackPosition();
            }
        }, 500); // 500ms polling interval
    }



}

/*
 * Adapts DSVideoPlayer to the DSBasePlayerDelegate interface. Each overridden call runs the base
 * class behaviour first and then forwards to the player. delegateClear() must be the last call,
 * because it releases the player reference.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;

class DSVideoPlayerDelegate extends DSBasePlayerDelegate {
    private DSVideoPlayer mDsVideoPlayer;

    DSVideoPlayerDelegate(DSPlayerCallback delegate, SimpleExoPlayer exoPlayer,
                          DataSource.Factory dataSourceFactory, LottieAnimationView lottieAnimationView ) {
        super(lottieAnimationView);
        // The player is created once per delegate, and the supplied callback receives its start,
        // progress, end and error events.
        mDsVideoPlayer = new DSVideoPlayer(exoPlayer, dataSourceFactory);
        getDsVideoPlayer().setPlayerCallback(delegate);
    }

    @Override
    public void delegateCueEvent(DSEvent dsEvent) {
        super.delegateCueEvent(dsEvent);

        getDsVideoPlayer().cueEvent(dsEvent);
    }

    @Override
    public void delegateClear() {
        super.delegateClear();

        getDsVideoPlayer().clear();
        // After this, getDsVideoPlayer() returns null, so any further delegate call fails.
        mDsVideoPlayer = null;
    }

    @Override
    public void delegateResume() {
        super.delegateResume();
        getDsVideoPlayer().resume();
    }

    @Override
    public void delegatePlay() {
        super.delegatePlay();
        getDsVideoPlayer().play();
    }

    @Override
    public void delegatePause() {
        super.delegatePause();
        getDsVideoPlayer().pause();
    }

    @Override
    public boolean delegateIsPlaying() {
        // Answers from the player alone, without consulting the base class.
        return getDsVideoPlayer().isPlaying();
    }

    @Override
    public void delegateStop() {
        super.delegateStop();
        getDsVideoPlayer().stop();
    }

    DSVideoPlayer getDsVideoPlayer() {
        return mDsVideoPlayer;
    }
}

package com.lorvirio.alarmmobile.android.feature.video.live.model;

import android.content.Context;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler;
import com.lorvirio.alarmmobile.android.videostreamer.NullStreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStream;
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStreamDelegate;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.Date;

/**
 * Stream player that delegates to a wrapped stream source, so that the source
 * can be handed off to another owner and kept alive.
 */
public class PersistentStreamPlayer implements StreamSource {
    /**
     * When built through the constructors shown, this is never null. After stop or persist it is a
     * NullStreamSource, so every forwarding method still has a target.
     */
    protected StreamSource mStreamSource;

    public PersistentStreamPlayer() {
        init(new NullStreamSource());
    }

    /**
     * Constructor for PersistentStreamPlayer accepting the 'to-be-persisted' source
     * @param streamPlayer source of the stream player to be persisted
     */
    public PersistentStreamPlayer(final StreamSource streamPlayer) {
        init(streamPlayer);
    }

    /**
     * Called to initialize the persisted player with a stream source.
     * @param streamPlayer source of the stream player to be persisted
     */
    public void init(final StreamSource streamPlayer) {
        // This replaces the reference only. A source held before is neither stopped nor unbound
        // here.
        mStreamSource = streamPlayer;
    }

    @Override
    public boolean isNull() {
        return mStreamSource.isNull();
    }

    @Override
    public void unbindListeners(@NonNull final StreamAdapter adapter) {
        unbindListeners(adapter, null);
    }

    @Override
    public void unbindListeners(@NonNull final StreamAdapter adapter, final StreamListener listener) {
        mStreamSource.unbindListeners(adapter, listener);
    }

    @Override
    public void play() {
        mStreamSource.play();
    }

    /**
     * Stops the wrapped stream unless it is being handed off.
     * Nullifies the source afterwards in either case.
     */
    @Override
    public void stop() {
        // While being handed off the stream must keep running; only drop the reference.
        if (isBeingHandedOff()) {
            nullifyStream();
            return;
        }
        // Stop runs before nullifying, because after nullifyStream this wrapper no longer reaches
        // the real source.
        mStreamSource.stop();
        nullifyStream();
    }

    /**
     * Replace the reference to the stream source with a null source, as it is no longer needed.
     */
    private void nullifyStream() {
        // Returning here when already released makes repeated stop calls harmless and avoids
        // logging a null source's identifier.
        if (mStreamSource.isNull()) return;
        // This is logged before the swap, so the identifier is still that of the real stream.
        BaseLogger.pd("Nullifying stream source: " + getIdentifier());
        mStreamSource = new NullStreamSource();
    }

    @Override
    public void playBack() {
        mStreamSource.playBack();
    }

    @Override
    public void record() {
        mStreamSource.record();
    }

    @Override
    public void pauseAudioPipelines() {
        mStreamSource.pauseAudioPipelines();
    }

    @Override
    public void resumeAudioPipelines() {
        mStreamSource.resumeAudioPipelines();
    }

    @Override
    public void pause() {
        mStreamSource.pause();
    }

    @Override
    public void resume() {
        mStreamSource.resume();
    }

    @Override
    public void setPlaybackRate(final float rate, final long timeOffset) {
        mStreamSource.setPlaybackRate(rate, timeOffset);
    }

    @Override
    public void setStartTime(final Date startTime) {
        mStreamSource.setStartTime(startTime);
    }

    @Override
    public void setMicrophoneEnabled(final boolean enabled) {
        mStreamSource.setMicrophoneEnabled(enabled);
    }

    @Override
    public void setMicrophoneVolume(final float volume) {
        mStreamSource.setMicrophoneVolume(volume);
    }

    @Override
    public void setSpeakerEnabled(final boolean speakerEnabled) {
        mStreamSource.setSpeakerEnabled(speakerEnabled);
    }

    @Override
    public boolean isMicrophoneEnabled() {
        return mStreamSource.isMicrophoneEnabled();
    }

    @Override
    public boolean isSpeakerEnabled() {
        return mStreamSource.isSpeakerEnabled();
    }

    @Override
    public boolean hasFullDuplexStarted() {
        return mStreamSource.hasFullDuplexStarted();
    }

    @Override
    public StreamEndpointEnum getStreamType() {
        return mStreamSource.getStreamType();
    }

    @Override
    public void setOutputSurface(@Nullable final Surface cameraSurface) {
        mStreamSource.setOutputSurface(cameraSurface);
    }

    @Override
    public boolean isStreaming() {
        return mStreamSource.isStreaming();
    }

    @Override
    public Identifier getIdentifier() {
        return mStreamSource.getIdentifier();
    }

    @Override
    public void setStreamListener(@NonNull final StreamListener listener) {
        mStreamSource.setStreamListener(listener);
    }

    @Override
    public void setMainThreadHandler(@NonNull final MainThreadHandler listener) {
        mStreamSource.setMainThreadHandler(listener);
    }

    @Override
    public void setPushToTalkListener(@NonNull final PushToTalkListener listener) {
        mStreamSource.setPushToTalkListener(listener);
    }

    @Override
    public void setStreamAdapter(@NonNull final StreamAdapter adapter) {
        mStreamSource.setStreamAdapter(adapter);
    }

    @Override
    public boolean supportsDownstreamAudio() {
        return mStreamSource.supportsDownstreamAudio();
    }

    @Override
    public boolean supportsUpstreamAudio() {
        return mStreamSource.supportsUpstreamAudio();
    }

    @Override
    public boolean supportsFullDuplex() {
        return mStreamSource.supportsFullDuplex();
    }

    @Override
    public boolean isDownstreamAudioMutedOnStart() {
        return mStreamSource.isDownstreamAudioMutedOnStart();
    }

    @Override
    public void setIsBeingHandedOff(final boolean isBeingHandedOff) {
        // The flag is stored on the wrapped source, not on this wrapper, so every wrapper sharing
        // that source sees the same value. After nullifying, this wrapper reads the null source's
        // flag instead.
        mStreamSource.setIsBeingHandedOff(isBeingHandedOff);
    }

    @Override
    public void handOffStream(@NonNull final StreamListener streamListener, @NonNull final StreamAdapter adapter, @Nullable final PushToTalkListener pushToTalkListener) {
        mStreamSource.handOffStream(streamListener, adapter, pushToTalkListener);
    }

    @Override
    public boolean isBeingHandedOff() {
        return mStreamSource.isBeingHandedOff();
    }

    @Override
    public boolean isStreamingDuringHandoff() {
        // A wrapped PersistentStreamPlayer always yields false here. Only a source that is not
        // such a wrapper is asked.
        return (!(mStreamSource instanceof PersistentStreamPlayer))
                ? mStreamSource.isStreamingDuringHandoff()
                : false;
    }

    /**
     * This exposes the wrapped source directly, so calls on it bypass this wrapper. The reference
     * goes stale once this wrapper stops or persists.
     */
    public StreamSource getStreamSource() {
        return mStreamSource;
    }

    /**
     * Give this player persistence.
     * @param context the current Android context
     * @return a copied PersistentStreamPlayer reference
     */
    public PersistentStreamPlayer persist(final Context context) {
        return persist(context, null);
    }

    /**
     * Give this player persistence by unhooking the listener and adapter.
     * Create a copy of this persistable wrapper to act as a wrapper for the now unhooked stream.
     * @param context current Android Context
     * @param listener listener passed along when unbinding the stream source
     * @return a copied PersistentStreamPlayer reference
     */
    public PersistentStreamPlayer persist(final Context context, final StreamListener listener) {
        // The copy must be taken first, because it captures the current source, which
        // nullifyStream below replaces in this wrapper.
        PersistentStreamPlayer persistable = copyPersistentPlayer();
        // The flag is set before unbinding and on the shared source. Until it is cleared again, as
        // clearHelper does, a stop through the returned copy only drops its reference.
        mStreamSource.setIsBeingHandedOff(true);
        // Unbinding is given a DummySurfaceAdapter built from the given context rather than an
        // adapter supplied by the caller.
        unbindListeners(new DummySurfaceAdapter(context), listener);
        nullifyStream();
        // This is logged through the copy, because this wrapper now reports only the null source's
        // identifier.
        BaseLogger.pd("Persisting stream " + persistable.getIdentifier());

        return persistable;
    }

    /**
     * Copies this persistent player reference.
     * @return a copied PersistentStreamPlayer reference
     */
    protected PersistentStreamPlayer copyPersistentPlayer() {
        // The copy shares the same source object, so the stream itself is not duplicated.
        // Subclasses can override this to return their own type.
        return new PersistentStreamPlayer(mStreamSource);
    }

    /**
     * Connection setup is not forwarded. Whatever the wrapped source supports, this wrapper
     * reports no direct connection, no endpoints, no VideoStreamerStream and a zero VPN delay.
     */
    @Override
    public boolean canDirectConnectionWork() {
        return false;
    }

    @Nullable
    @Override
    public StreamProperties createDirectEndpoint() {
        return null;
    }

    @Nullable
    @Override
    public StreamProperties createVPNEndpoint() {
        return null;
    }

    @Nullable
    @Override
    public EndPointUrl endPointToUse() {
        return null;
    }

    @Override
    public int getVPNForcedDelay() {
        return 0;
    }

    @Nullable
    @Override
    public VideoStreamerStream toVideoStreamerStream(VideoStreamerStreamDelegate videoStreamerStreamDelegate) {
        return null;
    }
}

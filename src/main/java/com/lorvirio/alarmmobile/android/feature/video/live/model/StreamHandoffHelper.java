package com.lorvirio.alarmmobile.android.feature.video.live.model;

import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener;
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.StreamLogManager;
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.CameraStreamingStateDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.FullscreenHandoffCameraStreamingStateDependencyProviderImpl;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Holds the stream players and related state that are being handed off.
 */
public class StreamHandoffHelper {
    /**
     * This is only a starting size, and each map grows past four entries as needed.
     */
    private final int HANDOFF_INITIAL_CAPACITY = 4;

    private final Map<Identifier, PersistentStreamPlayer> mActiveStreams;
    private final Map<Identifier, String> mNestMediaSessionIds;
    private final Map<Identifier, Float> mAspectRatios;
    private final Map<Identifier, StreamLogManager> mStreamLogManagers;
    /**
     * Entries are only ever added here, never removed, and clearHelper leaves this set as it is.
     */
    private final HashSet<Identifier<?>> mWebRTCCamerasOnRtspFallback = new HashSet<>();

    public StreamHandoffHelper() {
        mActiveStreams = new HashMap<>(HANDOFF_INITIAL_CAPACITY);
        mNestMediaSessionIds = new HashMap<>(HANDOFF_INITIAL_CAPACITY);
        mAspectRatios = new HashMap<>(HANDOFF_INITIAL_CAPACITY);
        mStreamLogManagers = new HashMap<>(HANDOFF_INITIAL_CAPACITY);
    }

    /**
     * Registers a player to be considered for handoff if it is still streaming.
     * If the player is not streaming, immediately return null. Otherwise, add it to the
     * active streams for potential future reference, and return it.
     * @param player the stream player to potentially be registered
     * @return the player if it was registered, null otherwise
     */
    public PersistentStreamPlayer registerActiveStream(final PersistentStreamPlayer player) {
        // A player that is not streaming is not stored, and an earlier entry under the same
        // identifier stays. A streaming one replaces any earlier entry without stopping it.
        if (player.isStreaming()) {
            mActiveStreams.put(player.getIdentifier(), player);
            return player;
        }
        return null;
    }

    /**
     * Remove the persisted player for the given identifier from the mActiveStreams map, which
     * holds them for possible future reference.
     * @param cameraId identifier of the streaming camera to look up in the 'cache' of
     *                    potential persisted streams.
     * @return the found stream, or null if none. Returns null also if registered stream not
     * streaming
     */
    public PersistentStreamPlayer unregisterActiveStream(final Identifier cameraId) {
        // The entry is removed whether or not it still streams, so null can mean absent or no
        // longer streaming. A dropped player is not stopped.
        final PersistentStreamPlayer player = mActiveStreams.remove(cameraId);
        if (player != null && player.isStreaming()) return player;
        return null;
    }

    /**
     * Queries if a stream is being persisted.
     * @return true if we have a registered stream that is streaming,
     * false if not
     */
    public boolean hasAnyActiveStreams() {
        return CollectionsKt.any(mActiveStreams.values(), (Function1<PersistentStreamPlayer, Boolean>) player -> player != null && player.isStreaming());
    }

    /**
     * Queries if a stream for a given camera is being persisted.
     * @param camera the camera member to check for
     * @return true if we have a registered stream, false if not
     */
    public boolean hasActiveStreamForCamera(final CameraMemberModel camera) {
        // A player is found only if toIdentifier yields an Identifier equal to the key used when
        // registering.
        final PersistentStreamPlayer player = mActiveStreams.get(camera.toIdentifier());
        return player != null && player.isStreaming();
    }

    public void registerNestMediaSessionId(final PersistentStreamPlayer persistableStream, final String sessionId) {
        // Null or empty ids are skipped, so an id already stored for the same stream is kept
        // rather than cleared.
        if (sessionId != null && !sessionId.isEmpty()) {
            mNestMediaSessionIds.put(persistableStream.getIdentifier(), sessionId);
        }
    }

    public String unregisterNestMediaSessionId(final Identifier streamId) {
        return mNestMediaSessionIds.remove(streamId);
    }

    public void registerAspectRatio(final Identifier streamId, final Float aspectRatio) {
        BaseLogger.pd(String.format(Locale.ENGLISH, "Registering aspect ratio = %f for streamId = %s", aspectRatio, streamId));
        // A null ratio is stored too, and unregisterAspectRatio then returns null just as it does
        // for an unknown id.
        mAspectRatios.put(streamId, aspectRatio);
    }

    public Float unregisterAspectRatio(final Identifier streamId) {
        BaseLogger.pd(String.format(Locale.ENGLISH, "Unregistering aspect ratio for streamId = %s", streamId));
        return mAspectRatios.remove(streamId);
    }

    public void registerWebRTCCamerasOnRtspFallback(final HashSet<Identifier<?>> cameralIdentifiers) {
        mWebRTCCamerasOnRtspFallback.addAll(cameralIdentifiers);
    }

    public HashSet<Identifier<?>> getWebRTCCamerasOnRtspFallback() {
        // This returns the live set, so changes made by the caller alter this helper's state.
        return mWebRTCCamerasOnRtspFallback;
    }

    public void registerStreamLogManager(final Identifier streamId,
                                                final StreamLogManager streamLogManager,
                                                final CameraStreamingStateDependencyProvider cameraStreamingStateDependencyProvider) {
        BaseLogger.pd(String.format(Locale.ENGLISH, "Registering streamLogManager streamId = %s", streamId));
        // The listener is dropped before the provider swap, so the manager has no listener while
        // held here. unregisterStreamLogManager attaches the next one.
        streamLogManager.unregisterStreamLogManagerListener();
        streamLogManager.registerCameraStreamingStateDependencyProvider(getHandoffStreamingStateProvider(cameraStreamingStateDependencyProvider));
        mStreamLogManagers.put(streamId, streamLogManager);
    }

    private CameraStreamingStateDependencyProvider getHandoffStreamingStateProvider(CameraStreamingStateDependencyProvider cameraStreamingStateDependencyProvider) {
        // The handoff provider is built from values read now, so later changes to the given
        // provider are not seen while the manager is held here.
        return new FullscreenHandoffCameraStreamingStateDependencyProviderImpl(
                cameraStreamingStateDependencyProvider.getModelName(),
                cameraStreamingStateDependencyProvider.getFirmwareVersion(),
                cameraStreamingStateDependencyProvider.getViewMode(),
                cameraStreamingStateDependencyProvider.getUsed2WA(),
                cameraStreamingStateDependencyProvider.getConnectionType(),
                cameraStreamingStateDependencyProvider.getProtocolType(),
                cameraStreamingStateDependencyProvider.getErrorType(),
                cameraStreamingStateDependencyProvider.getTimingData(),
                cameraStreamingStateDependencyProvider.getStreamPreloadStrategy());
    }

    public StreamLogManager unregisterStreamLogManager(final Identifier streamId,
                                                       final StreamLogManagerListener streamLogManagerListener,
                                                       final CameraStreamingStateDependencyProvider cameraStreamingStateDependencyProvider) {
        BaseLogger.pd(String.format(Locale.ENGLISH, "Unregistering streamLogManager streamId = %s", streamId));
        final StreamLogManager streamLogManager = mStreamLogManagers.remove(streamId);
        // With no stored manager, the given listener and provider are not attached anywhere.
        if (streamLogManager != null) {
            streamLogManager.registerStreamLogManagerListener(streamLogManagerListener);
            streamLogManager.registerCameraStreamingStateDependencyProvider(cameraStreamingStateDependencyProvider);
            return streamLogManager;
        }
        return null;
    }

    /**
     * Clear the helper, stopping all registered active streams.
     */
    public void clearHelper() {
        mAspectRatios.clear();
        mNestMediaSessionIds.clear();
        for (Map.Entry<Identifier, PersistentStreamPlayer> entry : mActiveStreams.entrySet()) {
            // The flag is cleared first so that stop really stops the wrapped stream. While the
            // flag is set, stop only drops the reference and the stream keeps running.
            entry.getValue().setIsBeingHandedOff(false);
            entry.getValue().stop();
        }
        // The map is cleared after the loop, not inside it, so the entry set is not modified while
        // iterating.
        mActiveStreams.clear();
        mStreamLogManagers.clear();
    }
}

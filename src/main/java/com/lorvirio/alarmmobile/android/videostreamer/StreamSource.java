/*
 * Declares what a playable camera stream offers on top of its StreamProperties: playback control,
 * an output surface, listener and handler wiring, handing a running stream over to new listeners,
 * and two-way audio controls. The proxies receive it in onStreamFailedToConnect and use
 * getStreamType to tell a direct source from a VPN one.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import android.annotation.TargetApi;
import android.view.Surface;

import java.util.Date;

public interface StreamSource extends StreamProperties {

    void setPlaybackRate(final float rate, final long callDelayMs);

    void pause();

    void resume();

    /**
     * Play stream.
     */
    void play();

    /**
     * Stop stream.
     */
    void stop();

    /**
     * TargetApi(23) only tells lint that implementations may use API level 23 calls here; it does
     * not guard callers on older devices.
     */
    @TargetApi(23)
    void setOutputSurface(Surface surface);

    void setMainThreadHandler(MainThreadHandler mainThreadHandler);

    void setStreamListener(StreamListener listener);

    void setStreamAdapter(StreamAdapter adapter);

    void setPushToTalkListener(PushToTalkListener pushToTalkListener);

    boolean isStreaming();

    void handOffStream(StreamListener newOwner, StreamAdapter newStreamAdapter, PushToTalkListener pushToTalkListener);

    void unbindListeners(StreamAdapter streamAdapter, StreamListener streamListener);

    void unbindListeners(StreamAdapter streamAdapter);

    boolean isBeingHandedOff();

    void setIsBeingHandedOff(boolean isBeingHandedOff);

    boolean isStreamingDuringHandoff();

    void setStartTime(Date time);

    boolean isNull();

    void setMicrophoneVolume(float volume);

    void setMicrophoneEnabled(boolean enabled);

    boolean isMicrophoneEnabled();

    void setSpeakerEnabled(boolean enabled);

    boolean isSpeakerEnabled();

    StreamEndpointEnum getStreamType();

    boolean hasFullDuplexStarted();

    void record();

    void playBack();

    void resumeAudioPipelines();

    void pauseAudioPipelines();
}

/*
 * Adds two-way audio to the parent's direct/VPN race: the factories pass a real push-to-talk
 * listener, and once the two underlying streams exist the proxy registers itself as the
 * push-to-talk listener of both. Speaker, microphone, recording and audio-pipeline calls go to
 * whichever stream mCurrentStream holds, while speaker and microphone callbacks from either stream
 * are relayed to the proxy's own push-to-talk listener when one is set. When a direct connection
 * cannot work, the factory returns a single plain stream built with the caller's push-to-talk
 * listener instead.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import android.content.Context;

public class StreamProxyVpnForcedDelay2wa extends StreamProxyVpnForcedDelay implements PushToTalkListener {
    /**
     * Same as the overload below, with a default width of 1280 and height of 720.
     */
    public static Stream createDirectStreamVpnForcedDelay2wa(Context context, final StreamProperties streamProperties,
                                                             StreamListener streamListener, StreamAdapter streamAudioListener,
                                                             PushToTalkListener pushToTalkListener, MainThreadHandler mainThreadHandler,
                                                             StreamAnalyticsListener streamAnalyticsListener) {

        return createDirectStreamVpnForcedDelay2wa(context, streamProperties, streamListener, streamAudioListener,
                pushToTalkListener, mainThreadHandler, streamAnalyticsListener, 1280, 720);
    }

    public static Stream createDirectStreamVpnForcedDelay2wa(Context context, final StreamProperties streamProperties,
                                                             StreamListener streamListener, StreamAdapter streamAudioListener,
                                                             PushToTalkListener pushToTalkListener, MainThreadHandler mainThreadHandler,
                                                             StreamAnalyticsListener streamAnalyticsListener, int defaultWidth,
                                                             int defaultHeight) {
        // The plain fallback stream gets the caller's push-to-talk listener directly, since there
        // is no proxy to relay through.
        if (streamProperties.canDirectConnectionWork()) {
            return createStreamProxyVpnForcedDelay2wa(context, streamProperties, streamListener,
                    streamAudioListener, pushToTalkListener, mainThreadHandler, streamAnalyticsListener,
                    defaultWidth, defaultHeight);
        } else {
            return Stream.createStream(context, streamProperties, streamListener,
                    streamAudioListener, pushToTalkListener, streamAnalyticsListener, defaultWidth, defaultHeight);
        }
    }

    /**
     * Same build order as the parent's factory; the listener given here is set on the proxy before
     * createStream, which then points both streams' callbacks at the proxy.
     */
    private static StreamProxyVpnForcedDelay2wa createStreamProxyVpnForcedDelay2wa(Context context, final StreamProperties streamProperties,
                                                                                   StreamListener streamListener,
                                                                                   StreamAdapter streamAudioListener,
                                                                                   PushToTalkListener pushToTalkListener,
                                                                                   MainThreadHandler mainThreadHandler,
                                                                                   StreamAnalyticsListener streamAnalyticsListener,
                                                                                   int defaultWidth, int defaultHeight) {


        StreamProxyVpnForcedDelay2wa streamProxy = new StreamProxyVpnForcedDelay2wa(StreamEndpointEnum.DIRECT,
                streamProperties.getVPNForcedDelay(), mainThreadHandler, streamProperties, streamAnalyticsListener);

        streamProxy.setStreamListener(streamListener);
        streamProxy.setStreamAdapter(streamAudioListener);
        streamProxy.setPushToTalkListener(pushToTalkListener);
        streamProxy.initGStreamer(context);
        streamProxy.createStream(streamProperties);
        streamProxy.initMediaCodec(defaultWidth, defaultHeight);

        return streamProxy;
    }

    /**
     * Private, so instances come only from the factories, which finish the setup.
     */
    private StreamProxyVpnForcedDelay2wa(StreamEndpointEnum streamEndpointEnum, int vpnForcedDelayMs, MainThreadHandler mainThreadHandler,
                                         StreamProperties streamProperties, StreamAnalyticsListener streamAnalyticsListener) {
        super(streamEndpointEnum, vpnForcedDelayMs, mainThreadHandler, streamProperties, streamAnalyticsListener);
    }

    @Override
    public void createStream(final StreamProperties streamProperties) {
        // The base call creates mDirectStream and mVPNStream; registering the proxy on both means
        // callbacks arrive through it whichever stream is later chosen, and it can pass them to
        // its own listener.
        super.createStream(streamProperties);

        mDirectStream.setPushToTalkListener(this);
        mVPNStream.setPushToTalkListener(this);
    }

    // ---------- Duplex Communications ----------

    @Override
    public void setSpeakerEnabled(boolean enabled) {
        if (AlarmVideoLogger.isDebug()) {
            log("setSpeakerEnabled");
        }
        // Duplex calls go to the chosen stream only; the stream that lost the race gets none of
        // them.
        mCurrentStream.get().setSpeakerEnabled(enabled);
    }

    @Override
    public void setMicrophoneEnabled(boolean enabled) {
        if (AlarmVideoLogger.isDebug()) {
            log("setMicrophoneEnabled");
        }
        mCurrentStream.get().setMicrophoneEnabled(enabled);
    }

    @Override
    public void setMicrophoneVolume(float volume) {
        if (AlarmVideoLogger.isDebug()) {
            log("setMicrophoneVolume volume: " + volume);
        }
        mCurrentStream.get().setMicrophoneVolume(volume);
    }

    @Override
    public boolean isMicrophoneEnabled() {
        if (AlarmVideoLogger.isDebug()) {
            log("isMicrophoneEnabled");
        }
        // Reports the state of the chosen stream, not of the proxy or of the other stream.
        return mCurrentStream.get().isMicrophoneEnabled();
    }

    @Override
    public boolean isSpeakerEnabled() {
        if (AlarmVideoLogger.isDebug()) {
            log("isSpeakerEnabled");
        }
        return mCurrentStream.get().isSpeakerEnabled();
    }

    @Override
    public boolean hasFullDuplexStarted() {
        if (AlarmVideoLogger.isDebug()) {
            log("hasFullDuplexStarted");
        }
        return mCurrentStream.get().hasFullDuplexStarted();
    }

    @Override
    public void record() {
        if (AlarmVideoLogger.isDebug()) {
            log("record");
        }
        // Recording and playback, like the audio pipelines below, act only on the chosen stream.
        mCurrentStream.get().record();
    }

    @Override
    public void playBack() {
        if (AlarmVideoLogger.isDebug()) {
            log("playBack");
        }
        mCurrentStream.get().playBack();
    }

    @Override
    public void pauseAudioPipelines() {
        if (AlarmVideoLogger.isDebug()) {
            log("pauseAudioPipelines");
        }
        mCurrentStream.get().pauseAudioPipelines();
    }

    @Override
    public void resumeAudioPipelines() {
        if (AlarmVideoLogger.isDebug()) {
            log("resumeAudioPipelines");
        }
        mCurrentStream.get().resumeAudioPipelines();
    }

    @Override
    public void onSpeakerEnabled(boolean enabled) {
        // Callbacks from either underlying stream arrive here; with no listener set they are
        // dropped without effect.
        if (getPttListener() == null) {
            return;
        }
        if (AlarmVideoLogger.isDebug()) {
            log("onSpeakerEnabled");
        }
        getPttListener().onSpeakerEnabled(enabled);
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        if (getPttListener() == null) {
            return;
        }
        if (AlarmVideoLogger.isDebug()) {
            log("onMicrophoneEnabled");
        }
        getPttListener().onMicrophoneEnabled(enabled);
    }
}

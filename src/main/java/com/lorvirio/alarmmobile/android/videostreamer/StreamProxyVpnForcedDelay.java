/*
 * Runs a direct stream and a VPN stream of the same camera as one playable source, starting the
 * direct one at once and the VPN one only after a set delay, then keeping whichever delivers its
 * stream parameters first. The static factories build and set up the proxy, or return a single
 * plain stream when the properties say a direct connection cannot work. Playback calls go to the
 * stream held in mCurrentStream, which the parameter and failure callbacks set. The
 * mVpnStreamStarted flag is shared by the delayed task, stop() and the parameter callback, and
 * whichever of them flips it first decides whether the VPN stream plays.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as a single stream proxy. It will stream VPN or DIRECT connection
 * based on API calls made. If a direct connection is the preferred mode of connection,
 * it will wait for a specified delay before connecting to the VPN stream.
 *
 */
public class StreamProxyVpnForcedDelay extends StreamProxy {

    /**
     * Wait between playing the direct stream and the VPN stream, read from
     * StreamProperties.getVPNForcedDelay() by the factory.
     */
    private final int mVpnForcedDelayMs; // milliseconds
    private final MainThreadHandler mMainThreadHandler;
    /**
     * Becomes true once the VPN stream has been played or ruled out; compareAndSet and getAndSet
     * let the delayed task, stop() and didReceiveParameterSetsAux race for it, so only the first
     * of them acts on the VPN stream.
     */
    private final AtomicBoolean mVpnStreamStarted; /*need boolean that is synchronized*/


    /**
     * Same as the overload below, with a default video width of 1280 and height of 720.
     */
    public static Stream createDirectStreamVpnForcedDelay(Context context, final StreamProperties streamProperties,
                                                          StreamListener streamListener, StreamAdapter streamAdapter,
                                                          MainThreadHandler mainThreadHandler,
                                                          StreamAnalyticsListener streamAnalyticsListener) {

        return createDirectStreamVpnForcedDelay(context, streamProperties, streamListener, streamAdapter,
                mainThreadHandler, streamAnalyticsListener, 1280, 720);
    }

    public static Stream createDirectStreamVpnForcedDelay(Context context, final StreamProperties streamProperties,
                                                          StreamListener streamListener, StreamAdapter streamAdapter,
                                                          MainThreadHandler mainThreadHandler,
                                                          StreamAnalyticsListener streamAnalyticsListener,
                                                          int defaultVideoWidth, int defaultVideoHeight) {
        // Without a usable direct connection there is nothing to race, so a single plain stream is
        // returned instead of a proxy, with a DummyPushToTalkListener.
        if (streamProperties.canDirectConnectionWork()) {
            return createStreamProxyVpnForcedDelay(context, streamProperties, streamListener, streamAdapter, mainThreadHandler,
                    streamAnalyticsListener, defaultVideoWidth, defaultVideoHeight);
        } else {
            return Stream.createStream(context, streamProperties, streamListener, streamAdapter, new DummyPushToTalkListener(),
                    streamAnalyticsListener, defaultVideoWidth, defaultVideoHeight);
        }
    }

    /**
     * Keeps this order: listeners and GStreamer first, then createStream, which leaves
     * mDirectStream and mVPNStream in place (the two-way-audio subclass relies on that), then the
     * media codec at the default size.
     */
    private static StreamProxyVpnForcedDelay createStreamProxyVpnForcedDelay(Context context, final StreamProperties streamProperties,
                                                                             StreamListener streamListener,
                                                                             StreamAdapter streamAdapter,
                                                                             MainThreadHandler mainThreadHandler,
                                                                             StreamAnalyticsListener streamAnalyticsListener,
                                                                             int defaultVideoWidth, int defaultVideoHeight) {


        StreamProxyVpnForcedDelay streamProxy = new StreamProxyVpnForcedDelay(StreamEndpointEnum.DIRECT,
                streamProperties.getVPNForcedDelay(), mainThreadHandler, streamProperties, streamAnalyticsListener);

        streamProxy.setStreamListener(streamListener);
        streamProxy.setStreamAdapter(streamAdapter);
        streamProxy.setPushToTalkListener(new DummyPushToTalkListener());
        streamProxy.initGStreamer(context);
        streamProxy.createStream(streamProperties);
        streamProxy.initMediaCodec(defaultVideoWidth, defaultVideoHeight);

        return streamProxy;
    }

    /**
     * Package-private so the two-way-audio subclass can call it; the flag starts false so the
     * first play() can still start the VPN stream.
     */
    StreamProxyVpnForcedDelay(StreamEndpointEnum streamEndpointEnum, int vpnForcedDelayMs, MainThreadHandler mainThreadHandler,
                              StreamProperties streamProperties, StreamAnalyticsListener streamAnalyticsListener) {
        super(streamEndpointEnum, streamProperties, streamAnalyticsListener);
        mVpnForcedDelayMs = vpnForcedDelayMs;
        mMainThreadHandler = mainThreadHandler;
        mVpnStreamStarted = new AtomicBoolean(false);
    }

    @Override
    public void setPlaybackRate(final float rate, final long callDelayMs){
        // Forwards only to the stream chosen so far in mCurrentStream, as pause() and resume() do;
        // the other stream does not get the call.
        mCurrentStream.get().setPlaybackRate(rate, callDelayMs);
    }

    @Override
    public void pause() {
        mCurrentStream.get().pause();
    }

    @Override
    public void resume() {
        mCurrentStream.get().resume();
    }

    /**
     * Starts the race: the direct stream plays now and the VPN stream after mVpnForcedDelayMs
     * unless it was ruled out first. With a 3000 ms delay and direct parameters arriving at 800
     * ms, the parameter callback sets the flag at 800 ms, so the task at 3000 ms finds it true and
     * does nothing.
     */
    @Override
    public void play() {
        if (AlarmVideoLogger.isDebug()) {
            log("playing direct stream");
        }

        if (getStreamListener() != null) {
            getStreamListener().onStreamStartLoad(this);
        }

        // play direct stream immediately
        mDirectStream.play();

        //wait mVpnForcedDelayMs before playing VPN stream
        mMainThreadHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // if direct connection hasn't succeeded yet
                if(mVpnStreamStarted.compareAndSet(false,true)) {
                    if (AlarmVideoLogger.isDebug()) {
                        log("playing vpn stream - delay: " + mVpnForcedDelayMs);
                    }
                    mVPNStream.play();
                }

            }
        }, mVpnForcedDelayMs);

    }

    /**
     * Stops each underlying stream not already dropped, and releases the shared media codec only
     * once both report dropped.
     */
    @Override
    public void stop() {
        if (AlarmVideoLogger.isDebug()) {
            log("stop");
        }

        // getAndSet claims the flag so a still-pending delayed task will not start the VPN stream
        // after stop; if it was false the VPN stream never played, so it is only marked dropped
        // rather than stopped.
        if (!mVpnStreamStarted.getAndSet(true)) {
            // Prevents a player instance that was previously playing from playing the stream on a subsequent play() call.
            mVPNStream.setWasStreamDropped();
        } else {
            if (!mVPNStream.wasStreamDropped()) {
                mVPNStream.stop();
            }
        }
        if (!mDirectStream.wasStreamDropped()) {
            mDirectStream.stop();
        }

        if (mVPNStream.wasStreamDropped() && mDirectStream.wasStreamDropped()) {
            super.stopAndReleaseMediaCodec();
        }
    }

    /**
     * This method decides which stream to keep and stop between direct and VPN
     */
    @Override
        /* should call this method every time there a stream sends its stream parameters*/
    void didReceiveParameterSetsAux(StreamNoDecoder stream){

        // The first stream to deliver parameter sets becomes mCurrentStream and the other is shut
        // down; a later call from either stream finds the current stream set and changes nothing.
        StreamEndpointEnum streamEndpointEnum = stream.getStreamType();

        if (AlarmVideoLogger.isDebug()) {
            log("didReceiveParameterSets" + " - stream type: " + streamEndpointEnum);
        }

        if (StreamEndpointEnum.DIRECT == streamEndpointEnum) {
            if (currentStreamIsNotSet()) {
                if (AlarmVideoLogger.isDebug()) {
                    log("didReceiveParameterSets dropping vpn stream");
                }
                if (getStreamAnalyticsListener() != null) {
                    getStreamAnalyticsListener().onVpnForcedDelaySingleStreamSucceeded(StreamEndpointEnum.DIRECT, getIdentifier());
                }
                mCurrentStream.set(mDirectStream);
                // true means the delayed task already played the VPN stream, so it is stopped;
                // false means it never started, and setting the flag here also keeps the pending
                // task from starting it.
                if (mVpnStreamStarted.getAndSet(true)) {
                    if (AlarmVideoLogger.isDebug()) {
                        log("didReceiveParameterSets stopping vpn stream");
                    }
                    mVPNStream.stop();
                } else {
                    // Prevents a player instance that was previously playing from playing the stream on a subsequent play() call.
                    mVPNStream.setWasStreamDropped();
                }
            }
        } else {
            if (currentStreamIsNotSet()) {
                if (AlarmVideoLogger.isDebug()) {
                    log("dropping direct stream");
                }
                if (getStreamAnalyticsListener() != null) {
                    getStreamAnalyticsListener().onVpnForcedDelaySingleStreamSucceeded(StreamEndpointEnum.VPN, getIdentifier());
                }
                mCurrentStream.set(mVPNStream);
                // VPN parameters mean the VPN stream played, which happens only after play()
                // started the direct stream, so the direct stream is stopped without further
                // checks.
                mDirectStream.stop();
            }
        }
    }

    /**
     * Stream failed to connect. While no stream has been chosen yet, the failure of the direct or VPN
     * stream does not reach the listener; the other stream is used instead.
     */
    @Override
    public void onStreamFailedToConnect(final StreamSource streamSource) {
        final StreamEndpointEnum streamType = streamSource.getStreamType();
        if (AlarmVideoLogger.isDebug()) {
            log(String.format(Locale.US, "onStreamFailedToConnect - stream type: %s", streamType));
        }

        boolean streamsAreNotSet = currentStreamIsNotSet();
        final StreamNoDecoder streamNoDecoder = getStreamNoDecoderForType(streamType);
        // Repeat failure reports from a stream that already failed are ignored.
        if (streamNoDecoder.hasStreamFailedToConnect()) {
            log(String.format(Locale.US, "Stream of type: %s already called onStreamFailedToConnect once, ignoring this subsequent call", streamType));
            return;
        }

        // While no stream is chosen, a failure of one side hands mCurrentStream to the other and
        // the listener is not told; once a stream is chosen, the failure goes to the listener.
        if (streamsAreNotSet) {
            if (AlarmVideoLogger.isDebug()) {
                log("onStreamFailedToConnect dropping stream");
            }

            if (StreamEndpointEnum.DIRECT == streamType) {
                if (AlarmVideoLogger.isDebug()) {
                    log("onStreamFailedToConnect dropping direct stream");
                }
                if (getStreamAnalyticsListener() != null) {
                    getStreamAnalyticsListener().onVpnForcedDelaySingleStreamFailed(StreamEndpointEnum.DIRECT, getIdentifier());
                }
                // mVpnStreamStarted is left alone, so if the delay has not yet elapsed the pending
                // task still plays the VPN stream.
                mCurrentStream.set(mVPNStream);
                return;
            }
            if (StreamEndpointEnum.VPN == streamType) {
                if (AlarmVideoLogger.isDebug()) {
                    log("onStreamFailedToConnect dropping vpn stream");
                }
                if (getStreamAnalyticsListener() != null) {
                    getStreamAnalyticsListener().onVpnForcedDelaySingleStreamFailed(StreamEndpointEnum.VPN, getIdentifier());
                }
                mCurrentStream.set(mDirectStream);
                return;
            }
        }
        //Otherwise pass the failure on to the listener.
        getStreamListener().onStreamFailedToConnect(streamSource);
    }
}

/*
 * Races a VPN connection and a direct connection to the same source and shows one of them through
 * a single decoder. createStream builds two StreamNoDecoder children from the VPN and direct
 * variants of the properties. The proxy acts as their listener, adapter and NAL receiver, and
 * feeds their parameter sets and NAL units into its own base Stream, which owns GStreamer and the
 * MediaCodec. The first deciding event claims the one-shot mSwitchedStreams flag and fixes
 * mCurrentStream: either the direct child's parameter sets or either child failing to connect. The
 * codec is released only after both children have been stopped.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import static com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum.DIRECT;
import static com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum.NONE;
import static com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum.VPN;

import android.content.Context;
import android.view.Surface;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class StreamProxy extends Stream implements StreamAdapter, StreamListener, StreamNoDecoder.StreamNoDecoderListener {

    StreamNoDecoder mVPNStream;
    StreamNoDecoder mDirectStream;
    /**
     * Starts as the VPN child. Every later set is guarded by currentStreamIsNotSet, so it changes
     * at most once.
     */
    AtomicReference<StreamNoDecoder> mCurrentStream;

    /**
     * False until the first switch decision; currentStreamIsNotSet flips it exactly once.
     */
    private AtomicBoolean mSwitchedStreams = new AtomicBoolean(false);
    /**
     * Holds VPN once the VPN child has delivered parameter sets, otherwise NONE; it is reported to
     * analytics when the proxy switches to direct.
     */
    private AtomicReference<StreamEndpointEnum> mPreviousStream = new AtomicReference<>(NONE);

    StreamProxy(StreamEndpointEnum streamEndpointType, StreamProperties streamProperties, StreamAnalyticsListener streamAnalyticsListener) {
        super(streamEndpointType, streamProperties, streamAnalyticsListener);
    }

    public static Stream createDirectStream(Context context, StreamProperties streamProperties, StreamListener streamListener,
                                            StreamAdapter streamAdapter, StreamAnalyticsListener streamAnalyticsListener)
    {
        // Defaults the video size to 1280x720.
        return createDirectStream(context, streamProperties, streamListener, streamAdapter, streamAnalyticsListener, 1280, 720);
    }

    public static Stream createDirectStream(Context context, StreamProperties streamProperties, StreamListener streamListener,
                                            StreamAdapter streamAdapter, StreamAnalyticsListener streamAnalyticsListener, int vidWidth, int vidHeight)
    {
        // When a direct connection cannot work, a plain Stream with a dummy push-to-talk listener
        // is returned instead of a proxy.
        if (streamProperties.canDirectConnectionWork()) {
            return createDirectStreamProxy(context, streamProperties, streamListener, streamAdapter, streamAnalyticsListener, vidWidth, vidHeight);
        } else {
            return Stream.createStream(context, streamProperties, streamListener, streamAdapter, new DummyPushToTalkListener(), streamAnalyticsListener, vidWidth, vidHeight);
        }
    }

    private static StreamProxy createDirectStreamProxy(Context context, StreamProperties streamProperties, StreamListener streamListener,
                                                       StreamAdapter streamAdapter, StreamAnalyticsListener streamAnalyticsListener, int vidWidth, int vidHeight)
    {
        // The proxy is constructed as DIRECT, but getStreamType reports the current child's type.
        StreamProxy stream = new StreamProxy(DIRECT, streamProperties, streamAnalyticsListener);

        stream.setStreamListener(streamListener);
        stream.setStreamAdapter(streamAdapter);
        stream.setPushToTalkListener(new DummyPushToTalkListener());

        // GStreamer is initialised before createStream builds the children, and the codec is
        // initialised last at the requested size.
        stream.initGStreamer(context);

        stream.createStream(streamProperties);

        stream.initMediaCodec(vidWidth, vidHeight);

        return stream;
    }

    @Override
    public void createStream(StreamProperties streamProperties)
    {
        if (AlarmVideoLogger.isDebug()) {
            log("createRtspStream");
        }

        // Passing this as listener, adapter and NAL receiver routes every child event back through
        // the proxy.
        mVPNStream = StreamNoDecoder.createStreamNoDecoder(streamProperties.createVPNEndpoint(), this, this, this);
        mDirectStream = StreamNoDecoder.createStreamNoDecoder(streamProperties.createDirectEndpoint(), this, this, this);

        // VPN is the current stream until a switch decision is made.
        mCurrentStream = new AtomicReference<>(mVPNStream);
    }

    @Override
    public void play()
    {
        if (AlarmVideoLogger.isDebug()) {
            log("play");
        }

        mDirectStream.play();
        mVPNStream.play();
    }

    @Override
    public void stop()
    {
        if (AlarmVideoLogger.isDebug()) {
            log("stop");
        }

        // Children already dropped are skipped; for example, the VPN child was stopped when the
        // direct stream won.
        if (!mVPNStream.wasStreamDropped()) {
            mVPNStream.stop();
        }

        if (!mDirectStream.wasStreamDropped())
        {
            mDirectStream.stop();
        }

        // The shared codec is released only once both children are dropped; onStreamStop makes the
        // same check.
        if (mVPNStream.wasStreamDropped() && mDirectStream.wasStreamDropped()) {
            super.stopAndReleaseMediaCodec();
        }
    }

    /**
     * Despite its name, returns true only for the first caller and atomically marks the choice as
     * made; every later call returns false.
     */
    boolean currentStreamIsNotSet()
    {
        return mSwitchedStreams.compareAndSet(false, true);
    }

    @Override
    public void didReceiveParameterSets(StreamNoDecoder stream, byte[] sps, byte[] rawSps, byte[] pps, byte[] rawPps)
    {
        // The switch decision runs first; the parameter sets then go to the base decoder whichever
        // child sent them.
        didReceiveParameterSetsAux(stream);
        super.didReceiveParameterSets(sps, rawSps, pps, rawPps);

    }

    void didReceiveParameterSetsAux(StreamNoDecoder stream) {
        final StreamEndpointEnum streamType = stream.getStreamType();

        if (AlarmVideoLogger.isDebug()) {
            log("didReceiveParameterSets - stream type: " + streamType);
        }

        // Example: if the direct child sends parameter sets first, it claims the flag. It reports
        // analytics with the previous stream (VPN if the VPN child already delivered, else NONE),
        // makes direct current, stops the VPN child and reports DIRECT. If a failure claimed the
        // flag earlier, this branch does nothing.
        if (streamType == DIRECT) {
            if (currentStreamIsNotSet())
            {
                if (AlarmVideoLogger.isDebug()) {
                    log("switching to direct stream");
                }

                if (getStreamAnalyticsListener() != null)
                {
                    getStreamAnalyticsListener().onStreamSwitchToDirectSucceeded(mPreviousStream.get(), getIdentifier());
                }
                mCurrentStream.set(mDirectStream);
                // Stopping the VPN child marks it as dropped, so a later proxy stop skips it.
                mVPNStream.stop();

                onStreamConnectionTypeChangedIfNotNull(mCurrentStream.get(), DIRECT);
                return;
            }
        } else if (streamType == VPN) {
            // VPN parameter sets never claim the flag; they only record VPN as the previous stream
            // for analytics.
            mPreviousStream.set(VPN);
        }
    }

    @Override
    public void didReceiveVideoNalu(StreamNoDecoder stream, byte[] nalu, long size) {
        // NAL units from either child are passed to the base stream.
        super.didReceiveVideoNalu(nalu, size);
    }

    @Override
    public Surface getSurfaceForVideoStream()
    {
        if (AlarmVideoLogger.isDebug()) {
            log("getSurfaceForVideoStream");
        }
        // Surface requests from the children are answered with the outer adapter's surface.
        return getStreamAdapter().getSurfaceForVideoStream();
    }

    @Override
    public void onStreamStartLoad(StreamSource stream) {
        if (AlarmVideoLogger.isDebug()) {
            log("onStreamStartLoad  - stream type: " + stream.getStreamType());
        }
        onStreamStartLoadIfNotNull(stream);
    }

    @Override
    public void onStreamStart(StreamSource stream) {
        if (AlarmVideoLogger.isDebug()) {
            log("onStreamStart  - stream type: " + stream.getStreamType());
        }
        // Unlike onStreamStartLoad, this assumes the outer listener is set.
        getStreamListener().onStreamStart(stream);
    }

    @Override
    public void onStreamStop(StreamSource stream) {
        if (AlarmVideoLogger.isDebug()) {
            log("onStreamStop  - stream type: " + stream.getStreamType());
        }

        // One child stopping is not reported. Only when both are dropped is the codec released and
        // onStreamStop passed on, with the last child as the source.
        if (mVPNStream.wasStreamDropped() && mDirectStream.wasStreamDropped()) {
            super.stopAndReleaseMediaCodec();

            getStreamListener().onStreamStop(stream);
        }
    }

    @Override
    public void onStreamFailedToConnect(StreamSource stream) {
        final StreamEndpointEnum streamType = stream.getStreamType();

        if (AlarmVideoLogger.isDebug()) {
            log("onStreamFailedToConnect - stream type: " + streamType);
        }

        // Repeated failure reports from the same child are ignored using that child's own flag.
        if (getStreamNoDecoderForType(streamType).hasStreamFailedToConnect())
        {
            log(String.format("Stream of type: %s already called onStreamFailedToConnect once, "
                            + "ignoring this subsequent call",
                    streamType));
            return;
        }

        // Direct failures are reported to analytics even when the switch decision was already
        // made.
        if (streamType == DIRECT)
        {
            if (getStreamAnalyticsListener() != null)
            {
                getStreamAnalyticsListener().onDirectStreamFailed(getIdentifier());
            }
        }

        // First deciding event: if the direct child fails, VPN stays current; if the VPN child
        // fails, direct becomes current. Either way the outer listener hears a connection-type
        // change, not a failure.
        if (currentStreamIsNotSet()) {

            if (AlarmVideoLogger.isDebug()) {
                log("onStreamFailedToConnect switching streams");
            }

            // if direct failed to connect, then switch to the vpn stream
            if (streamType == DIRECT) {
                if (AlarmVideoLogger.isDebug()) {
                    log("onStreamFailedToConnect switching to vpn");
                }

                mCurrentStream.set(mVPNStream);

                onStreamConnectionTypeChangedIfNotNull(mCurrentStream.get(), VPN);

                return;
            } else if (streamType == VPN){
                if (AlarmVideoLogger.isDebug()) {
                    log("onStreamFailedToConnect switching to direct stream");
                }
                mCurrentStream.set(mDirectStream);

                onStreamConnectionTypeChangedIfNotNull(mCurrentStream.get(), DIRECT);

                return;
            }
        }
        // Reached once the choice is already made. Example: direct fails first and VPN becomes
        // current; when VPN later fails, the flag is already taken, so the failure is passed on.
        getStreamListener().onStreamFailedToConnect(stream);
    }

    /**
     * Any type other than DIRECT maps to the VPN child.
     */
    protected StreamNoDecoder getStreamNoDecoderForType(StreamEndpointEnum streamType)
    {
        if (streamType == DIRECT)
        {
            return mDirectStream;
        }

        return mVPNStream;
    }

    @Override
    public void onStreamError(StreamSource stream, GStreamerError errorReturn) {
        if (AlarmVideoLogger.isDebug()) {
            log(String.format(Locale.US, "onStreamError Identifier: %s Error: %s",
                    stream.getIdentifier(),
                    errorReturn.toString()));
        }

        getStreamListener().onStreamError(stream, errorReturn);
    }

    @Override
    public void onStreamEnd(StreamSource stream) {
        if (AlarmVideoLogger.isDebug()) {
            log("onStreamEnd " + stream.getStreamType());
        }
        getStreamListener().onStreamEnd(stream);
    }

    @Override
    public void onStreamStabilityChanged(StreamSource stream, boolean trustworthy) {
        if (AlarmVideoLogger.isDebug()) {
            log("onStreamStabilityChanged");
        }
        getStreamListener().onStreamStabilityChanged(stream, trustworthy);
    }

    @Override
    public void onStreamProgress(StreamSource stream, long position) {
        if (AlarmVideoLogger.isDebug()) {
            log("onStreamProgress:" + position);
        }
        getStreamListener().onStreamProgress(stream, position);
    }

    @Override
    public void onException(StreamSource stream, Exception e) {
        getStreamListener().onException(stream, e);
    }

    @Override
    public void onDidReceiveInvalidNalu(int rawNaluType) {
        if (AlarmVideoLogger.isDebug()) {
            log("onDidReceiveInvalidNalu: rawNaluType = " + rawNaluType);
        }
        getStreamListener().onDidReceiveInvalidNalu(rawNaluType);
    }

    @Override
    public void onStreamAspectRatioChanged(StreamSource stream, float aspectRatio) {
        getStreamListener().onStreamAspectRatioChanged(stream, aspectRatio);
    }

    /**
     * The children's own connection-type changes are not passed on; the proxy reports changes
     * itself through onStreamConnectionTypeChangedIfNotNull.
     */
    @Override
    public void onStreamConnectionTypeChanged(StreamSource stream, StreamEndpointEnum streamType) {

    }

    @Override
    public void onDidReceiveUpstreamAudioStreamError(int errorResult) {
        getStreamListener().onDidReceiveUpstreamAudioStreamError(errorResult);
    }

    @Override
    public void onUpstreamAudioBackchannelReady() {
        getStreamListener().onUpstreamAudioBackchannelReady();
    }

    @Override
    public StreamEndpointEnum getStreamType() {
        // Reports the current child's type, so this is VPN until a switch to direct.
        return mCurrentStream.get().getStreamType();
    }

    @Override
    public boolean isStreaming()
    {
        // Reflects only the current child, not the other one.
        return mCurrentStream.get().isStreaming();
    }

    /**
     * Null-checked forwarding; the other callbacks call getStreamListener() without a check.
     */
    private void onStreamStartLoadIfNotNull(StreamSource stream)
    {
        StreamListener streamListener = getStreamListener();

        if (streamListener != null)
        {
            streamListener.onStreamStartLoad(stream);
        }
    }

    private void onStreamConnectionTypeChangedIfNotNull(StreamSource stream, StreamEndpointEnum streamType)
    {
        StreamListener streamListener = getStreamListener();

        if (streamListener != null)
        {
            streamListener.onStreamConnectionTypeChanged(stream, streamType);
        }
    }
}

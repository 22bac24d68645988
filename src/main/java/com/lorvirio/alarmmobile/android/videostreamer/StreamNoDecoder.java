/*
 * A Stream that connects but decodes nothing: it passes received parameter sets and video NAL
 * units to a StreamNoDecoderListener. Its GStreamer and MediaCodec initialisation methods throw.
 * Instances come only from createStreamNoDecoder, which sets the stream listener, adapter and NAL
 * receiver before calling createStream. Two atomic flags record whether the stream has been
 * stopped and whether it has failed to connect; StreamProxy reads them to decide when to release
 * the codec and to ignore repeated failures.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import android.content.Context;

import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStream;

import java.util.concurrent.atomic.AtomicBoolean;

class StreamNoDecoder extends Stream
{
    private final AtomicBoolean mWasStreamDropped = new AtomicBoolean(false);
    private final AtomicBoolean mStreamFailedToConnect = new AtomicBoolean(false);
    private StreamNoDecoderListener mStreamNoDecoderListener;

    private StreamNoDecoder(StreamEndpointEnum streamEndpointType, StreamProperties streamProperties)
    {
        // The base stream gets a null analytics listener.
        super(streamEndpointType, streamProperties, null);
    }

    static StreamNoDecoder createStreamNoDecoder(StreamProperties streamProperties, StreamListener streamListener,
                                                 StreamAdapter streamAdapter, StreamNoDecoderListener streamNoDecoderListener)
    {
        // The stream's type comes from the endpoint the properties select; StreamProxy later uses
        // that type to tell its two inner streams apart.
        final StreamNoDecoder stream = new StreamNoDecoder(streamProperties.endPointToUse().streamType, streamProperties);

        stream.setStreamListener(streamListener);
        stream.setStreamAdapter(streamAdapter);
        stream.setStreamNoDecoderListener(streamNoDecoderListener);

        // The listeners are already in place when createStream runs.
        stream.createStream(streamProperties);

        return stream;
    }

    @Override
    public void initGStreamer(Context context)
    {
        throw new UnsupportedOperationException("Method not supported");
    }

    @Override
    public void initMediaCodec(int vidWidth, int vidHeight) {
        throw new UnsupportedOperationException("initMediaCodec is not supported in StreamNoDecoder");
    }

    /**
     * Nothing to release, since this class never creates a codec.
     */
    @Override
    public void stopAndReleaseMediaCodec()
    {

    }

    /**
     * Receives the raw video data in place of a decoder, with the originating stream passed along.
     */
    interface StreamNoDecoderListener
    {
        void didReceiveParameterSets(StreamNoDecoder stream, byte [] sps, byte [] rawSps, byte [] pps, byte [] rawPps);
        void didReceiveVideoNalu(StreamNoDecoder stream, byte [] nalu, long size);
    }

    public void setStreamNoDecoderListener(StreamNoDecoderListener streamNoDecoderListener)
    {
        mStreamNoDecoderListener = streamNoDecoderListener;
    }

    @Override
    public void didReceiveParameterSets(byte [] sps, byte [] rawSps, byte [] pps, byte [] rawPps)
    {
        // Relies on the listener set by the factory; if it is null, this call throws
        // NullPointerException.
        mStreamNoDecoderListener.didReceiveParameterSets(this, sps, rawSps, pps, rawPps);
    }

    @Override
    public void didReceiveVideoNalu(byte [] nalu, long size)
    {
        mStreamNoDecoderListener.didReceiveVideoNalu(this, nalu, size);
    }

    @Override
    public void stop()
    {
        // Marked as dropped before the base stop runs, so StreamProxy.onStreamStop, which checks
        // both inner streams' flags, already sees it.
        setWasStreamDropped();
        super.stop();
    }

    @Override
    public void streamDidFailToConnect (VideoStreamerStream stream)
    {
        super.streamDidFailToConnect(stream);
        // Set only after the base handling. If that handling reports the failure to StreamProxy,
        // the first report still sees false and is acted on, while later reports are ignored.
        mStreamFailedToConnect.set(true);
    }

    /**
     * Also called from stop; once set, the flag is never cleared.
     */
    void setWasStreamDropped()
    {
        mWasStreamDropped.set(true);
    }

    public boolean wasStreamDropped()
    {
        return mWasStreamDropped.get();
    }

    public boolean hasStreamFailedToConnect()
    {
        return mStreamFailedToConnect.get();
    }
}

/*
 * Abstract base for MJPEG stream sources. Subclasses implement playInternal and stopInternal and
 * hand decoded Bitmaps to onVideoFrameProduced, which offers them into a one-slot queue that the
 * display side drains through getVideoFrameStream. State changes are forwarded to whichever
 * MjpegStreamListener is currently held in an AtomicReference, and the connection type is recorded
 * through the main-thread handler. If frames go unconsumed for longer than the timeout, the stream
 * posts its own stop onto that handler. Most other StreamSource operations, such as audio,
 * playback, handoff and endpoint creation, throw UnsupportedOperationException.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model;

import android.graphics.Bitmap;
import android.view.Surface;

import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler;
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStream;
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStreamDelegate;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.util.thread.MVPHandler;

import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.NotImplementedException;

public abstract class MjpegStream implements StreamSource
{
    // Video frames produced but not consumed should expire after some time
    private final static int VIDEO_FRAME_TIMEOUT = 10000;

    // We only buffer 1 frame, everything else is dropped
    private final AtomicReference<ArrayBlockingQueue<Bitmap>> mDecodedFrameBuffer = new AtomicReference<>(new ArrayBlockingQueue<Bitmap>(1));

    // Track listener to stream, this may change whenever the player requests new stream
    private final AtomicReference<MjpegStreamListener> mListener;

    private final Identifier mIdentifier;

    // Used for posting Runnables onto the MainLooper
    private final MVPHandler mMainThreadHandler;

    // The time stamp of the last frame buffered
    private volatile long mTimeLastFrameConsumed;
    /**
     * Only stored and read back; the stream does not act on it itself. It gates
     * isStreamingDuringHandoff.
     */
    private boolean mIsBeingHandedOff;
    /**
     * Stays an empty string until the runnable posted by onStateConnected has run on the main
     * thread.
     */
    private String mConnectionType = "";

    protected MjpegStream(MjpegStreamListener listener, Identifier identifier, MVPHandler mainThreadHandler)
    {
        mListener = new AtomicReference<>(listener);
        mIdentifier = identifier;
        mMainThreadHandler = mainThreadHandler;
    }

    @Override
    public boolean supportsFullDuplex()
    {
        // Answers false instead of throwing, so callers can ask this without first checking the
        // source type.
        return false;
    }

    @Override
    public void play()
    {
        playInternal();
    }

    /**
     * stop() replaces the queue rather than clearing it. A queue obtained earlier from
     * getVideoFrameStream is no longer the one that later frames are offered into.
     */
    @Override
    public void stop()
    {
        // Reset the buffer, therefore releasing the frame that was waiting to be displayed
        mDecodedFrameBuffer.set(new ArrayBlockingQueue<Bitmap>(1));

        // Now stop the video
        stopInternal();
    }

    /**
     * Returns whichever queue is current at the moment of the call. Because stop() swaps in a new
     * queue, consumers must fetch it again after a stop to keep receiving frames.
     */
    public BlockingQueue<Bitmap> getVideoFrameStream()
    {
        return mDecodedFrameBuffer.get();
    }

    // -------------------
    //
    // Protected Method
    //
    // -------------------

    protected abstract void playInternal();

    /**
     * stop() calls this only after swapping the queue, so the pending frame has already been
     * released when subclass cleanup runs.
     */
    protected abstract void stopInternal();

    /**
     * Subclasses call this from their producing thread. It never blocks: a frame that does not fit
     * is discarded, and the older frame stays in the slot.
     */
    protected void onVideoFrameProduced(Bitmap bitmapFrame)
    {
        BaseLogger.i("Video: producing frames");
        // The current queue is read once, so the offer below uses a single queue even if stop()
        // swaps it in the meantime.
        final BlockingQueue<Bitmap> buffer = mDecodedFrameBuffer.get();
        // offer returns false at once when the single slot is occupied, that is, when the consumer
        // has not yet taken the previous frame.
        boolean successfullyBuffered = buffer.offer(bitmapFrame);

        if (!successfullyBuffered) {
            // The buffer is full, so the frame is dropped
            BaseLogger.i("Video: dropping frames");

            // If after some time frames haven't been consumed, stop the stream
            long currentTime = System.currentTimeMillis();
            // Example: the last frame was buffered at t=1000 and an offer fails at t=12001. The
            // gap is 11001 ms, which is more than 10000, so a stop is posted. At t=11000 the gap
            // is exactly 10000, which does not pass, so frames keep being dropped.
            boolean passedTimeOut = currentTime - mTimeLastFrameConsumed > VIDEO_FRAME_TIMEOUT;
            if (passedTimeOut) {
                BaseLogger.i("Video: timing out as a result of frames not being consumed");
                // The stop runs on the main looper rather than on the producing thread, after this
                // method has returned.
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MjpegStream.this.stop();
                    }
                });
            }
        } else {
            // Reset timeout timer
            mTimeLastFrameConsumed = System.currentTimeMillis();
        }
    }

    protected void bindListener(MjpegStreamListener listener)
    {
        mListener.set(listener);
    }

    @Override
    public void unbindListeners(StreamAdapter streamAdapter)
    {
        // A DummyMjpegStreamListener is installed instead of null, so the onState methods always
        // have an object to call after unbinding. The adapter argument is not used.
        mListener.set(new DummyMjpegStreamListener());
    }

    @Override
    public void unbindListeners(StreamAdapter streamAdapter, StreamListener streamListener)
    {
        // The listener argument is ignored; this behaves exactly like the one-argument overload.
        unbindListeners(streamAdapter);
    }

    protected void onStateConnecting()
    {
        // The three simple state callbacks run on the caller's thread with whatever listener is
        // bound at that moment.
        mListener.get().onStateConnecting();
    }

    protected void onStateCantConnect()
    {
        mListener.get().onStateCantConnect();
    }

    protected void onStateStreamEnded()
    {
        mListener.get().onStateStreamEnded();
    }

    protected void onStateConnected(final String connectionType)
    {
        mMainThreadHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs later on the main thread, so reads and writes of the connection type happen
                // there.
                MjpegStream.this.mConnectionType = connectionType;
            }
        });

        // The listener is notified immediately, possibly before the posted assignment has run. A
        // getConnectionType call made inside this callback can still return the previous value.
        mListener.get().onStateConnected(connectionType);
    }

    /**
     * State for handoffs.
     *
     * @param isBeingHandedOff is being handed off.
     */
    @Override
    public void setIsBeingHandedOff(boolean isBeingHandedOff)
    {
        mIsBeingHandedOff = isBeingHandedOff;
    }

    @Override
    public void handOffStream(StreamListener streaming, StreamAdapter streamAdapter, PushToTalkListener handedOffListener)
    {
        // This and the audio, playback, surface, listener and endpoint methods below always throw.
        // Callers must know the source is MJPEG and avoid them.
        throw new UnsupportedOperationException("MjpegStream - handOffStream is not supported");
    }

    @Override
    public boolean isBeingHandedOff()
    {
        return mIsBeingHandedOff;
    }

    @Override
    public boolean isStreaming()
    {
        // Throws unless a subclass overrides it. isStreamingDuringHandoff depends on that override
        // whenever a handoff flag is set.
        throw new NotImplementedException("derived class should implement this method");
    }

    @Override
    public boolean isStreamingDuringHandoff()
    {
        // Short-circuits: when no handoff is flagged it returns false without calling isStreaming,
        // so that call is reached only while a handoff is flagged.
        return isBeingHandedOff() && isStreaming();
    }

    @Override
    public Identifier getIdentifier()
    {
        return mIdentifier;
    }

    public String getConnectionType()
    {
        return mConnectionType;
    }

    @Override
    public void playBack()
    {
        throw new UnsupportedOperationException("playBack is not supported");
    }

    @Override
    public void record()
    {
        throw new UnsupportedOperationException("record is not supported");
    }

    @Override
    public void pauseAudioPipelines()
    {
        throw new UnsupportedOperationException("pauseAudioPipelines is not supported");
    }

    @Override
    public void resumeAudioPipelines()
    {
        throw new UnsupportedOperationException("resumeAudioPipelines is not supported");
    }
    @Override
    public void pause()
    {
        throw new UnsupportedOperationException("pause is not supported");
    }

    @Override
    public void resume()
    {
        throw new UnsupportedOperationException("resume is not supported");
    }

    @Override
    public void setPlaybackRate(float rate, long mediaTime)
    {
        throw new UnsupportedOperationException("setPlaybackRate is not supported");
    }

    @Override
    public void setMicrophoneEnabled(boolean enabled)
    {
        throw new UnsupportedOperationException("setMicrophoneEnabled is not supported");
    }

    @Override
    public void setStartTime(Date startTime)
    {
        throw new UnsupportedOperationException("setStartTime is not supported");
    }

    @Override
    public void setMicrophoneVolume(float volume)
    {
        throw new UnsupportedOperationException("setMicrophoneVolume is not supported");
    }

    @Override
    public void setSpeakerEnabled(boolean enabled)
    {
        throw new UnsupportedOperationException("setSpeakerEnabled is not supported");
    }

    @Override
    public boolean isMicrophoneEnabled()
    {
        throw new UnsupportedOperationException("isMicrophoneEnabled is not supported");
    }

    @Override
    public boolean isSpeakerEnabled()
    {
        throw new UnsupportedOperationException("isSpeakerEnabled is not supported");
    }

    @Override
    public boolean hasFullDuplexStarted(){
        throw new UnsupportedOperationException("hasFullDuplexStarted is not supported");
    }

    @Override
    public StreamEndpointEnum getStreamType()
    {
        // Reports NONE rather than throwing, so the endpoint type can be queried on an MJPEG
        // source without a type check.
        return StreamEndpointEnum.NONE;
    }

    @Override
    public void setOutputSurface(Surface surface){
        throw new UnsupportedOperationException("setOutputSurface is not supported");
    }

    @Override
    public void setStreamListener(StreamListener listener)
    {
        throw new UnsupportedOperationException("setStreamListener is not supported");
    }

    @Override
    public void setMainThreadHandler(MainThreadHandler mainThreadHandler){
        throw new UnsupportedOperationException("setMainThreadHandler is not supported");
    }

    @Override
    public void setPushToTalkListener(PushToTalkListener pushToTalkListener){
        throw new UnsupportedOperationException("setPushToTalkListener is not supported");
    }

    @Override
    public void setStreamAdapter(StreamAdapter streamAdapter)
    {
        throw new UnsupportedOperationException("setStreamAdapter is not supported");
    }


    @Override
    public boolean supportsDownstreamAudio()
    {
        throw new UnsupportedOperationException("supportsDownstreamAudio is not supported");
    }

    @Override
    public boolean supportsUpstreamAudio()
    {
        throw new UnsupportedOperationException("supportsUpstreamAudio is not supported");
    }

    @Override
    public boolean isDownstreamAudioMutedOnStart()
    {
        throw new UnsupportedOperationException("isDownstreamAudioMutedOnStart is not supported");
    }

    @Override
    public boolean canDirectConnectionWork()
    {
        throw new UnsupportedOperationException("canDirectConnectionWork is not supported");
    }

    @Override
    public int getVPNForcedDelay()
    {
        throw new UnsupportedOperationException("getVPNForcedDelay is not supported");
    }

    @Override
    public EndPointUrl endPointToUse()
    {
        throw new UnsupportedOperationException("endPointToUse is not supported");
    }

    @Override
    public StreamProperties createDirectEndpoint()
    {
        throw new UnsupportedOperationException("createDirectEndpoint is not supported");
    }

    @Override
    public StreamProperties createVPNEndpoint()
    {
        throw new UnsupportedOperationException("createVPNEndpoint is not supported");
    }

    @Override
    public VideoStreamerStream toVideoStreamerStream(VideoStreamerStreamDelegate videoStreamerStreamDelegate){
        throw new UnsupportedOperationException("toVideoStreamerStream is not supported");
    }

    @Override
    public boolean isNull() {
        // An MJPEG source always reports itself as a real source.
        return false;
    }
}

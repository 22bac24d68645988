/*
 * Immutable description of an RTSP stream that can be turned into a VideoStreamerStream. The
 * shorter constructors all fill the fifteen-argument one with fixed defaults. The endpoint copies
 * derive new instances that use either the direct endpoint or the current one.
 * toVideoStreamerStream packs the audio flags, the credentials and the chosen endpoint's url,
 * upstream audio url and buffer length into the generated RtspStreamFactory.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import com.lorvirio.alarmmobile.android.videostreamer.generated.AudioParameters;
import com.lorvirio.alarmmobile.android.videostreamer.generated.RtspAudioParameters;
import com.lorvirio.alarmmobile.android.videostreamer.generated.RtspStreamFactory;
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStream;
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStreamDelegate;

/**
 * Rtsp related stream information
 */

public class RtspStreamProperties implements StreamProperties
{
    public final Identifier streamIdentifier;
    public final boolean supportsDownstreamAudio;
    public final boolean supportsUpstreamAudio;
    public final float upstreamAudioVolume;
    public final String login;
    public final String password;
    /**
     * The endpoint the stream connects to. Only endPointToUse exposes it, and
     * toVideoStreamerStream reads it through that method.
     */
    private final EndPointUrl rtspEndpointToUse;
    public final boolean isDownstreamAudioMutedOnStart;
    /**
     * Alternative endpoint: createDirectEndpoint moves it into rtspEndpointToUse, and both
     * endpoint copies set it to null.
     */
    public final EndPointUrl directRtspEndpoint;
    private final boolean directConnectionMayWork;
    /**
     * Passed through unchanged by both copies. The constructors that take no direct endpoint store
     * -1 here.
     */
    private final int vpnForcedDelayMs;
    public final boolean isContinuousCloud;
    public final boolean supportsFullDuplex;
    private final String audioDumpFileLocation;
    public final boolean supportsRtsps;

    public RtspStreamProperties(EndPointUrl endPointUrl,
                                EndPointUrl endPointUrl2,
                                String audioDumpFileLocation,
                                boolean directConnectionMayWork, int vpnForcedDelayMs,
                                Identifier streamIdentifier,
                                boolean isDownstreamAudioMutedOnStart)
    {
        // Audio is off in both directions and the credentials are empty; continuous cloud, full
        // duplex and RTSPS are all false. The caller supplies both endpoints and the
        // direct-connection settings.
        this(false, false, 0f, audioDumpFileLocation, "", "", endPointUrl, isDownstreamAudioMutedOnStart, endPointUrl2, directConnectionMayWork, vpnForcedDelayMs, streamIdentifier, false, false, false);
    }

    public RtspStreamProperties(EndPointUrl endPointUrl, Identifier streamIdentifier, String audioDumpFileLocation)
    {
        // Marks the stream as continuous cloud and turns off audio, the direct endpoint and the
        // direct connection, with a delay of -1.
        this(false, false, 0f, audioDumpFileLocation, "", "", endPointUrl, false, null, false, -1, streamIdentifier, true, false, false);
    }

    public RtspStreamProperties(boolean supportsDownstreamAudio, float upstreamAudioVolume, String audioDumpFileLocation, EndPointUrl endPointUrl, Identifier streamIdentifier, boolean isDownstreamAudioMutedOnStart)
    {
        // Downstream audio only: upstream is false, there is no direct endpoint and the delay is
        // -1.
        this(supportsDownstreamAudio, false, upstreamAudioVolume, audioDumpFileLocation, "", "", endPointUrl, isDownstreamAudioMutedOnStart, null, false, -1, streamIdentifier, false, false, false);
    }

    public RtspStreamProperties(boolean supportsDownstreamAudio, boolean supportsUpstreamAudio, float upstreamAudioVolume, String audioDumpFileLocation, String login, String password, EndPointUrl rtspEndpointToUse, EndPointUrl directRtspEndpoint, boolean directConnectionMayWork, int vpnForcedDelayMs, Identifier streamIdentifier)
    {
        // Downstream audio is always muted on start here, and continuous cloud, full duplex and
        // RTSPS stay false.
        this(supportsDownstreamAudio, supportsUpstreamAudio, upstreamAudioVolume, audioDumpFileLocation, login, password, rtspEndpointToUse, true, directRtspEndpoint, directConnectionMayWork, vpnForcedDelayMs, streamIdentifier, false, false, false);
    }

    public RtspStreamProperties(boolean supportsDownstreamAudio,
                                boolean supportsUpstreamAudio,
                                float upstreamAudioVolume,
                                String audioDumpFileLocation,
                                String login, String password,
                                EndPointUrl rtspEndpointToUse,
                                boolean isDownstreamAudioMutedOnStart,
                                EndPointUrl directRtspEndpoint,
                                boolean directConnectionMayWork,
                                int vpnForcedDelayMs,
                                Identifier streamIdentifier,
                                boolean isContinuousCloud,
                                boolean isBiDirectional,
                                boolean rtspsEnabled)
    {
        this.streamIdentifier = streamIdentifier;
        this.supportsDownstreamAudio = supportsDownstreamAudio;
        this.supportsUpstreamAudio = supportsUpstreamAudio;
        this.upstreamAudioVolume = upstreamAudioVolume;
        this.login = login;
        this.password = password;
        this.rtspEndpointToUse = rtspEndpointToUse;
        this.isDownstreamAudioMutedOnStart = isDownstreamAudioMutedOnStart;
        this.directRtspEndpoint = directRtspEndpoint;
        this.directConnectionMayWork = directConnectionMayWork;
        this.vpnForcedDelayMs = vpnForcedDelayMs;
        this.isContinuousCloud = isContinuousCloud;
        // The constructor's isBiDirectional feeds supportsFullDuplex, and rtspsEnabled feeds
        // supportsRtsps.
        this.supportsFullDuplex = isBiDirectional;
        this.supportsRtsps = rtspsEnabled;
        this.audioDumpFileLocation = audioDumpFileLocation;
    }

    @Override
    public Identifier getIdentifier()
    {
        return streamIdentifier;
    }

    @Override
    public boolean supportsDownstreamAudio()
    {
        return supportsDownstreamAudio;
    }

    @Override
    public boolean supportsUpstreamAudio()
    {
        return supportsUpstreamAudio;
    }

    @Override
    public boolean supportsFullDuplex()
    {
        return supportsFullDuplex;
    }


    @Override
    public boolean isDownstreamAudioMutedOnStart()
    {
        return isDownstreamAudioMutedOnStart;
    }

    @Override
    public boolean canDirectConnectionWork()
    {
        return directConnectionMayWork;
    }

    @Override
    public int getVPNForcedDelay()
    {
        return vpnForcedDelayMs;
    }

    @Override
    public EndPointUrl endPointToUse()
    {
        return rtspEndpointToUse;
    }

    @Override
    public StreamProperties createDirectEndpoint()
    {
        // Copies every setting but makes directRtspEndpoint the endpoint to use and clears the
        // direct endpoint. A second createDirectEndpoint on the copy therefore yields an instance
        // with a null endpoint. If directRtspEndpoint is null here, the copy's endPointToUse is
        // null and toVideoStreamerStream on it throws NullPointerException.
        return new RtspStreamProperties(supportsDownstreamAudio, supportsUpstreamAudio, upstreamAudioVolume, audioDumpFileLocation, login, password, directRtspEndpoint, isDownstreamAudioMutedOnStart, null, directConnectionMayWork, vpnForcedDelayMs, streamIdentifier, isContinuousCloud, supportsFullDuplex, supportsRtsps);
    }


    @Override
    public StreamProperties createVPNEndpoint()
    {
        // Keeps the current endpoint and clears only the direct one, so the copy differs from this
        // instance only in directRtspEndpoint.
        return new RtspStreamProperties(supportsDownstreamAudio, supportsUpstreamAudio, upstreamAudioVolume, audioDumpFileLocation, login, password, rtspEndpointToUse, isDownstreamAudioMutedOnStart, null, directConnectionMayWork, vpnForcedDelayMs, streamIdentifier, isContinuousCloud, supportsFullDuplex, supportsRtsps);
    }


    @Override
    public VideoStreamerStream toVideoStreamerStream(VideoStreamerStreamDelegate videoStreamerStreamDelegate)
    {
        // endPointToUse must be non-null here. Its upstreamAudioUrl, url and
        // bufferForMobileRtspStreamingInMs are each read through a separate call.
        AudioParameters audioParameters = new AudioParameters(supportsDownstreamAudio, supportsUpstreamAudio, upstreamAudioVolume, isDownstreamAudioMutedOnStart, supportsFullDuplex);
        RtspAudioParameters rtspAudioParameters = new RtspAudioParameters(endPointToUse().upstreamAudioUrl, login, password);
        // supportsRtsps, the dump file location and the delegate are passed to the factory
        // unchanged.
        return RtspStreamFactory.create(endPointToUse().url, audioParameters, audioDumpFileLocation, rtspAudioParameters, endPointToUse().bufferForMobileRtspStreamingInMs, supportsRtsps, videoStreamerStreamDelegate);
    }
}

/*
 * Holds the settings of an SRTP stream: destination hosts and ports, SSRC values, and a cipher,
 * auth type and key for video and for audio, plus volume, channel count, bind address and the
 * muted-on-start flag. It answers the audio capability queries with fixed values. Each endpoint or
 * stream-building method only logs through AlarmVideoLogger.pe and returns false, 0 or null.
 * Callers holding a StreamProperties must therefore handle those results for this type.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import com.lorvirio.alarmmobile.android.videostreamer.generated.EncryptionAuthType;
import com.lorvirio.alarmmobile.android.videostreamer.generated.EncryptionCipherType;
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStream;
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStreamDelegate;

/**
 * Srtp related stream information.
 * Endpoint related methods are not supported and only log an error.
 */
public class SrtpStreamProperties implements StreamProperties
{

    public final Identifier streamIdentifier;
    public final String destinationVideoHost;
    public final String destinationAudioHost;
    public final int destinationVideoPort;
    public final int destinationAudioPort;
    public final long destinationAudioSSRC;
    public final long incomingVideoSSRC;
    public final long incomingAudioSSRC;
    public final EncryptionCipherType videoEncryptionCipher;
    public final EncryptionAuthType videoEncryptionAuth;
    public final String videoEncryptionKey;
    public final EncryptionCipherType audioEncryptionCipher;
    public final EncryptionAuthType audioEncryptionAuth;
    public final String audioEncryptionKey;
    public final float upstreamAudioVolume;
    public final boolean isDownstreamAudioMutedOnStart;
    public final int audioChannels;
    /**
     * All fields are public final and set once in the constructor. Only streamIdentifier and
     * isDownstreamAudioMutedOnStart are read by methods of this class.
     */
    public final String bindAddress;

    /**
     * The parameters give audio before video for hosts and ports, the reverse of the field order.
     * The SSRCs run destination audio, incoming audio, incoming video. Check positions when adding
     * an argument.
     */
    public SrtpStreamProperties(String destinationAudioHost,
                                String destinationVideoHost,
                                int destinationAudioPort,
                                int destinationVideoPort,
                                long destinationAudioSSRC, long incomingAudioSSRC, long incomingVideoSSRC,
                                EncryptionCipherType videoEncryptionCipher, EncryptionAuthType videoEncryptionAuth, String videoEncryptionKey,
                                EncryptionCipherType audioEncryptionCipher, EncryptionAuthType audioEncryptionAuth, String audioEncryptionKey,
                                float upstreamAudioVolume,
                                boolean isDownstreamAudioMutedOnStart,
                                int audioChannels,
                                Identifier streamIdentifier,
                                String bindAddress)
    {
        this.streamIdentifier = streamIdentifier;
        this.destinationVideoHost = destinationVideoHost;
        this.destinationAudioHost = destinationAudioHost;
        this.destinationVideoPort = destinationVideoPort;
        this.destinationAudioPort = destinationAudioPort;
        this.destinationAudioSSRC = destinationAudioSSRC;
        this.incomingVideoSSRC = incomingVideoSSRC;
        this.incomingAudioSSRC = incomingAudioSSRC;
        this.videoEncryptionCipher = videoEncryptionCipher;
        this.videoEncryptionAuth = videoEncryptionAuth;
        this.videoEncryptionKey = videoEncryptionKey;
        this.audioEncryptionCipher = audioEncryptionCipher;
        this.audioEncryptionAuth = audioEncryptionAuth;
        this.audioEncryptionKey = audioEncryptionKey;
        this.upstreamAudioVolume = upstreamAudioVolume;
        this.isDownstreamAudioMutedOnStart = isDownstreamAudioMutedOnStart;
        this.audioChannels = audioChannels;
        this.bindAddress = bindAddress;
    }


    @Override
    public Identifier getIdentifier()
    {
        return streamIdentifier;
    }


    @Override
    public boolean supportsDownstreamAudio()
    {
        // Both audio directions are always reported as supported, whatever the constructor
        // arguments, while supportsFullDuplex is always false.
        return true;
    }

    @Override
    public boolean supportsUpstreamAudio()
    {
        return true;
    }

    @Override
    public boolean supportsFullDuplex()
    {
        return false;
    }

    @Override
    public boolean isDownstreamAudioMutedOnStart()
    {
        return isDownstreamAudioMutedOnStart;
    }

    @Override
    public boolean canDirectConnectionWork()
    {
        // The log line goes out only when AlarmVideoLogger is in debug mode; false is returned
        // either way.
        AlarmVideoLogger.pe(String.format("Invalid use of canDirectConnectionWork in %s identifier = %s", getClass().getSimpleName(), getIdentifier()));
        return false;
    }

    @Override
    public int getVPNForcedDelay()
    {
        AlarmVideoLogger.pe(String.format("Invalid use of getVPNForcedDelay in %s identifier = %s", getClass().getSimpleName(), getIdentifier()));
        return 0;
    }

    @Override
    public EndPointUrl endPointToUse()
    {
        AlarmVideoLogger.pe(String.format("Invalid use of endPointToUse in %s identifier = %s", getClass().getSimpleName(), getIdentifier()));
        // Returns null, so callers that read url or other fields from the result get a
        // NullPointerException.
        return null;
    }

    @Override
    public StreamProperties createDirectEndpoint()
    {
        AlarmVideoLogger.pe(String.format("Invalid use of createDirectEndpoint in %s identifier = %s", getClass().getSimpleName(), getIdentifier()));
        // Both endpoint copies return null, so this type cannot be split into direct and VPN
        // variants the way RtspStreamProperties can.
        return null;
    }

    @Override
    public StreamProperties createVPNEndpoint()
    {
        AlarmVideoLogger.pe(String.format("Invalid use of createVPNEndpoint in %s identifier = %s", getClass().getSimpleName(), getIdentifier()));
        return null;
    }

    @Override
    public VideoStreamerStream toVideoStreamerStream(VideoStreamerStreamDelegate videoStreamerStreamDelegate)
    {
        AlarmVideoLogger.pe(String.format("Invalid use of toVideoStreamerStream in %s identifier = %s", getClass().getSimpleName(), getIdentifier()));
        // Returns null, so this method builds no VideoStreamerStream from this object.
        return null;
    }
}

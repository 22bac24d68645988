/*
 * Describes a stream to open: the endpoint to use, VPN and direct variants of itself, conversion
 * to a VideoStreamerStream bound to a delegate, its identifier, a VPN delay value, audio
 * capabilities and whether a direct connection is possible.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStream;
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStreamDelegate;

public interface StreamProperties {

    EndPointUrl endPointToUse();

    StreamProperties createVPNEndpoint();

    StreamProperties createDirectEndpoint();

    VideoStreamerStream toVideoStreamerStream(VideoStreamerStreamDelegate streamDelegate);

    Identifier getIdentifier();

    int getVPNForcedDelay();

    boolean supportsUpstreamAudio();

    boolean supportsDownstreamAudio();

    boolean supportsFullDuplex();

    boolean isDownstreamAudioMutedOnStart();
    
    /**
     * StreamProxy.createDirectStream uses this to choose between a racing proxy and a plain
     * stream.
     */
    boolean canDirectConnectionWork();
}

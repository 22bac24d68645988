/*
 * Stand-in for the native video-streamer library (the device/renderer engine that builds the
 * RTSP/SRTP/OpenEye streaming pipelines and calls back through generated interfaces). That library
 * cannot be had; this stand-in keeps only the members the app calls. The library calls these back
 * on a stream's events; the app's Stream implements them.
 */
package com.lorvirio.alarmmobile.android.videostreamer.generated;

public abstract class VideoStreamerStreamDelegate {

    public abstract void streamDidStartStreaming(VideoStreamerStream stream);

    public abstract void streamDidFailToConnect(VideoStreamerStream stream);

    public abstract void didReceiveError(String source, String message, String debugInfo);

    public abstract void streamDidEnd(VideoStreamerStream stream);

    public abstract void streamDidStop(VideoStreamerStream stream);

    public abstract void streamStabilityStateChanged(VideoStreamerStream stream, boolean isStable);

    public abstract void didReceiveParameterSets(byte[] sps, byte[] pps, byte[] spsWithoutStartCodes, byte[] ppsWithoutStartCodes);

    public abstract void didReceiveVideoNalu(byte[] data, long pts);

    public abstract void didReceiveInvalidNalu(int naluType);

    public abstract void didReceiveUpstreamAudioStreamError(int errorCode);

    public abstract void onUpstreamAudioBackchannelReady();
}

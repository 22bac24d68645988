/*
 * Callbacks a stream uses to report loading, start, progress, stop, end, errors and exceptions,
 * upstream audio backchannel state, invalid NAL units, stability, aspect ratio and connection-type
 * changes. StreamProxy implements it to receive the events of its two inner streams and passes
 * most of them to its own listener.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

public interface StreamListener
{
	void onException(StreamSource stream, Exception e);
	void onStreamProgress(StreamSource stream, long position);
	void onStreamStartLoad(StreamSource stream);
	void onStreamStart(StreamSource stream);
	void onStreamStop(StreamSource stream);
	void onStreamEnd(StreamSource stream);
	void onStreamError(StreamSource stream, GStreamerError errorReturn);
	void onDidReceiveUpstreamAudioStreamError(int errorResult);
	void onUpstreamAudioBackchannelReady();
	void onStreamFailedToConnect(StreamSource stream);
	void onDidReceiveInvalidNalu(int rawNaluType);
	void onStreamStabilityChanged(StreamSource stream, boolean trustworthy);
	void onStreamAspectRatioChanged(StreamSource stream, float aspectRatio);
	void onStreamConnectionTypeChanged(StreamSource stream, StreamEndpointEnum streamType);
}

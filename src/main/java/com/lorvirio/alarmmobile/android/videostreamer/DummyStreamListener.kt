/*
 * Gives every StreamListener callback an empty body, so a subclass can override only the events it
 * cares about. Every other event, errors included, is silently dropped.
 */
package com.lorvirio.alarmmobile.android.videostreamer

open class DummyStreamListener : StreamListener{

    override fun onStreamStart(stream: StreamSource)
    {

    }

    override fun onStreamStop(stream: StreamSource)
    {

    }

    override fun onStreamEnd(stream: StreamSource)
    {

    }

    /**
     * Errors, connection failures and exceptions are all ignored here. A listener that must react
     * to failure has to override onStreamError, onStreamFailedToConnect and onException.
     */
    override fun onStreamError(stream: StreamSource, error: GStreamerError)
    {

    }

    override fun onDidReceiveUpstreamAudioStreamError(code: Int) {

    }

    override fun onStreamStartLoad(source: StreamSource?)
    {

    }

    override fun onStreamFailedToConnect(stream: StreamSource) {
    }

    override fun onStreamStabilityChanged(stream: StreamSource, stable: Boolean)
    {

    }

    override fun onStreamProgress(stream: StreamSource, progress: Long)
    {

    }

    override fun onStreamAspectRatioChanged(stream: StreamSource, aspectRatio: Float)
    {

    }

    override fun onStreamConnectionTypeChanged(source: StreamSource?, endpointEnum: StreamEndpointEnum?) {}

    override fun onException(stream: StreamSource, e: Exception?) {}

    override fun onUpstreamAudioBackchannelReady() {
    }

    override fun onDidReceiveInvalidNalu(currentNALU: Int) { }

}

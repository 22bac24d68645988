package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.content.Context

import com.lorvirio.alarmmobile.android.videostreamer.SrtpStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource

/**
 * Factory class for producing StreamSource objects
 */
interface StreamSourceFactory {

    /**
     * Creates a Skybell Stream
     */
    fun createSkybellStream(context: Context, streamProperties: SrtpStreamProperties): StreamSource

    /**
     * Creates a simple Stream
     */
    fun createStream(context: Context, streamProperties: StreamProperties): StreamSource

    /**
     * Creates a VPN stream
     * @param streamProperties - standard stream setup parameters, with addresses and ports to deliver stream to
     */
    fun createVpnStream(context: Context, streamProperties: StreamProperties): StreamSource
}

/*
 * Creates StreamSource instances for the doorbell feature and binds each one to the listeners and
 * adapter given at construction. Each method logs the call, then passes the context and stream
 * properties to a static factory. Skybell streams take SRTP properties, while plain and VPN
 * streams take StreamProperties. Only the VPN stream receives the main-thread handler. The
 * analytics listener goes to the VPN and plain streams but not to the Skybell one.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell

import android.content.Context

import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener
import com.lorvirio.alarmmobile.android.videostreamer.SrtpStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.Stream
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamAnalyticsListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay2wa
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Factory class for producing StreamSource objects
 */
class StreamSourceFactoryImpl(
    private val mainThreadHandler: MainThreadHandler,
    private val streamListener: StreamListener,
    private val streamAdapter: StreamAdapter,
    private val pushToTalkListener: PushToTalkListener,
    private val streamAnalyticsListener: StreamAnalyticsListener
) : StreamSourceFactory {

    /**
     * Creates a Skybell Stream
     */
    override fun createSkybellStream(context: Context, srtpProperties: SrtpStreamProperties): StreamSource {
        BaseLogger.d("createSkybellStream called.")
        // The same listener, adapter and push-to-talk listener instances go to every stream this
        // factory creates, so events from all of them reach one set of handlers.
        return Stream.createSkybellStream(
            context, srtpProperties,
            streamListener, streamAdapter, pushToTalkListener)
    }

    /**
     * Creates a VPN stream
     * @param streamProperties - standard stream setup parameters, with addresses and ports to deliver stream to
     */
    override fun createVpnStream(context: Context, streamProperties: StreamProperties): StreamSource {
        BaseLogger.d("createVpnStream called.")
        val stream = StreamProxyVpnForcedDelay2wa.createDirectStreamVpnForcedDelay2wa(
            context, streamProperties,
            streamListener, streamAdapter, pushToTalkListener, mainThreadHandler, streamAnalyticsListener)
        return stream
    }

    /**
     * Creates a simple Stream
     */
    override fun createStream(context: Context, streamProperties: StreamProperties): StreamSource {
        BaseLogger.d("createStream called.")
        // This uses the same argument list as the VPN path, minus the main-thread handler.
        return Stream.createStream(
            context, streamProperties, streamListener,
            streamAdapter, pushToTalkListener, streamAnalyticsListener
        )
    }
}

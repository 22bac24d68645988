package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import android.app.Application
import android.util.Xml
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser

/**
 * The live-video reply as GetLiveVideoStreamRequest reads it: the "vsel" list of "vsei" endpoints
 * (stream type and nested protocol blocks), the first endpoint being the one the player joins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoStreamEndpointListParserTest {

    /** Places the parser on the first start tag, as the app's XmlExtractor does. */
    private fun parse(xml: String): GetLiveVideoStreamResponse {
        val parser = Xml.newPullParser()
        parser.setInput(xml.reader())
        while (parser.eventType != XmlPullParser.START_TAG) parser.next()
        return GetLiveVideoStreamResponseParser().parse(parser)
    }

    @Test
    fun readsEndpointsInOrderWithTheirProtocolBlocks() {
        val response = parse(
            """
            <glvsr s="true" ts="0" he="false">
              <vsel>
                <vsei st="3">
                  <webrtc SignalingServerUrl="wss://signal.test/s" SignalingServerToken="sig-tok"
                          CameraAuthToken="cam-tok" HalfDuplexReenableAudioDelayInMs="750"/>
                </vsei>
                <vsei st="0">
                  <rtsp RtspUrl="rtsp://second.test/live"/>
                </vsei>
              </vsel>
            </glvsr>
            """.trimIndent()
        )

        assertTrue(response.isSuccess)
        assertFalse(response.hasError())
        assertTrue(response.hasStreamEndpoint())

        // The first endpoint is the one handed to the player.
        val first = response.videoStreamEndpoint!!
        assertEquals(StreamProtocolEnum.WEBRTC, first.streamType)
        assertNull(first.rtspProperties)
        val webRtc = first.webRTCProperties!!
        assertEquals("wss://signal.test/s", webRtc.signalingServerUrl)
        assertEquals("sig-tok", webRtc.signalingServerToken)
        assertEquals("cam-tok", webRtc.cameraAuthToken)
        assertEquals(750L, webRtc.halfDuplexReenableAudioDelayMs)
        assertEquals(-1, webRtc.maxLoadingTimeSeconds)
    }

    @Test
    fun streamCodesMapWithRtspFallbackAndAnErrorReplyHasNoEndpoint() {
        val parser = Xml.newPullParser()
        parser.setInput("<vsel><vsei st=\"2\"><srtp/></vsei><vsei st=\"6\"/><vsei/></vsel>".reader())
        parser.nextTag()
        val list = VideoStreamEndpointListParser().parse(parser)
        // A code with no entry (2) is read as RTSP; a missing "st" is UNKNOWN.
        assertEquals(
            listOf(StreamProtocolEnum.RTSP, StreamProtocolEnum.RTSPS, StreamProtocolEnum.UNKNOWN),
            list.map { it.streamType }
        )
        assertNotNull(list[0].srtpProperties)
        assertNull(list[1].srtpProperties)

        val error = parse("<glvsr s=\"false\" he=\"true\" e=\"Camera is offline\"/>")
        assertTrue(error.hasError())
        assertFalse(error.hasStreamEndpoint())
        assertNull(error.videoStreamEndpoint)
    }
}

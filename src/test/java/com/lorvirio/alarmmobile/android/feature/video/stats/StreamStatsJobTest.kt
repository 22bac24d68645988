package com.lorvirio.alarmmobile.android.feature.video.stats

import android.view.TextureView
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitText
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.find
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.showSurface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.net.Authenticator

/**
 * Stream statistics: on a system that records them, a camera played on the video tab is
 * logged, and when the user leaves the app the log is sent to the record stats micro API, where the
 * stand-in keeps the camera's model, connection and times.
 */
@RunWith(AppTestRunner::class)
class StreamStatsJobTest {

    @Test
    fun leavingTheVideoTabSendsTheStreamsLog() {
        StandIn.trustOnPlatformConnections()
        val main = StandIn.logIn("reid.castle", "Studio-1750")
        main.openTab(R.id.nav_video_doorbell)
        val page = awaitText({ main.window.decorView }, "Studio door").parent as View
        val player = find(page) { it.javaClass.simpleName == "CompositeVideoPlayerViewImpl" }!!
        StandIn.tap(find(player) { it.isClickable }!!)
        showSurface(StandIn.await { find(player) { it is TextureView } as TextureView? })
        val log = StandIn.log
        // The phone streams the camera from its VPN end point.
        StandIn.await { log.readLines().firstOrNull { it.contains("POST /video/vpn/17501 Action= -> 200") } }
        // Another server that asks this process for a log-in gets none of the camera's.
        assertNull(Authenticator.requestPasswordAuthentication("example.com", null, 443, "https", "Sign in", "basic"))
        // The user leaves the app: Android pauses and stops the main screen and its video tab.
        InstrumentationRegistry.getInstrumentation().run {
            runOnMainSync { callActivityOnPause(main); callActivityOnStop(main) }
        }
        val line = StandIn.await { log.readLines().firstOrNull { it.contains("Castle Studio: stream stats from ") } }
        // The camera's model, its stream's protocol, no error, and how long it played.
        val stream = line.substringAfter(": stream stats from ").substringAfter(": ").split("|")
        assertEquals(listOf("ADC-V723", "MJPEG", "NONE"), listOf(stream[0], stream[1], stream[4]))
        assertTrue(line, stream[3].toLong() > 0)
    }
}

package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitText
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.fullscreen.VideoModalFullScreenActivity
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamJobTest
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.find
import org.robolectric.shadow.api.Shadow
import android.view.SurfaceView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Continuous recording: the live camera's recorded button opens the camera's recording
 * (GetContinuousCameras, its playback properties and gaps, GetRtspStreamProperties), which plays
 * from the stand-in (its recorder's stream, from the start time in its address); the scrubber
 * dragged back plays the recording again from that earlier time, and full screen goes on with it.
 */
@RunWith(AppTestRunner::class)
// The video streamer's native libraries load as on a device; its stand-in (stubs/src) plays the recording.
@Config(shadows = [DoorbellStreamJobTest.Renderer::class], instrumentedPackages = ["com.lorvirio.alarmmobile.android.videostreamer"])
class VideoModalJobTest {

    /** The start times, in order, of the recordings that the stand-in streamed. */
    private fun streamedFrom() = StandIn.log.readLines()
        .mapNotNull { Regex("camera 16101 plays its recording from (\\S+) UTC").find(it)?.groupValues?.get(1) }

    @Test
    fun playsTheRecordingFromAScrubbedTime() {
        StandIn.trustOnPlatformConnections()
        val main = StandIn.logIn("milo.grant", "Marsh-1610")
        main.openTab(R.id.nav_video_doorbell)
        val page = awaitText({ main.window.decorView }, "Garden").parent as View
        StandIn.tap(StandIn.await { page.findViewById<View>(R.id.video_camera_recorded_button)?.takeIf { it.isShown } })
        val screen = Robolectric.buildActivity(VideoModalActivity::class.java, StandIn.await { shadowOf(main).nextStartedActivity }).setup()
        val modal = screen.get()
        StandIn.await { answeredActions().lastOrNull { it == "GetRtspStreamProperties" } }
        showSurface(modal)
        val first = StandIn.await { streamedFrom().firstOrNull() }
        // Playing: the player's date row shows the time of the recording that it plays.
        StandIn.await { showsTimeFrom(modal, first) }
        // Rewind and forward show their 15-second glyphs from the start.
        listOf(R.id.btn_rewind, R.id.btn_forward).forEach { assertNotNull(modal.findViewById<ImageView>(it)!!.drawable) }

        // A finger drags the scrubber towards earlier times.
        val scrubber = modal.findViewById<View>(R.id.scrubber)!!
        val time = SystemClock.uptimeMillis()
        val y = scrubber.height / 2f
        scrubber.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 60f, y, 0))
        for (step in 1..10) scrubber.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, 60f + step * 20, y, 0))
        scrubber.dispatchTouchEvent(MotionEvent.obtain(time, time + 240, MotionEvent.ACTION_UP, 260f, y, 0))
        showSurface(modal)
        val scrubbed = StandIn.await { streamedFrom().getOrNull(1) }
        assertTrue(LocalDateTime.parse(scrubbed) < LocalDateTime.parse(first))
        StandIn.await { showsTimeFrom(modal, scrubbed) }

        // Full screen goes on with the recording from there.
        StandIn.tap(modal.findViewById<View>(R.id.icn_fullscreen)!!)
        val full = Robolectric.buildActivity(VideoModalFullScreenActivity::class.java, StandIn.await { shadowOf(modal).nextStartedActivity }).setup()
        StandIn.await { answeredActions().count { it == "GetRtspStreamProperties" }.takeIf { it == 2 } }
        showSurface(full.get())
        StandIn.await { showsTimeFrom(full.get(), scrubbed) }
        full.pause().stop().destroy()
        screen.pause().stop().destroy()
    }

    /** The device's renderer gives the player's new video view its surface once it shows. */
    private fun showSurface(modal: Activity) {
        val video = StandIn.await { find(modal.window.decorView) { it is SynchronousSurfaceView && it !in shown } }
        shown += video
        val holder = Shadow.extract<DoorbellStreamJobTest.Renderer>(find(video) { it is SurfaceView }).holder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
    }

    private val shown = mutableListOf<View>()

    /**
     * Whether [activity]'s player shows, in its date row (at the system, Chicago), a time a little after
     * [start] (UTC): it has played some of a recording streamed from [start].
     */
    private fun showsTimeFrom(activity: Activity, start: String): Unit? {
        val from = LocalDateTime.parse(start).atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.of("America/Chicago")).toLocalTime()
        return activity.findViewById<TextView>(R.id.txt_date)?.text?.toString()?.takeIf { it.isNotEmpty() }
            ?.let { LocalTime.parse(it, DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US)) }
            ?.takeIf { Math.floorMod(Duration.between(from, it).seconds, 86_400L) in 1 until 600 }?.let { }
    }
}

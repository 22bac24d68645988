package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamJobTest
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitText
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.find
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SpinnerCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.fullscreen.VideoModalFullScreenActivity
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Continuous recording of an OpenEye recorder: in the recording of the porch camera, the
 * camera list switches to the yard camera, whose recorder streams by OpenEye
 * (GetOpenEyeStreamPropertiesV2), and the speed list to 2x; it plays from the stand-in from the
 * start time and at the speed that go with its stream, the scrubber dragged back plays it from an
 * earlier time, and full screen goes on.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [DoorbellStreamJobTest.Renderer::class], instrumentedPackages = ["com.lorvirio.alarmmobile.android.videostreamer"])
class VideoModalOpenEyeJobTest {

    /** The start times, in order, of the [camera]'s recordings that the stand-in streamed. */
    private fun streamedFrom(camera: Int = 22002) = StandIn.log.readLines()
        .mapNotNull { Regex("camera $camera plays its recording from (\\S+) UTC").find(it)?.groupValues?.get(1) }

    @Test
    fun switchesToTheOpenEyeCameraAndPlaysItsRecording() {
        StandIn.trustOnPlatformConnections()
        val main = StandIn.logIn("ravi.okafor", "Yard-2200")
        main.openTab(R.id.nav_video_doorbell)
        val page = awaitText({ main.window.decorView }, "Porch").parent as View
        StandIn.tap(StandIn.await { page.findViewById<View>(R.id.video_camera_recorded_button)?.takeIf { it.isShown } })
        val screen = Robolectric.buildActivity(VideoModalActivity::class.java, StandIn.await { shadowOf(main).nextStartedActivity }).setup()
        val modal = screen.get()
        StandIn.await { answeredActions().lastOrNull { it == "GetRtspStreamProperties" } }
        showSurface(modal)
        StandIn.await { showsTimeFrom(modal, StandIn.await { streamedFrom(22001).firstOrNull() }) }

        // The camera list's pick, the yard camera, and at once the speed list's, 2x.
        val cameras = modal.findViewById<Spinner>(R.id.spinner_cameras)!!
        cameras.setSelection((0 until cameras.count).first { (cameras.adapter.getItem(it) as SpinnerCamera).name == "Yard" }, false)
        modal.findViewById<Spinner>(R.id.spinner_playback_speed)!!.setSelection(1, false)
        StandIn.await { answeredActions().lastOrNull { it == "GetOpenEyeStreamPropertiesV2" } }
        showSurface(modal)
        val first = StandIn.await { streamedFrom().firstOrNull() }
        // It plays at the speed picked (the speed list held the porch camera's speeds, which the switch cleared).
        assertTrue(StandIn.log.readLines().any { it.endsWith("camera 22002 plays its recording from $first UTC at 2x") })
        StandIn.await { showsTimeFrom(modal, first) }

        // A finger drags the scrubber towards earlier times.
        val scrubber = modal.findViewById<View>(R.id.scrubber)!!
        val time = SystemClock.uptimeMillis()
        val y = scrubber.height / 2f
        scrubber.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 60f, y, 0))
        for (step in 1..10) scrubber.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, 60f + step * 20, y, 0))
        scrubber.dispatchTouchEvent(MotionEvent.obtain(time, time + 240, MotionEvent.ACTION_UP, 260f, y, 0))
        // The same stream resumes from there (no new video view).
        val scrubbed = StandIn.await { streamedFrom().firstOrNull { LocalDateTime.parse(it) < LocalDateTime.parse(first) } }
        StandIn.await { showsTimeFrom(modal, scrubbed) }

        // Full screen goes on with the yard camera's recording from there.
        StandIn.tap(modal.findViewById<View>(R.id.icn_fullscreen)!!)
        val full = Robolectric.buildActivity(VideoModalFullScreenActivity::class.java, StandIn.await { shadowOf(modal).nextStartedActivity }).setup()
        showSurface(full.get())
        StandIn.await { showsTimeFrom(full.get(), scrubbed) }
        full.pause().stop().destroy()
        screen.pause().stop().destroy()
    }

    /** The device's renderer gives the player's new video view its surface once it shows. */
    private fun showSurface(activity: Activity) {
        val video = StandIn.await { find(activity.window.decorView) { it is SynchronousSurfaceView && it !in shown } }
        shown += video
        val holder = Shadow.extract<DoorbellStreamJobTest.Renderer>(find(video) { it is SurfaceView }).holder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
    }

    private val shown = mutableListOf<View>()

    /** Whether [activity]'s date row shows (at the system, Chicago) a time a little after [start] (UTC). */
    private fun showsTimeFrom(activity: Activity, start: String): Unit? {
        val from = LocalDateTime.parse(start).atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.of("America/Chicago")).toLocalTime()
        return activity.findViewById<TextView>(R.id.txt_date)?.text?.toString()?.takeIf { it.isNotEmpty() }
            ?.let { LocalTime.parse(it, DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US)) }
            ?.takeIf { Math.floorMod(Duration.between(from, it).seconds, 86_400L) in 1 until 600 }?.let { }
    }
}

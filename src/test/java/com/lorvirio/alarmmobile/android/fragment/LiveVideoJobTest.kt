package com.lorvirio.alarmmobile.android.fragment

import android.view.TextureView
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitDialog
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitText
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.find
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.idle
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.popups
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.press
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.showSurface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Live video: the video tab lists the stand-in's cameras; playing one streams the frames that
 * the stand-in draws for that camera, and its controls record a clip, move the camera to a preset
 * and sound its siren.
 */
@RunWith(AppTestRunner::class)
class LiveVideoJobTest {

    @Test
    fun playsACameraAndCommandsIt() {
        val main = StandIn.logIn()
        main.openTab(R.id.nav_video_doorbell)
        val page = awaitText({ main.window.decorView }, "Driveway").parent as View
        // The Backyard camera has no siren: its tile shows no siren button.
        assertFalse((awaitText({ main.window.decorView }, "Backyard").parent as View).findViewById<View>(R.id.camera_siren_view)!!.isShown)
        val player = find(page) { it.javaClass.simpleName == "CompositeVideoPlayerViewImpl" }!!
        StandIn.tap(find(player) { it.isClickable }!!)
        showSurface(StandIn.await { find(player) { it is TextureView } as TextureView? })
        val framesBefore = answeredActions().count { it == "GetRawVideoFrame" }
        // Once frames are drawn, the streaming camera's controls show and hide; a tap at the picture's middle
        // (no Play glyph left there) shows them again.
        val recordNow = page.findViewById<View>(R.id.video_camera_record_now_button)!!
        StandIn.await { recordNow.takeIf { it.isShown } }
        StandIn.await { recordNow.takeUnless { it.isShown } }
        StandIn.tap(find(player) { it.javaClass.simpleName == "VideoPlayerContainer16x9" }!!)
        StandIn.tap(StandIn.await { recordNow.takeIf { it.isShown } })
        assertTrue(answeredActions().count { it == "GetRawVideoFrame" } > framesBefore)

        awaitDialog().press(DialogAction.POSITIVE)
        StandIn.await { answeredActions().lastOrNull { it == "RecordNow" } }
        StandIn.tap(control(page, R.id.video_camera_presets_button))
        val porch = StandIn.await { find(awaitDialog().window!!.decorView) { it is TextView && it.text == "Porch" } }
        StandIn.tap(generateSequence(porch) { it.parent as? View }.first { it.hasOnClickListeners() })
        StandIn.await { answeredActions().lastOrNull { it == "PanTiltPreset" } }
        StandIn.tap(control(page, R.id.camera_siren_view))
        awaitDialog().press(DialogAction.POSITIVE)
        StandIn.await { answeredActions().lastOrNull { it == "ManualSirenStart" } }
        // The siren waits for the camera's report that it sounds (the real-time channel's), on the same page.
        StandIn.await { page.findViewById<TextView>(R.id.tv_camera_siren_info)!!.takeIf { it.text.toString() == "Siren on" } }
    }

    /**
     * Full screen, turned to landscape: the light and the siren take their own taps, not the camera name's
     * selector or the close button at the top; the selector switches the page at each pick from its list, and the
     * close button ends full screen.
     */
    @Test
    fun fullScreenControlsTakeTheirOwnTaps() {
        val main = StandIn.logIn()
        main.openTab(R.id.nav_video_doorbell)
        val page = awaitText({ main.window.decorView }, "Driveway").parent as View
        val player = find(page) { it.javaClass.simpleName == "CompositeVideoPlayerViewImpl" }!!
        StandIn.tap(find(player) { it.isClickable }!!)
        showSurface(StandIn.await { find(player) { it is TextureView } as TextureView? })
        StandIn.tap(control(page, R.id.video_camera_fullscreen_button))
        RuntimeEnvironment.setQualifiers("+land")
        val full = Robolectric.buildActivity(LandscapeFullscreenActivity::class.java, StandIn.await { shadowOf(main).nextStartedActivity }).setup().get()
        showSurface(StandIn.await { find(full.window.decorView) { it is TextureView } as TextureView? })
        // A finger taps the light's glyph: while the camera's light state loads, a wheel stands there and takes no tap.
        StandIn.tap(control(full.window.decorView, R.id.camera_light_button))
        StandIn.await { answeredActions().lastOrNull { it == "SetCameraLightState" } }
        // The siren asks first (and is left off, as the other tests find it).
        StandIn.tap(control(full.window.decorView, R.id.camera_siren_view))
        awaitDialog().press(DialogAction.NEGATIVE)
        // The camera name's selector opens the camera list; each pick, Backyard, Driveway and Backyard again, brings
        // that camera's page to the screen and starts its player. The selector fades out with the playing camera's
        // controls: a tap that finds it gone shows them, and the selector is tapped again.
        val pager = full.findViewById<RecyclerView>(R.id.recycler_view_pager)!!
        for ((camera, position) in listOf("Backyard" to 1, "Driveway" to 0, "Backyard" to 1)) {
            StandIn.tap(StandIn.await {
                popups().firstNotNullOfOrNull { root -> find(root) { it is TextView && it.text == camera } }
                    ?: null.also { StandIn.tap(control(full.window.decorView, R.id.general_video_overlay)) }
            })
            StandIn.await { (0 until pager.childCount).map(pager::getChildAt).firstOrNull { it.left == 0 && pager.getChildAdapterPosition(it) == position }?.let { find(it) { v -> v is TextureView } } }
        }
        assertFalse(full.isFinishing)
        StandIn.tap(control(full.window.decorView, R.id.video_close_fullscreen_button))
        assertTrue(full.isFinishing)
    }

    /** The control [id] under [root], once shown: while it is not, a tap at the picture's middle shows the camera's controls (fading in). */
    private fun control(root: View, id: Int): View = StandIn.await {
        root.findViewById<View>(id)!!.takeIf { it.isShown } ?: null.also {
            StandIn.tap(find(root) { it.javaClass.simpleName == "VideoPlayerContainer16x9" }!!)
            idle(500)
        }
    }

    @Test
    fun offersNoGridToggleWithoutCameraGroups() {
        // jordan.avery's system has no camera groups (no multi video): the presenters offer no grid
        // view, so no tile shows the grid toggle (a tap on it only stopped the video).
        val main = StandIn.logIn()
        main.openTab(R.id.nav_video_doorbell)
        awaitText({ main.window.decorView }, "Driveway")
        awaitText({ main.window.decorView }, "Backyard")
        assertEquals(null, find(main.window.decorView) { it.id == R.id.video_camera_grid_view_toggle })
    }

    /**
     * vera.lind's dashboard card (camera groups, two cameras) shows the grid: after Play all a finger on a
     * playing tile opens that camera's page, still playing, with the grid toggle; a finger on the toggle
     * brings the grid back.
     */
    @Test
    fun gridToggleSwitchesBetweenOneCameraAndTheGrid() {
        val main = StandIn.logIn("vera.lind", "Valley-3535")
        val deco = main.window.decorView
        val pager = deco.findViewById<RecyclerView>(R.id.recycler_view_pager)!!
        StandIn.tap(StandIn.await { deco.findViewById<View>(R.id.live_video_play_all_glyph)?.takeIf { it.isShown } })
        StandIn.await { textures(pager).takeIf { it.size == 2 } }.forEach { showSurface(it) }
        StandIn.tap(find(pager) { it.javaClass.simpleName == "VideoPlayerContainer16x9" }!!)
        // One camera's page (a page per camera), its picture going on and the toggle offered.
        val toggle = StandIn.await {
            textures(pager).filterNot { it.isAvailable }.forEach { showSurface(it) }
            deco.findViewById<View>(R.id.video_camera_grid_view_toggle)?.takeIf { it.isShown && textures(pager).size == 1 }
        }
        assertEquals(2, pager.adapter!!.itemCount)
        StandIn.tap(toggle)
        // The grid again: one page holding both cameras' tiles.
        StandIn.await { pager.takeIf { it.adapter!!.itemCount == 1 && tiles(it) == 2 } }
        assertFalse(toggle.isShown)
    }

    private fun shown(root: View): List<View> = buildList {
        fun walk(v: View) {
            if (!v.isShown) return
            add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
    }

    private fun textures(root: View): List<TextureView> = shown(root).filterIsInstance<TextureView>()

    private fun tiles(root: View): Int = shown(root).count { it.javaClass.simpleName == "CompositeVideoPlayerViewImpl" }
}

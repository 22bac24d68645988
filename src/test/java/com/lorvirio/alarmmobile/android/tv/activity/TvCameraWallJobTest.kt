package com.lorvirio.alarmmobile.android.tv.activity

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.ListView
import android.widget.Spinner
import androidx.test.platform.app.InstrumentationRegistry
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.StandIn.logIn
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.idle
import com.lorvirio.alarmmobile.android.tv.view.LiveVideoFrame
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The TV's camera wall: the TV's launcher opens it, it logs in with the kept token, shows the
 * stand-in's first four cameras streaming (one full screen, turned by the remote's arrows) and,
 * with the delay chosen in its settings, switches the other two in turn into the panes that are not
 * locked; its menu opens the privacy and terms page, and switches to the login's other system, whose
 * one camera fills the screen and goes to a preset; its log-out drops the kept token.
 */
@RunWith(AppTestRunner::class)
class TvCameraWallJobTest {

    private val log = StandIn.log

    private fun streamed(camera: String) = log.readLines().count { it.contains("POST /video/vpn/$camera Action= -> 200") }

    /** Presses [key] on the remote: its down and up reach the window of [root], which hands them to its focused view. */
    private fun press(root: View, key: Int) {
        val time = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) root.dispatchKeyEvent(KeyEvent(time, time, action, key, 0))
        StandIn.idle()
    }

    /** Picks the row of [list] that reads [text] as the remote does: its arrows move the list's selection there, its select button picks it. */
    private fun pick(list: ListView, text: String) {
        val position = (0 until list.adapter.count).first { StandIn.texts(list.adapter.getView(it, null, list)) == listOf(text) }
        repeat(list.adapter.count) {
            if (list.selectedItemPosition != position) press(list.rootView, if (list.selectedItemPosition < position) KeyEvent.KEYCODE_DPAD_DOWN else KeyEvent.KEYCODE_DPAD_UP)
        }
        press(list.rootView, KeyEvent.KEYCODE_DPAD_CENTER)
        // The lists slide in and out.
        idle(1000)
    }

    /** Picks [item] in the wall's menu, opened with the remote's Menu key unless it is open. */
    private fun LiveTvVideoActivity.menu(item: Int) {
        val options = findViewById<ListView>(R.id.live_video_options_list)!!
        if (!options.isShown) {
            press(window.decorView, KeyEvent.KEYCODE_MENU)
            idle(1000)
        }
        pick(options, getString(item))
    }

    private fun LiveTvVideoActivity.open(item: Int): Intent {
        menu(item)
        return StandIn.await { shadowOf(this).nextStartedActivity }
    }

    @Test
    fun theWallShowsTheCamerasAndSwitchesThem() {
        StandIn.trustOnPlatformConnections()
        // A TV's remote leaves its screen out of touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // The log-in keeps its token (the TV's own log-in screen is not part of the app).
        val login = StandIn.launcher()
        login.logIn("tessa.vaughn", "Warehouse-1760")
        StandIn.await { shadowOf(login).nextStartedActivity }
        // The TV starts the app afresh: the session lived in the last process only (a new one sends
        // SessionTokenGuard's "NULL"), the kept token stays.
        RequestProcessor().setSessionToken("NULL")
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.packageName)
        val entry = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        val controller = Robolectric.buildActivity(LiveTvVideoActivity::class.java, launch.setClassName(app, entry.name)).setup()
        val tv = controller.get()
        // Robolectric's activity reports its focus only when told: it is told each move of its window's focus, as a device reports it.
        shadowOf(tv).setCurrentFocus(tv.window.decorView.findFocus())
        tv.window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener { _, now -> shadowOf(tv).setCurrentFocus(now) }
        val panes = listOf(R.id.live_video_frame_1, R.id.live_video_frame_2, R.id.live_video_frame_3, R.id.live_video_frame_4)
            .map { tv.findViewById<LiveVideoFrame>(it)!! }
        val names = StandIn.await { panes.map { it.camera?.cameraDescription }.takeIf { null !in it } }
        assertEquals(listOf("Front gate", "Loading dock", "Office", "Parking lot"), names)
        val actions = answeredActions()
        assertTrue(actions.toString(), actions.indexOf("SeamlessLoginNew") in 0 until actions.lastIndexOf("GetCameraList"))
        // The menu's tutorial, once: its OK button (in focus) takes the select button.
        val tutorial = ShadowDialog.getLatestDialog()
        press(tutorial.window!!.decorView, KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(tutorial.isShowing)

        // The remote's select button opens the streaming first pane (in focus) full screen, where its
        // arrows turn the camera.
        StandIn.await { panes[0].takeIf { it.currentState == 1 } }
        press(tv.window.decorView, KeyEvent.KEYCODE_DPAD_CENTER)
        val single = tv.findViewById<LiveVideoFrame>(R.id.live_video_single_frame)!!
        assertEquals("Front gate", single.camera?.cameraDescription?.takeIf { single.isShown })
        press(tv.window.decorView, KeyEvent.KEYCODE_DPAD_UP)
        StandIn.await { answeredActions().lastOrNull { it == "CenterCamera" } }
        press(tv.window.decorView, KeyEvent.KEYCODE_BACK)
        // Each pane streams its camera, and the first of the other two is made ready.
        StandIn.await { listOf("17601", "17602", "17603", "17604", "17605").takeIf { all -> all.all { streamed(it) > 0 } } }

        // Settings: cameras switch every 5 seconds.
        val settingsIntent = tv.open(R.string.menu_settings)
        controller.pause().stop()
        val settings = Robolectric.buildActivity(TvSettingsActivity::class.java, settingsIntent).setup().get()
        val delay = settings.findViewById<Spinner>(R.id.settings_camera_switch_delay_spinner)!!
        assertEquals("20 seconds", delay.selectedItem)
        // The delay (in focus) opens its list with the select button.
        press(settings.window.decorView, KeyEvent.KEYCODE_DPAD_CENTER)
        pick(shadowOf(app).latestPopupWindow.contentView as ListView, "5 seconds")
        assertEquals(5000, tv.getTvPreferencesHelper().cameraSwitchDelay)
        press(settings.window.decorView, KeyEvent.KEYCODE_BACK)
        assertTrue(settings.isFinishing)
        // Back on the wall (its menu closed), it asks for the cameras again and sets them out anew.
        val shown = panes[0].camera
        controller.restart().resume()
        press(tv.window.decorView, KeyEvent.KEYCODE_MENU)
        StandIn.await { panes[0].camera?.takeIf { it !== shown } }

        // The wall puts its first pane in focus, which is locked to its camera: five seconds on, the
        // second pane takes the fifth camera, and the sixth is made ready.
        tv.menu(R.string.menu_lock_frame)
        assertTrue(panes[0].isLocked)
        val before = streamed("17606")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("Front gate", "Back door"), panes.take(2).map { it.camera?.cameraDescription })
        StandIn.await { streamed("17606").takeIf { it > before } }

        val privacy = Robolectric.buildActivity(PrivacyAndTermsActivity::class.java, tv.open(R.string.menu_privacy_and_terms)).setup().get()
        assertTrue(StandIn.texts(privacy.window.decorView).contains("Privacy and Terms"))

        // The login's other system: its one camera fills the screen, and a preset turns it.
        tv.menu(R.string.menu_select_account)
        pick(tv.findViewById(R.id.live_video_unit_list)!!, "Vaughn Annex")
        assertEquals("Annex yard", StandIn.await { single.camera?.cameraDescription?.takeIf { single.isShown } })
        tv.menu(R.string.menu_pan_tilt_presets)
        pick(tv.findViewById(R.id.live_video_presets_list)!!, "Loading bay")
        StandIn.await { answeredActions().lastOrNull { it == "PanTiltPreset" } }

        // Log Out drops the kept token and leaves the wall.
        tv.menu(R.string.menu_log_out)
        assertTrue(tv.isFinishing && (app as AlarmMobile).sessionInfoAdapter.seamlessLoginToken.isNullOrEmpty())
    }
}

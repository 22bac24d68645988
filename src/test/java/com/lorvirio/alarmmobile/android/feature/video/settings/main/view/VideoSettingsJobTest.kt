package com.lorvirio.alarmmobile.android.feature.video.settings.main.view

import android.view.View
import android.widget.EditText
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * Video settings: the video tab's settings list the system's cameras; a camera's overview
 * shows its status and, for a camera on Wi-Fi, its signal strength from the stand-in; the camera is
 * renamed there, and its status opens with its network and history.
 */
@RunWith(AppTestRunner::class)
class VideoSettingsJobTest {

    /** Taps what shows [text] (the clickable view that holds it), leaving the looper to [StandIn.await]: the cards pulse while they load. */
    private fun tap(main: android.app.Activity, text: String) {
        StandIn.tap(generateSequence(StandIn.await { shown(main, text) } as View) { it.parent as? View }.first { it.isClickable })
    }

    @Test
    fun showsACamerasOverviewAndRenamesIt() {
        // Frames come with the clock (the cards' loading pulse, which a recycled card keeps, would
        // otherwise draw frames without end).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("vera.lind", "Valley-3535")
        main.openTab(R.id.nav_video_doorbell)
        StandIn.tap(StandIn.await { shadowOf(main).optionsMenu?.findItem(1)?.actionView?.takeIf { it.isShown } })
        tap(main, "Front porch")
        // The camera is on Wi-Fi: its signal strength follows its network.
        StandIn.await { shown(main, "Good (72%)") }
        StandIn.await { shown(main, "Online") }

        StandIn.tap(main.findViewById<View>(R.id.edit_icon)!!)
        StandIn.await { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.set_camera_name_device_name_edit_text) }.setText("Porch steps")
        tap(main, "Save")
        StandIn.await { shown(main, "Porch steps") }
        StandIn.await { answeredActions().lastOrNull { it == "SetSettingsCameraName" } }

        tap(main, "Online")
        StandIn.await { answeredActions().lastOrNull { it == "GetSettingsCameraStatusHistory" } }
        StandIn.await { shown(main, "Valley-WiFi") }
    }
}

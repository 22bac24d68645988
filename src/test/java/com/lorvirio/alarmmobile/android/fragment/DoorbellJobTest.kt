package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.tapMenuItem
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Doorbell: the doorbell tab of a system with doorbells shows them; its settings ask which
 * doorbell, whose chime type is changed and saved at the stand-in (SaveDoorbellSettings), and the
 * doorbell's settings then show the new chime type.
 */
@RunWith(AppTestRunner::class)
class DoorbellJobTest {

    @Test
    fun changesADoorbellsChime() {
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("viola.park", "Violet-6565")
        main.openTab(R.id.nav_video_doorbell)
        StandIn.await { shown(main, "Front door") }
        main.tapMenuItem(21)
        tap(main, "Side door")
        tap(main, "Mechanical")
        tap(main, "Digital")
        StandIn.await { shadowOf(main).optionsMenu?.let { menu -> (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title == "Save" && it.isVisible } } }
            .let { tapMenuItem(main, it) }
        StandIn.await { answeredActions().lastOrNull { it == "SaveDoorbellSettings" } }
        // Saved, the settings close; opened again they show what the stand-in now holds.
        StandIn.await { shown(main, "Select a doorbell") }
        tap(main, "Side door")
        StandIn.await { answeredActions().count { it == "GetCurrentDoorbellSettings" }.takeIf { it == 2 } }
        StandIn.await { shown(main, "Digital") }
    }
}

package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import android.app.Activity
import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.find
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.tapMenuItem
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Camera groups: from the video settings a new group of one camera is saved at the stand-in
 * (CreateCameraGroup) and listed with its camera count; checked in edit mode, it is deleted at the
 * stand-in (DeleteCameraGroups) and no longer listed.
 */
@RunWith(AppTestRunner::class)
class CameraGroupsJobTest {

    /**
     * A shown text is often not clickable itself, so the walk climbs parents until one is; first
     * throws if no ancestor up to the root is clickable.
     */
    private fun tap(main: Activity, text: String) {
        StandIn.tap(generateSequence(StandIn.await { shown(main, text) } as View) { it.parent as? View }.first { it.isClickable })
    }

    /**
     * Yields null until the options menu exists and holds an item with exactly this title that is
     * visible, so a hidden item with the same title is passed over.
     */
    private fun menuItem(main: Activity, title: String) =
        StandIn.await { shadowOf(main).optionsMenu?.let { menu -> (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title == title && it.isVisible } } }

    @Test
    fun savesAndDeletesACameraGroup() {
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("vera.lind", "Valley-3535")
        main.openTab(R.id.nav_video_doorbell)
        // The settings entry is options-menu item 1, reached through its action view once that
        // view is shown.
        StandIn.tap(StandIn.await { shadowOf(main).optionsMenu?.findItem(1)?.actionView?.takeIf { it.isShown } })
        tap(main, "Camera groups")
        StandIn.tap(StandIn.await { main.findViewById<View>(R.id.save_camera_group_add)?.takeIf { it.isShown } })
        val garage = StandIn.await { shown(main, "Garage") }
        // The add button is looked for beside the Garage row first, falling back to the first one
        // anywhere in the window if that row holds none.
        StandIn.tap((find(garage.parent as View) { it.id == R.id.add_remove_button } ?: find(main.window.decorView) { it.id == R.id.add_remove_button })!!)
        tapMenuItem(main, menuItem(main, "Save"))
        StandIn.await { answeredActions().lastOrNull { it == "CreateCameraGroup" } }
        // Back on the groups, which the stand-in now gives with the new one.
        StandIn.await { shown(main, "Camera groups")?.let { shown(main, "Camera group 2") } }
        // The new group's camera count: one camera.
        StandIn.await { shown(main, "1") }

        tap(main, "Edit")
        val row = StandIn.await { shown(main, "Camera group 2") }
        // The checkbox is found by climbing from the group's text until an ancestor contains one.
        StandIn.tap(generateSequence(row as View) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.camera_groups_manage_checkbox) })
        tapMenuItem(main, menuItem(main, "Delete"))
        StandIn.await { answeredActions().lastOrNull { it == "DeleteCameraGroups" } }
        // Yields a result only once Both doors still shows and Camera group 2 no longer does;
        // otherwise takeIf gives null.
        StandIn.await { shown(main, "Both doors")?.takeIf { shown(main, "Camera group 2") == null } }
    }
}

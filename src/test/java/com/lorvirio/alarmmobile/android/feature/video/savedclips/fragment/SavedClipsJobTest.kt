package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.afollestad.materialdialogs.DialogAction
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitDialog
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.press
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitRow
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitText
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.find
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.tapMenuItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetGalleryItemsResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Saved clips: the video tab's gallery lists the stand-in's clips; a clip plays the HLS
 * playlist that the stand-in names for it (its player fetches the playlist and the clip from the
 * stand-in), and protecting it from the player's menu protects it at the stand-in; renamed there, it
 * keeps its new name, in the gallery too.
 */
@RunWith(AppTestRunner::class)
class SavedClipsJobTest {

    @Test
    fun browsesPlaysAndProtectsAClip() {
        val main = StandIn.logIn()
        main.openTab(R.id.nav_video_doorbell)
        val gallery = awaitText({ main.window.decorView }, "Gallery")
        StandIn.tap(generateSequence(gallery as View) { it.parent as? View }.first { it.isClickable })
        // The gallery slides in: its newest clip, on top, is tapped once the page has come to rest, its list
        // shown across the screen (a touch on the sliding page stops it and misses the row; awaitRow would
        // scroll the list down, past it, while the page slides).
        val row = StandIn.await { (find(main.window.decorView) { it is TextView && it.text.toString() == "Person in backyard" } as TextView?)
            ?.takeIf { generateSequence(it as View) { v -> v.parent as? View }.first { v -> v is RecyclerView }
                .let { list -> Rect().let { r -> list.getGlobalVisibleRect(r) && r.width() == list.width } } } }
        assertEquals("Backyard", (row.parent as View).findViewById<android.widget.TextView>(R.id.video_saved_clip_camera_name)!!.text.toString())
        StandIn.tap(generateSequence(row as View) { it.parent as? View }.first { it.hasOnClickListeners() })

        // The player fetches the playlist that the stand-in named, then the clip in it.
        StandIn.await { StandIn.log.readLines().firstOrNull { "GET /video/clip/8003.mp4" in it } }
        assertTrue(StandIn.log.readText().contains("GET /video/clip/8003.m3u8 Action= -> 200"))
        awaitText({ main.window.decorView }, "Person in backyard")

        val menu = StandIn.await { shadowOf(main).optionsMenu?.findItem(R.id.protect_menu_item)?.takeIf { it.isVisible } }
        tapMenuItem(main, menu)
        StandIn.await { answeredActions().lastOrNull { it == "ProtectSavedClips" } }
        StandIn.await { shadowOf(main).optionsMenu.findItem(R.id.unprotect_menu_item).takeIf { it.isVisible } }

        // Renamed: the stand-in finds the clip and the app says the name is saved.
        StandIn.tap(main.findViewById<View>(R.id.saved_clip_desc_edit_button)!!)
        awaitDialog().apply { inputEditText!!.setText("Raccoon in backyard") }.press(DialogAction.POSITIVE)
        awaitText({ main.window.decorView }, main.getString(R.string.saved_video_clip_toast_desc_saved))
        assertTrue(StandIn.log.readText().contains("SYSTEM: clip 8003 named Raccoon in backyard"))

        // The player renamed the gallery's own kept clip: the gallery lists the new name on Back, and
        // opened again (Home, Video, Gallery).
        assertEquals("Raccoon in backyard", AlarmMobile.applicationInstance.getCachedResponse(GetGalleryItemsResponse::class.java)!!
            .savedClipsHistoryItems.first { it.eventIdString == "8003" }.description)
        main.onBackPressedDispatcher.onBackPressed()
        awaitRow({ main.window.decorView }, "Raccoon in backyard")
        main.openTab(R.id.nav_home)
        main.openTab(R.id.nav_video_doorbell)
        StandIn.tap(generateSequence(awaitText({ main.window.decorView }, "Gallery") as View) { it.parent as? View }.first { it.isClickable })
        awaitRow({ main.window.decorView }, "Raccoon in backyard")
    }
}

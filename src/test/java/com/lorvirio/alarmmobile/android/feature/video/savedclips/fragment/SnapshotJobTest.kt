package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitDialog
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitRow
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitText
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.find
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.tapMenuItem
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.press
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Snapshots (6.4): a snapshot of the gallery opens with its picture from the stand-in; it is named
 * and deleted there, and the gallery no longer lists it.
 */
@RunWith(AppTestRunner::class)
class SnapshotJobTest {

    @Test
    fun viewsNamesAndDeletesASnapshot() {
        val main = StandIn.logIn()
        StandIn.trustOnPlatformConnections()
        main.openTab(R.id.nav_video_doorbell)
        val gallery = awaitText({ main.window.decorView }, "Gallery")
        StandIn.tap(generateSequence(gallery as View) { it.parent as? View }.first { it.isClickable })
        val row = awaitRow({ main.window.decorView }, "Delivery van")
        StandIn.tap(generateSequence(row as View) { it.parent as? View }.first { it.hasOnClickListeners() })

        StandIn.await { StandIn.log.readLines().firstOrNull { "GET /video/snapshot/7002.jpg Action= -> 200" in it } }
        val description = main.findViewById<TextView>(R.id.snapshot_desc)!!
        assertEquals("Delivery van", description.text.toString())
        assertEquals("Driveway", main.findViewById<TextView>(R.id.snapshot_camera_name)!!.text.toString())

        StandIn.tap(main.findViewById<View>(R.id.snapshot_desc_edit_button)!!)
        awaitDialog().apply { inputEditText!!.setText("Parcel at the door") }.press(DialogAction.POSITIVE)
        StandIn.await { answeredActions().lastOrNull { it == "NameGalleryItems" } }
        assertEquals("Parcel at the door", description.text.toString())

        tapMenuItem(main, StandIn.await { shadowOf(main).optionsMenu?.findItem(R.id.delete_menu_item)?.takeIf { it.isVisible } })
        awaitDialog().press(DialogAction.POSITIVE)
        StandIn.await { answeredActions().lastOrNull { it == "DeleteGalleryItems" } }
        // The gallery, which the stand-in now gives without the snapshot.
        StandIn.tap(generateSequence(awaitText({ main.window.decorView }, "Gallery") as View) { it.parent as? View }.first { it.isClickable })
        awaitText({ main.window.decorView }, "Vehicle in driveway")
        assertNull(find(main.window.decorView) { it is TextView && it.text.toString().let { t -> t == "Parcel at the door" || t == "Delivery van" } })
    }
}

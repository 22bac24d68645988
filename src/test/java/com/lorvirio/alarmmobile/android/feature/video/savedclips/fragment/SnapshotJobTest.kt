package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.google.android.gms.common.SignInButton
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.GoogleSignInStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.GoogleSignInHolderActivity
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitDialog
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitRow
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitText
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.find
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.tapMenuItem
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.press
import com.lorvirio.alarmmobile.android.fragment.rowTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Snapshots: filtered to one camera, the gallery lists only that camera's clips and
 * snapshots; a snapshot of the gallery opens with its picture from the stand-in; it is named and
 * deleted there, and the gallery no longer lists it.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [GoogleSignInStandIn::class, GoogleSignInStandIn.LastSignedIn::class])
class SnapshotJobTest {

    @Test
    fun viewsNamesAndDeletesASnapshot() {
        val main = StandIn.logIn()
        StandIn.trustOnPlatformConnections()
        main.openTab(R.id.nav_video_doorbell)
        val gallery = awaitText({ main.window.decorView }, "Gallery")
        StandIn.tap(generateSequence(gallery as View) { it.parent as? View }.first { it.isClickable })
        // Shown, the gallery asks for the Google account of the system's Nest devices (its sign-in
        // screen over the gallery), and a reload that it starts while shown (as after a filter) waits
        // for that screen's answer. The user answers Not now, then signs in after the filter.
        val fetches = { answeredActions().count { it == "GetGalleryItems" } }
        fun answerSignIn(signIn: Boolean) {
            val asked = StandIn.await { generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == GoogleSignInHolderActivity::class.java.name } }
            val holder = Robolectric.buildActivity(GoogleSignInHolderActivity::class.java, asked.intent).setup().get()
            if (signIn) {
                StandIn.tap(holder.findViewById<SignInButton>(R.id.sign_in_button)!!.getChildAt(0))
                GoogleSignInStandIn.signIn(holder, "jordan.avery@gmail.com")
            } else {
                StandIn.tap(holder.findViewById<View>(R.id.not_now)!!)
            }
            shadowOf(main).receiveResult(asked.intent, shadowOf(holder).resultCode, shadowOf(holder).resultIntent)
        }
        answerSignIn(false)
        val declined = System.currentTimeMillis()
        // Declined, the gallery says so at once (the token's 30-s wait never holds the UI thread) and keeps its list.
        StandIn.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == main.getString(R.string.gsi_generic_error) } }
        assertTrue(System.currentTimeMillis() - declined < 15_000)
        awaitRow({ main.window.decorView }, "Delivery van")

        // Filtered to the Driveway camera, the gallery lists none of the Backyard's clips and snapshots.
        tapMenuItem(main, StandIn.await { shadowOf(main).optionsMenu?.findItem(R.id.filter_menu_item)?.takeIf { it.isVisible } })
        StandIn.tap(awaitText({ StandIn.await { main.findViewById<View>(R.id.clips_filter_cameras_layout) } }, "Driveway"))
        val fetched = fetches()
        tapMenuItem(main, StandIn.await { shadowOf(main).optionsMenu?.getItem(0)?.takeIf { it.title == main.getString(R.string.filters_apply) } })
        answerSignIn(true)
        val list = StandIn.await { find(main.window.decorView) { it.id == R.id.recycler_view }?.takeIf { fetches() > fetched } as RecyclerView? }
        val texts = StandIn.await { rowTexts(list).flatten().takeIf { "Delivery van" in it } }
        assertTrue(texts.none { it == "Backyard" || it == "Back gate" })
        list.scrollToPosition(0)
        val row = awaitRow({ main.window.decorView }, "Delivery van")
        StandIn.tap(generateSequence(row as View) { it.parent as? View }.first { it.hasOnClickListeners() })

        StandIn.await { StandIn.log.readLines().firstOrNull { "GET /video/snapshot/7002.jpg Action= -> 200" in it } }
        // The gallery's thumbnail fetched that picture already: the snapshot shows once its details are filled.
        val description = StandIn.await { main.findViewById<TextView>(R.id.snapshot_desc)?.takeIf { it.text.isNotEmpty() } }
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

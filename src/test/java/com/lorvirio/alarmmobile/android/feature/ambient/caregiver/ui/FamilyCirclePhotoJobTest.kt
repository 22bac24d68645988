package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.ImageDecoderStandIn
import com.lorvirio.alarmmobile.android.MapsStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.CardAmbientCareGiverLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/**
 * A member's photo: picked from the phone's gallery (the picker's result handed back as
 * Android hands it), saved from the photo editor and kept at the stand-in
 * (AddFamilyCircleProfilePhoto), whose circle then gives its address, which the member's settings
 * load; removed there again (DeleteFamilyCircleProfilePhoto).
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [MapsStandIn::class, MapsStandIn.Initializer::class, ImageDecoderStandIn::class])
class FamilyCirclePhotoJobTest {

    private fun logged(line: String) = StandIn.await { StandIn.log.readLines().lastOrNull { it.contains(line) } }

    @Test
    fun addsAndRemovesAMembersPhoto() {
        StandIn.trustOnPlatformConnections()
        val main = StandIn.logIn("farrah.quinn", "Willow-7575")
        ShadowChoreographer.setPaused(true)
        DeviceScreens.openCard(main, CardAmbientCareGiverLayout::class.java)
        val circle = main.shows("AmbientCareRecipientsFragmentV2")
        StandIn.await { DeviceScreens.composeTexts(circle).takeIf { "Grandpa Joe" in it } }
        DeviceScreens.tapComposeText(circle, "Grandpa Joe")
        main.shows("FamilyMemberDetailInfoFragment")
        // Its gear opens their settings once the page has their summary (its title names them).
        StandIn.await { main.findViewById<View>(R.id.toolbar_layout)?.takeIf { "Grandpa Joe" in StandIn.texts(it) } }
        DeviceScreens.tapDescribed(main, main.getString(R.string.ambient_profile_settings))
        // Their settings' rows span the page.
        val nickname = StandIn.await { main.findViewById<View>(R.id.nick_name_row_item)?.takeIf { it.isShown } }
        assertEquals(main.findViewById<View>(R.id.fragment_container)!!.width, nickname.width)

        // The phone's gallery gives a photo.
        DeviceScreens.tap(main, main.getString(R.string.ambient_add_photo))
        DeviceScreens.tap(main, main.getString(R.string.is_button_gallery))
        val picker = StandIn.await { shadowOf(main).nextStartedActivityForResult }
        val photo = File(main.cacheDir, "joe.jpg")
        photo.outputStream().use { Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val editor = main.shows("AmbientPhotoEditorFragment")
        StandIn.await { editor.findViewById<ImageView>(R.id.profile_photo)?.drawable }
        DeviceScreens.tap(main, main.getString(R.string.save))
        logged("family member 601 photo added")
        // The member's settings load the photo from where the stand-in keeps it.
        StandIn.await { DeviceScreens.shown(main, main.getString(R.string.ambient_change_photo)) }
        logged("GET /standin/family-photos/52075/601-")

        DeviceScreens.tap(main, main.getString(R.string.ambient_remove_photo))
        DeviceScreens.tap(main, main.getString(R.string.ambient_remove))
        logged("family member 601 photo deleted")
        StandIn.await { DeviceScreens.shown(main, main.getString(R.string.ambient_add_photo)) }
    }
}

package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.dialogView
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import com.lorvirio.alarmmobile.android.fragment.view
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The More menu's Images shows the gallery of the system's uploaded images
 * (GetImageSensorCameraList, GetImageSensorGallery); a peek-in image asked of a camera now
 * (ImageSensorPeek) is in the gallery once refreshed, and an image opened and deleted
 * (DeleteImageSensorEvent) is gone from it.
 */
@RunWith(AppTestRunner::class)
class ImageSensorJobTest {

    @Test
    fun showsTheGalleryPeeksInAndDeletesAnImage() {
        val main = StandIn.logIn("selma.frost", "Juniper-3384")
        main.openMenuItem(main.getString(R.string.menu_images))
        val screen = StandIn.await { main.activeFragment() as? ImageSensorFragmentMvp }
        val gallery = StandIn.await { screen.childFragmentManager.fragments.filterIsInstance<ImageSensorGalleryFragment>().firstOrNull() }
        fun images(count: Int) = StandIn.await {
            gallery.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.isShown && it.childCount == count }
        }
        images(2)
        // The Uploads tab, once its page has slid in (drawn as a device draws it), tells the month's uploads used of the limit (the stand-in's 2 images of 50).
        main.tap(main.getString(R.string.image_sensor_uploads))
        val frame = Canvas(Bitmap.createBitmap(main.window.decorView.width, main.window.decorView.height, Bitmap.Config.ARGB_8888))
        val uploads = StandIn.await {
            main.window.decorView.draw(frame)
            main.findViewById<TextView>(R.id.remaining_uploads)?.takeIf { it.isShown && IntArray(2).also(it::getLocationInWindow)[0] in 0 until main.window.decorView.width }
        }
        assertEquals("2 of 50 uploads used this month", uploads.text.toString())
        main.tap(main.getString(R.string.image_sensor_gallery))
        images(2)

        main.tapMenuItem(R.id.peek_in_menu_item)
        click(StandIn.await { dialogView("Hallway Camera") })
        click(StandIn.await { dialogView(main.getString(R.string.peek_in_now)) })
        click(StandIn.await { dialogView(main.getString(R.string.peek_in_dialog_confirmation_button_positive)) })
        StandIn.await { main.view(main.getString(R.string.peek_in_command_was_sent)) }
        gallery.doRefresh()
        val grid = images(3)

        click(grid.getChildAt(0))
        StandIn.await { main.activeFragment() as? ImageSensorDetailsFragmentMvp }
        // The peek-in's snackbar lies over the image's trash until it goes, as a user waits for it to.
        StandIn.await { main.activeFragment()?.takeIf { main.view(main.getString(R.string.peek_in_command_was_sent)) == null } }
        click(StandIn.await { main.findViewById<View>(R.id.image_details_trash_layout) })
        click(StandIn.await { dialogView(main.getString(R.string.is_image_dialog_delete_confirm)) })
        StandIn.await { main.activeFragment() as? ImageSensorFragmentMvp }
        assertEquals(2, images(2).childCount)
    }
}

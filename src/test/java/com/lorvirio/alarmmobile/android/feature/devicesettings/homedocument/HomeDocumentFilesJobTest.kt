package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.auth.applinks.AppLinksActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * A home document's files: a new document takes a file from the phone's picker
 * (OpenDocument), previewed before its upload; saved, the document (POST Documents) and its file
 * (POST DocumentFiles) are stored at the stand-in, and the document, opened from the list, shows the
 * file the stand-in sends back (GET DocumentFiles), which opens in the preview. A file shared into
 * the app by another app (ACTION_SEND) opens a new document (GET Documents/Template) holding it. A
 * photo from the phone's photo picker, taken on the document's photos screen, is stored the same way
 * and shows in the document's photos.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])
class HomeDocumentFilesJobTest {

    /** The phone's documents and photos, as the picker hands them over: a text file, or a photo (*.jpg). */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = if (uri.path!!.endsWith(".jpg")) "image/jpeg" else "text/plain"
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any?>(uri.lastPathSegment, DEED.length)) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("picked", ".txt").apply { writeText(if (getType(uri) == "text/plain") DEED else PHOTO) },
                ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * The opened document's photos (its files' pager), scrolling its settings list down to them (and back to its
     * top past its end) as a user does: on a phone's screen they lie below the fold, and a list builds only rows on screen.
     */
    private fun photos(main: MainActivity): ViewPager2 = StandIn.await {
        val list = main.activeFragment()?.view?.findViewById<RecyclerView>(R.id.setting_items_recycler)
        list?.findViewById<ViewPager2>(R.id.photo_setting_viewpager)?.takeIf { it.isShown }
            ?: null.also { list?.run { if (canScrollVertically(1)) scrollBy(0, height / 2) else scrollToPosition(0) } }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun addsADocumentWithAFileFromThePicker() {
        Robolectric.setupContentProvider(PickedFiles::class.java, "com.android.externalstorage.documents")
        StandIn.logIn("ines.marlow", "Alder-20575")
        val main = StandIn.openFromPush(52605, "Boiler service contract", "Body" to "Boiler service contract expires soon",
            "MobileActionType" to "18", "DeviceId" to "127")
        StandIn.await { DeviceScreens.shown(main, "Boiler service contract") }

        // A new document: its name, then a file from the phone's picker, previewed and taken.
        DeviceScreens.tapDescribed(main, main.getString(R.string.accessibility_add_new_document))
        val form = StandIn.await { main.activeFragment()?.view?.let { views(it).filterIsInstance<EditText>() }?.takeIf { it.size == 2 } }
        form[0].setText("House deed")
        StandIn.tap(StandIn.await { main.activeFragment()?.view?.findViewById<View>(R.id.no_images_layout_edit_mode_files) })
        val picker = StandIn.await { shadowOf(main).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val picked = Uri.parse("content://com.android.externalstorage.documents/document/deed.txt")
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        StandIn.await { DeviceScreens.shown(main, main.getString(R.string.home_document_preview_title)) }
        val preview = StandIn.await { main.activeFragment()?.view?.let { views(it).filterIsInstance<WebView>().firstOrNull() } }
        assertEquals(picked.toString(), shadowOf(preview).lastLoadedUrl)
        DeviceScreens.tap(main, main.getString(R.string.home_document_preview_upload))

        // Saved: the document and its file are stored at the stand-in, and the document is listed.
        DeviceScreens.tap(main, main.getString(R.string.save))
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("home document House deed file deed.txt added") } }
        StandIn.await { DeviceScreens.shown(main, "House deed")?.takeIf { it !is EditText } }
        DeviceScreens.tap(main, "House deed")

        // Opened, the document shows the file that the stand-in sends back, which opens in the preview.
        val pager = photos(main)
        StandIn.tap(StandIn.await { (pager.getChildAt(0) as RecyclerView).getChildAt(0) })
        StandIn.await { DeviceScreens.shown(main, main.getString(R.string.home_document_preview_title)) }
        val opened: String = StandIn.await { main.activeFragment()?.view?.let { views(it).filterIsInstance<WebView>().firstOrNull() }?.let { shadowOf(it).lastLoadedUrl } }
        assertEquals(DEED, File(Uri.parse(opened).path!!).readText())
    }

    @Test
    fun addsADocumentWithAFileSharedIntoTheApp() {
        Robolectric.setupContentProvider(PickedFiles::class.java, "com.android.externalstorage.documents")
        StandIn.logIn("ines.marlow", "Alder-20575")
        // Another app shares a file (ACTION_SEND): the app opens a new document with it, through the log-in.
        val shared = Uri.parse("content://com.android.externalstorage.documents/document/certificate.txt")
        val share = Robolectric.buildActivity(AppLinksActivity::class.java, Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, shared)).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, StandIn.await { shadowOf(share).nextStartedActivity }).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, StandIn.await { shadowOf(login).nextStartedActivity }).setup().get()
        val form = StandIn.await { main.activeFragment()?.view?.let { views(it).filterIsInstance<EditText>() }?.takeIf { it.size == 2 } }
        StandIn.await { main.activeFragment()?.view?.findViewById<ViewPager2>(R.id.photo_setting_viewpager)?.takeIf { it.isShown } }
        form[0].setText("Gas safety certificate")
        DeviceScreens.tap(main, main.getString(R.string.save))
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("home document Gas safety certificate file certificate.txt added") } }
        StandIn.await { DeviceScreens.shown(main, "Gas safety certificate")?.takeIf { it !is EditText && DeviceScreens.shown(main, "Boiler service contract") != null } }
    }

    @Test
    fun addsADocumentWithAPhotoFromThePicker() {
        Robolectric.setupContentProvider(PickedFiles::class.java, "com.android.providers.media.documents")
        StandIn.logIn("ines.marlow", "Alder-20575")
        val main = StandIn.openFromPush(52605, "Boiler service contract", "Body" to "Boiler service contract expires soon",
            "MobileActionType" to "18", "DeviceId" to "127")
        StandIn.await { DeviceScreens.shown(main, "Boiler service contract") }

        // A new document: its name, then a photo from the phone's photo picker, taken into the document's photos.
        DeviceScreens.tapDescribed(main, main.getString(R.string.accessibility_add_new_document))
        val form = StandIn.await { main.activeFragment()?.view?.let { views(it).filterIsInstance<EditText>() }?.takeIf { it.size == 2 } }
        form[0].setText("Roof inspection")
        StandIn.tap(StandIn.await { main.activeFragment()?.view?.findViewById<View>(R.id.no_images_layout_edit_mode_images) })
        StandIn.await { DeviceScreens.shown(main, main.getString(R.string.document_storage_upload_documents_fragment_title)) }
        StandIn.tap(StandIn.await { main.activeFragment()?.view?.findViewById<View>(R.id.select_gallery_image_button) })
        val picker = StandIn.await { shadowOf(main).nextStartedActivityForResult }
        val photo = Uri.parse("content://com.android.providers.media.documents/document/roof.jpg")
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        StandIn.await { main.activeFragment()?.view?.findViewById<RecyclerView>(R.id.selected_pictures_recycler_view)?.adapter?.takeIf { it.itemCount == 1 } }
        DeviceScreens.tap(main, main.getString(R.string.save))

        // Saved: the document and its photo are stored at the stand-in; opened, the document shows the photo, in its photos.
        StandIn.await { main.activeFragment()?.view?.findViewById<ViewPager2>(R.id.photo_setting_viewpager)?.takeIf { it.isShown } }
        DeviceScreens.tap(main, main.getString(R.string.save))
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("home document Roof inspection file roof.jpg added") } }
        StandIn.await { DeviceScreens.shown(main, "Roof inspection")?.takeIf { it !is EditText } }
        DeviceScreens.tap(main, "Roof inspection")
        val pager = photos(main)
        StandIn.tap(StandIn.await { (pager.getChildAt(0) as RecyclerView).getChildAt(0) })
        StandIn.await { DeviceScreens.shown(main, main.getString(R.string.car_image_number_of_total, 1, 1)) }
        assertEquals(PHOTO, File(main.cacheDir, "doc-storage-images").listFiles()!!.single { it.name.startsWith("roof-") }.readText())
    }

    companion object {
        const val DEED = "Deed of the house at 4 Marlow Lane, recorded 2019."
        const val PHOTO = "The roof, seen from the garden."
    }
}

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitText
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.EmberJavaScriptInterface
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import com.lorvirio.alarmmobile.android.fragment.view
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.barcode.BarcodeScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Installing a video doorbell: the Add Device wizard's camera installation (its native view message) finds
 * the doorbell on the system's network (GetAllUninstalledDevicesInCurrentNetwork); its barcode, scanned, finds it
 * by MAC (GetCamerasByMacAddress); named (ValidateCameraName), the stand-in installs it
 * (GetCameraInstallationProgress), its step after the install opens the video recorder's set-up page, and the
 * system's doorbells then list it (GetDoorbellCameraList).
 */
@RunWith(AppTestRunner::class)
class CameraInstallJobTest {

    @Test
    fun installsADoorbellFoundByItsBarcode() {
        val main = StandIn.logIn("rhea.dalton", "Harbor-1880")
        main.openCameraInstallation()
        val search = StandIn.await { main.activeFragment() as? SearchUninstalledEthernetDevicesFragment }
        StandIn.await { main.view("1 device found") }

        // The user taps the scanner's icon at the end of the MAC address field (its middle, through the window);
        // the phone's camera reads the doorbell's barcode.
        val mac = StandIn.await { search.view?.findViewById<EditText>(R.id.enter_mac_container)?.takeIf { it.isShown && it.width > 0 } }
        mac.requestRectangleOnScreen(Rect(0, 0, mac.width, mac.height), true)
        StandIn.idle()
        val at = IntArray(2).also { mac.getLocationInWindow(it) }
        val icon = at[0] + mac.width - mac.paddingEnd - mac.compoundDrawables[2]!!.bounds.width() / 2f
        val time = SystemClock.uptimeMillis()
        for ((action, eventTime) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50)) {
            MotionEvent.obtain(time, eventTime, action, icon, at[1] + mac.height / 2f, 0).let { mac.rootView.dispatchTouchEvent(it); it.recycle() }
        }
        val scanner = StandIn.await { shadowOf(main).nextStartedActivityForResult }
        assertEquals(BarcodeScanActivity::class.java.name, scanner.intent.component?.className)
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("BARCODE_SCAN_RESULT", "00:0F:7C:18:02:07"))
        StandIn.idle()
        mac.onEditorAction(EditorInfo.IME_ACTION_DONE)
        StandIn.await { main.view("Found the device with MAC address 00:0F:7C:18:02:07.") }
        main.tap("Install")

        val name = StandIn.await { main.activeFragment() as? NameCameraFragment }
        StandIn.await { name.view?.findViewById<EditText>(R.id.camera_name_card_edit_text) }.setText("Front door")
        main.tapMenuItem(1)

        val progress = StandIn.await { main.activeFragment() as? ConfigureCameraFragment }
        click(StandIn.await { progress.view?.findViewById<View>(R.id.next_button)?.takeIf { it.isShown } })
        val step = StandIn.await { main.activeFragment() as? WebViewPostInstallationStepFragment }
        val url = StandIn.await { step.view?.let { webView(it) }?.let { shadowOf(it).lastLoadedUrl } }
        assertTrue(url, url.contains("/standin/web/56?customer=52380&id=00%3A0F%3A7C%3A18%3A02%3A07"))
        main.tapMenuItem(4)

        StandIn.await { main.view("Configuration complete") }
        StandIn.tap(main.findViewById<View>(R.id.cancel_button)!!)
        StandIn.await { main.activeFragment() as? EmberWebViewFragment }
        val doorbells = StandIn.await { (main.application as AlarmApplication).getCachedResponse(GetDoorbellCameraListResponse::class.java) }
        assertEquals(listOf("Front door 00:0F:7C:18:02:07"), doorbells.cameraList.map { "${it.videoDeviceInfo.cameraDescription} ${it.videoDeviceInfo.macAddress}" })
    }

    /**
     * A Skybell doorbell set up through its own access point: it surveys the networks in its own form and gives no
     * MAC, so the app reports it by the invite token of its installation info, which the stand-in installs.
     */
    @Test
    fun installsASkybellByItsInviteToken() {
        val main = StandIn.logIn("nadia.brook", "Cottage-2150")
        main.openCameraInstallation()
        main.tap("ADC-VDB105")
        StandIn.await { main.activeFragment() as? LedTutorialFragment }
        main.tapMenuItem(1)
        val name = StandIn.await { main.activeFragment() as? NameCameraFragment }
        StandIn.await { name.view?.findViewById<EditText>(R.id.camera_name_card_edit_text) }.setText("Front step")
        main.tapMenuItem(1)
        StandIn.await { main.activeFragment() as? DeviceAccessPointFragment }
        main.tap("Go to settings")
        main.tapMenuItem(1)

        // The networks that the doorbell surveyed; the house's is typed in on the page shown (automatic settings).
        val commands = StandIn.await { main.activeFragment() as? SendInstallationCommandsFragment }
        StandIn.await { main.view("Miller 5G") }
        main.tap("Add network")
        StandIn.await { main.view("Leave the password blank for an open network.") }
        val pager = StandIn.await { commands.view?.findViewById<ViewPager>(R.id.view_pager) }
        val page = (0 until pager.childCount).map(pager::getChildAt).first { it.left == pager.scrollX }
        page.findViewById<EditText>(R.id.camera_installation_wifi_ssid)!!.setText("Brook Cottage")
        page.findViewById<EditText>(R.id.camera_installation_wifi_password)!!.setText("willow-creek-42")
        main.tapMenuItem(101)

        val progress = StandIn.await { main.activeFragment() as? ConfigureCameraFragment }
        click(StandIn.await { progress.view?.findViewById<View>(R.id.next_button)?.takeIf { it.isShown } })
        StandIn.await { main.activeFragment() as? WebViewPostInstallationStepFragment }
        main.tapMenuItem(4)
        StandIn.await { main.view("Configuration complete") }
        StandIn.tap(main.findViewById<View>(R.id.cancel_button)!!)
        StandIn.await { main.activeFragment() as? EmberWebViewFragment }
        main.openTab(R.id.nav_video_doorbell)
        awaitText({ main.window.decorView }, "Front step")
    }

    /**
     * Once the system can take no more devices, a search that keeps the same models shows every card dimmed.
     */
    @Test
    fun aSearchAfterTheInstallLimitDimsTheModels() {
        val main = StandIn.logIn("nadia.brook", "Cottage-2150")
        main.openCameraInstallation()
        val models = StandIn.await { main.activeFragment() as? SelectCameraModelFragment }
        val list = StandIn.await { models.view?.findViewById<RecyclerView>(R.id.camera_models_recycler_view)?.takeIf { it.childCount > 0 } }
        (main.application as AlarmApplication).cacheResponse(GetCameraInstallationProgressResponse(canInstallAnotherDevice = false))
        StandIn.await { models.view?.findViewById<EditText>(R.id.search_query) }.setText("ADC")
        StandIn.idle()
        assertEquals(List(list.childCount) { 0.5f }, (0 until list.childCount).map { list.getChildAt(it).alpha })
    }
}

/** Opens the Add Device wizard and sends its camera installation's native view message. */
internal fun MainActivity.openCameraInstallation() {
    openMenuItem("Add Device")
    val wizard = StandIn.await { activeFragment() as? EmberWebViewFragment }
    val web = StandIn.await { wizard.view?.let { webView(it) } }
    StandIn.await { shadowOf(web).getJavascriptInterface("NativeBridge") as? EmberJavaScriptInterface }
        .postMessage("""{"feature":10,"data":"{\"nativeViewId\":3}"}""")
}

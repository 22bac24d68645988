package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitText
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import com.lorvirio.alarmmobile.android.fragment.view
import com.lorvirio.alarmmobile.util.networking.AlarmWifiManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/**
 * Installing a camera through its own access point: with no camera on the system's network,
 * the Add Device wizard's camera installation lists the models that the system may install
 * (GetAuthorizedCameraModels); the camera picked shows its set-up light, is named
 * (ValidateCameraName), and its access point's name and address come from the stand-in
 * (GetCameraInstallationInfo). The phone joins that network from the Wi-Fi panel; the app reads
 * the camera's MAC, has it survey the networks about the house and sends it the home network's
 * password (the camera's web server: the stand-in's CameraAccessPoint). The camera joins the
 * system's network and is installed under its name (GetCameraInstallationProgress); the video tab
 * then lists it.
 */
@RunWith(AppTestRunner::class)
class ApCameraInstallJobTest {

    @Test
    fun setsUpACameraThroughItsAccessPoint() {
        val main = StandIn.logIn("nadia.brook", "Cottage-2150")
        main.openCameraInstallation()
        StandIn.await { main.activeFragment() as? SelectCameraModelFragment }
        main.tap("ADC-V724")

        StandIn.await { main.activeFragment() as? LedTutorialFragment }
        StandIn.await { main.view("The light on the front of the camera blinks green.") }
        main.tapMenuItem(1)
        val name = StandIn.await { main.activeFragment() as? NameCameraFragment }
        StandIn.await { name.view?.findViewById<EditText>(R.id.camera_name_card_edit_text) }.setText("Porch")
        main.tapMenuItem(1)

        // The camera's own network; the phone joins it from the Wi-Fi panel, and is back in the app.
        StandIn.await { main.activeFragment() as? DeviceAccessPointFragment }
        StandIn.await { main.view("Camera-215007") }
        main.tap("Go to settings")
        assertEquals(Settings.Panel.ACTION_WIFI, StandIn.await { shadowOf(main).nextStartedActivityForResult }.intent.action)
        main.tapMenuItem(1)

        StandIn.await { main.activeFragment() as? SendInstallationCommandsFragment }
        main.tap("Brook Cottage")
        val password = StandIn.await { main.findViewById<EditText>(R.id.camera_installation_wifi_password)?.takeIf { it.isShown } }
        // A listed network's page asks for no leave-blank hint.
        assertEquals(null, main.view("Leave the password blank for an open network."))
        password.setText("willow-creek-42")
        main.tapMenuItem(101)

        // Installed: its step after the install, then the video tab lists it.
        val progress = StandIn.await { main.activeFragment() as? ConfigureCameraFragment }
        // The commands page kept the screen on while it talked to the camera; it no longer does.
        assertEquals(0, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        click(StandIn.await { progress.view?.findViewById<View>(R.id.next_button)?.takeIf { it.isShown } })
        StandIn.await { main.activeFragment() as? WebViewPostInstallationStepFragment }
        main.tapMenuItem(4)
        StandIn.await { main.view("Configuration complete") }
        StandIn.tap(main.findViewById<View>(R.id.cancel_button)!!)
        StandIn.await { main.activeFragment() as? EmberWebViewFragment }
        main.openTab(R.id.nav_video_doorbell)
        awaitText({ main.window.decorView }, "Porch")
        // Wi-Fi comes up only now, the camera's pages left: the app's traffic stays off it.
        val connectivity = main.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.filter { it.javaClass.enclosingClass == AlarmWifiManager::class.java }
            .forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
        assertEquals(null, connectivity.boundNetworkForProcess)
    }
}

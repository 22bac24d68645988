package com.lorvirio.alarmmobile.android.feature.irrigation.ui

import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.businessobject.IrrigationBrandEnum
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.awaitInRow
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.pressBack
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tapIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** The irrigation brand selection, in a JVM of its own (its provisioning page is posted from outside the app). */
@RunWith(AppTestRunner::class)
class IrrigationBrandSelectionJobTest {

    /**
     * Brand selection: a system with irrigation but no controller gets the card's Connect button,
     * which lists the brands; Rain Bird sends the user to the dealer, another brand opens the
     * customer site's irrigation provisioning page for that brand (GetWebViewUrl, item 27), which
     * connects the system's controller at that brand and closes; the card then has the controllers read
     * (InitializeAllIrrigationControllers) and shows the brand's controller, whose screen lists its zone.
     */
    @Test
    fun picksTheBrandOfTheControllerToConnect() {
        val main = StandIn.logIn("sage.ferris", "Fern-1902")
        // The card's instructions stand above their Connect button.
        val setup = StandIn.await { card(main, CardIrrigationLayout::class.java).findViewById<View>(R.id.setup_button)?.takeIf { it.isShown } }
        val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        val instructions = (setup.parent as View).findViewById<View>(R.id.setup_instructions)!!
        assertTrue(top(instructions) + instructions.height <= top(setup))
        tapIn(card(main, CardIrrigationLayout::class.java), "Connect")
        tap(main, "Rain Bird")
        StandIn.await { StandIn.texts(main.window.decorView).firstOrNull { it.startsWith("To connect a Rain Bird controller, contact ") } }
        pressBack(main)
        tap(main, "Hydrawise")
        val web = StandIn.await { main.activeFragment()?.view?.let { webView(it) } }
        val page = StandIn.await { shadowOf(web).lastLoadedUrl }
        assertTrue(page, page.contains("/standin/web/27?customer=52190&selectedBrand=2"))

        // The page connects the account's Hydrawise controller and sends the web view back to the app.
        val back = connect("customer=52190&selectedBrand=2")
        if (!shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, back)) shadowOf(web).webViewClient.onPageStarted(web, back, null)
        val controller = StandIn.await {
            (main.application as AlarmApplication).getCachedResponse(GetIrrigationDetailsResponse::class.java)
                ?.irrigationControllerList?.firstOrNull()
        }
        assertEquals(listOf("Backyard Controller", IrrigationBrandEnum.HYDRAWISE), listOf(controller.controllerName, controller.irrigationBrandEnum))
        openCard(main, CardIrrigationLayout::class.java)
        awaitInRow(main, "Back Lawn") { it == "Start watering" }
    }

    /** Posts the provisioning page's form as the web view does and reads where the answer sends it. */
    private fun connect(form: String): String {
        StandIn.trustOnPlatformConnections()
        val connection = URL("${StandIn.url}/standin/web/27").openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        val html = connection.inputStream.bufferedReader().use { it.readText() }
        return Regex("url=([^\"]+)\"").find(html)!!.groupValues[1]
    }
}

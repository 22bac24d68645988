package com.lorvirio.alarmmobile.android.feature.nami.ui.fragment

import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityLayout
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Nami sensors: a new system's security card offers to add its sensors; the installation
 * guide makes the system's account at the sensors' maker (the stand-in's Nami micro API), then the
 * ready-to-set-up page leads to the get-started page for the system.
 */
@RunWith(AppTestRunner::class)
class NamiSetupJobTest {

    @Test
    fun getsANewSystemReadyForItsSensors() {
        val main = StandIn.logIn("parker.nash", "Pine-5050")
        val card = DeviceScreens.card(main, CardSecurityLayout::class.java)
        DeviceScreens.tapIn(card, main.getString(R.string.new_user_setup_get_started))
        val guide = StandIn.await { (main.activeFragment() as? NamiInstallationGuideFragment)?.view }
        click(guide.findViewById<View>(R.id.next_button)!!)
        val ready = StandIn.await { (main.activeFragment() as? NamiReadyToSetupDevicesFragment)?.view }
        StandIn.await { StandIn.log.readLines().firstOrNull { it.contains("Pine Hollow: Nami account created") } }
        click(ready.findViewById<View>(R.id.next_button)!!)
        val start = StandIn.await { (main.activeFragment() as? NamiLetsGetStartedFragment)?.view }
        assertEquals("Pine Hollow", StandIn.await { start.findViewById<TextView>(R.id.system_name)?.text?.toString()?.takeIf { it.isNotEmpty() } })
    }
}

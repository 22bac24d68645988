package com.lorvirio.alarmmobile.android.feature.managedevices.ui

import android.widget.EditText
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.pressBack
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * App Settings' device names screen shows the phone's name from the stand-in
 * (GetPhoneDeviceName); a new name is saved on leaving it (UpdatePhoneDeviceName); a blank name is
 * not sent.
 */
@RunWith(AppTestRunner::class)
class DeviceNameJobTest {

    @Test
    fun renamesThePhone() {
        val log = StandIn.log
        val renames = { log.readLines().count { it.contains("Action=UpdatePhoneDeviceName") } }
        val main = StandIn.logIn()
        val before = renames()
        main.openMenuItem("App Settings")
        main.tap("Device Names")
        val name = StandIn.await { (main.activeFragment() as? DeviceNameFragment)?.view?.findViewById<EditText>(R.id.device_name_edit_text)?.takeIf { it.text.isNotEmpty() } }
        name.setText(" ")
        pressBack(main)
        main.tap("Device Names")
        StandIn.await { (main.activeFragment() as? DeviceNameFragment)?.view?.findViewById<EditText>(R.id.device_name_edit_text)?.takeIf { it.text.isNotEmpty() } }
            .setText("Jordan's Phone")
        pressBack(main)
        // The blank name was not sent; the new one was, once.
        StandIn.await { renames().takeIf { it > before } }
        assertEquals(before + 1, renames())
    }
}

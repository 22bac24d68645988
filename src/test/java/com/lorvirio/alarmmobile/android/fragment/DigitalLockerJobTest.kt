/*
 * Opens the More menu's digital locker by its string resource and checks that a stored item's row
 * shows its three texts in order.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The More menu's digital locker lists the system's stored items (GetDigitalLockerItems). */
@RunWith(AppTestRunner::class)
class DigitalLockerJobTest {

    @Test
    fun listsTheStoredItems() {
        val main = StandIn.logIn()
        main.openMenuItem(main.getString(R.string.digital_locker))
        // The row is the parent of the "Water Heater" text, so its texts are that item's fields.
        val row = StandIn.await { main.view("Water Heater")?.parent as? View }
        assertEquals(listOf("Water Heater", "Brightline", "WH-50"), StandIn.texts(row))
    }
}

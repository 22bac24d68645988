package com.lorvirio.alarmmobile.android.feature.commandtimeout.ui

import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.dialogView
import com.lorvirio.alarmmobile.android.fragment.openTab
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.view
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A command that the panel has not confirmed: the Activity tab shows it pending; its action
 * sheet's Cancel command opens the cancel screen, which cancels it at the stand-in
 * (CancelCommandTimedOut), and the timeline shows it cancelled.
 */
@RunWith(AppTestRunner::class)
class CancelCommandJobTest {

    @Test
    fun pendingCommandCanceledFromTheActivityTab() {
        val main = StandIn.logIn("devon.marsh", "Cottage-8080")
        main.openTab(R.id.nav_activity)
        StandIn.await { main.view("Pending") }
        main.tap("Lock command sent by Devon")
        click(StandIn.await { dialogView("Cancel command") })

        val screen = StandIn.await { main.activeFragment() as? CancelCommandFragment }
        val view = StandIn.await { screen.view }
        assertEquals(main.getString(R.string.command_failure_description), view.findViewById<TextView>(R.id.cancelCommandDescription)!!.text.toString())
        click(view.findViewById(R.id.cancelCommandButton)!!)
        StandIn.await { main.activeFragment() as? ActivityHistoryFragment }
        StandIn.await { main.view("Cancelled") }
    }
}

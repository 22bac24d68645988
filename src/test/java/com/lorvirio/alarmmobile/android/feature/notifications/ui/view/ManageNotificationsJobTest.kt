package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.PlayServicesStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.dialogView
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Notification settings from the menu: the system's notifications that this login gets, one
 * turned on and one paused (it has this login as its only recipient), and push on this phone
 * turned off (on a phone with Play services, PlayServicesStandIn); the stand-in keeps each, so the screen opened again shows them.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [PlayServicesStandIn::class])
class ManageNotificationsJobTest {

    @Test
    fun notificationsAreTurnedOnPausedAndPushTurnedOffAtTheStandIn() {
        val main = StandIn.logIn()
        openNotifications(main)
        var list = notifications(main)
        // The expected states line up with the titles: only "Front door opened" starts off.
        assertEquals(listOf(true, true, false, true), listOf("Alarms", "Arming and disarming", "Front door opened", "Doorbell").map { switch(list, it).isChecked })

        // Turning a switch on needs no dialog. Turning "Arming and disarming" off asks whether to
        // pause it, and confirming removes its row.
        StandIn.tap(switch(list, "Front door opened"))
        StandIn.tap(switch(list, "Arming and disarming"))
        StandIn.tap(StandIn.await { dialogView(main.getString(R.string.push_dialog_pause_notification)) }!!)
        StandIn.await { list.takeIf { "Arming and disarming" !in StandIn.texts(it) } }

        // Going back and opening Notifications again builds a new list, so the old RecyclerView
        // reference is replaced.
        main.onBackPressedDispatcher.onBackPressed()
        openNotifications(main)
        list = notifications(main)
        assertTrue(switch(list, "Front door opened").isChecked)
        assertFalse("Arming and disarming" in StandIn.texts(list))

        // Tapping the container turns push off, and the push settings wrapper then stops being
        // visible.
        StandIn.tap(main.findViewById<View>(R.id.push_notifications_toggle_container)!!)
        StandIn.await { main.findViewById<View>(R.id.enabled_push_wrapper)!!.takeIf { it.visibility != View.VISIBLE } }
        main.onBackPressedDispatcher.onBackPressed()
        openNotifications(main)
        // Waits until the reopened fragment's adapter holds items, so the toggle and wrapper are
        // read only after the list has filled.
        val settings = StandIn.await { (main.activeFragment() as? DeviceNotificationsFragment)?.view?.takeIf { view ->
            (view.findViewById<RecyclerView>(R.id.notification_subscriptions_recycler_view)!!.adapter?.itemCount ?: 0) > 0 } }
        assertFalse(settings.findViewById<CompoundButton>(R.id.push_toggle_switch)!!.isChecked)
        assertFalse(settings.findViewById<View>(R.id.enabled_push_wrapper)!!.isShown)
    }

    @Test
    fun manageNotificationsComesBackWhenAndroidRecreatesTheScreen() {
        val main = StandIn.logIn()
        openNotifications(main)
        notifications(main)
        StandIn.tap(main.findViewById<View>(R.id.manage_notifications)!!)
        StandIn.await { main.activeFragment() as? ManageNotificationsFragment }
        // A configuration change: Android makes the screen and its fragments again.
        main.recreate()
        // Lets the recreation finish before the new activity is looked up.
        StandIn.idle()
        // single() fails unless exactly one MainActivity is resumed.
        val again = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>().single()
        StandIn.await { again.activeFragment() as? ManageNotificationsFragment }
    }

    /** Opens Notifications from the More tab's menu, scrolling the menu to it as a user does. */
    private fun openNotifications(main: MainActivity) = main.openMenuItem("Notifications")

    /**
     * Gives null until the list is shown and has more than two rows laid out, so the rows the
     * tests read are in place.
     */
    private fun notifications(main: MainActivity): RecyclerView = StandIn.await {
        (main.activeFragment() as? DeviceNotificationsFragment)?.view?.findViewById<RecyclerView>(R.id.notification_subscriptions_recycler_view)
            ?.takeIf { it.isShown && it.childCount > 2 }
    }

    /**
     * Searches only the laid-out children, not the adapter, and first() throws if no row shows the
     * title.
     */
    private fun switch(list: RecyclerView, title: String): CompoundButton =
        (0 until list.childCount).map { list.getChildAt(it) }.first { title in StandIn.texts(it) }
            .findViewById<CompoundButton>(R.id.notification_subscription_switch)!!
}

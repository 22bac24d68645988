package com.lorvirio.alarmmobile.android.feature.automaticcallerid.provider

import android.net.Uri
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Caller ID: after the log-in, the phone's contacts and dialer look up an incoming number in the
 * app's contacts directory and get the monitoring station's name that the log-in brought.
 */
@RunWith(AppTestRunner::class)
class CallerIdJobTest {

    @Test
    fun namesTheMonitoringStationsNumber() {
        StandIn.logIn()
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val authority = "content://com.lorvirio.alarmmobile.android.safetouch.CallerIdProvider"

        resolver.query(Uri.parse("$authority/directories"), arrayOf("displayName", "exportSupport"), null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("Alarm Mobile", it.getString(0))
        }
        val lookup = Uri.parse("$authority/phone_lookup/" + Uri.encode("(800) 555-0142"))
        resolver.query(lookup, arrayOf("display_name", "_id"), null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("Lakeside Monitoring Center", it.getString(0))
        }
        resolver.query(Uri.parse("$authority/phone_lookup/5550199"), arrayOf("display_name"), null, null, null)!!.use {
            assertEquals(0, it.count)
        }
    }

    /** Another login, whose system has no station numbers, logs in on the same phone: the station is no longer named. */
    @Test
    fun forgetsTheStationOnceAnotherLoginsSystemHasNone() {
        val main = StandIn.logIn()
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val lookup = Uri.parse("content://com.lorvirio.alarmmobile.android.safetouch.CallerIdProvider/phone_lookup/8005550142")
        resolver.query(lookup, arrayOf("display_name"), null, null, null)!!.use { assertEquals(1, it.count) }
        main.openMenuItem("Logout")
        StandIn.tap(StandIn.await { ShadowDialog.getLatestDialog() as? MaterialDialog }.getActionButton(DialogAction.POSITIVE))
        StandIn.await { shadowOf(main).nextStartedActivity }
        StandIn.logIn("sam.rivera", "Harbor-7788")
        resolver.query(lookup, arrayOf("display_name"), null, null, null)!!.use { assertEquals(0, it.count) }
    }
}

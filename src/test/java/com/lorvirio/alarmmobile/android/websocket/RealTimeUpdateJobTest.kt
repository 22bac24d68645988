package com.lorvirio.alarmmobile.android.websocket

import android.view.View
import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.awaitInRow
import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.CardAccessControlLayout
import com.lorvirio.alarmmobile.android.feature.alarms.CardAlarmsLayout
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.CardLocksLayout
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.card
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.find
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityLayout
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.CardThermostatsLayout
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The dashboard's live updates: with the dashboard open, a lock locked elsewhere and a partition armed
 * elsewhere (a second session of the same login, as another phone posts to the stand-in) reach
 * their cards through the app's real-time channel, with no pull.
 */
@RunWith(AppTestRunner::class)
class RealTimeUpdateJobTest {

    @Test
    fun changesOfAnotherPhoneReachTheOpenCards() {
        val main = StandIn.logIn()
        main.card(CardLocksLayout::class.java)
        val before = awaitInRow(main, "Front Door") { it == "Locked" || it == "Unlocked" }
        main.card(CardSecurityLayout::class.java)
        StandIn.await { find(main.card(CardSecurityLayout::class.java)) { it.id == R.id.device_status && (it as TextView).text == "Disarmed" } }

        StandIn.trustOnPlatformConnections()
        val login = post("Action=LoginNew&Username=jordan.avery&Password=Lakeside-2041")
        val session = Regex(" st=\"([^\"]+)\"").find(login)!!.groupValues[1]
        post("Action=LockUnlockLocks&SessionToken=$session&LocksList=1&DesiredStatus=${if (before == "Locked") 3 else 2}")
        post("Action=SendArmingCommandForPartitions&SessionToken=$session&Partitions=1&ArmingState=3&ArmingOptions=0")

        StandIn.await { find(main.card(CardSecurityLayout::class.java)) { it.id == R.id.device_status && (it as TextView).text == "Armed Away" } }
        main.card(CardLocksLayout::class.java)
        val after = if (before == "Locked") "Unlocked" else "Locked"
        awaitInRow(main, "Front Door") { it == after }
    }

    /**
     * A thermostat set elsewhere (Lake Cabin's, heating to 68°, its fan on auto): the second
     * session cools it to 90° and turns its fan on, and the open card shows the new set-point and
     * fan mode, with no pull.
     */
    @Test
    fun thermostatSetElsewhereReachesTheOpenCard() {
        val main = StandIn.logIn("theo.marsh", "Tamarack-6060")
        fun thermostatCard(test: (View) -> Boolean) = StandIn.await { find(main.card(CardThermostatsLayout::class.java)) { it.isShown && test(it) } }
        thermostatCard { (it as? TextView)?.text?.toString() == "68°" }
        thermostatCard { it.contentDescription?.toString() == "Fan mode: Auto" }
        StandIn.await { StandIn.log.readText().takeIf { "real-time channel of 52160 open" in it } }

        StandIn.trustOnPlatformConnections()
        val login = post("Action=LoginNew&Username=theo.marsh&Password=Tamarack-6060")
        val session = Regex(" st=\"([^\"]+)\"").find(login)!!.groupValues[1]
        post("Action=SetThermostatMode&SessionToken=$session&DeviceId=101&DesiredTemperatureMode=2&DesiredTemperature=90")
        post("Action=SetThermostatFanMode&SessionToken=$session&DeviceId=101&DesiredFanMode=1")

        thermostatCard { (it as? TextView)?.text?.toString() == "90°" }
        thermostatCard { it.contentDescription?.toString() == "Fan mode: On" }
    }

    /**
     * A panic raised elsewhere (Willow Creek House, in a burglary alarm): the second session sends a
     * police panic, and the open dashboard's alarms card lists its alarm too, with no pull.
     */
    @Test
    fun panicRaisedElsewhereReachesTheOpenAlarmsCard() {
        val main = StandIn.logIn("taylor.reed", "Willow-6150")
        fun alarm(text: String) = StandIn.await { find(main.card(CardAlarmsLayout::class.java)) { it.isShown && (it as? TextView)?.text?.toString() == text } }
        alarm("Burglary: Back Door")
        StandIn.await { StandIn.log.readText().takeIf { "real-time channel of 52020 open" in it } }

        StandIn.trustOnPlatformConnections()
        val login = post("Action=LoginNew&Username=taylor.reed&Password=Willow-6150")
        val session = Regex(" st=\"([^\"]+)\"").find(login)!!.groupValues[1]
        post("Action=StartPanic&SessionToken=$session&Partition=1&PanicClassId=1")

        alarm("Police panic")
    }

    /**
     * An access-control door opened elsewhere (Lakeside House's Lobby Door): the second session
     * unlocks its reader (or locks it, were it open), and the open access control card shows it,
     * with no pull.
     */
    @Test
    fun readerOpenedElsewhereReachesTheOpenAccessControlCard() {
        fun channelsOpened() = StandIn.log.readLines().count { it.contains("real-time channel of 52014 open") }
        val opened = channelsOpened()
        val main = StandIn.logIn()
        main.card(CardAccessControlLayout::class.java)
        val before = awaitInRow(main, "Lobby Door") { it == "Locked" || it == "Unlocked" }
        StandIn.await { (channelsOpened() > opened).takeIf { it } }

        StandIn.trustOnPlatformConnections()
        val login = post("Action=LoginNew&Username=jordan.avery&Password=Lakeside-2041")
        val session = Regex(" st=\"([^\"]+)\"").find(login)!!.groupValues[1]
        post("Action=OpenCloseDeviceReader&SessionToken=$session&DeviceIdsList=401&DesiredStatus=${if (before == "Locked") 3 else 2}")

        val after = if (before == "Locked") "Unlocked" else "Locked"
        main.card(CardAccessControlLayout::class.java)
        awaitInRow(main, "Lobby Door") { it == after }
    }

    /** Posts [form] to the stand-in as another phone does and gives its answer. */
    private fun post(form: String): String {
        val connection = URL(StandIn.url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        return connection.inputStream.use { it.readBytes().decodeToString() }.also { connection.disconnect() }
    }
}

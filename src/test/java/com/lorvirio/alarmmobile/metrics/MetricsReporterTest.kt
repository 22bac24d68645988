/*
 * Checks that MetricsReporter sends only ended events, each with its elapsed time and extras,
 * under a device-info block. It also checks that events still open stay for a later send. send()
 * passes a filler for the device info and a callback that queues the payload, then waits up to
 * five seconds for it.
 */
package com.lorvirio.alarmmobile.metrics

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetricsReporterTest {

    /**
     * Hands each payload from the send callback to the test, whichever thread the callback runs
     * on.
     */
    private val sent = LinkedBlockingQueue<JSONObject>()

    private fun send(): JSONObject {
        MetricsReporter.sendMetrics({ it.put("platform", "android") }) { sent.put(it) }
        // If no payload arrives within five seconds, poll returns null and the !! fails the test.
        return sent.poll(5, TimeUnit.SECONDS)!!
    }

    @Test
    fun sendsEndedEventsWithElapsedTimeAndKeepsOpenOnes() {
        MetricsReporter.eventStarted("login", 1000)
        MetricsReporter.embedExtras("login") { it.put("user", "jordan") }
        MetricsReporter.eventEnded("login", 1500)
        MetricsReporter.eventStarted("dashboard", 2000)

        val first = send()
        assertEquals("android", first.getJSONObject("mobileDeviceInfo").getString("platform"))
        val metrics = first.getJSONArray("metricsList")
        assertEquals(1, metrics.length())
        val login = metrics.getJSONObject(0)
        assertEquals("login", login.getString("metricName"))
        // Elapsed time is end minus start: 1500 - 1000 = 500.
        assertEquals(500L, login.getLong("elapsedTime"))
        // The extras come back as a JSON string, so they are parsed again before reading the user.
        assertEquals("jordan", JSONObject(login.getString("embeddedJson")).getString("user"))

        // The open event stays for a later send; the sent one is gone.
        MetricsReporter.eventEnded("dashboard", 2600)
        // Only dashboard is listed, so login left the reporter with the first send.
        val second = send().getJSONArray("metricsList")
        assertEquals(1, second.length())
        assertEquals("dashboard", second.getJSONObject(0).getString("metricName"))
        // 2600 - 2000 = 600, timed from the start recorded before the first send.
        assertEquals(600L, second.getJSONObject(0).getLong("elapsedTime"))
    }
}

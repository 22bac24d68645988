package com.lorvirio.alarmmobile.android.feature.metrics

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.platform.app.InstrumentationRegistry

/**
 * Mobile metrics: when the user leaves the main screen (Android stops it), the app sends
 * what it measured since the log-in (MetricsSender, the metrics micro API) to the stand-in, which
 * keeps it.
 */
@RunWith(AppTestRunner::class)
class MetricsJobTest {

    @Test
    fun leavingTheAppSendsItsMetrics() {
        val main = StandIn.logIn()
        // The user leaves the app: Android pauses and stops the main screen.
        InstrumentationRegistry.getInstrumentation().run {
            runOnMainSync { callActivityOnPause(main); callActivityOnStop(main) }
        }
        val log = StandIn.log
        val line = StandIn.await { log.readLines().firstOrNull { it.contains("Lakeside House: metrics from ") } }
        // The dashboard's cards measured how long their views took.
        assertTrue(line, line.contains("OnCreateView"))
    }
}

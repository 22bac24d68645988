package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.awaitText
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.card
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.openCard
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.tap
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The dashboard's severe weather card shows the stand-in's alert; its screen shows the
 * alert and silences the panel's alert at the stand-in (SilencePanel), after which it shows the
 * alert silenced.
 */
@RunWith(AppTestRunner::class)
class SWAJobTest {

    @Test
    fun showsTheAlertAndSilencesThePanel() {
        val main = StandIn.logIn("taylor.reed", "Willow-6150")
        StandIn.await { StandIn.texts(main.card(CardSWALayout::class.java)).firstOrNull { it.startsWith("Severe Thunderstorm Warning until") } }
        main.openCard(CardSWALayout::class.java)
        main.awaitText(R.id.swa_description, "Storms with damaging winds and hail are moving into the area.")

        main.tap(R.id.primary_alert_button)
        main.tap(main.getString(R.string.silence))
        main.awaitText(R.id.panel_status_text, main.getString(R.string.alert_silenced))
    }
}

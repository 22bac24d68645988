/*
 * Models the current-signal section as one of five states, each exposing a nullable lastUpdate.
 * Only Content requires an Update, Loading may carry one, and the three objects always return
 * null. The companion's toUiModel builds Content from a SignalStrength by classifying and
 * formatting it.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model

import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.api.AlarmApplication

sealed class SignalStrengthUiModel {

    abstract val lastUpdate: Update?

    data class Loading(override val lastUpdate: Update?) : SignalStrengthUiModel()
    data class Content(override val lastUpdate: Update) : SignalStrengthUiModel()
    object NotSupported : SignalStrengthUiModel() {
        override val lastUpdate: Update? = null
    }
    object Error : SignalStrengthUiModel() {
        override val lastUpdate: Update? = null
    }
    object Ethernet : SignalStrengthUiModel() {
        override val lastUpdate: Update? = null
    }

    companion object {
        fun SignalStrength.toUiModel(alarmApp: AlarmApplication): SignalStrengthUiModel {
            val strength = signalStrength
            // For example, a strength of 70 falls below 79 but reaches 66, so the health is GOOD.
            val health = SignalHealth.get(signalStrength)
            // AlarmDateUtils receives both a 12-hour pattern and a 24-hour pattern for the
            // timestamp.
            val time = AlarmDateUtils.formatDateTime(
                alarmApp.context,
                "M/d/yyyy hh:mm:ss a (z)",
                "M/d/yyyy HH:mm:ss (z)",
                lastUpdatedUtcTimestamp,
            )
            val lastUpdate = Update(
                signalStrength = strength,
                signalHealth = health,
                lastUpdatedTime = time,
            )
            return Content(lastUpdate = lastUpdate)
        }
    }

    data class Update(
        val signalStrength: Int,
        val signalHealth: SignalHealth,
        val lastUpdatedTime: String,
    )
}

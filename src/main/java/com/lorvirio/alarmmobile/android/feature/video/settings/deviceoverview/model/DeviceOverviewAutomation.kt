/*
 * Holds the automation section's data: an optional connected recorder, known only by name, plus
 * three flags choosing which entries appear.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model

data class DeviceOverviewAutomation(
    val connectedRecorder: ConnectedRecorder?,
    val showSetupDoorbellCallNotification: Boolean,
    val showOnboardSchedule: Boolean,
    val showRecordingRules: Boolean,
) {

    data class ConnectedRecorder(
        val name: String,
    )
}

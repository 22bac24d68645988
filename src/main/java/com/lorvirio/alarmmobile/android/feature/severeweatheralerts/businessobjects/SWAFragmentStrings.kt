/*
 * Groups nine string values into one data class with value equality and copy support; it holds no
 * logic of its own.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

data class SWAFragmentStrings(
        val alertsSilencedUntil: String,
        val alertsPausedUntil: String,
        val pauseAlertsFourHours: String,
        val silenceAlertsFourHours: String,
        val silenceAlert: String,
        val enableAlerts: String,
        val issuedOn: String,
        val alertStartToEnd: String,
        val alertSilenced: String
)

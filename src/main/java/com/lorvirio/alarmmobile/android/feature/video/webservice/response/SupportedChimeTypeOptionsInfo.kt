/*
 * Doorbell option list item that adds a flag for disabling the indoor chime toggle; every argument
 * has a default.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

class SupportedChimeTypeOptionsInfo(
    displayText: String = "",
    alertType: Int = -1,
    var shouldDisableIndoorChimeToggle: Boolean = false,
) : DoorbellSettingsOptionsListItem(displayText, alertType)

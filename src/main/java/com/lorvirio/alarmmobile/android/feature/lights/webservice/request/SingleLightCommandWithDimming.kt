/*
 * Holds one light's dimming command with its colour settings and renders it as an slcwd XML
 * element, using Locale.US so numbers keep ASCII digits.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.request

import java.util.Locale

data class SingleLightCommandWithDimming(
    val lightId: Int,
    val dimmingValue: Int,
    val isColorCommandSet: Boolean,
    val hexColorCode: String?,
    val colorFormat: Int,
    val kelvinPercentage: Int
) {
    /**
     * Single Light Command With Dimming Xml.
     */
    val commandXml = String.format(
        Locale.US, "<slcwd lid=\"%d\" dv=\"%d\" lccs=\"%b\" hex=\"%s\" format=\"%d\" kp=\"%d\"/>", lightId, dimmingValue,
        isColorCommandSet, hexColorCode, colorFormat, kelvinPercentage)
}

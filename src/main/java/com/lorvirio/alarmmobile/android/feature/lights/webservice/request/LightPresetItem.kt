/*
 * Holds one device's preset light value and format and renders them as a single lpi XML element.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.request

import java.util.Locale

data class LightPresetItem(val deviceId: Int, val lightValue: String, val lightFormat: Int) {
    /**
     * Light Preset Item Command Xml
     */
    val commandXml = String.format(Locale.US, "<lpi did=\"%d\" lv=\"%s\" lf=\"%d\"/>", deviceId, lightValue, lightFormat)
}

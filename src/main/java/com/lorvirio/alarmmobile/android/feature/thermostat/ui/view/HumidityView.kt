/*
 * Declares show and hide calls for a humidity glyph and its value text.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

interface HumidityView {
    fun showHumidityGlyph()
    fun showHumidityValue(humidity: String)
    fun hideHumidityGlyph()
    fun hideHumidityValue()
}

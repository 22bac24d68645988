/*
 * Shows or hides a humidity glyph and percentage on a HumidityView, using string resources from
 * the given context.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.adapter

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.HumidityView

class HumidityViewAdapter(private val view: HumidityView, private val context: Context) {

    /**
     * Displays humidity value on View.
     */
    fun display(showHumidity:Boolean, indoorHumidity:Int) {

        if (showHumidity) {
            // Show humidity
            view.showHumidityGlyph()
            // -1 means no humidity value is available
            if (indoorHumidity == -1) {
                // A reading of -1 is shown as the double-dash placeholder in the percentage
                // format; every other value, including other negative numbers, is printed as it
                // is.
                view.showHumidityValue(context.getString(R.string.x_percentage,
                        context.getString(R.string.double_dash)))
            } else {
                view.showHumidityValue(context.getString(R.string.x_percentage,
                        indoorHumidity.toString()))
            }
        } else {
            view.hideHumidityGlyph()
            view.hideHumidityValue()
        }
    }
}

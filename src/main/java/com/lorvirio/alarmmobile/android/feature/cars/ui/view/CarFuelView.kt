/*
 * Shows a car's fuel as a segmented gauge plus a subtitle, using CarFuel to map a percent to
 * filled eighths. The subtitle starts hidden until showFuelText(true) is called. setFuelLevel
 * still fills it, because the gauge's content description is built from its text.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarFuelLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarFuel.Companion.CAR_FUEL_TOTAL_PARTS

class CarFuelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private val carFuelLayoutBinding: CarFuelLayoutBinding
    private val carFuel: CarFuel

    init {
        val layoutInflater = LayoutInflater.from(context)
        carFuelLayoutBinding = CarFuelLayoutBinding.inflate(layoutInflater, this, true)
        carFuel = CarFuel()
        showFuelText(false)
    }

    fun showFuelText(showText: Boolean) {
        carFuelLayoutBinding.carMoreDetailText.visibility = if (showText) VISIBLE else GONE
    }

    /**
     * Order matters: setSubTitleText must run before setAccessibilityInfo, which reads the
     * subtitle text back.
     */
    fun setFuelLevel(percent: Int) {
        val parts = carFuel.getFilledParts(percent)
        carFuelLayoutBinding.carFuelLevelContainer.carFuelLevel.setFuelParts(parts, CAR_FUEL_TOTAL_PARTS)
        setSubTitleText(parts)
        setAccessibilityInfo()
    }

    private fun setSubTitleText(parts: Int) {
        with(carFuelLayoutBinding.carMoreDetailText) {
            text = carFuel.getFuelLevelText(context, parts)
            // A count of 0, from a percent of 0 or below, colours the subtitle with
            // fuel_level_very_low; every other count uses car_subtitle_gray.
            setTextColor(
                ContextCompat.getColor(context, if (parts == 0) R.color.fuel_level_very_low else R.color.car_subtitle_gray),
            )
        }
    }

    private fun setAccessibilityInfo() {
        // Wraps the visible fuel text, e.g. the text for 3 of 8 parts at 30 percent, in the
        // car_detail_fuel_level resource.
        val fuelAccessibilityString =
            context.getString(R.string.car_detail_fuel_level, carFuelLayoutBinding.carMoreDetailText.text.toString())
        carFuelLayoutBinding.carFuelLevelContainer.carFuelLevel.contentDescription = fuelAccessibilityString
    }
}

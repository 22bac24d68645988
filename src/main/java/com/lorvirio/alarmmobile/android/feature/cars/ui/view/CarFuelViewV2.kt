/*
 * Shows a fuel gauge in a different layout. A percent becomes filled eighths, which drive the
 * gauge, the tank text and a content description taken from CarFuel's accessibility strings
 * instead of from the visible text.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.databinding.CarFuelLayoutV2Binding
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarFuel.Companion.CAR_FUEL_TOTAL_PARTS

class CarFuelViewV2(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var viewBinding: CarFuelLayoutV2Binding? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        viewBinding = CarFuelLayoutV2Binding.inflate(layoutInflater, this, true)
    }

    fun setFuelLevel(percent: Int) {
        // A new CarFuel is created on each call; it has no fields, so the results match those of a
        // shared instance.
        val carFuel = CarFuel()
        val parts = carFuel.getFilledParts(percent)
        // Nothing is updated if the binding is null; init assigns it during construction.
        viewBinding?.let {
            with(it) {
                carFuelLevelView.carFuelLevel.setFuelParts(parts, CAR_FUEL_TOTAL_PARTS)
                carTankText.text = carFuel.getFuelLevelText(context, parts)
                carFuelLevelContent.contentDescription = carFuel.getFuelLevelContentDescription(context, parts)
            }
        }
    }
}

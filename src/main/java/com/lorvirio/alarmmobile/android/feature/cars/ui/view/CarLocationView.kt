/*
 * Compound LinearLayout that inflates CarLocationLayoutBinding into itself and shows where a car
 * is as a tinted glyph and a line of text; each setCurrentLocation call sets both.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.CarLocationLayoutBinding
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

class CarLocationView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding: CarLocationLayoutBinding = CarLocationLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun setCurrentLocation(item: GeoFenceItem?, atHome: Boolean) {
        // Defaults for a null item: a blue pin and a prompt string.
        var locationIcon = GlyphConstants.CAR_LOCATION_PIN
        var tintColor = R.color.car_location_blue
        var locationText = context.getString(R.string.car_detail_see_location)

        if (item != null) {
            locationText = item.fenceName
            // A fence that is not home keeps the blue pin but shows its name. A home fence turns
            // green, with CAR_ON_SITE when atHome is true and CAR_AT_HOME otherwise.
            if (item.isHome()) {
                locationIcon = if (atHome) {
                    GlyphConstants.CAR_ON_SITE
                } else {
                    GlyphConstants.CAR_AT_HOME
                }
                tintColor = com.lorvirio.alarmmobile.commonui.R.color.adc_accent_green
            }
        }

        viewBinding.carLocationImage.setImageResource(locationIcon)
        viewBinding.carLocationImage.setTint(tintColor)

        viewBinding.carMoreDetailText.text = locationText
    }
}

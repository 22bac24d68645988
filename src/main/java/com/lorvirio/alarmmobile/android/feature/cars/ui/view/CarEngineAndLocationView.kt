package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.CarEngineAndLocationLayoutBinding
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

/**
 * Shows engine on/off, plus the car's location fence when the car-at-home feature is enabled.
 */
class CarEngineAndLocationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var viewBinding: CarEngineAndLocationLayoutBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Attaches to this view, so the inflated layout becomes its children.
        viewBinding = CarEngineAndLocationLayoutBinding.inflate(layoutInflater, this, true)
    }

    /**
     * Sets the UI displayed based on The car's engine status and the location fence (if needed).
     *
     * @param geoFenceItem the [GeoFenceItem] defining the location or null if the user has no location.
     * @param isOn true if the engine is on, false if off.
     * @param isAtLocationSite true if the car is at a location fence that is not home, false otherwise.
     * @param isAtHome true if the car is at home, false otherwise.
     * @param isCarAtHomeEnabled true if the car at home status should be shown, false otherwise.
     */
    fun setEngineStatusAndCurrentLocation(
        geoFenceItem: GeoFenceItem?,
        isOn: Boolean,
        isAtLocationSite: Boolean,
        isAtHome: Boolean,
        isCarAtHomeEnabled: Boolean,
    ) {
        val engineStatusText = context.getString(if (isOn) R.string.car_detail_engine_on else R.string.car_detail_engine_off)
        var contentDescriptionText =
            context.getString(if (isOn) R.string.accessibility_car_engine_location_on else R.string.accessibility_car_engine_location_off)
        // These defaults are shown whenever the feature is off or geoFenceItem is null: pin glyph,
        // blue tint and the "see location" text.
        var iconId = GlyphConstants.CAR_LOCATION_PIN
        var iconColor = R.color.car_location_blue
        var locationName = context.getString(R.string.car_detail_see_location)

        // The global flag and the caller's flag must both be on; otherwise the description
        // mentions only the engine state.
        if (!Utils.isCarAtHomeEnabled() || !isCarAtHomeEnabled) {
            updateUi(engineStatusText, contentDescriptionText, iconId, iconColor, locationName)
            return
        }
        // Show the fence name, and the home glyph and color when the fence is home
        geoFenceItem?.let {
            // Any fence, home or not, puts its name into the description and the location text.
            contentDescriptionText = if (isOn) {
                context.getString(R.string.accessibility_car_engine_on_in_fence, it.fenceName)
            } else {
                context.getString(R.string.accessibility_car_engine_off_in_fence, it.fenceName)
            }
            locationName = it.fenceName
            // Only a home fence changes the glyph and color; other fences keep the pin and blue.
            // The glyph follows isAtHome and the color follows isAtLocationSite.
            if (it.isHome()) {
                iconId = if (isAtHome) {
                    GlyphConstants.CAR_ON_SITE
                } else {
                    GlyphConstants.CAR_AT_HOME
                }
                iconColor = if (isAtLocationSite) {
                    R.color.car_location_gray
                } else {
                    com.lorvirio.alarmmobile.commonui.R.color.adc_accent_green
                }
            }
        }
        updateUi(engineStatusText, contentDescriptionText, iconId, iconColor, locationName)
    }

    private fun updateUi(
        engineStatusText: String,
        contentDescriptionText: String,
        iconId: Int,
        iconColor: Int,
        locationName: String,
    ) = with(viewBinding) {
        carEngineStatusText.text = engineStatusText
        carArmingEngineLocationContent.contentDescription = contentDescriptionText
        carEngineIcon.setImageResource(iconId)
        carEngineIcon.setTint(iconColor)
        carLocationText.text = locationName
    }
}

package com.lorvirio.alarmmobile.android.feature.cars.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * Built with no arguments, it holds no tuples; only the Context constructor registers the disarmed
 * and armed entries.
 */
class CarArmingItemResourcesCollection() : ItemResourcesCollection(2) {
    /**
     * Colors and strings are resolved once from this context when the collection is built.
     */
    constructor(context: Context) : this() {
        val carDisarmIconGlyph = GlyphConstants.CAR_DISARMED
        val carArmIconGlyph = GlyphConstants.CAR_ARMED

        // Keyed by the enum's value. Each state uses the same glyph pressed and unpressed, and
        // only the tint changes: white when pressed.
        putResTuple(
            key = CarArmingStateEnum.DISARMED.value,
            value = ResTuple(
                pressedIconId = carDisarmIconGlyph,
                regularIconId = carDisarmIconGlyph,
                pressedIconTintColor = ContextCompat.getColor(context, R.color.white),
                regularIconTintColor = ContextCompat.getColor(context, R.color.car_disarmed_state),
                descriptionText = context.getString(R.string.car_disarmed_state)
            )
        )

        putResTuple(
            key = CarArmingStateEnum.ARMED.value,
            value = ResTuple(
                pressedIconId = carArmIconGlyph,
                regularIconId = carArmIconGlyph,
                pressedIconTintColor = ContextCompat.getColor(context, R.color.white),
                regularIconTintColor = ContextCompat.getColor(context, R.color.car_armed_state),
                descriptionText = context.getString(R.string.car_armed_state)
            )
        )
    }
}

/*
 * Maps the two car arming states to their display resources. Each state's value is the key for a
 * ResTuple that holds the car glyph, a state color, a state label and white as the HD color. The
 * no-argument constructor only passes 2 to ItemResourcesCollection, while the Context constructor
 * resolves the colors and strings once and registers both entries.
 */
package com.lorvirio.alarmmobile.android.feature.cars.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

class CarArmingItemResourcesCollection() : ItemResourcesCollection(2) {
    constructor(context: Context) : this() {
        val carDisarmIconGlyph = GlyphConstants.CAR_DISARMED
        val carArmIconGlyph = GlyphConstants.CAR_ARMED

        // Each glyph serves as both icon and iconHd, so the normal and HD variants differ only in
        // color.
        putResTuple(
            CarArmingStateEnum.DISARMED.value,
            ResTuple(
                icon = carDisarmIconGlyph,
                iconHd = carDisarmIconGlyph,
                color = ContextCompat.getColor(context, R.color.car_disarmed_state),
                str = context.getString(R.string.car_disarmed_state),
                colorHd = ContextCompat.getColor(context, R.color.white)
            )
        )

        putResTuple(
            CarArmingStateEnum.ARMED.value,
            ResTuple(
                icon = carArmIconGlyph,
                iconHd = carArmIconGlyph,
                color = ContextCompat.getColor(context, R.color.car_armed_state),
                str = context.getString(R.string.car_armed_state),
                colorHd = ContextCompat.getColor(context, R.color.white)
            )
        )
    }
}

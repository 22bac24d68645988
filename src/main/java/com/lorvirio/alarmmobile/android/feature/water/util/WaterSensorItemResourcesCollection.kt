/*
 * Builds the display resources for water sensor states and stores four entries through putResTuple
 * at construction. Dry goes under key 2, the wet glyph with the active label under 3, unknown
 * under 0 and offline under 13. Each entry uses the same glyph in both glyph slots and the same
 * colour for normal and HD.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * The class is open, so a subclass's init runs after this one and can build on these four entries.
 */
open class WaterSensorItemResourcesCollection(context: Context): ItemResourcesCollection(4, R.string.accessibility_show_water_options) {

    init {
        putResTuple(2, ResTuple(
            GlyphConstants.WATER_SENSOR_DRY,
            GlyphConstants.WATER_SENSOR_DRY,
            ContextCompat.getColor(context, R.color.water_sensor_dry),
            context.getString(R.string.water_sensor_status_dry),
            colorHd = ContextCompat.getColor(context, R.color.water_sensor_dry)
        ))
        putResTuple(3, ResTuple(
            GlyphConstants.WATER_SENSOR_WET,
            GlyphConstants.WATER_SENSOR_WET,
            ContextCompat.getColor(context, R.color.water_sensor_wet),
            context.getString(R.string.water_sensor_status_active),
            colorHd = ContextCompat.getColor(context, R.color.water_sensor_wet)
        ))
        // Keys 0 and 13 share their glyph and colour and differ only in label: the generic unknown
        // text for 0 and the sensor offline text for 13.
        putResTuple(0, ResTuple(
            GlyphConstants.WATER_SENSOR_UNKNOWN,
            GlyphConstants.WATER_SENSOR_UNKNOWN,
            ContextCompat.getColor(context, R.color.water_sensor_unknown),
            context.getString(R.string.unknown),
            colorHd = ContextCompat.getColor(context, R.color.water_sensor_unknown)
        ))
        putResTuple(13, ResTuple(
            GlyphConstants.WATER_SENSOR_UNKNOWN,
            GlyphConstants.WATER_SENSOR_UNKNOWN,
            ContextCompat.getColor(context, R.color.water_sensor_unknown),
            context.getString(R.string.water_sensor_offline),
            colorHd = ContextCompat.getColor(context, R.color.water_sensor_unknown)
        ))
    }
}

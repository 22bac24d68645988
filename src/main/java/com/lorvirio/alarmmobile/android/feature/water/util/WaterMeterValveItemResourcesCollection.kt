/*
 * Builds the display resources for water valve states and stores them through putResTuple at
 * construction. There are four entries, and each one holds a glyph pair, one colour used for both
 * normal and HD, and a label. Keys 2 and 3 are inserted before 0 and 13. Each call names its key
 * explicitly, so the order of the calls does not decide which key an entry gets.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * This class is final, unlike the sump pump and water sensor collections, and its keys are 0, 2, 3
 * and 13 rather than a contiguous run.
 */
class WaterMeterValveItemResourcesCollection(context: Context): ItemResourcesCollection(4, R.string.accessibility_show_water_options) {

    init {
        // Only keys 2 and 3 carry pollingStr, closing and opening. The unknown and offline
        // entries have none.
        putResTuple(2, ResTuple(
            GlyphConstants.WATER_VALVE_CLOSED,
            GlyphConstants.WATER_VALVE_CLOSED_HD,
            ContextCompat.getColor(context, R.color.water_valve_closed),
            context.getString(R.string.closed),
            colorHd = ContextCompat.getColor(context, R.color.water_valve_closed),
            pollingStr = context.getString(R.string.closing)
        ))
        putResTuple(3, ResTuple(
            GlyphConstants.WATER_VALVE_OPEN,
            GlyphConstants.WATER_VALVE_OPEN_HD,
            ContextCompat.getColor(context, R.color.water_valve_open),
            context.getString(R.string.open_status),
            colorHd = ContextCompat.getColor(context, R.color.water_valve_open),
            pollingStr = context.getString(R.string.opening)
        ))
        // Keys 0 and 13 share their glyphs and colour and differ only in label: unknown for 0 and
        // offline for 13.
        putResTuple(0, ResTuple(
            GlyphConstants.WATER_VALVE_UNKNOWN,
            GlyphConstants.WATER_VALVE_UNKNOWN_HD,
            ContextCompat.getColor(context, R.color.water_valve_unknown),
            context.getString(R.string.unknown),
            colorHd = ContextCompat.getColor(context, R.color.water_valve_unknown)
        ))
        putResTuple(13, ResTuple(
            GlyphConstants.WATER_VALVE_UNKNOWN,
            GlyphConstants.WATER_VALVE_UNKNOWN_HD,
            ContextCompat.getColor(context, R.color.water_valve_unknown),
            context.getString(R.string.water_valve_offline),
            colorHd = ContextCompat.getColor(context, R.color.water_valve_unknown)
        ))
    }
}

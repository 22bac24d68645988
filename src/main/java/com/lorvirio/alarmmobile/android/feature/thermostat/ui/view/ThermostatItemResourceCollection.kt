package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * Thermostat item visuals keyed by ThermostatTemperatureModeEnum values, plus one offline entry.
 * The class is open for subclassing. Only these tuples set heatRing, the ring drawn around the
 * current mode.
 */
open class ThermostatItemResourceCollection() : ItemResourcesCollection(5) {
    constructor(context: Context) : this() {
        putResTuple(ThermostatTemperatureModeEnum.HEAT_MODE.value, ResTuple(
                stateGlyph = GlyphConstants.HEAT,
                transparentGlyph = GlyphConstants.HEAT,
                transparentColor = ContextCompat.getColor(context, R.color.thermostat_heat),
                transparentText = context.getString(R.string.heat),
                heatRing = GlyphConstants.HEAT_RING_HD))

        // Auxiliary heat reuses the heat color and heat ring. Only the glyph and the label mark it
        // as emergency heat.
        putResTuple(ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value, ResTuple(
                stateGlyph = GlyphConstants.HEAT_EMERGENCY,
                transparentGlyph = GlyphConstants.HEAT_EMERGENCY,
                transparentColor = ContextCompat.getColor(context, R.color.thermostat_heat),
                transparentText = context.getString(R.string.heat_emer),
                heatRing = GlyphConstants.HEAT_RING_HD))

        putResTuple(ThermostatTemperatureModeEnum.AUTO_MODE.value, ResTuple(
                stateGlyph = GlyphConstants.AUTO,
                transparentGlyph = GlyphConstants.AUTO,
                transparentColor = ContextCompat.getColor(context, R.color.thermostat_auto),
                transparentText = context.getString(R.string.auto),
                heatRing = GlyphConstants.AUTO_RING_HD))

        putResTuple(ThermostatTemperatureModeEnum.COOL_MODE.value, ResTuple(
                stateGlyph = GlyphConstants.COOL,
                transparentGlyph = GlyphConstants.COOL,
                transparentColor = ContextCompat.getColor(context, R.color.thermostat_cool),
                transparentText = context.getString(R.string.cool),
                heatRing = GlyphConstants.COOL_RING_HD))

        // Off uses the generic thermostat glyph, a white color and the no-state ring, so no mode
        // color shows.
        putResTuple(ThermostatTemperatureModeEnum.OFF_MODE.value, ResTuple(
                stateGlyph = GlyphConstants.THERMOSTAT,
                transparentGlyph = GlyphConstants.THERMOSTAT,
                transparentColor = ContextCompat.getColor(context, R.color.white),
                transparentText = context.getString(R.string.off),
                heatRing = GlyphConstants.NO_STATE_RING_HD))

        // Offline state entry
        putResTuple(100000, ResTuple(
                stateGlyph = GlyphConstants.CIRCLE_X_O,
                transparentGlyph = GlyphConstants.CIRCLE_X_O,
                transparentColor = ContextCompat.getColor(context, R.color.offline_glyph_color),
                transparentText = context.getString(R.string.offline),
                transparentTextColor = ContextCompat.getColor(context, R.color.offline_glyph_color),
                reconnectingText = context.getString(R.string.reconnecting)))
    }
}

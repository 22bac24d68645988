/*
 * Supplies the glyph, ring, tint and label for each thermostat temperature mode on the thermostat
 * item, plus an offline entry under the literal key 100000. Entries are added only by the context
 * constructor, which resolves colors and strings from the Context once.
 */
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
 * The class is open for subclassing. Only these tuples set background, the ring drawn around the
 * current mode.
 */
open class ThermostatItemResourceCollection() : ItemResourcesCollection(5) {
    /**
     * The offline entry, put last, has no ring and is the only one here with colorText and
     * pollingStr. It uses offline_glyph_color for both glyph and text, and any lookup must pass
     * the same literal 100000 key, since no enum value is used for it.
     */
    constructor(context: Context) : this() {
        putResTuple(ThermostatTemperatureModeEnum.HEAT_MODE.value, ResTuple(
                icon = GlyphConstants.HEAT,
                iconHd = GlyphConstants.HEAT,
                color = ContextCompat.getColor(context, R.color.thermostat_heat),
                str = context.getString(R.string.heat),
                background = GlyphConstants.HEAT_RING_HD))

        // Emergency heat keeps the heat tint and heat ring and differs from plain heat only by its
        // glyph and label.
        putResTuple(ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value, ResTuple(
                icon = GlyphConstants.HEAT_EMERGENCY,
                iconHd = GlyphConstants.HEAT_EMERGENCY,
                color = ContextCompat.getColor(context, R.color.thermostat_heat),
                str = context.getString(R.string.heat_emer),
                background = GlyphConstants.HEAT_RING_HD))

        // Auto and cool each pair their own tint with their own ring.
        putResTuple(ThermostatTemperatureModeEnum.AUTO_MODE.value, ResTuple(
                icon = GlyphConstants.AUTO,
                iconHd = GlyphConstants.AUTO,
                color = ContextCompat.getColor(context, R.color.thermostat_auto),
                str = context.getString(R.string.auto),
                background = GlyphConstants.AUTO_RING_HD))

        putResTuple(ThermostatTemperatureModeEnum.COOL_MODE.value, ResTuple(
                icon = GlyphConstants.COOL,
                iconHd = GlyphConstants.COOL,
                color = ContextCompat.getColor(context, R.color.thermostat_cool),
                str = context.getString(R.string.cool),
                background = GlyphConstants.COOL_RING_HD))

        // Off uses the generic thermostat glyph with a white tint and the NO_STATE_RING_HD ring in
        // place of a mode ring.
        putResTuple(ThermostatTemperatureModeEnum.OFF_MODE.value, ResTuple(
                icon = GlyphConstants.THERMOSTAT,
                iconHd = GlyphConstants.THERMOSTAT,
                color = ContextCompat.getColor(context, R.color.white),
                str = context.getString(R.string.off),
                background = GlyphConstants.NO_STATE_RING_HD))

        // Offline state entry
        putResTuple(100000, ResTuple(
                icon = GlyphConstants.CIRCLE_X_O,
                iconHd = GlyphConstants.CIRCLE_X_O,
                color = ContextCompat.getColor(context, R.color.offline_glyph_color),
                str = context.getString(R.string.offline),
                colorText = ContextCompat.getColor(context, R.color.offline_glyph_color),
                pollingStr = context.getString(R.string.reconnecting)))
    }
}

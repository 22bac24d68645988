/*
 * Maps each thermostat temperature mode value to the glyph, tint and short label of the mode
 * button, and only the context constructor fills it. Its glyphs and labels differ from
 * ThermostatItemResourceCollection: off shows POWER, and emergency heat uses the shorter emer
 * label with its own thermostat_emergency tint.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

internal class ThermostatModeButtonResourcesCollection() : ItemResourcesCollection(5) {
    /**
     * Colors are resolved ARGB ints and labels are resolved strings, both fixed at construction
     * from this Context.
     */
    constructor(context: Context) : this() {
        putResTuple(ThermostatTemperatureModeEnum.OFF_MODE.value, ResTuple(
                icon = GlyphConstants.POWER,
                iconHd = GlyphConstants.POWER,
                color = ContextCompat.getColor(context, R.color.thermostat_off),
                str = context.getString(R.string.off)))

        putResTuple(ThermostatTemperatureModeEnum.HEAT_MODE.value, ResTuple(
                icon = GlyphConstants.HEAT,
                iconHd = GlyphConstants.HEAT,
                color = ContextCompat.getColor(context, R.color.thermostat_heat),
                str = context.getString(R.string.heat)))

        putResTuple(ThermostatTemperatureModeEnum.COOL_MODE.value, ResTuple(
                icon = GlyphConstants.COOL,
                iconHd = GlyphConstants.COOL,
                color = ContextCompat.getColor(context, R.color.thermostat_cool),
                str = context.getString(R.string.cool)))

        // Auto stores the literal color 0 instead of a resolved resource, unlike the other four
        // entries; as an ARGB int, 0 is fully transparent black.
        putResTuple(ThermostatTemperatureModeEnum.AUTO_MODE.value, ResTuple(
                icon = GlyphConstants.AUTO,
                iconHd = GlyphConstants.AUTO,
                color = 0,
                str = context.getString(R.string.auto)))

        putResTuple(ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value, ResTuple(
                icon = GlyphConstants.HEAT_EMERGENCY,
                iconHd = GlyphConstants.HEAT_EMERGENCY,
                color = ContextCompat.getColor(context, R.color.thermostat_emergency),
                str = context.getString(R.string.emer)))
    }
}

package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * Mode button visuals keyed by ThermostatTemperatureModeEnum values. They differ from
 * ThermostatItemResourceCollection: off shows the POWER glyph, and aux heat uses the shorter
 * "emer" label with its own emergency color.
 */
internal class ThermostatModeButtonResourcesCollection() : ItemResourcesCollection(5) {
    constructor(context: Context) : this() {
        putResTuple(ThermostatTemperatureModeEnum.OFF_MODE.value, ResTuple(
                stateGlyph = GlyphConstants.POWER,
                transparentGlyph = GlyphConstants.POWER,
                transparentColor = ContextCompat.getColor(context, R.color.thermostat_off),
                transparentText = context.getString(R.string.off)))

        putResTuple(ThermostatTemperatureModeEnum.HEAT_MODE.value, ResTuple(
                stateGlyph = GlyphConstants.HEAT,
                transparentGlyph = GlyphConstants.HEAT,
                transparentColor = ContextCompat.getColor(context, R.color.thermostat_heat),
                transparentText = context.getString(R.string.heat)))

        putResTuple(ThermostatTemperatureModeEnum.COOL_MODE.value, ResTuple(
                stateGlyph = GlyphConstants.COOL,
                transparentGlyph = GlyphConstants.COOL,
                transparentColor = ContextCompat.getColor(context, R.color.thermostat_cool),
                transparentText = context.getString(R.string.cool)))

        // 0 is stored as-is rather than a color resolved from resources. As an ARGB int, 0 is
        // fully transparent.
        putResTuple(ThermostatTemperatureModeEnum.AUTO_MODE.value, ResTuple(
                stateGlyph = GlyphConstants.AUTO,
                transparentGlyph = GlyphConstants.AUTO,
                transparentColor = 0,
                transparentText = context.getString(R.string.auto)))

        putResTuple(ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value, ResTuple(
                stateGlyph = GlyphConstants.HEAT_EMERGENCY,
                transparentGlyph = GlyphConstants.HEAT_EMERGENCY,
                transparentColor = ContextCompat.getColor(context, R.color.thermostat_emergency),
                transparentText = context.getString(R.string.emer)))
    }
}

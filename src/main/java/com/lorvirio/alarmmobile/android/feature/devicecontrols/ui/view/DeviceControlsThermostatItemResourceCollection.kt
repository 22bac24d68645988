/*
 * Thermostat resources for device controls that replace the auto and off mode tuples. Both are
 * keyed by ThermostatTemperatureModeEnum values and use ring backgrounds from GlyphConstants.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatItemResourceCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.commonui.R as CommonR

class DeviceControlsThermostatItemResourceCollection(context: Context): ThermostatItemResourceCollection(context){

    /**
     * Runs after the ThermostatItemResourceCollection constructor, so both entries are registered
     * after anything the base constructor adds.
     */
    init{
            // Auto mode uses the AUTO glyph in both glyph slots, the green accent color and
            // AUTO_RING_HD as background. ResTuple fields not named here keep their default
            // values.
            putResTuple(ThermostatTemperatureModeEnum.AUTO_MODE.value, ResTuple(
                    GlyphConstants.AUTO,
                    GlyphConstants.AUTO,
                    ContextCompat.getColor(context, CommonR.color.adc_accent_green),
                    context.getString(R.string.auto),
                    background = GlyphConstants.AUTO_RING_HD
            ))
            // Off mode shows the plain thermostat glyph in both slots in gray_60, with
            // NO_STATE_RING_HD as the background.
            putResTuple(ThermostatTemperatureModeEnum.OFF_MODE.value, ResTuple(
                    GlyphConstants.THERMOSTAT,
                    GlyphConstants.THERMOSTAT,
                    ContextCompat.getColor(context, CommonR.color.gray_60),
                    context.getString(R.string.off),
                    background = GlyphConstants.NO_STATE_RING_HD
            ))

    }
}

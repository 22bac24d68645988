package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatProgrammingModeEnum
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * The resource collection for the thermostat programming button areas
 */
class ThermostatProgrammingButtonResourcesCollection() : ItemResourcesCollection(3) {

    /**
     * Creates a new instance of the resources collection for thermostat programming button areas
     * @param context: the context for the resource collection
     */
    constructor(context: Context) : this() {
        // Manual mode is shown as the "off" state of the schedules button, in the schedule-off
        // colour.
        val manualModeItem = ResTuple(GlyphConstants.SCHEDULES, GlyphConstants.SCHEDULES,
            ContextCompat.getColor(context, R.color.schedule_off),
            context.getString(R.string.off))
        // Entries are keyed by the mode's enum value, so a lookup must use the same value
        // key.
        putResTuple(ThermostatProgrammingModeEnum.MANUAL_MODE.value, manualModeItem)

        val scheduleModeItem = ResTuple(GlyphConstants.SCHEDULES, GlyphConstants.SCHEDULES,
            ContextCompat.getColor(context, R.color.schedule_on),
            context.getString(R.string.on))
        putResTuple(ThermostatProgrammingModeEnum.SCHEDULE_MODE.value, scheduleModeItem)

        // Smart schedule reuses the schedule-on colour and "on" text, so the button looks the same
        // in both schedule modes.
        val smartScheduleModeItem = ResTuple(GlyphConstants.SCHEDULES, GlyphConstants.SCHEDULES,
            ContextCompat.getColor(context, R.color.schedule_on),
            context.getString(R.string.on))
        putResTuple(ThermostatProgrammingModeEnum.SMART_SCHEDULE_MODE.value, smartScheduleModeItem)
    }
}

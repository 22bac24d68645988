/*
 * Builds a fixed table of display resources for sump pump states and hands each entry to the base
 * collection through putResTuple under an integer key from 0 to 6. Every colour and string is
 * resolved from the given context once, during construction, so the entries keep whatever that
 * context returned at that moment. Each entry uses one colour resource for both the normal and HD
 * colour. The class is open, so subclasses can extend it.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

/**
 * Seven keys, 0 through 6, are filled below, and 7 is the number passed to the base constructor.
 */
open class SumpPumpItemResourcesCollection(context: Context): ItemResourcesCollection(7, R.string.accessibility_show_water_options) {

    init {
        // Keys 0 and 6 use the same glyph in both glyph slots and the same colour, and differ only
        // in their text: the generic unknown label for 0 and the offline label for 6.
        putResTuple(0, ResTuple(
            GlyphConstants.SUMP_PUMP_UNKNOWN,
            GlyphConstants.SUMP_PUMP_UNKNOWN,
            ContextCompat.getColor(context, R.color.sump_pump_unknown),
            context.getString(R.string.unknown),
            colorHd = ContextCompat.getColor(context, R.color.sump_pump_unknown)
        ))
        putResTuple(1, ResTuple(
            GlyphConstants.SUMP_PUMP_IDLE,
            GlyphConstants.SUMP_PUMP_IDLE_HD,
            ContextCompat.getColor(context, R.color.sump_pump_idle),
            context.getString(R.string.water_sump_pump_idle),
            colorHd = ContextCompat.getColor(context, R.color.sump_pump_idle)
        ))
        putResTuple(2, ResTuple(
            GlyphConstants.SUMP_PUMP_RUNNING,
            GlyphConstants.SUMP_PUMP_RUNNING_HD,
            ContextCompat.getColor(context, R.color.sump_pump_normal),
            context.getString(R.string.sump_pump_alert_normal_operation),
            colorHd = ContextCompat.getColor(context, R.color.sump_pump_normal)
        ))
        putResTuple(3, ResTuple(
            GlyphConstants.SUMP_PUMP_POSSIBLE_ISSUE,
            GlyphConstants.SUMP_PUMP_POSSIBLE_ISSUE_HD,
            ContextCompat.getColor(context, R.color.sump_pump_possible_issue),
            context.getString(R.string.sump_pump_alert_possible_issue),
            colorHd = ContextCompat.getColor(context, R.color.sump_pump_possible_issue)
        ))
        // Key 4 uses the generic warning glyph with the same critical colour and text as key 5, so
        // the two entries look alike apart from the icon.
        putResTuple(4, ResTuple(
            GlyphConstants.WARNING,
            GlyphConstants.WARNING_HD,
            ContextCompat.getColor(context, R.color.sump_pump_critical),
            context.getString(R.string.sump_pump_alert_critical_issue),
            colorHd = ContextCompat.getColor(context, R.color.sump_pump_critical)
        ))
        putResTuple(5, ResTuple(
            GlyphConstants.SUMP_PUMP_CRITICAL,
            GlyphConstants.SUMP_PUMP_CRITICAL_HD,
            ContextCompat.getColor(context, R.color.sump_pump_critical),
            context.getString(R.string.sump_pump_alert_critical_issue),
            colorHd = ContextCompat.getColor(context, R.color.sump_pump_critical)
        ))
        putResTuple(6, ResTuple(
            GlyphConstants.SUMP_PUMP_UNKNOWN,
            GlyphConstants.SUMP_PUMP_UNKNOWN,
            ContextCompat.getColor(context, R.color.sump_pump_unknown),
            context.getString(R.string.sump_pump_alert_offline),
            colorHd = ContextCompat.getColor(context, R.color.sump_pump_unknown)
        ))
    }
}

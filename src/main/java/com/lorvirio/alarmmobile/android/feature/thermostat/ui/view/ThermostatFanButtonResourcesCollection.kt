/*
 * Maps each thermostat fan mode value to the glyph, tint and label of the fan mode button. The
 * context constructor fills the table and resolves colors and strings once from that Context,
 * while the no-argument constructor leaves it empty.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatFanModeEnum
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.commonui.collection.ResTuple

class ThermostatFanButtonResourcesCollection() : ItemResourcesCollection(8) {
    /**
     * Every tuple sets icon and iconHd to the same glyph, and every entry except the one-hour
     * timer uses the fan color.
     */
    constructor(context: Context) : this() {
        // The low, medium and high variants of auto all map to the FAN_AUTO glyph and auto label,
        // and the on variants likewise map to FAN_ON and on, so the button does not show the
        // speed; changing only one speed variant would make the button differ by speed.
        putResTuple(ThermostatFanModeEnum.AUTO_LOW.value, ResTuple(
                icon = GlyphConstants.FAN_AUTO,
                iconHd = GlyphConstants.FAN_AUTO,
                color = ContextCompat.getColor(context, R.color.fan),
                str = context.getString(R.string.auto)))

        putResTuple(ThermostatFanModeEnum.ON_LOW.value, ResTuple(
                icon = GlyphConstants.FAN_ON,
                iconHd = GlyphConstants.FAN_ON,
                color = ContextCompat.getColor(context, R.color.fan),
                str = context.getString(R.string.on)))

        putResTuple(ThermostatFanModeEnum.AUTO_HIGH.value, ResTuple(
                icon = GlyphConstants.FAN_AUTO,
                iconHd = GlyphConstants.FAN_AUTO,
                color = ContextCompat.getColor(context, R.color.fan),
                str = context.getString(R.string.auto)))

        putResTuple(ThermostatFanModeEnum.ON_HIGH.value, ResTuple(
                icon = GlyphConstants.FAN_ON,
                iconHd = GlyphConstants.FAN_ON,
                color = ContextCompat.getColor(context, R.color.fan),
                str = context.getString(R.string.on)))

        putResTuple(ThermostatFanModeEnum.AUTO_MEDIUM.value, ResTuple(
                icon = GlyphConstants.FAN_AUTO,
                iconHd = GlyphConstants.FAN_AUTO,
                color = ContextCompat.getColor(context, R.color.fan),
                str = context.getString(R.string.auto)))

        putResTuple(ThermostatFanModeEnum.ON_MEDIUM.value, ResTuple(
                icon = GlyphConstants.FAN_ON,
                iconHd = GlyphConstants.FAN_ON,
                color = ContextCompat.getColor(context, R.color.fan),
                str = context.getString(R.string.on)))

        // Circulate and humidity have their own glyphs and labels but still use the fan tint.
        putResTuple(ThermostatFanModeEnum.CIRCULATE.value, ResTuple(
                icon = GlyphConstants.FAN_CIRCULATE,
                iconHd = GlyphConstants.FAN_CIRCULATE,
                color = ContextCompat.getColor(context, R.color.fan),
                str = context.getString(R.string.fan_circulate)))

        putResTuple(ThermostatFanModeEnum.HUMIDITY.value, ResTuple(
                icon = GlyphConstants.HUMIDITY,
                iconHd = GlyphConstants.HUMIDITY,
                color = ContextCompat.getColor(context, R.color.fan),
                str = context.getString(R.string.fan_humidity)))

        // The one-hour on mode reuses the FAN_ON glyph but is tinted gray_40 from the common
        // module instead of the fan color, and it has its own label, so it reads apart from plain
        // on.
        putResTuple(ThermostatFanModeEnum.ON_1_HOUR.value, ResTuple(
                icon = GlyphConstants.FAN_ON,
                iconHd = GlyphConstants.FAN_ON,
                color = ContextCompat.getColor(context, CommonR.color.gray_40),
                str = context.getString(R.string.fan_1_hour)))
    }
}

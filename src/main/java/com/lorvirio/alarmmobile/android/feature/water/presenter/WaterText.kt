/*
 * Builds water status strings from Android string resources, filling in a usage string and a color
 * given as a hex code when those are set.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import android.content.Context

object WaterText {
    fun getColorHex(contextColor: Int): String {
        // Masking with 0xFFFFFF drops the alpha byte, so the result always has six hex digits; for
        // example 0xFF2196F3 becomes "#2196F3".
        return String.format("#%06X", 0xFFFFFF and contextColor)
    }

    /**
     * Formats [statusDescriptionStringRes] with the optional [waterUsageStringRes] text and the hex value of the status color.
     */
    data class Usage(
        val statusDescriptionStringRes: Int,
        val waterUsageStringRes: Int? = null,
        val waterMeterStatusColorRes: Int? = null
    ) {
        fun getWaterUsageStatusDescription(context: Context): String {
            // With a color but no usage string, the template gets one argument: the hex color.
            return if (waterUsageStringRes == null && waterMeterStatusColorRes != null) {
                context.getString(statusDescriptionStringRes, context.getColor(waterMeterStatusColorRes).let { getColorHex(it) })
            } else {
                // With both set, the template gets the usage text first and the hex color second.
                if (waterUsageStringRes != null && waterMeterStatusColorRes != null) {
                    context.getString(
                        statusDescriptionStringRes,
                        context.getString(waterUsageStringRes),
                        context.getColor(waterMeterStatusColorRes).let { getColorHex(it) }
                    )
                } else {
                    // Any other case, including a usage string with no color, uses the template
                    // with no arguments, and the usage string is ignored.
                    context.getString(statusDescriptionStringRes)
                }
            }
        }
    }
}

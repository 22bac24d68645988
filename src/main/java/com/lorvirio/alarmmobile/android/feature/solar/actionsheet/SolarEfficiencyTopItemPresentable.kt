/*
 * Supplies the header texts for one efficiency rating: title, body and list heading. Each text is
 * chosen by a when over the rating and read from string resources every time the property is
 * accessed. Only the title formats an argument, a color hex that depends on the rating. UNKNOWN
 * yields empty strings for all three texts.
 */
package com.lorvirio.alarmmobile.android.feature.solar.actionsheet

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.RecyclableListItemPresentable
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarEfficiencyRatingEnum
import okhttp3.internal.toHexString
import org.apache.commons.lang3.StringUtils

class SolarEfficiencyTopItemPresentable(
    private val efficiencyLevel: SolarEfficiencyRatingEnum, private val context: Context
) : RecyclableListItemPresentable {
    /**
     * Overrides the interface getter, so Kotlin callers read it as primaryText, as titleString and
     * the adapter delegate do.
     */
    override fun getPrimaryText(): String {
        return when (efficiencyLevel) {
            // Each rating passes its own color to its string: navy for low, blue for average and
            // orange for high.
            SolarEfficiencyRatingEnum.LOW_PRODUCTION -> context.getString(
                R.string.solar_production_low, getColorHex(R.color.adc_accent_navy)
            )

            SolarEfficiencyRatingEnum.AVERAGE_PRODUCTION -> context.getString(
                R.string.solar_production_average, getColorHex(R.color.action_icon_blue)
            )

            SolarEfficiencyRatingEnum.HIGH_PRODUCTION -> context.getString(
                R.string.solar_production_high, getColorHex(R.color.action_icon_orange)
            )

            SolarEfficiencyRatingEnum.UNKNOWN -> ""
        }
    }

    /**
     * A direct alias of the title, recomputed on every read.
     */
    val titleString: String
        get() = primaryText

    val bodyString: String
        get() = when (efficiencyLevel) {
            SolarEfficiencyRatingEnum.LOW_PRODUCTION -> context.getString(R.string.low_dialog_body)

            SolarEfficiencyRatingEnum.AVERAGE_PRODUCTION -> context.getString(R.string.average_dialog_body)

            SolarEfficiencyRatingEnum.HIGH_PRODUCTION -> context.getString(R.string.high_dialog_body)

            SolarEfficiencyRatingEnum.UNKNOWN -> ""
        }

    val recyclerViewTitleString: String
        get() = when (efficiencyLevel) {
            SolarEfficiencyRatingEnum.LOW_PRODUCTION -> context.getString(R.string.low_recycler_view_title)

            SolarEfficiencyRatingEnum.AVERAGE_PRODUCTION -> context.getString(R.string.average_recycler_view_title)

            SolarEfficiencyRatingEnum.HIGH_PRODUCTION -> context.getString(R.string.high_recycler_view_title)

            SolarEfficiencyRatingEnum.UNKNOWN -> ""
        }


    // Hex string of the color without its alpha byte, e.g. "#RRGGBB"
    private fun getColorHex(id: Int): String {
        // toHexString renders the ARGB int in lowercase, and dropping the first two characters
        // removes the alpha byte. For example, 0xFF1A2B3C becomes "ff1a2b3c", then "1a2b3c", then
        // "#1a2b3c".
        return "#" + StringUtils.substring(context.getColor(id).toHexString(), 2)
    }

}

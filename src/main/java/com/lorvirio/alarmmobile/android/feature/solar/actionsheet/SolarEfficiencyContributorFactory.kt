/*
 * Maps a solar efficiency rating to a fixed list of contributor rows, each a description string, a
 * glyph and a color resource id. These rows are shown under the action sheet's header.
 * LOW_PRODUCTION yields two rows, AVERAGE_PRODUCTION and HIGH_PRODUCTION one each, and UNKNOWN
 * none.
 */
package com.lorvirio.alarmmobile.android.feature.solar.actionsheet

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.solar.presentable.SolarEfficiencyContributorPresentable
import com.lorvirio.alarmmobile.model.solar.businessobject.SolarEfficiencyRatingEnum

class SolarEfficiencyContributorFactory {
    fun getContributors(
        efficiencyRatingEnum: SolarEfficiencyRatingEnum, context: Context
    ): List<SolarEfficiencyContributorPresentable> {
        // The when is exhaustive over the enum, so adding a rating fails to compile until it is
        // handled here.
        return when (efficiencyRatingEnum) {
            SolarEfficiencyRatingEnum.LOW_PRODUCTION -> lowProduction(context)
            SolarEfficiencyRatingEnum.AVERAGE_PRODUCTION -> averageProduction(context)
            SolarEfficiencyRatingEnum.HIGH_PRODUCTION -> highProduction(context)
            SolarEfficiencyRatingEnum.UNKNOWN -> listOf()
        }
    }

    /**
     * The context is nullable: with a null context the descriptions become null while glyphs and
     * colors stay set. The colors are passed as resource ids, not resolved color values.
     */
    private fun lowProduction(context: Context?): List<SolarEfficiencyContributorPresentable> = listOf(
        SolarEfficiencyContributorPresentable(
            context?.getString(R.string.poor_weather_conditions), GlyphConstants.WEATHER_CLOUDY, R.color.action_icon_blue
        ), SolarEfficiencyContributorPresentable(
            context?.getString(R.string.connection_failure), GlyphConstants.WIFI_OFF, com.lorvirio.alarmmobile.commonui.R.color.gray_100
        )
    )

    private fun averageProduction(context: Context?): List<SolarEfficiencyContributorPresentable> = listOf(
        SolarEfficiencyContributorPresentable(
            context?.getString(R.string.regularly_maintain), GlyphConstants.WRENCH, com.lorvirio.alarmmobile.commonui.R.color.gray_100
        )
    )

    private fun highProduction(context: Context?): List<SolarEfficiencyContributorPresentable> = listOf(
        SolarEfficiencyContributorPresentable(
            context?.getString(R.string.good_weather_conditions), GlyphConstants.WEATHER_SUNNY, R.color.action_icon_yellow
        )
    )
}
